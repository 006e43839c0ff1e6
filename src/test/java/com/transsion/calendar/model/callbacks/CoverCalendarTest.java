package com.transsion.calendar.model.callbacks;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.transsion.calendar.widgets.calendarview.BaseMonthView;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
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
        HostProviders.install();
        app = RuntimeEnvironment.getApplication();
        LocalDate today = LocalDate.now();
        LocalDate other = today.getDayOfMonth() < 20 ? today.plusDays(3) : today.minusDays(3);
        insertEvent("Dentist", today);
        insertEvent("Gym", other);
        KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
        shadowOf(keyguard).setIsKeyguardSecure(true);
        shadowOf(keyguard).setKeyguardLocked(true); // a phone with a screen lock, locked
        ActivityController<MainActivity> controller = startCover();
        MainActivity activity = controller.get();
        View root = activity.getWindow().getDecorView();
        // The phone is locked: the screen asks to unlock and shows no event.
        assertTrue(visible(root).toString(), visible(root).contains("Unlock") && !visible(root).contains("Dentist"));

        // The user taps Unlock and unlocks the phone: calendar access is still missing, so it is asked for.
        find(root, "Unlock").performClick();
        shadowOf(keyguard).setKeyguardLocked(false);
        idle();
        assertTrue(visible(root).toString(), visible(root).contains("Open settings") && !visible(root).contains("Unlock"));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.READ_CALENDAR));

        // The user allows it in the system dialog, which the screen resumes from.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        controller.pause().resume();
        waitUntil(() -> visible(root).contains("Dentist"));
        assertTrue(visible(root).toString(), visible(root).contains("Dentist") && !visible(root).contains("Gym"));

        tapDay(root, other);
        waitUntil(() -> visible(root).contains("Gym"));
        assertTrue(visible(root).toString(), visible(root).contains("Gym") && !visible(root).contains("Dentist")
                && activity.backTodayBtn.getVisibility() == View.VISIBLE);
        activity.backTodayBtn.performClick();
        waitUntil(() -> visible(root).contains("Dentist"));
        assertTrue(visible(root).toString(), visible(root).contains("Dentist") && !visible(root).contains("Gym")
                && activity.backTodayBtn.getVisibility() == View.GONE);
    }

    /** The host's cover launcher starts the screen with an explicit intent. */
    private ActivityController<MainActivity> startCover() {
        Intent cover = new Intent().setClassName(app, MainActivity.class.getName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, cover).setup();
        idle();
        return controller;
    }

    private static void tapDay(View root, LocalDate day) {
        BaseMonthView page = collect(root, BaseMonthView.class, new ArrayList<>()).stream()
                .filter(p -> p.isShown() && p.year == day.getYear() && p.month == day.getMonthValue()).findFirst().get();
        int index = IntStream.range(0, page.items.size())
                .filter(i -> page.items.get(i).isCurrentMonth() && page.items.get(i).getDay() == day.getDayOfMonth()).findFirst().getAsInt();
        Rect cell = page.cellRect(index);
        long now = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, cell.exactCenterX(), cell.exactCenterY(), 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, cell.exactCenterX(), cell.exactCenterY(), 0));
    }

    private long insertEvent(String title, LocalDate day) {
        Uri calendars = Calendars.CONTENT_URI.buildUpon().appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(Calendars.ACCOUNT_NAME, "me").appendQueryParameter(Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL).build();
        ContentValues values = new ContentValues();
        values.put(Calendars.OWNER_ACCOUNT, "me");
        values.put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_OWNER);
        long calendarId = ContentUris.parseId(app.getContentResolver().insert(calendars, values));
        long start = day.atTime(10, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        values = new ContentValues();
        values.put(Events.CALENDAR_ID, calendarId);
        values.put(Events.TITLE, title);
        values.put(Events.DTSTART, start);
        values.put(Events.DTEND, start + 3_600_000L);
        values.put(Events.EVENT_TIMEZONE, ZoneId.systemDefault().getId());
        values.put(Events.ORGANIZER, "me");
        return ContentUris.parseId(app.getContentResolver().insert(Events.CONTENT_URI, values));
    }

    private static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++, idle()) Thread.sleep(100);
    }

    private static View find(View root, String text) {
        return collect(root, TextView.class, new ArrayList<>()).stream().filter(v -> v.isShown() && text.contentEquals(v.getText())).findFirst().get();
    }

    private static List<String> visible(View root) {
        return collect(root, TextView.class, new ArrayList<>()).stream().filter(View::isShown).map(v -> v.getText().toString()).collect(Collectors.toList());
    }

    private static <T extends View> List<T> collect(View view, Class<T> type, List<T> out) {
        if (type.isInstance(view)) out.add(type.cast(view));
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), type, out);
        return out;
    }
}
