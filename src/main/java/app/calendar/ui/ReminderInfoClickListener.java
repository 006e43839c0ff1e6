package app.calendar.ui;

import android.view.View;

import app.widgets.listitem.OsListItemViewKt;
import com.android.calendar.event.EventReminderActivity;

public final class ReminderInfoClickListener implements View.OnClickListener {
	public final EventReminderActivity activity;

	public ReminderInfoClickListener(EventReminderActivity instance) {
		this.activity = instance;
	}

	@Override
	public final void onClick(View view) {
		OsListItemViewKt.toggleSwitch(activity.noReminderItem);
	}
}
