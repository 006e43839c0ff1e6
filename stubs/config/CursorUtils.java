// Stand-in for the vendor PalmID SDK's run settings: the auth mode the host set up and the server environment (0, production).
package config;

public final class CursorUtils {
    public static int authMode;
    /** 1, 2 and 3 select the dev, test and pre-release servers; 0 the production one. */
    public static int environment;

    private CursorUtils() {
    }
}
