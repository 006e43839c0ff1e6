/*
 * Three shared static Boolean flags, each starting as null.
 */
package app.flags;

public final class FeatureFlags {

    public static Boolean detailEnabled = null;
    public static Boolean stickyEnabled = null;
    public static Boolean debugEnabled = null;
}
