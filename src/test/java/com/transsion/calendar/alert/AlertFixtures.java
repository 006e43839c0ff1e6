package com.transsion.calendar.alert;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Looper;
import android.provider.CalendarContract;
import android.provider.CalendarContract.CalendarAlerts;
import android.provider.CalendarContract.Reminders;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkManagerImplExtKt;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import host.CalendarRows;
import host.HostProviders;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/**
 * The phone the alert tests run on (a rule): the calendar provider, the granted permissions, the
 * manifest's reminder receiver and WorkManager in the app's configuration running one worker at a
 * time; events with a reminder, the reminder alarms and the app's threads to wait for.
 */
final class AlertFixtures extends ExternalResource {
    Application app;
    private WorkManagerImpl previousWorkManager;

    @Override
    protected void before() {
        HostProviders.install();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR,
                Manifest.permission.POST_NOTIFICATIONS);
        // Robolectric registers a manifest receiver without the data of its intent filters, so the
        // manifest's EVENT_REMINDER filter (scheme content, host com.android.calendar) is added as the phone has it.
        IntentFilter reminders = new IntentFilter(CalendarContract.ACTION_EVENT_REMINDER);
        reminders.addDataScheme("content");
        reminders.addDataAuthority(CalendarContract.AUTHORITY, null);
        app.registerReceiver(new AlertReceiver(), reminders, Context.RECEIVER_EXPORTED);
        // WorkManager outlives a test; each test's gets this application and runs its workers in turn.
        previousWorkManager = WorkManagerImpl.getInstance();
        Configuration own = ((Configuration.Provider) app).getWorkManagerConfiguration();
        Configuration serial = new Configuration.Builder(own).setExecutor(Runnable::run).build();
        WorkManagerImpl.setDelegate(WorkManagerImplExtKt.createTestWorkManager(app, serial,
                new WorkManagerTaskExecutor(serial.getTaskExecutor())));
    }

    @Override
    protected void after() {
        WorkManagerImpl.setDelegate(previousWorkManager);
    }

    /** A local calendar's event at begin with a reminder minutes before it (method: Reminders.METHOD_*); returns the event id. */
    long insertEvent(String title, long begin, int minutes, int method) {
        long eventId = CalendarRows.insertEvent(app.getContentResolver(), title, begin);
        ContentValues reminder = new ContentValues();
        reminder.put(Reminders.EVENT_ID, eventId);
        reminder.put(Reminders.MINUTES, minutes);
        reminder.put(Reminders.METHOD, method);
        app.getContentResolver().insert(Reminders.CONTENT_URI, reminder);
        return eventId;
    }

    /** The alarm the phone holds for the calendar's EVENT_REMINDER at alarmTime, or null. */
    ScheduledAlarm reminderAlarm(long alarmTime) {
        ScheduledAlarm alarm = reminderAlarmNear(alarmTime);
        return alarm != null && alarm.getTriggerAtMs() == alarmTime ? alarm : null;
    }

    /** An EVENT_REMINDER alarm within a second of time whose data names its own time, or null. */
    ScheduledAlarm reminderAlarmNear(long time) {
        for (ScheduledAlarm alarm : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (CalendarContract.ACTION_EVENT_REMINDER.equals(intent.getAction()) && Math.abs(alarm.getTriggerAtMs() - time) < 1000
                    && ContentUris.withAppendedId(CalendarContract.CONTENT_URI, alarm.getTriggerAtMs()).equals(intent.getData())) {
                return alarm;
            }
        }
        return null;
    }

    /** The phone's clock reaches the alarm's time and the alarm goes off. */
    void fire(ScheduledAlarm alarm) throws InterruptedException {
        while (System.currentTimeMillis() < alarm.getTriggerAtMs()) {
            Thread.sleep(50);
        }
        shadowOf(app.getSystemService(AlarmManager.class)).fireAlarm(alarm);
        idle();
    }

    /** The event's CalendarAlerts rows as {alarmTime, state}. */
    List<long[]> alerts(long eventId) {
        List<long[]> rows = new ArrayList<>();
        try (Cursor c = app.getContentResolver().query(CalendarAlerts.CONTENT_URI,
                new String[] {CalendarAlerts.ALARM_TIME, CalendarAlerts.STATE}, CalendarAlerts.EVENT_ID + "=?",
                new String[] {String.valueOf(eventId)}, CalendarAlerts.ALARM_TIME + " ASC")) {
            while (c.moveToNext()) {
                rows.add(new long[] {c.getLong(0), c.getLong(1)});
            }
        }
        return rows;
    }

    /** Lets the main looper, WorkManager and the alert thread run until the condition holds (60 s at most). */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(what, condition.getAsBoolean());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
