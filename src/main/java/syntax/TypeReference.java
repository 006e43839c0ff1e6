package syntax;

/** A reference to a type by name, which may still wait to be resolved to its class. */
public interface TypeReference {
    /** True once the name has been resolved to a class. */
    boolean isResolved();
}
