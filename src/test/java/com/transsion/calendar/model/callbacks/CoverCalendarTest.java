/*
 * Walks the cover-screen MainActivity through one session. Events are inserted for today and for a
 * day three days away, the phone is made secure and locked, and the screen is started by an
 * explicit intent. The screen must first ask to unlock, then ask for calendar access once
 * unlocked, then list only today's event after the grant and a resume. Tapping the other day
 * switches the list and shows the back-to-today button, which returns to today and hides again.
 * Each step waits on what the previous one showed, so the order matters.
 */
package com.transsion.calendar.model.callbacks;

import static host.Views.all;
import static host.Views.idle;
import static host.Views.tapDay;
import static host.Views.visibleTexts;
import static host.Views.waitUntil;
import static host.Views.withText;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract.Events;
import android.view.View;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;
import host.CalendarRows;
import host.HostProviders;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** Cover-screen calendar, started as the host's cover launcher does: lock, permission prompt, month and day list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class CoverCalendarTest {
    private Application app;

    @Test
    public void coverLauncherShowsTheLockThenThePermissionPromptThenTheDaysEvents() throws Exception {
        // The host providers must be installed before the application's content resolver is used
        // for inserts.
        HostProviders.install();
        app = RuntimeEnvironment.getApplication();
        LocalDate today = LocalDate.now();
        // The other day stays in the current month: on the 25th it is the 22nd, on the 10th it is
        // the 13th. A day below 20 plus three is at most the 22nd, and a day from the 20th on
        // minus three is at least the 17th.
        LocalDate other = today.getDayOfMonth() < 20 ? today.plusDays(3) : today.minusDays(3);
        insertEvent("Dentist", today);
        insertEvent("Gym", other);
        KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
        // The lock screen only counts as a lock when the keyguard is both secure and locked.
        shadowOf(keyguard).setIsKeyguardSecure(true);
        shadowOf(keyguard).setKeyguardLocked(true); // a phone with a screen lock, locked
        ActivityController<MainActivity> controller = startCover();
        MainActivity activity = controller.get();
        View root = activity.getWindow().getDecorView();
        // The phone is locked: the screen asks to unlock and shows no event.
        assertTrue(visibleTexts(root).toString(), visibleTexts(root).contains("Unlock") && !visibleTexts(root).contains("Dentist"));

        // The user taps Unlock and unlocks the phone: calendar access is still missing, so it is asked for.
        withText(root, "Unlock").performClick();
        // Unlocking happens after the tap, as it would through the system unlock; idle then runs
        // the queued main-thread work.
        shadowOf(keyguard).setKeyguardLocked(false);
        idle();
        assertTrue(visibleTexts(root).toString(), visibleTexts(root).contains("Open settings") && !visibleTexts(root).contains("Unlock"));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.READ_CALENDAR));

        // The user allows it in the system dialog, which the screen resumes from.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // A zeroed int array reports every permission as granted, since PERMISSION_GRANTED is 0.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        // The screen resumes after the system dialog, so pause and resume again as it would.
        controller.pause().resume();
        waitUntil(() -> visibleTexts(root).contains("Dentist"));
        assertTrue(visibleTexts(root).toString(), visibleTexts(root).contains("Dentist") && !visibleTexts(root).contains("Gym"));

        tapDay(root, other);
        // Waits on Gym first, then checks that Dentist is gone and the back-to-today button shows.
        waitUntil(() -> visibleTexts(root).contains("Gym"));
        assertTrue(visibleTexts(root).toString(), visibleTexts(root).contains("Gym") && !visibleTexts(root).contains("Dentist")
                && activity.backTodayBtn.getVisibility() == View.VISIBLE);
        activity.backTodayBtn.performClick();
        waitUntil(() -> visibleTexts(root).contains("Dentist"));
        assertTrue(visibleTexts(root).toString(), visibleTexts(root).contains("Dentist") && !visibleTexts(root).contains("Gym")
                && activity.backTodayBtn.getVisibility() == View.GONE);
    }

    /** The host's cover launcher starts the screen with an explicit intent. */
    private ActivityController<MainActivity> startCover() {
        // FLAG_ACTIVITY_NEW_TASK matches a start from outside an activity.
        Intent cover = new Intent().setClassName(app, MainActivity.class.getName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, cover).setup();
        idle();
        return controller;
    }

    private long insertEvent(String title, LocalDate day) {
        // 10:00 local time on the given day, in epoch milliseconds; the event lasts one hour.
        long start = day.atTime(10, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        ContentValues event = CalendarRows.event(CalendarRows.insertOwnedCalendar(app.getContentResolver()), title, start, start + 3_600_000L);
        event.put(Events.ORGANIZER, "me");
        return CalendarRows.insertEvent(app.getContentResolver(), event);
    }
}
