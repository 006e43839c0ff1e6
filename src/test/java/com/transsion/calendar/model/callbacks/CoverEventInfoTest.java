package com.transsion.calendar.model.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import host.HostProviders;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplayManager;

/** Cover-screen event detail: a tap on an event of the cover calendar opens it; its Delete removes the event. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class CoverEventInfoTest {
    private Application app;
    private final LocalDate today = LocalDate.now();

    @Before
    public void setUp() {
        HostProviders.install();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void tappingAnEventOpensItsDetailWhoseDeleteRemovesIt() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        ShadowDisplayManager.addDisplay("w300dp-h400dp");
        long id = insertEvent("Dentist", today);
        MainActivity cover = startCover();
        View root = cover.getWindow().getDecorView();
        waitUntil(() -> visible(root).contains("Dentist"));
        View row = find(root, "Dentist");
        for (; !row.isClickable(); row = (View) row.getParent()) {
        }
        row.performClick();
        Intent detail = shadowOf(cover).getNextStartedActivity();
        assertNotNull("no detail started", detail);
        EventInfoActivity info = Robolectric.buildActivity(EventInfoActivity.class, detail).setup().get();
        View infoRoot = info.getWindow().getDecorView();
        // The reminder row is filled last, once the detail has loaded and its Delete is wired.
        waitUntil(() -> info.reminderItemView.getViewSubtitle().getText().length() > 0);
        assertTrue(visible(infoRoot).toString(), visible(infoRoot).contains("Dentist") && visible(infoRoot).stream().anyMatch(t -> t.contains("10:00")));
        ((View) info.footOperationBar.getItemTitle(0).getParent()).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog); // the confirmation, after the first-run privacy dialog
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(info::isFinishing);
        try (Cursor c = app.getContentResolver().query(ContentUris.withAppendedId(Events.CONTENT_URI, id), null, null, null, null)) {
            assertEquals(0, c.getCount());
        }
        // Back on the cover calendar, the day's list no longer shows it.
        waitUntil(() -> !visible(root).contains("Dentist"));
        assertTrue(visible(root).toString(), !visible(root).contains("Dentist"));
    }

    /** The host's cover launcher starts the screen with an explicit intent. */
    private MainActivity startCover() {
        Intent cover = new Intent().setClassName(app, MainActivity.class.getName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, cover).setup().get();
        idle();
        return activity;
    }

    private long insertEvent(String title, LocalDate day) {
        Uri calendars = Calendars.CONTENT_URI.buildUpon().appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(Calendars.ACCOUNT_NAME, "me").appendQueryParameter(Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL).build();
        ContentValues values = new ContentValues();
        values.put(Calendars.OWNER_ACCOUNT, "me");
        values.put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_OWNER);
        long calendarId = ContentUris.parseId(app.getContentResolver().insert(calendars, values));
        long start = day.atTime(10, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        values.clear();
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
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++, idle()) {
            Thread.sleep(100);
        }
    }

    private static View find(View root, String text) {
        return collect(root, TextView.class, new ArrayList<>()).stream().filter(v -> v.isShown() && text.contentEquals(v.getText())).findFirst().get();
    }

    private static List<String> visible(View root) {
        return collect(root, TextView.class, new ArrayList<>()).stream().filter(View::isShown).map(v -> v.getText().toString()).collect(Collectors.toList());
    }

    private static <T extends View> List<T> collect(View view, Class<T> type, List<T> out) {
        if (type.isInstance(view)) out.add(type.cast(view));
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), type, out);
        }
        return out;
    }
}
