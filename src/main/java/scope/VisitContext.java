package scope;

import org.codehaus.groovy.ast.ClassNode;

/**
 * Where an AST visitor currently is: the scope it visits, which knows the class that owns it.
 */
public final class VisitContext {

    public static final class Scope {
        public final ClassNode owner;

        public Scope(ClassNode owner) {
            this.owner = owner;
        }
    }

    public final Scope scope;

    public VisitContext(ClassNode owner) {
        this.scope = new Scope(owner);
    }
}
