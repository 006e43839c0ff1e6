/*
 * Drives one reminder end to end through the calendar's own alarm. An event is inserted whose
 * 15-minute reminder falls a few seconds ahead, that alarm is fired, and the posted notification
 * is checked for its title, its alert state and the event its tap opens. Its first action then
 * snoozes, which must add a second scheduled alert row about ten minutes on with a matching alarm.
 * The reposted notification's second action dismisses it. The steps share one event and one
 * notification manager, so they must run in this order.
 */
package com.transsion.calendar.alert;

import static com.transsion.calendar.alert.AlertFixtures.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.Intent;
import android.provider.CalendarContract;
import android.provider.CalendarContract.CalendarAlerts;
import android.provider.CalendarContract.Reminders;

import com.transsion.calendar.model.callbacks.EventInfoActivity;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** The calendar's reminder alarm posts the app's notification; Snooze, Dismiss and a tap on it. */
@RunWith(RobolectricTestRunner.class)
public class ReminderNotificationTest {
    @Rule
    public final AlertFixtures phone = new AlertFixtures();
    @Test
    public void dueReminderNotifiesSnoozesDismissesAndOpensTheEvent() throws Exception {
        Application app = phone.app;
        // A whole-second time three to four seconds ahead: at 12:00:00.750 it gives 12:00:04.000.
        long alarmTime = System.currentTimeMillis() / 1000 * 1000 + 4000;
        // The event begins 15 minutes after alarmTime and its reminder is 15 minutes, so the
        // reminder falls exactly on alarmTime.
        long eventId = phone.insertEvent("Dentist", alarmTime + 15 * 60_000L, 15, Reminders.METHOD_ALERT);
        ScheduledAlarm alarm = phone.reminderAlarm(alarmTime);
        assertNotNull("the calendar's reminder alarm", alarm);
        // Fires the alarm at once rather than waiting for alarmTime to pass.
        phone.fire(alarm);

        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        waitFor("reminder notification", () -> shadowOf(notifications).size() == 1);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Dentist", notification.extras.getString(Notification.EXTRA_TITLE));
        // Index 1 of an alert row is its state; index 0 is its alarm time, as the snooze check
        // below compares it with clock times.
        assertEquals(CalendarAlerts.STATE_FIRED, phone.alerts(eventId).get(0)[1]);

        // A tap opens the event.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId), open.getData());
        assertEquals(EventInfoActivity.class.getName(), app.getPackageManager().resolveActivity(open, 0).activityInfo.name);

        // Snooze: a scheduled CalendarAlerts row and an EVENT_REMINDER alarm 10 minutes on.
        long snoozed = System.currentTimeMillis();
        // The first action is Snooze.
        press(notification.actions[0].actionIntent);
        waitFor("snooze row", () -> phone.alerts(eventId).size() == 2);
        long[] again = phone.alerts(eventId).get(1);
        assertEquals(CalendarAlerts.STATE_SCHEDULED, again[1]);
        // The new alarm time must lie between the press time plus 600,000 ms (ten minutes) and the
        // current time plus ten minutes, which allows for the time the press took.
        assertTrue("snoozed to " + (again[0] - snoozed), again[0] >= snoozed + 600_000L && again[0] <= System.currentTimeMillis() + 600_000L);
        waitFor("snooze alarm", () -> phone.reminderAlarmNear(again[0]) != null);

        // Waits until exactly one notification shows again before it is taken as the one to
        // dismiss.
        waitFor("snoozed notification", () -> shadowOf(notifications).size() == 1);

        // Dismiss clears the notification and the alert.
        Notification reposted = shadowOf(notifications).getAllNotifications().get(0);
        press(reposted.actions[1].actionIntent);
        waitFor("notification cleared", () -> shadowOf(notifications).size() == 0);
        List<long[]> rows = phone.alerts(eventId);
        // The first alert row, the one that fired, must end in the dismissed state.
        assertEquals(CalendarAlerts.STATE_DISMISSED, rows.get(0)[1]);
    }

    /** A notification button: the phone starts the activity its PendingIntent holds. */
    private static void press(PendingIntent action) {
        // The saved intent names the activity class, which is then built through its full
        // lifecycle as if the system had started it.
        Intent intent = shadowOf(action).getSavedIntent();
        assertTrue(action.isActivity());
        try {
            Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(android.app.Activity.class), intent).setup();
        } catch (ClassNotFoundException e) {
            // An unknown class name fails the test instead of being thrown as a checked exception.
            throw new AssertionError(e);
        }
    }
}
