/*
 * Parses a duration string into a sign and per-unit counts, then turns them into milliseconds.
 * parse has to run before getMillis for the fields to match a string, though the public fields can
 * also be set directly.
 */
package calendartime;

import com.transsion.calendar.common.calendarcommon2.DateException;

/**
 * An RFC 2445 DURATION value of the calendar provider, such as "P1D", "PT1H30M", "-P2W" or
 * "P3600S".
 */
public final class Duration {
    public int sign = 1;
    public int weeks;
    public int days;
    public int hours;
    public int minutes;
    public int seconds;

    /** Parses the value; a malformed one throws DateException and leaves the fields partly set. */
    public void parse(String str) throws DateException {
        // Reset first so a reused instance carries nothing over from an earlier string; an empty
        // string then leaves a zero duration.
        sign = 1;
        weeks = 0;
        days = 0;
        hours = 0;
        minutes = 0;
        seconds = 0;
        int len = str.length();
        int index = 0;
        if (len < 1) {
            return;
        }
        char c = str.charAt(0);
        if (c == '-') {
            sign = -1;
            index++;
        } else if (c == '+') {
            index++;
        }
        if (index >= len || str.charAt(index) != 'P') {
            throw new DateException("Duration.parse(str='" + str + "') expected 'P' at index=" + index);
        }
        index++;
        // One T right after P is skipped here; any later T is ignored inside the loop.
        if (index < len && str.charAt(index) == 'T') {
            index++;
        }
        // Digits build n until a unit letter stores it and resets it, e.g. "PT1H30M" gives hours 1
        // and minutes 30. M always means minutes, and digits with no letter after them are
        // dropped.
        int n = 0;
        for (; index < len; index++) {
            c = str.charAt(index);
            if (c >= '0' && c <= '9') {
                n *= 10;
                n += (c - '0');
            } else if (c == 'W') {
                weeks = n;
                n = 0;
            } else if (c == 'H') {
                hours = n;
                n = 0;
            } else if (c == 'M') {
                minutes = n;
                n = 0;
            } else if (c == 'S') {
                seconds = n;
                n = 0;
            } else if (c == 'D') {
                days = n;
                n = 0;
            } else if (c != 'T') {
                throw new DateException("Duration.parse(str='" + str + "') unexpected char '" + c + "' at index=" + index);
            }
        }
    }

    /** The length in milliseconds, negative for a negative duration. */
    public long getMillis() {
        // Long arithmetic keeps large counts from overflowing int; "-P2W" gives -1000 × 1,209,600
        // = -1,209,600,000.
        long factor = 1000L * sign;
        return factor * ((7L * 24 * 60 * 60 * weeks) + (24L * 60 * 60 * days) + (60L * 60 * hours)
                + (60L * minutes) + seconds);
    }
}
