/*
 * Formats an Islamic date with month names from a resource array loaded in onInit. This is the
 * only calendar type for which the superclass's applyDayOffset adds its day offset.
 */
package app.calendar.lunar;

import com.transsion.calendar.local.LocalCalendarType;

import app.util2.ResourceHelper;

import java.util.Locale;

public final class IslamicCalendarFormatter extends LocalCalendarFormatter {
    public String[] monthNames;

    public IslamicCalendarFormatter(String timeZone, Locale locale) {
        super(LocalCalendarType.ISLAMIC_CALENDAR, timeZone, locale);
    }

    @Override
    public final void onInit() {
        this.monthNames = ResourceHelper.getInstance().getStringArray(2130903043);
        ResourceHelper.getInstance().getStringArray(2130903044);
    }

    @Override
    public final String getMonthName() {
        return this.monthNames[getMonth() - 1];
    }
}
