/*
 * Handles snooze and close requests carried in an intent, as a screen that does its work in
 * onCreate and finishes at once. handleIntent reads the alert from the intent extra, posts the
 * matching request to the shared AlertManager's handler, and records which button was pressed. A
 * close on an alarm that is still sounding also sends a record naming the event and its alarm
 * time.
 */
package com.transsion.calendar.alert;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.calendar.DateFormatUtils;
import dispatch.DispatchRunnable;
import app.window.ActionRunnable;
import app.math.EventTracker;
import app.tracking.Tracker;
import app.util2.LogUtils;

import com.android.calendar.alerts.AlertEventInfo;
import com.transsion.athena.data.TrackData;
import com.transsion.calendar.common.track.TrackEvent;

public class DismissAlertActivity extends AppCompatActivity {
    public static void handleIntent(Intent intent) {
        AlertEventInfo alertEventInfo = intent.getParcelableExtra("alertEventInfo");
        // Without an alert extra the intent is ignored, whatever its action.
        if (alertEventInfo == null) {
            return;
        }
        String action = intent.getAction();
        if ("snoozeAlert".equals(action)) {
            AlertManager manager = AlertManager.INSTANCE;
            LogUtils.debugWithTag("AlertManager", "snoozeAlert");
            manager.handler.post(new ActionRunnable(manager, 2, alertEventInfo));
            EventTracker.track(TrackEvent.CLICK_NOTIFICATION_BUTTON, 1, "type");
            return;
        }
        if ("closeAlert".equals(action)) {
            // The stop record is sent only when the event is an alarm and the manager reports it
            // is alerting; closing a plain notification skips it.
            if (alertEventInfo.eventAlarm && AlertManager.INSTANCE.isAlerting()) {
                Tracker.TrackRecord record = Tracker.createRecord(TrackEvent.STOP_EVENT_ALARM);
                TrackData data = record.data;
                String alertName = alertEventInfo.eventName;
                data.add("name", alertName);
                record.data.add("time", DateFormatUtils.formatDate(alertEventInfo.eventAlarmTime, "yyyy-MM-dd HH:mm:ss"));
                record.putInt(2, "type");
                record.send();
            }
            AlertManager manager = AlertManager.INSTANCE;
            LogUtils.debugWithTag("AlertManager", "closeAlert");
            manager.handler.post(new DispatchRunnable(manager, 3, alertEventInfo));
            EventTracker.track(TrackEvent.CLICK_NOTIFICATION_BUTTON, 2, "type");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception from handling the intent is swallowed, and finish runs in finally, so the
        // screen never stays open.
        try {
            handleIntent(getIntent());
        } catch (Exception e) {
        } finally {
            finish();
        }
    }
}
