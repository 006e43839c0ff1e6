/*
 * Mutable wrapper over a GregorianCalendar that exposes 1-based months, date and time setters,
 * zone switching and conversion to and from Julian day numbers. Constructors take millis or a date
 * string in a given zone, where -1 leaves the calendar at the current time and strings go through
 * DateFormatUtils.parseDate. Setters change the wrapped calendar in place, and the copy
 * constructor clones it so copies don't share it.
 */
package app.calendar;

import app.util2.LogUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public final class CalendarDate {
    public static final TimeZone UTC = TimeZone.getTimeZone("UTC");
    public final GregorianCalendar calendar;

    public CalendarDate() {
        this(-1L, TimeZone.getDefault().getID());
    }

    public CalendarDate(String timeZone) {
        this(-1L, TimeZone.getTimeZone(timeZone));
    }

    public CalendarDate(String date, String timeZone) {
        this(date, TimeZone.getTimeZone(timeZone));
    }

    public CalendarDate(long millis, String timeZone) {
        this(millis, TimeZone.getTimeZone(timeZone));
    }

    public CalendarDate(String date, TimeZone timeZone) {
        long millis = DateFormatUtils.parseDate(date);
        this.calendar = new GregorianCalendar(timeZone);
        // parseDate returns 0 when no parser matches; that logs here, and because 0 is not -1 the
        // calendar is then set to epoch 0.
        if (millis <= 0) {
            LogUtils.errorWithTag("HolidayCalendarHelper", " paser unknown date:" + date);
        }
        if (millis != -1L) {
            this.calendar.setTimeInMillis(millis);
        }
    }

    public CalendarDate(long millis, TimeZone timeZone) {
        this.calendar = new GregorianCalendar(timeZone);
        if (millis != -1L) {
            this.calendar.setTimeInMillis(millis);
        }
    }

    public CalendarDate(CalendarDate date) {
        this.calendar = (GregorianCalendar) date.calendar.clone();
    }

    public final void addDays(int days) {
        // Negative values move backwards, and Calendar.add carries any overflow into the larger
        // fields.
        this.calendar.add(5, days);
    }

    public final Date getDate() {
        return this.calendar.getTime();
    }

    public final int getDayOfMonth() {
        return this.calendar.get(Calendar.DATE);
    }

    public final int toJulianDay() {
        // Gregorian calendar date to Julian day number
        int b = (getMonth() - 14) / 12;
        int c = (((getYear() + 4800) + b) * 1461) / 4;
        int d = (367 * (getMonth() - 2 - (b * 12))) / 12;
        int f = (((getYear() + 4900) + b) / 100) * 3;
        int day = getDayOfMonth();
        return ((c + d) - (f / 4) + day) + ((-32075));
    }

    public final int getMonth() {
        return this.calendar.get(Calendar.MONTH) + 1;
    }

    public final long getMillis() {
        return this.calendar.getTimeInMillis();
    }

    public final int getYear() {
        GregorianCalendar cal = this.calendar;
        // Dates in era 0, which GregorianCalendar uses for BC, return year 0 rather than their
        // year number.
        if (cal.get(Calendar.ERA) == 0) {
            return 0;
        }
        return cal.get(Calendar.YEAR);
    }

    public final long getEpochMillis() {
        return this.calendar.getTimeInMillis();
    }

    public final void setDate(int year, int month, int date) {
        // clear() resets the time fields to zero, so only the given date remains; the 1-based
        // month is converted to Calendar's 0-based month.
        this.calendar.clear();
        this.calendar.set(year, month - 1, date);
    }

    public final void setDateTime(int year, int month, int date, int hour) {
        this.calendar.clear();
        this.calendar.set(year, month - 1, date, hour, 0, 0);
    }

    public final void setMillis(long millis) {
        if (millis != -1L) {
            this.calendar.setTimeInMillis(millis);
        }
    }

    public final void setHour(int hour) {
        this.calendar.set(Calendar.HOUR_OF_DAY, hour);
    }

    public final long fromJulianDay(int julianDay) {
        // Julian day number to Gregorian calendar date at midnight
        if (julianDay >= 2299161) {
            // Tracing 2451545: alpha=15, so the day becomes 2451558; then b=2453082, c=6715,
            // d=429, e=14, day=1, giving year 2000, month 1.
            int alpha = (int) ((julianDay - 1867216.25d) / 36524.25d);
            julianDay += alpha + 1 - alpha / 4;
        }
        int b = julianDay + 1524;
        int c = (int) ((b - 122.1d) / 365.25d);
        int d = b - ((int) (365.25d * c));
        int e = (int) (d / 30.601d);
        int day = d - ((int) (30.601d * e));
        int month;
        int year;
        // An e of 14 or 15 falls in the next year, so the year subtracts 4715 rather than 4716.
        if (e > 13) {
            month = e - 13;
            year = c - 4715;
        } else {
            month = e - 1;
            year = c - 4716;
        }
        // The result is midnight in the calendar's own zone, and it also overwrites this object's
        // time.
        setDateTime(year, month, day, 0);
        return this.calendar.getTimeInMillis();
    }

    public final void setMillisecond(int millisecond) {
        this.calendar.set(Calendar.MILLISECOND, millisecond);
    }

    public final void setMinute(int minute) {
        this.calendar.set(Calendar.MINUTE, minute);
    }

    public final void setSecond(int second) {
        this.calendar.set(Calendar.SECOND, second);
    }

    public final void setTimeZone(String timeZone) {
        TimeZone zone = TimeZone.getTimeZone(timeZone);
        // All wall-clock fields are read before clear(), and the same fields are set in the new
        // zone. A 10:00 reading stays 10:00, so the instant shifts by the zone offset difference.
        int year = this.calendar.get(Calendar.YEAR);
        int month = this.calendar.get(Calendar.MONTH);
        int day = this.calendar.get(Calendar.DAY_OF_MONTH);
        int hour = this.calendar.get(Calendar.HOUR_OF_DAY);
        int minute = this.calendar.get(Calendar.MINUTE);
        int second = this.calendar.get(Calendar.SECOND);
        int millis = this.calendar.get(Calendar.MILLISECOND);
        this.calendar.clear();
        this.calendar.setTimeZone(zone);
        this.calendar.set(year, month, day, hour, minute, second);
        this.calendar.set(Calendar.MILLISECOND, millis);
    }

    @Override
    public final String toString() {
        return String.format(Locale.US, "%s-%02d-%02d", new Object[]{
                Integer.valueOf(getYear()), Integer.valueOf(getMonth()), Integer.valueOf(getDayOfMonth())
        });
    }

    public static char toDigitChar(int digit) {
        if (digit < 0 || digit > 9) {
            return ' ';
        }
        // Adding 48, the code of '0', maps 0 to 9 onto '0' to '9'; any other value yields a space.
        return (char) (digit + 48);
    }
}
