package typing;

import org.codehaus.groovy.ast.ClassHelper;
import org.codehaus.groovy.ast.ClassNode;
import org.codehaus.groovy.ast.expr.Expression;

/**
 * Infers the static type of Groovy AST expressions for the owner class of a visit.
 */
public class TypeInferrer {
    public final ClassNode owner;

    public TypeInferrer(ClassNode owner) {
        this.owner = owner;
    }

    /** True when the expression carries no static type of its own (none, or the dynamic Object). */
    public static boolean isUntyped(Expression expression) {
        ClassNode type = expression.getType();
        return type == null || type == ClassHelper.DYNAMIC_TYPE;
    }

    public ClassNode inferType(Expression expression) {
        return TypeSupport.typeOf(expression, owner);
    }

    /** The inferred type with placeholders followed to the class they stand for. */
    public ClassNode resolveType(ClassNode type, Expression expression) {
        if (type == null) {
            return TypeSupport.UNKNOWN_TYPE;
        }
        return type.redirect();
    }
}
