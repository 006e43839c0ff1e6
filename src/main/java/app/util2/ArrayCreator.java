/*
 * Maps an int to a value chosen by the kind fixed at construction: kind 0 gives its decimal
 * string, kind 1 gives a Node array of that length, and any other kind gives an Expression array
 * of that length.
 */
package app.util2;

import org.codehaus.groovy.ast.expr.Expression;
import groovy.util.Node;
import parser.ExpressionParser;
import registry.TypeReference;

import java.util.function.IntFunction;

public final class ArrayCreator implements IntFunction {
    public final int kind;

    public ArrayCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(int size) {
        int arrayKind = this.kind;
        switch (arrayKind) {
            case 0:
                return String.valueOf(size);
            case 1:
                return new Node[size];
            default:
                TypeReference typeReference = ExpressionParser.typeReference;
                return new Expression[size];
        }
    }
}
