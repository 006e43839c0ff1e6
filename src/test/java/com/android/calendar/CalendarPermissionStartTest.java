package com.android.calendar;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.view.View;
import android.view.ViewGroup;

import com.transsion.calendar.widgets.calendarview.CalendarView;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Locale;

import host.HostProviders;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Started without the calendar permissions, the main screen asks for them; once granted, the month shows the events. */
@RunWith(RobolectricTestRunner.class)
public class CalendarPermissionStartTest {

    @Test
    public void launcherWithoutPermissionsAsksAndShowsDataWhenGranted() throws Exception {
        HostProviders.install();
        Application app = RuntimeEnvironment.getApplication();
        LocalDate today = LocalDate.now();
        insertEvent(app, today.atTime(10, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
        shadowOf(app).denyPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(AllInOneActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull("no permission request", request);
        assertTrue(Arrays.toString(request.requestedPermissions),
                Arrays.asList(request.requestedPermissions).contains(Manifest.permission.READ_CALENDAR));
        CalendarView month = find(activity.getWindow().getDecorView(), CalendarView.class);
        String key = String.format(Locale.US, "%04d%02d%02d", today.getYear(), today.getMonthValue(), today.getDayOfMonth());
        assertFalse(month.getAllSchemes().containsKey(key));

        // The user allows both permissions in the system dialog.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        for (int i = 0; i < 50 && !month.getAllSchemes().containsKey(key); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(month.getAllSchemes().keySet().toString(), month.getAllSchemes().containsKey(key));
    }

    private static void insertEvent(Application app, long start) {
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
}
