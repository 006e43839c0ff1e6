package com.android.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.transsion.calendar.widgets.calendarview.CalendarView;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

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
        HostProviders.install();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
    }

    @Test
    public void launcherOpensThisMonthWithItsEvents() throws Exception {
        LocalDate today = LocalDate.now();
        insertEvent(today.atTime(10, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(AllInOneActivity.class.getName(), launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(AllInOneActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        List<String> text = visibleText(activity.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(text.toString(), text.contains(today.getMonth().getDisplayName(TextStyle.FULL, Locale.getDefault())));
        assertTrue(text.toString(), text.contains(String.valueOf(today.getYear())));
        CalendarView month = find(activity.getWindow().getDecorView(), CalendarView.class);
        assertEquals(today.getYear(), month.getCurYear());
        assertEquals(today.getMonthValue(), month.getCurMonth());
        String key = String.format(Locale.US, "%04d%02d%02d", today.getYear(), today.getMonthValue(), today.getDayOfMonth());
        // The presenter reads the provider on its worker thread, then marks the month's days.
        for (int i = 0; i < 50 && !month.getAllSchemes().containsKey(key); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(month.getAllSchemes().keySet().toString(), month.getAllSchemes().containsKey(key));
    }

    private void insertEvent(long start) {
        Uri calendars = Calendars.CONTENT_URI.buildUpon().appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(Calendars.ACCOUNT_NAME, "me").appendQueryParameter(Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL).build();
        ContentValues calendar = new ContentValues();
        calendar.put(Calendars.CALENDAR_DISPLAY_NAME, "Mine");
        calendar.put(Calendars.OWNER_ACCOUNT, "me");
        calendar.put(Calendars.VISIBLE, 1);
        calendar.put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_OWNER);
        long calendarId = ContentUris.parseId(app.getContentResolver().insert(calendars, calendar));
        ContentValues event = new ContentValues();
        event.put(Events.CALENDAR_ID, calendarId);
        event.put(Events.TITLE, "Dentist");
        event.put(Events.DTSTART, start);
        event.put(Events.DTEND, start + 3_600_000L);
        event.put(Events.EVENT_TIMEZONE, ZoneId.systemDefault().getId());
        app.getContentResolver().insert(Events.CONTENT_URI, event);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> visibleText(View view, List<String> out) {
        if (view.isShown() && view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visibleText(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
