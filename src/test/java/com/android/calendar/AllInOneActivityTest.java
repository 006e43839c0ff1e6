/*
 * Starts the main activity from the launcher intent with both calendar permissions granted and one
 * event inserted today at 10:00 local time. It then checks the visible month name and year and the
 * CalendarView's current year and month. Finally it polls until the view's scheme map has a key
 * for today, which appears only after the worker thread has read the provider.
 */
package com.android.calendar;

import static host.Views.first;
import static host.Views.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.transsion.calendar.widgets.calendarview.CalendarView;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.TextStyle;
import java.util.List;
import java.util.Locale;

import host.CalendarRows;
import host.HostProviders;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The program's start: the launcher intent opens the main screen on the month view of this month. */
@RunWith(RobolectricTestRunner.class)
public class AllInOneActivityTest {
    private Application app;

    @Before
    public void setUp() {
        // The fake providers go in before the event insert and the activity start, which both go
        // through the content resolver.
        HostProviders.install();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
    }

    @Test
    public void launcherOpensThisMonthWithItsEvents() throws Exception {
        LocalDate today = LocalDate.now();
        CalendarRows.insertEvent(app.getContentResolver(), "Dentist", today.atTime(10, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(AllInOneActivity.class.getName(), launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(AllInOneActivity.class, launch).setup().get();
        // Runs whatever setup posted to the main looper so the views hold their first content.
        shadowOf(Looper.getMainLooper()).idle();

        List<String> text = visibleTexts(activity.getWindow().getDecorView());
        assertTrue(text.toString(), text.contains(today.getMonth().getDisplayName(TextStyle.FULL, Locale.getDefault())));
        assertTrue(text.toString(), text.contains(String.valueOf(today.getYear())));
        CalendarView month = first(activity.getWindow().getDecorView(), CalendarView.class);
        assertEquals(today.getYear(), month.getCurYear());
        assertEquals(today.getMonthValue(), month.getCurMonth());
        // Scheme keys are the date as yyyyMMdd, e.g. 14 March 2025 gives "20250314".
        String key = String.format(Locale.US, "%04d%02d%02d", today.getYear(), today.getMonthValue(), today.getDayOfMonth());
        // The presenter reads the provider on its worker thread, then marks the month's days.
        for (int i = 0; i < 50 && !month.getAllSchemes().containsKey(key); i++) {
            // Up to 50 rounds of 100 ms, about five seconds, before the final assertion fails and
            // lists the keys present.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(month.getAllSchemes().keySet().toString(), month.getAllSchemes().containsKey(key));
    }
}
