package app.ast.node;

/**
 * A member of a parsed script reached through an owner, as in "target.member { body }": the
 * expression it is read from and the block or value attached to it (null when there is none).
 */
public final class MemberNode {
    public final String name;
    public final Object target;
    public final Object body;

    public MemberNode(String name, Object target, Object body) {
        this.name = name;
        this.target = target;
        this.body = body;
    }
}
