package util;

import app.util2.LogUtils;

/** Tagged debug log of the alert and start-up code. */
public final class CalendarLog {
    private CalendarLog() {
    }

    public static void log(String tag, String message) {
        LogUtils.debugWithTag(tag, message);
    }
}
