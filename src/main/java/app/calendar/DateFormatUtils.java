/*
 * Static helpers that format epoch millis and CalendarDate values with fixed patterns, locales or
 * ICU skeletons. They also parse date strings by trying a per-thread list of DateFormat parsers in
 * order. parseDate, which CalendarDate's string constructor uses, returns the first successful
 * parse, or 0 when none matches. The list is built lazily once per thread, which keeps each
 * mutable DateFormat confined to one thread.
 */
package app.calendar;

import android.icu.text.DisplayContext;

import com.google.gson.internal.JavaVersion;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public final class DateFormatUtils {
    public static final ThreadLocal<List<DateFormat>> formatCache = new ThreadLocal<>();

    public static long toMillis(CalendarDate date) {
        Calendar c = Calendar.getInstance();
        // The date's fields are read as wall-clock values and reapplied in the device's default
        // zone, so 10:00 in a UTC date becomes 10:00 local time.
        c.set(date.getYear(), date.getMonth() - 1, date.getDayOfMonth(), date.calendar.get(Calendar.HOUR_OF_DAY),
                date.calendar.get(Calendar.MINUTE), date.calendar.get(Calendar.SECOND));
        // Calendar.getInstance starts at the current time, so milliseconds must be zeroed
        // explicitly.
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    public static String formatDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(millis));
    }

    public static String formatIsoDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date);
    }

    public static String formatLocalDate(CalendarDate date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date.getDate());
    }

    public static List<DateFormat> getParsers() {
        ThreadLocal<List<DateFormat>> threadLocal = formatCache;
        List<DateFormat> parsers = (List) threadLocal.get();
        if (parsers == null) {
            parsers = new ArrayList();
            // Order matters: DateFormat.parse can succeed without consuming all the text, so the
            // date-and-time pattern must come before the date-only one, or the time would be
            // silently dropped.
            parsers.add(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()));
            parsers.add(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()));
            parsers.add(DateFormat.getDateTimeInstance(2, 2, Locale.US));
            // The default-locale instance is added only when it would differ from the US one
            // already in the list.
            if (!Locale.getDefault().equals(Locale.US)) {
                parsers.add(DateFormat.getDateTimeInstance(2, 2));
            }
            // An extra parser is appended only on Java 9 or later.
            if (JavaVersion.isJava9OrLater()) {
                parsers.add(androidx.datastore.preferences.core.c_2.K(2, 2));
            }
            threadLocal.set(parsers);
        }
        return parsers;
    }

    public static String formatDayMonth(long millis, String timeZone) {
        // The weekday and month names always come from the "bn" locale, whatever the device locale
        // is.
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE, dd MMMM", new Locale("bn"));
        dateFormat.setTimeZone(TimeZone.getTimeZone(timeZone));
        return dateFormat.format(new Date(millis));
    }

    public static String formatChineseDate(long millis, String timeZoneString) {
        CalendarDate dateNow = new CalendarDate(timeZoneString);
        int currentYear = dateNow.getYear();
        dateNow.setMillis(millis);
        // Omits the year when the date falls in the current year of the given zone; that year is
        // read before setMillis changes the calendar.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(currentYear == dateNow.getYear() ? "M月d日 EEE" : "y年M月d日 EEE", Locale.CHINESE);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(timeZoneString));
        return simpleDateFormat.format(new Date(millis));
    }

    public static String formatSkeletonDate(long millis, String timeZoneString) {
        // The skeleton lets ICU choose the locale's own order and punctuation for weekday, month
        // and day.
        android.icu.text.DateFormat format = android.icu.text.DateFormat.getInstanceForSkeleton("eeeMMMd", Locale.getDefault());
        format.setContext(DisplayContext.CAPITALIZATION_FOR_STANDALONE);
        format.setTimeZone(android.icu.util.TimeZone.getTimeZone(timeZoneString));
        return format.format(new Date(millis));
    }

    public static boolean isToday(CalendarDate date) {
        CalendarDate today = new CalendarDate();
        // "Today" comes from the default zone, while the given date's fields come from its own
        // zone.
        return today.getYear() == date.getYear() && today.getMonth() == date.getMonth() && today.getDayOfMonth() == date.getDayOfMonth();
    }

    public static long parseDate(String str) {
        for (DateFormat dateFormat : getParsers()) {
            try {
                Date date = dateFormat.parse(str);
                if (date != null) {
                    return date.getTime();
                }
            } catch (Exception e) {
            }
        }
        return 0L;
    }
}
