// Stand-in for the vendor Athena SDK's app info (R8 package l6): the id the host app was set up with.
package l6;

public final class AppInfo {
    public static int appId;

    private AppInfo() {
    }
}
