package typing;

import org.codehaus.groovy.ast.ClassHelper;
import org.codehaus.groovy.ast.ClassNode;
import org.codehaus.groovy.ast.expr.ClassExpression;
import org.codehaus.groovy.ast.expr.Expression;
import org.codehaus.groovy.ast.expr.VariableExpression;

/**
 * Type lookups of Groovy AST expressions: the static type an expression has when seen from the
 * class that owns it.
 */
public final class TypeSupport {

    /** Stands for a type that cannot be known before run time. */
    public static final ClassNode UNKNOWN_TYPE = ClassHelper.DYNAMIC_TYPE;

    private TypeSupport() {
    }

    /**
     * The expression's type; "this" takes the owner's type, and an expression without a type the
     * unknown type.
     */
    public static ClassNode typeOf(Expression expression, ClassNode owner) {
        if (expression instanceof VariableExpression && ((VariableExpression) expression).isThisExpression()
                && owner != null) {
            return owner;
        }
        if (expression instanceof ClassExpression) {
            return ClassHelper.CLASS_Type.getPlainNodeReference();
        }
        ClassNode type = expression.getType();
        return type == null ? UNKNOWN_TYPE : type;
    }
}
