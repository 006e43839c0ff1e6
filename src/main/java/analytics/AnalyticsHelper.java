package analytics;

import tracking.AthenaTracker;

/**
 * Turns the collection of usage events on or off, as the user's privacy choice says.
 */
public final class AnalyticsHelper {
    private AnalyticsHelper() {
    }

    public static void setEnabled(boolean enabled) {
        AthenaTracker.setEnabled(enabled);
    }

    public static boolean isEnabled() {
        return AthenaTracker.enabled;
    }
}
