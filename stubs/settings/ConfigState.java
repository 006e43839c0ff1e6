// Stand-in for the vendor Athena analytics SDK's config state: no message is ever set.
package settings;

public final class ConfigState {
    public static String message;

    private ConfigState() {
    }
}
