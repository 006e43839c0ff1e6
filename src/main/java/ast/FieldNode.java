package ast;

import org.codehaus.groovy.ast.ClassNode;
import org.codehaus.groovy.ast.expr.Expression;

/**
 * A field declared in a parsed script: its declared type, its initial-value expression, the value
 * that expression evaluated to, and whether the field takes part (a disabled field is skipped).
 */
public class FieldNode extends AstNode {
    /** The declared type; resolve() follows a placeholder type to the class it stands for. */
    public static final class Type {
        public final ClassNode node;

        public Type(ClassNode node) {
            this.node = node;
        }

        public ClassNode resolve() {
            return node.redirect();
        }
    }

    public final String name;
    public final Type type;
    public final Expression expression;
    public Object value;
    public boolean enabled = true;

    public FieldNode(String name, ClassNode type, Expression expression) {
        this.name = name;
        this.type = new Type(type);
        this.expression = expression;
    }
}
