/*
 * Click handler that calls onBackPressed on the activity held by the given EventReminderFragment,
 * making the clicked view behave as a back control.
 */
package app.calendar.ui;

import android.view.View;

import com.android.calendar.event.EventReminderFragment;

public final class ReminderBackClickListener implements View.OnClickListener {
	public final EventReminderFragment fragment;

	public ReminderBackClickListener(EventReminderFragment instance) {
		this.fragment = instance;
	}

	@Override
	public final void onClick(View view) {
		fragment.activity.onBackPressed();
	}
}
