/*
 * Item click handler for the reminder list. It flips the selection of the clicked reminder in the
 * view model's list, refreshes that adapter row, and has the activity resync its enabled states.
 */
package app.calendar.ui;

import android.view.View;

import listeners.ItemClickListener;
import com.android.calendar.event.EventDataReminder;
import com.android.calendar.event.EventReminderActivity;

import java.util.List;

public final class ReminderItemClickListener implements ItemClickListener {
	public final EventReminderActivity activity;

	public ReminderItemClickListener(EventReminderActivity instance) {
		this.activity = instance;
	}

	@Override
	public final void onItemClick(int index, View itemView, Object itemData) {
		EventReminderActivity reminderActivity = this.activity;
		List<EventDataReminder> items = reminderActivity.reminderViewModel.reminderList.getValue();

		// A missing list or an out-of-range index is ignored rather than throwing.
		if (items == null || index < 0 || index >= items.size()) {
			return;
		}

		EventDataReminder reminder = items.get(index);
		// At most five reminders can be selected at once
		if (reminderActivity.countSelected() >= 5 && !reminder.isSelected()) {
			// With five reminders already selected, an unselected item stays unselected, while a
			// selected one can still be cleared.
			return;
		}

		reminder.setSelected(!reminder.isSelected());
		reminderActivity.reminderAdapter.notifyItemChanged(index);
		// Runs after the change, so syncEnableStates sees the new selection count.
		reminderActivity.syncEnableStates();
	}
}
