package util;

import android.util.Log;

/** Debug log of the cover-screen calendar; a blank tag logs under "BiuCalendar". */
public final class BiuLog {
    private static final String DEFAULT_TAG = "BiuCalendar";

    private BiuLog() {
    }

    public static void d(String tag, String message) {
        Log.d(tag == null || tag.trim().isEmpty() ? DEFAULT_TAG : tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag == null || tag.trim().isEmpty() ? DEFAULT_TAG : tag, String.valueOf(message));
    }
}
