package parser;

import org.codehaus.groovy.ast.expr.Expression;

import registry.TypeReference;

/** Names the element type of the expression arrays the parser builds (app.util2.ArrayCreator). */
public final class ExpressionParser {
    public static final TypeReference typeReference = new TypeReference() {
        @Override
        public String getName() {
            return Expression.class.getName();
        }
    };

    private ExpressionParser() {
    }
}
