package transform;

/**
 * Converts a field's value while it is written to or read from JSON (see json.JsonField#transformer);
 * the interface itself, the annotation's default, stands for "no transformer".
 */
public interface ValueTransformer {
    Object transform(Object value);
}
