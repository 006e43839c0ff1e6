/*
 * Opens a time picker for a reminder. It copies the view model's limit and count into pendingIndex
 * and pendingOffset, then builds a DateTimePickerDialog seeded with the same two values. The
 * picker's callback overwrites that pending pair with the chosen hour and minute, and the positive
 * button passes control to ReminderActionClickListener with code 1.
 */
package app.calendar.ui;

import android.view.View;

import app.calendar.dispatch.AppUtils;
import com.android.calendar.event.EventReminderActivity;
import dialogs.AlertDialogHolder;
import dialogs.DateTimePickerDialog;

public final class ReminderTimeClickListener implements View.OnClickListener {
	public final EventReminderActivity activity;

	public ReminderTimeClickListener(EventReminderActivity instance) {
		this.activity = instance;
	}

	@Override
	public final void onClick(View view) {
		EventReminderActivity reminderActivity = activity;
		// Reset on each open, so values left by an earlier dismissed picker are overwritten; limit
		// and count must hold values, or intValue throws.
		reminderActivity.pendingIndex = reminderActivity.reminderViewModel.limit.getValue().intValue();
		reminderActivity.pendingOffset = reminderActivity.reminderViewModel.count
				.getValue()
				.intValue();

		// A one-element array lets ReminderTimeSetListener2 set the flag from inside another
		// object.
		boolean[] timeChanged = new boolean[] {false};
		String dialogTitle = reminderActivity.getString(2131952371);
		// When is24HourFormat returns true, the positive label switches to a second string
		// resource.
		if (AppUtils.is24HourFormat()) {
			dialogTitle = reminderActivity.getString(2131952372);
		}

		DateTimePickerDialog picker = new DateTimePickerDialog(
				reminderActivity.reminderViewModel.limit.getValue().intValue(),
				reminderActivity.reminderViewModel.count.getValue().intValue(),
				reminderActivity);
		ReminderActionClickListener displayAction = new ReminderActionClickListener(1, reminderActivity);
		AlertDialogHolder.AlertDialogBuilder builder =
				picker.builder;
		builder.setPositiveButton(dialogTitle, displayAction);
		builder.setNegativeButton(
				reminderActivity.getString(
						2131952370),
				new DialogOptionClickListener(0));

		picker.listener = new ReminderTimeSetListener2(reminderActivity, timeChanged);
		picker.setFormat("HH:mm");
		AlertDialogHolder dialog = picker.create();
		dialog.show();
		dialog.focusButton(-1);
	}
}
