/*
 * Picker callback that records a chosen time. It marks the shared flag array and stores hourOfDay
 * and minute in the activity's pendingIndex and pendingOffset, ignoring the date arguments.
 */
package app.calendar.ui;

import com.android.calendar.event.EventReminderActivity;
import dialogs.DateTimePickerDialog;

import java.util.Calendar;

public final class ReminderTimeSetListener2 implements DateTimePickerDialog.OnDateSetCallback {
	public final EventReminderActivity activity;
	public final boolean[] selectedFlags;

	public ReminderTimeSetListener2(EventReminderActivity instance, boolean[] token) {
		this.activity = instance;
		// The array reference itself is kept, so the caller's element 0 sees the true written
		// here.
		this.selectedFlags = token;
	}

	@Override
	public final void onDateSet(
			Calendar calendar, int year, int month, int dayOfMonth, int hourOfDay, int minute) {
		// Example: picking 07:30 sets the flag and gives pendingIndex 7 and pendingOffset 30.
		selectedFlags[0] = true;
		EventReminderActivity reminderActivity = activity;
		reminderActivity.pendingIndex = hourOfDay;
		reminderActivity.pendingOffset = minute;
	}
}
