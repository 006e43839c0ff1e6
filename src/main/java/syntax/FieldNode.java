package syntax;

/** A field of a parsed declaration; visible is false for a field hidden from the output. */
public class FieldNode {
    public final String name;
    public boolean visible = true;

    public FieldNode(String name) {
        this.name = name;
    }
}
