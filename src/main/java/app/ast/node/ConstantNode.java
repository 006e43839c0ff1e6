package app.ast.node;

/** A literal of a parsed script (number, string, boolean or null) holding its value. */
public final class ConstantNode {
    public final Object value;

    public ConstantNode(Object value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
