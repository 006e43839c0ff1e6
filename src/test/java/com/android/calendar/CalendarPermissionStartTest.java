/*
 * Denies both calendar permissions, starts the main activity from the launcher, and checks that it
 * requested READ_CALENDAR and that today's event is not yet marked on the month view. It then
 * grants what was requested, feeds a granted result for every permission into
 * onRequestPermissionsResult, and polls until today's scheme key appears.
 */
package com.android.calendar;

import static host.Views.first;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.transsion.calendar.widgets.calendarview.CalendarView;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Locale;

import host.CalendarRows;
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
        CalendarRows.insertEvent(app.getContentResolver(), "Dentist", today.atTime(10, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
        // The event row is written before the denial, so only the permission stands between the
        // provider and the view.
        shadowOf(app).denyPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(AllInOneActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Holds the latest requestPermissions call; its request code and permission names are fed
        // back below.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull("no permission request", request);
        assertTrue(Arrays.toString(request.requestedPermissions),
                Arrays.asList(request.requestedPermissions).contains(Manifest.permission.READ_CALENDAR));
        CalendarView month = first(activity.getWindow().getDecorView(), CalendarView.class);
        String key = String.format(Locale.US, "%04d%02d%02d", today.getYear(), today.getMonthValue(), today.getDayOfMonth());
        // While access is denied, nothing has marked today yet.
        assertFalse(month.getAllSchemes().containsKey(key));

        // The user allows both permissions in the system dialog.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // The result array must match the requested names one for one; every entry is GRANTED, as
        // when the user allows all.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        // The activity learns of the grant only through this callback, which the test calls as the
        // system would after the dialog.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        // The reload runs on a worker thread, so this polls up to 50 times 100 ms and runs the
        // main looper each time.
        for (int i = 0; i < 50 && !month.getAllSchemes().containsKey(key); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(month.getAllSchemes().keySet().toString(), month.getAllSchemes().containsKey(key));
    }
}
