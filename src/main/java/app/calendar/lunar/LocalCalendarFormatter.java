/*
 * Wraps an ICU calendar chosen by type and turns its current date into local year, month and day
 * numbers and text. The first constructor builds the calendar and then calls the onInit hook,
 * where subclasses load names. getDateParts feeds getMonth and the name getters that subclasses
 * override. The date methods cast calendar to an ICU Calendar, so they work only on instances from
 * the first constructor.
 */
package app.calendar.lunar;

import android.icu.util.BuddhistCalendar;
import android.icu.util.Calendar;
import android.icu.util.ChineseCalendar;
import android.icu.util.EthiopicCalendar;
import android.icu.util.HebrewCalendar;
import android.icu.util.IndianCalendar;
import android.icu.util.IslamicCalendar;
import android.icu.util.JapaneseCalendar;
import android.icu.util.TimeZone;
import android.icu.util.ULocale;

import com.transsion.calendar.local.LocalCalendarType;

import app.calendar.local.CalendarRecord;

import app.calendar.CalendarDate;

import app.util2.LogUtils;
import app.util2.ResourceHelper;

import java.util.Locale;

public class LocalCalendarFormatter {
    public Object calendar;
    public int flags;
    /**
     * Holds a LocalCalendarType from the first constructor but a CalendarRecord from the second.
     * applyDayOffset compares it by identity with ISLAMIC_CALENDAR.
     */
    public final Object calendarType;

    public LocalCalendarFormatter(LocalCalendarType localCalendarType, String timeZoneId, Locale locale) {
        Calendar calendar;
        this.flags = 0;
        this.calendarType = localCalendarType;
        // A switch on a null enum throws NullPointerException, so a null type is handled first and
        // leaves calendar null.
        if (!(localCalendarType == null)) {
            TimeZone timeZone = TimeZone.getTimeZone(timeZoneId);
            switch (localCalendarType) {
                case PERSIAN_CALENDAR:
                    // the Persian instance is built through ICU's calendar keyword
                    calendar = Calendar.getInstance(timeZone, new ULocale("@calendar=persian"));
                    break;
                case ISLAMIC_CALENDAR:
                    calendar = new IslamicCalendar(timeZone, locale);
                    break;
                case HEBREW_CALENDAR:
                    calendar = new HebrewCalendar(timeZone, locale);
                    break;
                case INDIAN_CALENDAR:
                    calendar = new IndianCalendar(timeZone, locale);
                    break;
                case LUNAR_CALENDAR:
                    calendar = new ChineseCalendar(timeZone, locale);
                    break;
                case JAPANESE_CALENDAR:
                    calendar = new JapaneseCalendar(timeZone, locale);
                    break;
                case BUDDHIST_CALENDAR:
                    calendar = new BuddhistCalendar(timeZone, locale);
                    break;
                case ETHIOPIC_CALENDAR:
                    calendar = new EthiopicCalendar(timeZone, locale);
                    break;
                // An unlisted type is logged and leaves calendar null rather than failing
                // construction.
                default:
                    LogUtils.errorWithTag("IcuCalendarFactory", "unknown calendar type " + localCalendarType);
                    calendar = null;
                    break;
            }
        } else {
            calendar = null;
        }
        this.calendar = calendar;
        // onInit runs before subclass field initializers. Fields it sets must have no initializer,
        // or that initializer would overwrite them after super returns.
        onInit();
    }

    public LocalCalendarFormatter(int flags, CalendarRecord record, LocalCalendarFormatter next) {
        this.flags = flags;
        this.calendarType = record;
        this.calendar = next;
    }

    public String getDayName() {
        return ResourceHelper.getInstance().formatNumber(getDateParts()[2]);
    }

    public String getMonthName() {
        return ResourceHelper.getInstance().formatNumber(getMonth());
    }

    public String getYearName() {
        return ResourceHelper.getInstance().formatNumber(getDateParts()[0]);
    }

    public void onInit() {
    }

    /**
     * Sets target to the date's millis taken from a copy of calendarDate. For the Islamic type
     * only, it adds dayOffset days of 86,400,000 ms each; for example, an offset of -1 moves back
     * one day.
     */
    public final void applyDayOffset(Calendar target, CalendarDate calendarDate, int dayOffset) {
        CalendarDate dateCopy = new CalendarDate(calendarDate);
        long offsetMillis = 0;
        if (this.calendarType == LocalCalendarType.ISLAMIC_CALENDAR) {
            offsetMillis = ((long) dayOffset) * 86400000;
        }
        target.setTimeInMillis(offsetMillis + dateCopy.getMillis());
    }

    /**
     * Gets the instant's Gregorian year, month and day (fields 1, 2, 5) in the same zone and
     * rebuilds that day at hour 12. It then sets a clone to that time and reads the local fields
     * back, leaving this.calendar untouched. MONTH is 0-based, so 1 is added: the first local
     * month returns 1.
     */
    public final int[] getDateParts() {
        Calendar copy = (Calendar) ((Calendar) this.calendar).clone();
        String id = copy.getTimeZone().getID();
        java.util.Calendar instance = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone(id));
        instance.setTimeInMillis(copy.getTimeInMillis());
        int year = instance.get(1);
        int month = instance.get(2);
        int dayOfMonth = instance.get(5);
        CalendarDate calendarDate = new CalendarDate(id);
        calendarDate.setDateTime(year, month + 1, dayOfMonth, 12);
        applyDayOffset(copy, calendarDate, 0);
        return new int[]{copy.get(1), copy.get(2) + 1, copy.get(5)};
    }

    public final int getMonth() {
        return getDateParts()[1];
    }
}
