package com.transsion.calendar.alert;

import static com.transsion.calendar.alert.AlertFixtures.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.CalendarContract.CalendarAlerts;
import android.provider.CalendarContract.Reminders;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/**
 * At boot the alerts of ended events are dismissed, after the start-up delay a reminder
 * missed while the phone was off fires and the calendar's next reminder alarm is set again; after
 * the clock is set a reminder it skipped fires and is re-armed.
 */
@RunWith(RobolectricTestRunner.class)
public class AlertUpkeepTest {
    @Rule
    public final AlertFixtures phone = new AlertFixtures();
    private static final long MINUTE = 60_000L;

    @Test
    public void bootAndTimeChangeBringBackTheAlerts() throws Exception {
        Application app = phone.app;
        long now = System.currentTimeMillis();
        long missed = phone.insertEvent("Standup", now + 20 * MINUTE, 30, Reminders.METHOD_ALERT);
        scheduled(app, missed, now + 20 * MINUTE, now - 10 * MINUTE);
        long ended = phone.insertEvent("Lunch", now - 180 * MINUTE, 10, Reminders.METHOD_ALERT);
        scheduled(app, ended, now - 180 * MINUTE, now - 190 * MINUTE);
        long nextAlarm = (now / MINUTE + 120) * MINUTE - 15 * MINUTE;
        phone.insertEvent("Review", nextAlarm + 15 * MINUTE, 15, Reminders.METHOD_ALERT);
        // The phone restarts: its alarms are gone.
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            alarms.cancel(alarm.operation);
        }

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        waitFor("missed reminder shown", () -> titles(notifications).equals("Standup,"));
        assertEquals(CalendarAlerts.STATE_DISMISSED, phone.alerts(ended).get(0)[1]);
        assertEquals(CalendarAlerts.STATE_FIRED, phone.alerts(missed).get(0)[1]);
        waitFor("next reminder alarm set again", () -> phone.reminderAlarm(nextAlarm) != null);

        // The clock is set forward past a reminder: it fires and its alarm is set again.
        now = System.currentTimeMillis();
        long skipped = phone.insertEvent("Gym", now + 25 * MINUTE, 30, Reminders.METHOD_ALERT);
        scheduled(app, skipped, now + 25 * MINUTE, now - 5 * MINUTE);
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        waitFor("skipped reminder shown", () -> titles(notifications).contains("Gym,"));
        assertEquals(CalendarAlerts.STATE_FIRED, phone.alerts(skipped).get(0)[1]);
        ScheduledAlarm rearmed = phone.reminderAlarm(now - 5 * MINUTE);
        assertEquals(AlertReceiver.class.getName(), shadowOf(rearmed.operation).getSavedIntent().getComponent().getClassName());
    }

    /** The CalendarAlerts row the calendar wrote for the reminder before the phone was off or the clock was set. */
    private static void scheduled(Application app, long eventId, long begin, long alarmTime) {
        ContentValues row = new ContentValues();
        row.put(CalendarAlerts.EVENT_ID, eventId);
        row.put(CalendarAlerts.BEGIN, begin);
        row.put(CalendarAlerts.END, begin + 3_600_000L);
        row.put(CalendarAlerts.ALARM_TIME, alarmTime);
        row.put(CalendarAlerts.STATE, CalendarAlerts.STATE_SCHEDULED);
        row.put(CalendarAlerts.MINUTES, (int) ((begin - alarmTime) / MINUTE));
        app.getContentResolver().insert(CalendarAlerts.CONTENT_URI, row);
    }

    private static String titles(NotificationManager notifications) {
        StringBuilder titles = new StringBuilder();
        for (Notification n : shadowOf(notifications).getAllNotifications()) {
            titles.append(n.extras.getString(Notification.EXTRA_TITLE)).append(',');
        }
        return titles.toString();
    }
}
