package app.time;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A point in time seen in one time zone, in the manner of android.text.format.Time but kept in a
 * java.util.Calendar: set() takes UTC millis, the getters give the fields in {@link #timezone}.
 */
public final class CalendarTime {
    public String timezone;
    public final Calendar calendar;

    /** Now, in the default time zone. */
    public CalendarTime() {
        this(TimeZone.getDefault().getID());
    }

    public CalendarTime(String timezone) {
        this.timezone = timezone != null ? timezone : TimeZone.getDefault().getID();
        this.calendar = Calendar.getInstance(TimeZone.getTimeZone(this.timezone));
    }

    public TimeZone getTimeZone() {
        return TimeZone.getTimeZone(timezone);
    }

    public void set(long millis) {
        calendar.setTimeZone(getTimeZone());
        calendar.setTimeInMillis(millis);
    }

    public long toMillis() {
        return calendar.getTimeInMillis();
    }

    /** Brings the fields back into range after direct changes (the Calendar is lenient). */
    public void normalize() {
        calendar.getTimeInMillis();
    }

    /** Keeps the instant and shows it in another zone, like Time.switchTimezone. */
    public void switchTimezone(String timezone) {
        long millis = calendar.getTimeInMillis();
        this.timezone = timezone;
        calendar.setTimeZone(getTimeZone());
        calendar.setTimeInMillis(millis);
    }

    public int getYear() {
        return calendar.get(Calendar.YEAR);
    }

    /** Month 0..11. */
    public int getMonth() {
        return calendar.get(Calendar.MONTH);
    }

    /** Day of the month, 1..31. */
    public int getDay() {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /** Day of the week as Time counts it: 0 = Sunday … 6 = Saturday. */
    public int getWeekDay() {
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    public int getHour() {
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public int getMinute() {
        return calendar.get(Calendar.MINUTE);
    }

    public int getSecond() {
        return calendar.get(Calendar.SECOND);
    }

    /**
     * RFC 2445 form, as an RRULE's UNTIL takes it: "20240131T235959Z" in UTC, without the Z in
     * other zones.
     */
    public String format() {
        String text = String.format(Locale.US, "%04d%02d%02dT%02d%02d%02d",
                getYear(), getMonth() + 1, getDay(), getHour(), getMinute(), getSecond());
        return "UTC".equals(timezone) ? text + "Z" : text;
    }

    @Override
    public String toString() {
        return format();
    }
}
