/*
 * Click handler that forwards a view click to the given EventReminderActivity's onBackPressed, so
 * the view acts as a back button.
 */
package app.calendar.ui;

import android.view.View;

import com.android.calendar.event.EventReminderActivity;

public final class ActivityBackClickListener implements View.OnClickListener {
	public final EventReminderActivity activity;

	public ActivityBackClickListener(EventReminderActivity instance) {
		this.activity = instance;
	}

	@Override
	public final void onClick(View view) {
		activity.onBackPressed();
	}
}
