/*
 * Holds recurrence rules parsed from a newline-separated string. The constructor fills a with one
 * EventRecurrence per line through b(String). The other three fields end up null, because a()
 * returns null and b(null) returns null.
 */
package com.android.calendarcommon2;

import android.text.TextUtils;
import com.transsion.calendar.common.calendarcommon2.EventRecurrence;

import java.util.ArrayList;
import java.util.regex.Pattern;

public final class a_2 {
    public EventRecurrence[] a = null;
    public static long[] a() {
        if (!TextUtils.isEmpty(null)) {
            new ArrayList();
            throw null;
        }
        return null;
    }

    static {
        Pattern.compile("(?:\\r\\n?|\\n)[ \t]");
        Pattern.compile(".{75}");
    }

    /**
     * Parses each line into its own EventRecurrence, in order. For "X\nY" the array has two
     * entries. Null or empty input returns null.
     */
    public static EventRecurrence[] b(String rstring) {
        if (TextUtils.isEmpty(rstring)) {
            return null;
        }
        EventRecurrence[] result = new EventRecurrence[rstring.split("\n").length];
        int index = 0;
        for (String line : rstring.split("\n")) {
            EventRecurrence r = new EventRecurrence();
            r.parse(line);
            result[index] = r;
            index++;
        }
        return result;
    }
    public long[] b = null;
    public EventRecurrence[] c = null;
    public long[] d = null;

    public a_2(String r) throws EventRecurrence.InvalidFormatException {
        // With an empty r the condition is false, so all four fields keep their null defaults.
        if (!TextUtils.isEmpty(r) || !TextUtils.isEmpty(null)) {
            this.a = b(r);
            this.b = a();
            this.c = b(null);
            this.d = a();
        }
    }
}
