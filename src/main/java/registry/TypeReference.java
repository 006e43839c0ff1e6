package registry;

/** Names a type by its class name. */
public interface TypeReference {
    String getName();
}
