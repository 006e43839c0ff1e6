package common;

import android.content.res.Configuration;
import android.content.res.Resources;

public final class ApiLevelChecker {
    private ApiLevelChecker() {
    }

    /**
     * True on a compact screen (smallest width below 600 dp), where content spans the full width
     * without the side padding wider screens get.
     */
    public static boolean isSatisfied() {
        Configuration configuration = Resources.getSystem().getConfiguration();
        int smallestWidthDp = configuration.smallestScreenWidthDp;
        return smallestWidthDp == Configuration.SMALLEST_SCREEN_WIDTH_DP_UNDEFINED || smallestWidthDp < 600;
    }

    /** The year view's narrow layout (3 month columns instead of 4) is used on compact screens. */
    public static boolean isLegacy() {
        return isSatisfied();
    }

    /** Compact screens (phones) keep the activities in portrait. */
    public static boolean shouldLockPortrait() {
        return isSatisfied();
    }

    /** Compact screen: the bottom bars use their portrait layout. */
    public static boolean isSupported() {
        return isSatisfied();
    }

    public static boolean isCompact() {
        return isSatisfied();
    }

    /** Tablets and unfolded screens (smallest width 600 dp or more). */
    public static boolean isLargeScreen() {
        return !isSatisfied();
    }

    public static boolean hasWideImageSupport() {
        return isLargeScreen();
    }

    /** Large screens held in portrait keep the narrow layout (the wide images need landscape). */
    public static boolean isRestricted() {
        return isPortrait();
    }

    public static boolean isPortrait() {
        return Resources.getSystem().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    /** The display name of a time zone id in the phone's language (null for a null id). */
    public static String getDisplayName(String timeZoneId) {
        return timezone.TimeZoneHelper.getDisplayName(timeZoneId);
    }
}
