/*
 * Records the hour and minute chosen in a date-time picker on the reminder fragment. It also
 * raises a shared changed flag; the date part of the result is ignored.
 */
package app.calendar.ui;

import com.android.calendar.event.EventReminderFragment;

import dialogs.DateTimePickerDialog;

import java.util.Calendar;

public final class ReminderTimeSetListener implements DateTimePickerDialog.OnDateSetCallback {
    public final EventReminderFragment fragment;
    /**
     * A one-element array, so that the creator holding the same array sees the flag set to true.
     */
    public final boolean[] changed;

    public ReminderTimeSetListener(EventReminderFragment fragment, boolean[] changed) {
        this.fragment = fragment;
        this.changed = changed;
    }

    @Override
    public final void onDateSet(Calendar calendar, int year, int month, int day, int hour, int minute) {
        changed[0] = true;
        fragment.selectedHour = hour;
        fragment.selectedMinute = minute;
    }
}
