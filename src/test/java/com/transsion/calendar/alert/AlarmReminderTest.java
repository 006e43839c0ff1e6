/*
 * Tests the alarm-style reminder from its first ring through the timeout snooze and the Stop
 * button, on the phone set up by the AlertFixtures rule. ring inserts an event whose alarm
 * reminder is due four seconds ahead on a whole second, then fires the calendar's reminder alarm.
 * runServices passes every service intent the app started to one AlarmService controller, which is
 * kept in a field and rebuilt once the service has stopped itself. The test first fires the
 * timeout alarm and expects a second alert row ten minutes on. It then rings again and sends the
 * Stop action's intent, expecting the alert to be dismissed.
 */
package com.transsion.calendar.alert;

import static com.transsion.calendar.alert.AlertFixtures.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.CalendarContract.CalendarAlerts;
import android.provider.CalendarContract.Reminders;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowPowerManager;

/**
 * A reminder with the alarm flag rings through AlarmService on the main screen (no cover
 * screen): wake lock, foreground notification, a 5-minute timeout that snoozes; its Stop button.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmReminderTest {
    @Rule
    public final AlertFixtures phone = new AlertFixtures();
    /**
     * Set before the first ring, because runServices reads the started services from this
     * application.
     */
    private Application app;
    /**
     * Null until the first started intent arrives; both ring and the assertions read the current
     * controller.
     */
    private ServiceController<AlarmService> service;

    @Test
    public void alarmRingsTimesOutIntoSnoozeAndStops() throws Exception {
        app = phone.app;
        // Holds the event id, which is later used to read that event's CalendarAlerts rows.
        long first = ring("Wake up");
        Notification ringing = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("Wake up", ringing.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertTrue(AlertManager.INSTANCE.isAlarmRinging());

        // Five minutes later (elapsed time, waking the phone) the timeout snoozes the alarm for 10 minutes.
        ScheduledAlarm timeout = null;
        // If several alarms target the timeout receiver, the loop keeps the last one.
        for (ScheduledAlarm alarm : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            timeout = AlarmTimeoutReceiver.class.getName().equals(component(alarm)) ? alarm : timeout;
        }
        assertNotNull("timeout alarm", timeout);
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, timeout.getType());
        // The trigger must fall about 300_000 ms (5 minutes) after the current elapsed time,
        // within a 10-second tolerance.
        assertTrue(Math.abs(timeout.getTriggerAtMs() - SystemClock.elapsedRealtime() - 300_000L) < 10_000L);
        // The wall time is taken before firing, so the snooze row's alarm time can be bounded from
        // below: it must be at least timedOut plus 600_000 ms (10 minutes).
        long timedOut = System.currentTimeMillis();
        shadowOf(app.getSystemService(AlarmManager.class)).fireAlarm(timeout);
        // alerts orders rows by alarm time ascending, so the original row is index 0 and the
        // snooze row is index 1.
        waitFor("snooze row", () -> runServices() && phone.alerts(first).size() == 2);
        assertEquals(CalendarAlerts.STATE_SCHEDULED, phone.alerts(first).get(1)[1]);
        assertTrue(phone.alerts(first).get(1)[0] >= timedOut + 600_000L);
        waitFor("sound stopped", () -> runServices() && !ShadowPowerManager.getLatestWakeLock().isHeld());
        assertFalse(AlertManager.INSTANCE.isAlarmRinging());

        // Stop on the ringing notification ends the next alarm and dismisses its alert.
        long second = ring("Call Ann");
        Notification next = shadowOf(service.get()).getLastForegroundNotification();
        // The second action's saved intent is delivered straight to the running controller; flags
        // 0 and start id 1 are passed to onStartCommand.
        service.withIntent(shadowOf(next.actions[1].actionIntent).getSavedIntent()).startCommand(0, 1);
        // The loop waits on three things at once: services drained, the wake lock released, and
        // the second event's only alert row dismissed.
        waitFor("stopped", () -> runServices() && !ShadowPowerManager.getLatestWakeLock().isHeld()
                && phone.alerts(second).get(0)[1] == CalendarAlerts.STATE_DISMISSED);
        assertEquals(CalendarAlerts.STATE_DISMISSED, phone.alerts(second).get(0)[1]);
        // The service must have ended by calling stopSelf, not only by releasing its wake lock.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    /** An event whose alarm reminder is due in a few seconds; the reminder goes off and AlarmService starts ringing. */
    private long ring(String title) throws Exception {
        // Rounds down to a whole second and adds 4 s, for example 12_345_678 becomes 12_349_000.
        // reminderAlarm matches the trigger time exactly, so the reminder time must be a whole
        // second.
        long alarmTime = System.currentTimeMillis() / 1000 * 1000 + 4000;
        // The reminder comes 5 minutes before an event that begins 5 minutes after alarmTime, so
        // it is due exactly at alarmTime.
        long eventId = phone.insertEvent(title, alarmTime + 5 * 60_000L, 5, Reminders.METHOD_ALARM);
        // fire sleeps until the wall clock reaches the trigger, then fires the alarm and runs the
        // main looper.
        phone.fire(phone.reminderAlarm(alarmTime));
        // runServices always returns true, so placing it first in the && chain pumps pending
        // services on every poll before the other checks run.
        waitFor("alarm service started", () -> runServices() && service != null && !shadowOf(service.get()).isStoppedBySelf()
                && shadowOf(service.get()).getLastForegroundNotification() != null
                && title.equals(shadowOf(service.get()).getLastForegroundNotification().extras.getString(Notification.EXTRA_TITLE)));
        return eventId;
    }

    /** The phone runs the services the app started: AlarmService gets each intent, created anew once it stopped itself. */
    private boolean runServices() {
        Intent intent;
        // Robolectric records started services without running them, so each intent is replayed
        // here in order until none are left.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            assertEquals(AlarmService.class.getName(), intent.getComponent().getClassName());
            // A fresh controller is created for the first intent, and again once the previous
            // service has stopped itself.
            if (service == null || shadowOf(service.get()).isStoppedBySelf()) {
                service = Robolectric.buildService(AlarmService.class, intent).create();
            }
            service.withIntent(intent).startCommand(0, 1);
        }
        // The result is always true; it exists only so the call can lead a condition.
        return true;
    }

    private static String component(ScheduledAlarm alarm) {
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        // A saved intent without a component gives null, which never equals a receiver's class
        // name.
        return intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }
}
