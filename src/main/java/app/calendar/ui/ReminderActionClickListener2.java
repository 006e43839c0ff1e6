/*
 * Click handler that toggles the switch of the fragment's alarmItem row through
 * OsListItemViewKt.toggleSwitch, so tapping the bound view flips that row's switch.
 */
package app.calendar.ui;

import android.view.View;

import app.widgets.listitem.OsListItemViewKt;
import com.android.calendar.event.EventReminderFragment;

public final class ReminderActionClickListener2 implements View.OnClickListener {
	public final EventReminderFragment fragment;

	public ReminderActionClickListener2(EventReminderFragment instance) {
		this.fragment = instance;
	}

	@Override
	public final void onClick(View view) {
		OsListItemViewKt.toggleSwitch(fragment.alarmItem);
	}
}
