/*
 * Time helpers that shift the current time by zone offsets and rebuild a calendar's date and
 * minute in the default zone. They also convert a Gregorian date to a Julian day number and format
 * a clock time in 24- or 12-hour form.
 */
package app.util2;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public final class DateTimeUtils {

    public static final SimpleTimeZone UTC_ZONE;

    static {
        new SimpleTimeZone(0, "GMT");
        UTC_ZONE = new SimpleTimeZone(0, "UTC");
    }

    public static long currentTimeInZone(String zoneId) {
        long currentTimeMillis = System.currentTimeMillis();
        TimeZone timeZone = TimeZone.getDefault();
        // Subtracts the default zone's raw offset and adds its DST savings amount. With a zone id,
        // that zone's raw offset and DST savings are added on top. For example, a default zone of
        // +8 h with no DST and the target "UTC" give now minus 8 h.
        long local = currentTimeMillis - timeZone.getRawOffset() + timeZone.getDSTSavings();
        if (!TextUtils.isEmpty(zoneId)) {
            timeZone = TimeZone.getTimeZone(zoneId);
            local = local + timeZone.getRawOffset() + timeZone.getDSTSavings();
        }
        return local;
    }

    public static long calendarToMillis(Calendar calendar) {
        Calendar calendarCopy = Calendar.getInstance();
        calendarCopy.clear();
        // Fields 1, 2, 5, 11 and 12 are YEAR, MONTH, DAY_OF_MONTH, HOUR_OF_DAY and MINUTE. Because
        // of clear(), seconds and milliseconds are zero, and the copy is read in the default zone.
        calendarCopy.set(calendar.get(1), calendar.get(2), calendar.get(5), calendar.get(11), calendar.get(12));
        return calendarCopy.getTimeInMillis();
    }

    public static long localTimeMillis() {
        long currentTimeMillis = System.currentTimeMillis();
        TimeZone timeZone = TimeZone.getDefault();
        return currentTimeMillis - timeZone.getRawOffset() + timeZone.getDSTSavings();
    }

    public static int toJulianDay(Calendar calendar) {
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Integer division truncates toward zero, so yearOffset is -1 for January and February and
        // 0 otherwise. This makes March month 0 and turns January and February into months 10 and
        // 11 of the previous year. For 2000-01-01: yearOffset -1, year2 6799, month term 306,
        // result 2451545.
        int yearOffset = (month - 14) / 12;
        long year2 = year + 4800 + yearOffset;
        return (int) (day + (((((month - 3) - (12 * yearOffset)) * 153) + 2) / 5) + (365 * year2) + (year2 / 4) - (year2 / 100) + (year2 / 400) - 32045);
    }

    public static String formatTime(long millis, TimeZone timeZone, boolean is24h) {
        String pattern;
        if (is24h) {
            pattern = "HH:mm";
        } else {
            // "a" puts the AM/PM marker before the hour. With a null zone the formatter keeps the
            // default zone.
            pattern = "a h:mm";
        }

        SimpleDateFormat format = new SimpleDateFormat(pattern);
        if (timeZone != null) {
            format.setTimeZone(timeZone);
        }
        Date time = new Date(millis);
        return format.format(time);
    }
}
