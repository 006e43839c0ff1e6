package app.calendar.lunar;

import com.transsion.calendar.local.LocalCalendarType;

import app.util2.ResourceHelper;

import java.util.Locale;

/**
 * The superclass builds ICU's Persian calendar for this type, so month numbers follow Persian
 * months.
 */
public final class PersianCalendarFormatter extends LocalCalendarFormatter {
    public String[] monthNames;

    public PersianCalendarFormatter(String timeZone, Locale locale) {
        super(LocalCalendarType.PERSIAN_CALENDAR, timeZone, locale);
    }

    @Override
    public final void onInit() {
        this.monthNames = ResourceHelper.getInstance().getStringArray(2130903050);
    }

    @Override
    public final String getMonthName() {
        // getMonth is 1-based, so a 12-entry array is indexed from 0 to 11.
        return this.monthNames[getMonth() - 1];
    }
}
