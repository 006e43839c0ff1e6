/*
 * Snoozes a fired calendar reminder by ten minutes. handleAlert first logs a snooze event to
 * analytics. It then cancels the alert's notification, marks the event's fired alert rows
 * dismissed, inserts a new alert row due ten minutes later and schedules an alarm for that time.
 * Finally it shows a freshly built notification under the alert id.
 */
package com.transsion.calendar.alert;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.provider.CalendarContract.CalendarAlerts;

import androidx.work.WorkerParameters;

import com.android.calendar.alerts.AlertEventInfo;
import com.transsion.athena.data.TrackData;
import com.transsion.calendar.common.track.TrackEvent;

import app.alert.AlarmNotification;
import app.alert.AlertNotificationBuilder;

import app.alert.AlarmHelper;
import analytics.Analytics;
import app.tracking.Tracker;
import app.util2.AppHolder;

import holiday.HolidayCalendarHelper;

import java.util.concurrent.TimeUnit;

public class SnoozeAlarmTask extends AlertTask {
    /**
     * Projection holding only the alert state column.
     */
    public static final String[] stateColumns = {CalendarAlerts.STATE};

    public SnoozeAlarmTask(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public final void handleAlert(AlertEventInfo alert) {
        // Everything after this check, including the snooze itself, runs only while analytics
        // reports enabled.
        if (!Analytics.getInstance().isEnabled()) {
            return;
        }
        Tracker.TrackRecord record = Tracker.createRecord(TrackEvent.SNOOZE_REMINDER);
        TrackData trackData = record.data;
        trackData.h(alert.eventId, "id");
        trackData.n("name", alert.eventName);
        // Type codes are 2 for an important day, 1 when the organizer is a holiday account and 3
        // otherwise; the important-day test wins if both hold.
        if (alert.isImportantDay) {
            record.putInt(2, "type");
        } else if (HolidayCalendarHelper.isHolidayAccount(alert.organizer)) {
            record.putInt(1, "type");
        } else {
            record.putInt(3, "type");
        }
        record.send();

        Context context = AppHolder.getContext();
        ContentResolver contentResolver = context.getContentResolver();
        // An alertId of 0 skips the cancel; otherwise its int cast serves as the notification id,
        // the same one used at the end.
        if (alert.alertId != 0L) {
            AlertManager.instance.notifications.cancelNotification((int) alert.alertId);
        }
        ContentValues values = new ContentValues();
        values.put(CalendarAlerts.STATE, CalendarAlerts.STATE_DISMISSED);
        // Only rows still in the fired state for this event are dismissed, so rows in any other
        // state are untouched.
        contentResolver.update(
                CalendarAlerts.CONTENT_URI,
                values,
                CalendarAlerts.STATE + "=" + CalendarAlerts.STATE_FIRED + " AND " + CalendarAlerts.EVENT_ID + "=" + alert.eventId,
                null);

        // One day divided into 1440 minutes gives 60,000 ms, and times 10 gives 600,000 ms, the
        // same ten minutes as the alarm time written below; separate clock reads can make the two
        // differ by a few milliseconds.
        long snoozeTime = System.currentTimeMillis() + (TimeUnit.DAYS.toMillis(1) / (24 * 60) * 10);

        ContentValues scheduledValues = new ContentValues();
        scheduledValues.put(CalendarAlerts.EVENT_ID, alert.eventId);
        scheduledValues.put(CalendarAlerts.BEGIN, alert.eventStart);
        scheduledValues.put(CalendarAlerts.END, alert.eventEnd);
        scheduledValues.put(CalendarAlerts.ALARM_TIME, System.currentTimeMillis() + 600000L);
        scheduledValues.put(CalendarAlerts.CREATION_TIME, System.currentTimeMillis());
        scheduledValues.put(CalendarAlerts.RECEIVED_TIME, 0);
        scheduledValues.put(CalendarAlerts.NOTIFY_TIME, 0);
        // State 0 is the scheduled state, and received and notify times are cleared so the row
        // reads as not yet fired.
        scheduledValues.put(CalendarAlerts.STATE, 0);
        scheduledValues.put(CalendarAlerts.MINUTES, 0);

        contentResolver.insert(CalendarAlerts.CONTENT_URI, scheduledValues);
        AlarmHelper.scheduleAlarm(context, snoozeTime, false);

        AlertManager manager = AlertManager.instance;
        AlarmNotification notification = AlertNotificationBuilder.build(manager.context, alert, true);
        manager.notifications.showNotification((int) alert.alertId, notification);
    }
}
