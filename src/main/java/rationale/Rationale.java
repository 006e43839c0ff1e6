package rationale;

/** The explanation shown before a permission is asked for again; a request gives its own. */
public interface Rationale {
}
