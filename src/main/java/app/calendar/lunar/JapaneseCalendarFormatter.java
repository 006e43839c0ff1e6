/*
 * Formats a Japanese calendar date using month names from a resource string array loaded by onInit
 * during superclass construction. Day and year come from the superclass as formatted numbers.
 */
package app.calendar.lunar;

import com.transsion.calendar.local.LocalCalendarType;

import app.util2.ResourceHelper;

import java.util.Locale;

public final class JapaneseCalendarFormatter extends LocalCalendarFormatter {
    public String[] monthNames;

    public JapaneseCalendarFormatter(String timeZone, Locale locale) {
        super(LocalCalendarType.JAPANESE_CALENDAR, timeZone, locale);
    }

    @Override
    public final void onInit() {
        this.monthNames = ResourceHelper.getInstance().getStringArray(2130903045);
    }

    @Override
    public final String getMonthName() {
        return this.monthNames[getMonth() - 1];
    }
}
