/*
 * Toggles the selection of a reminder row when it is tapped. It caps the number of selected
 * reminders, then has the adapter redraw that row and the fragment react to the change.
 */
package app.calendar.ui;

import android.view.View;

import com.android.calendar.event.EventDataReminder;
import com.android.calendar.event.EventReminderFragment;

import listeners.ItemClickListener;

public final class ReminderClickListener implements ItemClickListener {
    public final EventReminderFragment fragment;

    public ReminderClickListener(EventReminderFragment eventReminderFragment) {
        fragment = eventReminderFragment;
    }

    @Override
    public final void onItemClick(int position, View view, Object obj) {
        // Locks on this listener, so taps routed through the same instance toggle one at a time.
        synchronized (this) {
            // Out-of-range positions, for example a tap arriving after the list shrank, are
            // ignored.
            if (position < 0 || position >= fragment.reminders.size()) {
                return;
            }

            EventDataReminder reminderExs = fragment.reminders.get(position);

            // With five or more already selected, only unselecting is allowed. A sixth selection
            // is refused, while tapping a selected row still clears it.
            if (fragment.getSelectedCount() >= 5  && !reminderExs.isSelected()) {
                return;
            }

            reminderExs.setSelected(!reminderExs.isSelected());
            fragment.adapter.notifyItemChanged(position);
            // Called after the row redraw, with the new selection state already stored.
            fragment.onSelectionChanged();
        }
    }

}
