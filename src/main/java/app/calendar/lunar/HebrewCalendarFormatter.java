/*
 * Formats a Hebrew calendar date, writing day and year in Hebrew numerals when the device language
 * matches a fixed language. Month names come from a resource array. onInit sets up the numeral
 * format, the language and the names during superclass construction, before any getter runs.
 */
package app.calendar.lunar;

import android.icu.text.NumberFormat;
import android.icu.util.Calendar;
import android.icu.util.HebrewCalendar;
import android.icu.util.ULocale;
import android.text.TextUtils;

import com.transsion.calendar.local.LocalCalendarType;

import app.util2.ResourceHelper;

import java.util.Locale;

public final class HebrewCalendarFormatter extends LocalCalendarFormatter {
    public Locale mLocale;
    public String[] mMonthNames;
    public android.icu.text.NumberFormat mNumberFormat;

    public HebrewCalendarFormatter(String timeZone, Locale locale) {
        super(LocalCalendarType.HEBREW_CALENDAR, timeZone, locale);
    }

    @Override
    public final void onInit() {
        this.mNumberFormat = android.icu.text.NumberFormat.getInstance(new ULocale("@numbers=hebr"));
        this.mLocale = new Locale("he");
        this.mMonthNames = ResourceHelper.getInstance().getStringArray(2130903041);
    }

    @Override
    public final String getDayName() {
        // Only language codes are compared, so any default locale with a matching language takes
        // this branch whatever its country; otherwise the superclass formats plain digits.
        if (TextUtils.equals(this.mLocale.getLanguage(), Locale.getDefault().getLanguage())) {
            return this.mNumberFormat.format(getDateParts()[2]);
        }
        return super.getDayName();
    }

    @Override
    public final String getYearName() {
        if (TextUtils.equals(this.mLocale.getLanguage(), Locale.getDefault().getLanguage())) {
            return this.mNumberFormat.format(getDateParts()[0]);
        }
        return super.getYearName();
    }

    @Override
    public final String getMonthName() {
        int year = getDateParts()[0];
        int month = getMonth();
        String[] monthNames = this.mMonthNames;
        // getMonth is 1-based, so month 6 is ICU index 5. A probe calendar for day 1 at index 5 of
        // the same year is read back. Only if it still reports index 5, and field 22 of the
        // current date is not 1, does one resource string replace monthNames[5].
        if (!(((Calendar) this.calendar).get(22) == 1) && new HebrewCalendar(year, 5, 1, 0, 0, 0).get(2) == 5 && month == 6) {
            return ResourceHelper.getInstance().getString(2131952049);
        }
        return monthNames[month - 1];
    }
}
