/*
 * Dialog button handler whose type selects which static value is read: 0 reads
 * EventReminderActivity.DEFAULT_VALUE, and any other value reads
 * CalendarSettingFragment.defaultIndex, each into a local variable.
 */
package app.calendar.ui;

import android.content.DialogInterface;

import com.android.calendar.event.EventReminderActivity;
import com.android.calendar.settings.CalendarSettingFragment;

public final class DialogOptionClickListener implements DialogInterface.OnClickListener {

	public final int type;

	public DialogOptionClickListener(int value) {
		this.type = value;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (type) {
			case 0 -> {
				int initFlag = EventReminderActivity.DEFAULT_VALUE;
			}
			default -> {
				int initFlag = CalendarSettingFragment.defaultIndex;
			}
		}
	}
}
