package sorting;

/**
 * The religions holiday calendars are offered for. A religion's id is its 1-based place in
 * {@link #NAMES} (the server's holidaysType); 0 means no religion, i.e. a country.
 */
public final class ReligionNames {
    public static final String[] NAMES = {"judaism", "christian", "islamic", "orthodox", "hinduism"};

    private ReligionNames() {
    }

    /** The id of a religion key such as "islamic", or 0 when the key is no religion. */
    public static int getReligionId(String name) {
        if (name != null) {
            for (int i = 0; i < NAMES.length; i++) {
                if (NAMES[i].equalsIgnoreCase(name.trim())) {
                    return i + 1;
                }
            }
        }
        return 0;
    }

    /** The key of a religion id, or "" for an id that names no religion. */
    public static String getReligionName(int id) {
        return id >= 1 && id <= NAMES.length ? NAMES[id - 1] : "";
    }

    public static String nameOf(int id) {
        return getReligionName(id);
    }
}
