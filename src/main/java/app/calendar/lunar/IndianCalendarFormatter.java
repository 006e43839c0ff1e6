/*
 * Formats an Indian national calendar date by looking up month names in a resource string array
 * that onInit loads during superclass construction. Day and year text stay as the superclass's
 * formatted numbers.
 */
package app.calendar.lunar;

import com.transsion.calendar.local.LocalCalendarType;

import app.util2.ResourceHelper;

import java.util.Locale;

public final class IndianCalendarFormatter extends LocalCalendarFormatter {
    public String[] monthNames;

    public IndianCalendarFormatter(String timeZone, Locale locale) {
        super(LocalCalendarType.INDIAN_CALENDAR, timeZone, locale);
    }

    @Override
    public final void onInit() {
        this.monthNames = ResourceHelper.getInstance().getStringArray(2130903042);
    }

    @Override
    public final String getMonthName() {
        return this.monthNames[getMonth() - 1];
    }
}
