// Stand-in for the vendor Athena analytics SDK's run settings under a second name; it shares config.AthenaConfig's values.
package settings;

public class AthenaConfig extends config.AthenaConfig {
    public static String configDir = "athena";
    public static boolean testMode;
}
