// Stand-in for the vendor Athena analytics SDK's run settings: the production environment, debug off.
package config;

public class AthenaConfig {
    public static String environment = "";
    public static boolean debugMode;
}
