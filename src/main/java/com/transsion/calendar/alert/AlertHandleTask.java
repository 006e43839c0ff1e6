/*
 * Runs as a WorkManager task. It needs the calendar read permission and finds every scheduled
 * alert whose alarm time is at or before now, oldest first. Each alert becomes an `AlertEventInfo`
 * built from the cursor, enriched by one reminder query and, when present, one extended-properties
 * query. It is then set to STATE_FIRED in the provider before `AlertManager` gets it. The same
 * `now` is used for the query and as the received and notify time of each alert.
 */
package com.transsion.calendar.alert;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.CalendarContract;
import android.provider.CalendarContract.CalendarAlerts;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.android.calendar.alerts.AlertEventInfo;

import java.util.HashMap;

import app.calendar2.EventFlags;
import app.util2.LogUtils;
import compat.ResourceHelper;

/**
 * The work of an EVENT_REMINDER broadcast: reads the provider's CalendarAlerts that are due,
 * marks them fired and hands each one, as an AlertEventInfo, to AlertManager, which posts the
 * notification or rings the alarm.
 */
public class AlertHandleTask extends Worker {
    private static final String TAG = "AlertHandleTask";

    /**
     * The order is fixed: `handleAlerts` reads these by index, 0 alert id through 11
     * HAS_EXTENDED_PROPERTIES.
     */
    static final String[] ALERT_PROJECTION = {
            CalendarAlerts._ID,
            CalendarAlerts.EVENT_ID,
            CalendarAlerts.TITLE,
            CalendarAlerts.EVENT_LOCATION,
            CalendarAlerts.DESCRIPTION,
            CalendarAlerts.BEGIN,
            CalendarAlerts.END,
            CalendarAlerts.ALL_DAY,
            CalendarAlerts.ALARM_TIME,
            CalendarAlerts.MINUTES,
            CalendarAlerts.ORGANIZER,
            CalendarAlerts.HAS_EXTENDED_PROPERTIES,
    };
    /**
     * Read by index: 0 is the name, 1 the value.
     */
    private static final String[] EXTENDED_PROJECTION = {
            CalendarContract.ExtendedProperties.NAME, CalendarContract.ExtendedProperties.VALUE};

    public AlertHandleTask(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        // Success is reported even when handling returned early or found no alerts.
        handleAlerts(getApplicationContext());
        return new ListenableWorker.Result.Success();
    }

    /** Fires every scheduled alert whose alarm time has come. */
    public void handleAlerts(Context applicationContext) {
        // Without the read permission it only logs and returns, and no alert changes state.
        if (ResourceHelper.checkSelfPermission(applicationContext, Manifest.permission.READ_CALENDAR)
                != PackageManager.PERMISSION_GRANTED) {
            LogUtils.debugWithTag(TAG, "no calendar permission, alerts not handled");
            return;
        }
        ContentResolver resolver = applicationContext.getContentResolver();
        // Taken once, so every alert in this run is matched and stamped with the same time.
        long now = System.currentTimeMillis();
        // Only alerts still SCHEDULED with ALARM_TIME at or before `now`. Alerts already fired are
        // skipped, and a later alarm waits for a later run.
        Cursor cursor = resolver.query(CalendarAlerts.CONTENT_URI, ALERT_PROJECTION,
                CalendarAlerts.STATE + "=? AND " + CalendarAlerts.ALARM_TIME + "<=?",
                new String[] {Integer.toString(CalendarAlerts.STATE_SCHEDULED), Long.toString(now)},
                CalendarAlerts.ALARM_TIME + " ASC");
        // A null cursor means nothing is handled.
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                long alertId = cursor.getLong(0);
                long eventId = cursor.getLong(1);
                // Columns 2 to 8 and 10 to 11 go into the info, along with the event id, ALL_DAY
                // turned into a boolean and the constant true.
                AlertEventInfo info = new AlertEventInfo(cursor.getString(2), cursor.getString(3),
                        cursor.getString(4), cursor.getLong(5), cursor.getLong(6), eventId,
                        cursor.getInt(7) != 0, true, cursor.getInt(11), alertId, cursor.getLong(8),
                        cursor.getString(10));
                // The MINUTES column is matched against the event's reminders to see whether this
                // alert comes from an alarm-method reminder.
                info.eventAlarm = isAlarmReminder(resolver, eventId, cursor.getInt(9));
                // The extended-properties query only runs for events that have such properties.
                if (info.hasExtendedProperties != 0) {
                    readExtendedProperties(resolver, info);
                }
                // Marked fired before being passed on, so a later run does not pick it up again
                // even if `handleAlert` throws.
                markFired(resolver, alertId, now);
                LogUtils.debugWithTag(TAG, "alert due: " + info);
                AlertManager.INSTANCE.handleAlert(info);
            }
        } finally {
            // Closes the cursor even when building or handling an alert throws.
            cursor.close();
        }
    }

    /** True when the event has a reminder of the alarm method at these minutes. */
    static boolean isAlarmReminder(ContentResolver resolver, long eventId, int minutes) {
        try (Cursor reminders = resolver.query(CalendarContract.Reminders.CONTENT_URI,
                new String[] {CalendarContract.Reminders._ID},
                CalendarContract.Reminders.EVENT_ID + "=? AND " + CalendarContract.Reminders.MINUTES + "=? AND "
                        + CalendarContract.Reminders.METHOD + "=?",
                new String[] {Long.toString(eventId), Integer.toString(minutes),
                        Integer.toString(CalendarContract.Reminders.METHOD_ALARM)}, null)) {
            // Any matching reminder is enough; a null cursor counts as no match.
            return reminders != null && reminders.getCount() > 0;
        }
    }

    /** The event's extended properties go into extendedProp; the app's flag property marks an important day. */
    static void readExtendedProperties(ContentResolver resolver, AlertEventInfo info) {
        try (Cursor properties = resolver.query(CalendarContract.ExtendedProperties.CONTENT_URI, EXTENDED_PROJECTION,
                CalendarContract.ExtendedProperties.EVENT_ID + "=?", new String[] {Long.toString(info.eventId)}, null)) {
            if (properties == null) {
                return;
            }
            HashMap<String, Object> map = new HashMap<>();
            while (properties.moveToNext()) {
                String name = properties.getString(0);
                String value = properties.getString(1);
                // Rows without a name are skipped and never reach the map.
                if (name == null) {
                    continue;
                }
                // With a duplicate name, the later row's value replaces the earlier one.
                map.put(name, value);
                // A property whose name contains this text and whose value passes the flag check
                // marks the alert as an important day. Other properties only land in the map.
                if (name.contains("ts_calendars_gather") && EventFlags.isPrivateFlagString(value)) {
                    info.isImportantDay = true;
                }
            }
            // With no usable properties the field is set to null, not an empty map.
            info.extendedProp = map.isEmpty() ? null : map;
        }
    }

    static void markFired(ContentResolver resolver, long alertId, long now) {
        ContentValues values = new ContentValues();
        values.put(CalendarAlerts.STATE, CalendarAlerts.STATE_FIRED);
        values.put(CalendarAlerts.RECEIVED_TIME, now);
        values.put(CalendarAlerts.NOTIFY_TIME, now);
        // Only this one alert row is updated, selected by id in the URI.
        resolver.update(ContentUris.withAppendedId(CalendarAlerts.CONTENT_URI, alertId), values, null, null);
    }
}
