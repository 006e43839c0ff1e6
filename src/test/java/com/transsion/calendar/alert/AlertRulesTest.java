/*
 * Tests that two plain reminders due at the same moment are both shown and both stay unsnoozed, on
 * the phone set up by the AlertFixtures rule. The test fires the single reminder alarm and waits
 * for two notifications. It then lets AlertManager's handler drain and waits until WorkManager
 * holds no unfinished work. Finally it checks each event's alert rows and the flags on the
 * notifications.
 */
package com.transsion.calendar.alert;

import static com.transsion.calendar.alert.AlertFixtures.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.provider.CalendarContract.CalendarAlerts;
import android.provider.CalendarContract.Reminders;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkQuery;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the reminder jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class AlertRulesTest {
    @Rule
    public final AlertFixtures phone = new AlertFixtures();

    /** Two plain reminders due at once both show, and neither is snoozed (re-armed) by the other. */
    @Test
    public void remindersDueTogetherBothShowUnsnoozed() throws Exception {
        long alarmTime = System.currentTimeMillis() / 1000 * 1000 + 4000;
        // Standup begins 10 minutes after alarmTime with a 10-minute reminder, and Review begins
        // 30 minutes after it with a 30-minute reminder, so both reminders are due at alarmTime.
        long standup = phone.insertEvent("Standup", alarmTime + 10 * 60_000L, 10, Reminders.METHOD_ALERT);
        long review = phone.insertEvent("Review", alarmTime + 30 * 60_000L, 30, Reminders.METHOD_ALERT);
        phone.fire(phone.reminderAlarm(alarmTime));
        NotificationManager notifications = phone.app.getSystemService(NotificationManager.class);
        waitFor("both reminders shown", () -> shadowOf(notifications).size() == 2);
        // A countDown posted to the alert handler runs only after the messages queued on it
        // earlier, so awaiting it drains that thread; the result of the 30-second await is
        // ignored.
        CountDownLatch alertThread = new CountDownLatch(1);
        AlertManager.INSTANCE.handler.post(alertThread::countDown);
        alertThread.await(30, TimeUnit.SECONDS);
        // These three states are the ones not yet finished; an empty result means all work has
        // completed.
        WorkQuery unfinished = WorkQuery.fromStates(Arrays.asList(WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING, WorkInfo.State.BLOCKED));
        // The future's get throws checked exceptions, so it is wrapped with getUnchecked to fit a
        // BooleanSupplier.
        waitFor("work done", () -> getUnchecked(() -> WorkManager.getInstance(phone.app).getWorkInfos(unfinished).get().isEmpty()));
        for (long eventId : new long[] {standup, review}) {
            // Exactly one alert row per event, in the FIRED state, means neither reminder gained a
            // re-armed row.
            assertEquals("alerts of event " + eventId, 1, phone.alerts(eventId).size());
            assertEquals(CalendarAlerts.STATE_FIRED, phone.alerts(eventId).get(0)[1]);
        }
        for (Notification n : shadowOf(notifications).getAllNotifications()) {
            // The flag must be clear on every notification shown.
            assertEquals(0, n.flags & Notification.FLAG_ONLY_ALERT_ONCE);
        }
    }

    /**
     * A boolean supplier that may throw a checked exception.
     */
    private interface Check {
        boolean get() throws Exception;
    }

    /**
     * Turns any exception from the check into an AssertionError, so a failed query fails the test
     * instead of being swallowed.
     */
    private static boolean getUnchecked(Check check) {
        try {
            return check.get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
