package app.calendar.ui;

import android.content.Context;
import android.content.res.Resources;
import android.text.format.DateUtils;

import java.util.ArrayList;
import java.util.TimeZone;

/**
 * Formats reminder dates in an event's own time zone. DateUtils formats in the default zone, so
 * the default is swapped for the call; the swap is process-wide, so everyone who swaps it locks on
 * this class.
 */
public final class ReminderTextUtils {
    private ReminderTextUtils() {
    }

    public static String formatDateTime(Context context, long millis, int flags, TimeZone zone) {
        synchronized (ReminderTextUtils.class) {
            TimeZone.setDefault(zone);
            try {
                return DateUtils.formatDateTime(context, millis, flags);
            } finally {
                TimeZone.setDefault(null);
            }
        }
    }

    /** The integer-array resource as a list, e.g. the reminder minute choices. */
    public static ArrayList<Integer> loadIntegerList(Resources resources, int arrayId) {
        int[] values = resources.getIntArray(arrayId);
        ArrayList<Integer> list = new ArrayList<>(values.length);
        for (int value : values) {
            list.add(value);
        }
        return list;
    }
}
