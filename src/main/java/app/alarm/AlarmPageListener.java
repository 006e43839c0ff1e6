/*
 * Turns a swipe to the second page of the alarm pager into a dismissal. It records a tracking
 * event with the event's name and alarm time, posts a stop to the shared alert manager, and
 * finishes the activity. Selecting any other page does nothing.
 */
package app.alarm;

import androidx.appcompat.widget.s0_2;
import androidx.viewpager2.widget.ViewPager2;

import app.calendar.DateFormatUtils;
import app.tracking.Tracker;
import com.android.calendar.alarm.AlarmActivity;
import com.transsion.athena.data.TrackData;
import com.transsion.calendar.alert.AlertManager;
import com.transsion.calendar.common.track.TrackEvent;

public final class AlarmPageListener extends ViewPager2.OnPageChangeCallback {
    public final AlarmActivity activity;

    public AlarmPageListener(AlarmActivity alarmActivity) {
        this.activity = alarmActivity;
    }

    @Override
    public final void onPageSelected(int i) {
        // Only index 1 acts, so swiping back to page 0 never dismisses.
        if (i == 1) {
            // Track the stop, stop the alert and close the alarm screen.
            Tracker.TrackRecord trackRecordCreateRecord = Tracker.createRecord(TrackEvent.STOP_EVENT_ALARM);
            AlarmActivity alarmActivity = this.activity;
            String str = alarmActivity.alertInfo.eventName;
            TrackData trackData = trackRecordCreateRecord.data;
            trackData.n("name", str);
            // The alarm time is formatted with seconds, so two alarms in the same minute are told
            // apart.
            trackData.n("time", DateFormatUtils.formatDate(alarmActivity.alertInfo.eventAlarmTime, "yyyy-MM-dd HH:mm:ss"));
            trackRecordCreateRecord.putInt(3, "type");
            trackRecordCreateRecord.send();
            AlertManager manager = AlertManager.instance;
            // The stop runs later on the manager's handler thread, not on this callback's thread,
            // so it may finish after the activity does.
            manager.handler.post(new s0_2(4, manager));
            alarmActivity.finish();
        }
    }
}
