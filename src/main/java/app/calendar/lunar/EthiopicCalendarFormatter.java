/*
 * Formats an Ethiopic date with month names from a resource string array that onInit loads during
 * superclass construction. Day and year text come from the superclass as formatted numbers.
 */
package app.calendar.lunar;

import com.transsion.calendar.local.LocalCalendarType;

import app.util2.ResourceHelper;

import java.util.Locale;

public final class EthiopicCalendarFormatter extends LocalCalendarFormatter {
    public String[] monthNames;

    public EthiopicCalendarFormatter(String timeZone, Locale locale) {
        super(LocalCalendarType.ETHIOPIC_CALENDAR, timeZone, locale);
    }

    @Override
    public final void onInit() {
        this.monthNames = ResourceHelper.getInstance().getStringArray(2130903040);
    }

    @Override
    public final String getMonthName() {
        return this.monthNames[getMonth() - 1];
    }
}
