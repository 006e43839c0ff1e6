package com.transsion.calendar.widgets.calendarview.bean;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * One day of the calendar views: its date (month 1-based), its place relative to the shown month
 * and today, its lunar text and festival, and the app's extra data (events, labels, weather).
 * Equal beans have the same date; toString() gives the date as yyyyMMdd, the key of day maps.
 */
public class CalendarBean implements Serializable, Cloneable, Comparable<CalendarBean> {
    private static final long serialVersionUID = 1L;
    private static final long ONE_DAY = 86400000L;

    private int year;
    private int month;
    private int day;
    private boolean currentMonth;
    private boolean currentDay;
    private String lunar;
    private String traditionFestival;
    private Object extra;
    private int diffToCurrentDay;
    private boolean click;
    /** The zone the day was taken in ("today" of a calendar view in the home time zone). */
    private TimeZone timeZone;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    /** Whether the day belongs to the month the view shows. */
    public boolean isCurrentMonth() {
        return currentMonth;
    }

    public void setCurrentMonth(boolean currentMonth) {
        this.currentMonth = currentMonth;
    }

    /** Whether the day is today. */
    public boolean isCurrentDay() {
        return currentDay;
    }

    public void setCurrentDay(boolean currentDay) {
        this.currentDay = currentDay;
    }

    public String getLunar() {
        return lunar;
    }

    public void setLunar(String lunar) {
        this.lunar = lunar;
    }

    public String getTraditionFestival() {
        return traditionFestival;
    }

    public void setTraditionFestival(String traditionFestival) {
        this.traditionFestival = traditionFestival;
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    /** Days from today to this day: 1 for tomorrow, -1 for yesterday. */
    public int getDiffToCurrentDay() {
        return diffToCurrentDay;
    }

    public void setDiffToCurrentDay(int diffToCurrentDay) {
        this.diffToCurrentDay = diffToCurrentDay;
    }

    /** Whether the day was chosen by a tap, not by scrolling or code. */
    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    public TimeZone getTimeZone() {
        return timeZone != null ? timeZone : TimeZone.getDefault();
    }

    public void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
    }

    /** The start of the day in the default time zone. */
    public long getTimeInMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.getTimeInMillis();
    }

    /** The date as yyyy-MM-dd, as weather data names its days. */
    public String getDate() {
        return String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, month, day);
    }

    /** Days from the other day to this one (1 when this day is the next); 0 without another day. */
    public int differ(CalendarBean other) {
        if (other == null) {
            return 0;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, 12, 0, 0);
        long millis = calendar.getTimeInMillis();
        calendar.set(other.year, other.month - 1, other.day, 12, 0, 0);
        return (int) Math.round((millis - calendar.getTimeInMillis()) / (double) ONE_DAY);
    }

    private int dateValue() {
        return year * 10000 + month * 100 + day;
    }

    @Override
    public int compareTo(CalendarBean other) {
        if (other == null) {
            return 1;
        }
        return Integer.compare(dateValue(), other.dateValue());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CalendarBean)) {
            return false;
        }
        CalendarBean other = (CalendarBean) o;
        return year == other.year && month == other.month && day == other.day;
    }

    @Override
    public int hashCode() {
        return dateValue();
    }

    @Override
    public CalendarBean clone() {
        try {
            return (CalendarBean) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return String.format(Locale.ENGLISH, "%04d%02d%02d", year, month, day);
    }
}
