package ast;

/** Base of the nodes of a parsed script; each node remembers where in the source it came from. */
public abstract class AstNode {
    public SourcePosition position;

    public SourcePosition getPosition() {
        return position;
    }

    public void setPosition(SourcePosition position) {
        this.position = position;
    }
}
