package meta;

/**
 * An annotation found on a declaration, known by its name.
 */
public final class Annotation {
    public final String name;

    public Annotation(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "@" + name;
    }
}
