package androidx.activity;

/**
 * String building helpers shared by toString methods and key builders.
 */
public final class e_2 {
    private e_2() {
    }

    /**
     * Appends the number to the prefix, e.g. ("lastRequestSkinTime_", 2024) gives
     * "lastRequestSkinTime_2024".
     */
    public static String a(String prefix, int value) {
        return prefix + value;
    }

    /**
     * Appends both parts to the builder and returns its text.
     */
    public static String c(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }
}
