/*
 * Dialog button handler whose only statement reads EventReminderFragment.DEFAULT_REMINDER_ID into
 * a local variable; it changes no state.
 */
package app.calendar.ui;

import android.content.DialogInterface;

import com.android.calendar.event.EventReminderFragment;

public final class ReminderDialogNoopClickListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		int requestCode = EventReminderFragment.DEFAULT_REMINDER_ID;
	}
}
