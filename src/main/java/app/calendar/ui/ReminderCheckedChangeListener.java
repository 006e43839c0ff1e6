/*
 * Checked-change handler shared by two screens, where mode picks the branch and the host is cast
 * to match it. Mode 0 treats the host as EditEventFragments: it sets the private flag from the
 * switch and, when the title is not blank, sends a SET_EVENT_ALARM tracking record. Any other mode
 * treats the host as EventReminderFragment and copies the checked state into alarmOff, the held
 * model's mHasAlarm and hasAlarmLive, then applies it to the view.
 */
package app.calendar.ui;

import android.widget.CompoundButton;

import app.calendar.callbacks.BaseFragment;
import app.tracking.Tracker;
import app.util2.StringUtils;
import app.widgets.listitem.OsListItemViewKt;
import com.android.calendar.CalendarEventModel;
import com.android.calendar.event.EditEventFragments;
import com.android.calendar.event.EventReminderFragment;
import com.transsion.athena.data.TrackData;
import com.transsion.calendar.common.track.TrackEvent;

public final class ReminderCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	public final int mode;
	public final BaseFragment host;

	public ReminderCheckedChangeListener(BaseFragment instance, int token) {
		this.mode = token;
		this.host = instance;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (mode) {
			case 0 -> {
				// In mode 0 the host must be an EditEventFragments, or this cast throws
				// ClassCastException.
				EditEventFragments fragments = (EditEventFragments) this.host;
				StringBuilder timeBuilder = EditEventFragments.timeBuilder;
				fragments.setPrivateFlag(isChecked);

				String title = fragments.titleEdit.getText().toString();
				if (StringUtils.isNotBlank(title)) {
					CalendarEventModel eventModel = fragments.viewModel.reminderHolder.eventData.getValue();
					// -1 is sent as the id when no event model is held yet.
					long id = -1;
					if (eventModel != null) {
						id = eventModel.mId;
					}
					Tracker.TrackRecord record = Tracker.createRecord(TrackEvent.SET_EVENT_ALARM);
					TrackData data = record.data;

					data.n("name", title);
					// The button value is 1 when checked and 2 when unchecked.
					record.putInt(!isChecked ? 2 : 1, "button");
					data.n("time",
							OsListItemViewKt.getSubtitleText(
									fragments.binding.contentBinding.subtitleItem)
									.toString());
					data.h(id, "id");
					// The type value is 2 for an important day and 3 otherwise.
					record.putInt(
							!fragments.importantDay ? 3 : 2, "type");
					record.send();
				}
			}
			default -> {
				EventReminderFragment fragment = (EventReminderFragment) this.host;
				// alarmOff takes isChecked directly, so a checked switch means the alarm is off;
				// mHasAlarm and hasAlarmLive receive the inverse.
				fragment.alarmOff = isChecked;

				// When no model is held, only the live flag and the view state are updated.
				if (fragment.viewModel.reminderHolder.model.getValue() != null) {
					fragment.viewModel.reminderHolder.model.getValue().mHasAlarm = !fragment.alarmOff;
				}
				fragment.viewModel.reminderHolder.hasAlarmLive.setValue(!fragment.alarmOff);
				fragment.applyAlarmState(isChecked, true);
			}
		}
	}
}
