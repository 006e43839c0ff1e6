// Stand-in for the vendor Athena SDK's global config values (R8 package k6).
package k6;

public final class GlobalConfig {
    public static String tag = "Athena";
    public static long interval;

    private GlobalConfig() {
    }
}
