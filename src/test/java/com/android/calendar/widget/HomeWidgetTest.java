package com.android.calendar.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.CalendarContract;
import android.view.View;

import com.android.calendar.AllInOneActivity;
import com.android.calendar.R;
import com.transsion.calendar.appwidget.ios.IosAppWidgetEventListService;
import com.transsion.calendar.appwidget.ios.IosCalendarAppWidgetProvider;

import calendar.widget.AppWidgetScheduler;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

/** The home-screen event widget, placed by the launcher: the empty day, today's events, the scheduled refresh, a tap. */
@RunWith(RobolectricTestRunner.class)
public class HomeWidgetTest {
    @Test
    public void placedWidgetListsTodaysEventsRefreshesAndOpensTheApp() throws Exception {
        WidgetHost host = new WidgetHost();
        ComponentName provider = new ComponentName(host.app, CalendarAppWidgetProvider.class);
        int id = 7;
        host.place(provider, id);

        // An empty day: the widget shows its "no events" text.
        assertEquals(View.VISIBLE, host.view(id).findViewById(R.id.noEvents).getVisibility());
        // Its next scheduled refresh is due at the next midnight or in six hours, whichever comes first.
        long now = System.currentTimeMillis();
        Calendar midnight = Calendar.getInstance();
        midnight.add(Calendar.DAY_OF_MONTH, 1);
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        long due = scheduledUpdate(host).getTriggerAtMs();
        assertTrue("refresh at " + due, Math.abs(due - Math.min(midnight.getTimeInMillis(), now + 6 * 3_600_000L)) < 60_000L);

        // An event now: the calendar provider announces the change and the widget lists it.
        host.insertEvent("Standup", now - 600_000L, now + 1_200_000L);
        host.deliver(new Intent(Intent.ACTION_PROVIDER_CHANGED, CalendarContract.CONTENT_URI), provider);
        WidgetHost.waitFor(() -> host.view(id).findViewById(R.id.noEvents).getVisibility() == View.GONE);
        assertEquals("Standup", host.text(host.rows(IosAppWidgetEventListService.class,
                new ComponentName(host.app, IosCalendarAppWidgetProvider.class), id), 0, R.id.title));

        // The event is removed unannounced; the scheduled refresh reloads the day and shows it empty.
        host.app.getContentResolver().delete(CalendarContract.Events.CONTENT_URI, null, null);
        WidgetHost.idle();
        assertEquals(View.GONE, host.view(id).findViewById(R.id.noEvents).getVisibility());
        // The alarm goes off (the system drops it and delivers its intent); the widget sets its next one.
        ShadowAlarmManager.ScheduledAlarm alarm = scheduledUpdate(host);
        alarms().cancel(alarm.operation);
        host.deliver(shadowOf(alarm.operation).getSavedIntent(), provider);
        WidgetHost.waitFor(() -> host.view(id).findViewById(R.id.noEvents).getVisibility() == View.VISIBLE);
        scheduledUpdate(host);

        // A tap on the widget goes through WidgetActivity to the app's main screen.
        host.view(id).findViewById(R.id.createNewEventTips).performClick();
        Intent tap = shadowOf(host.app).getNextStartedActivity();
        assertEquals(WidgetActivity.class.getName(), tap.getComponent().getClassName());
        WidgetActivity trampoline = Robolectric.buildActivity(WidgetActivity.class, tap).setup().get();
        assertEquals(AllInOneActivity.class.getName(), shadowOf(trampoline).getNextStartedActivity().getComponent().getClassName());
        assertTrue(trampoline.isFinishing());
    }

    /** The alarms the widgets' scheduler sets, through its context (made once per process). */
    private static AlarmManager alarms() {
        return AppWidgetScheduler.InstanceHolder.INSTANCE.context.getSystemService(AlarmManager.class);
    }

    private static ShadowAlarmManager.ScheduledAlarm scheduledUpdate(WidgetHost host) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms()).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if ((host.app.getPackageName() + ".APPWIDGET_SCHEDULED_UPDATE").equals(intent.getAction())) {
                // Android 8+ delivers it to the widgets' manifest receivers only if it names the package.
                assertEquals(host.app.getPackageName(), intent.getPackage());
                return alarm;
            }
        }
        throw new AssertionError("no scheduled widget update");
    }
}
