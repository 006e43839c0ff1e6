package parsed;

/**
 * One entry read from parsed input: its key, its value and the type name of the value.
 */
public final class ParsedValue {
    private final String key;
    private final Object value;
    private final String type;

    public ParsedValue(String key, Object value, String type) {
        this.key = key;
        this.value = value;
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }

    public String getType() {
        return type;
    }
}
