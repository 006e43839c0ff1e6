package app.entry;

/** A value filed under a string key; KeyedFilter matches entries by key. */
public final class KeyedEntry {
    public final String key;
    public final Object value;

    public KeyedEntry(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }
}
