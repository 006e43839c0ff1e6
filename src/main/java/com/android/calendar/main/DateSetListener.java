/*
 * Stores the date picked in the date-time dialog on the calendar fragment, where
 * ClearSelectedDateListener later shows it; the int arguments are ignored.
 */
package com.android.calendar.main;

import java.util.Calendar;

import dialogs.DateTimePickerDialog;

public final class DateSetListener implements DateTimePickerDialog.OnDateSetCallback {
    public final CalendarFragment host;

    public DateSetListener(CalendarFragment calendarFragment) {
        this.host = calendarFragment;
    }

    @Override
    public final void onDateSet(Calendar calendar, int i, int i2, int i3, int i4, int i5) {
        this.host.today = calendar;
    }
}
