package app.math;

import android.content.res.Resources;
import android.util.TypedValue;

public final class DisplayUtil {

    /** A builder holding first then second, for the caller to append more. */
    public static StringBuilder concat(String first, String second) {
        StringBuilder sb = new StringBuilder();
        sb.append(first);
        sb.append(second);
        return sb;
    }

    public static StringBuilder concatWith(String text, String separator) {
        return concat(text, separator);
    }

    /** Converts a value of the given TypedValue unit (1 dip, 2 sp …) to pixels on the system display. */
    public static float applyDimension(int unit, int value) {
        return TypedValue.applyDimension(unit, value, Resources.getSystem().getDisplayMetrics());
    }
}
