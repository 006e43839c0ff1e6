package com.transsion.calendar.model.callbacks;

import static org.junit.Assert.assertEquals;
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
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import host.HostProviders;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Event detail: VIEW of an event opens its title and time; Delete removes it from the provider. */
@RunWith(RobolectricTestRunner.class)
public class EventInfoActivityTest {
    private Application app;
    private final long start = LocalDate.now().plusDays(2).atTime(10, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();

    @Before
    public void setUp() {
        HostProviders.install();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
    }

    @Test
    public void viewShowsTheEventsTitleAndTime() throws Exception {
        EventInfoActivity activity = open(insertEvent(null));
        View root = activity.getWindow().getDecorView();
        waitFor(root, "Dentist");
        String day = DateUtils.formatDateTime(app, start, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH);
        assertTrue(visible(root).toString(), visible(root).stream().anyMatch(t -> t.contains(day) && t.contains("10:00")));
    }

    @Test
    public void deleteAllOfARepeatingEventRemovesIt() throws Exception {
        long id = insertEvent("FREQ=DAILY;COUNT=5");
        EventInfoActivity activity = open(id);
        waitFor(activity.getWindow().getDecorView(), "Dentist");
        ((View) activity.footOperationBar.getItemTitle(0).getParent()).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = collect(dialog.getWindow().getDecorView(), ListView.class, new ArrayList<>()).get(0);
        int all = list.getCount() - 1;
        assertEquals("All events", list.getItemAtPosition(all).toString());
        list.performItemClick(list.getChildAt(all), all, all);
        waitUntil(activity::isFinishing);
        try (Cursor c = app.getContentResolver().query(ContentUris.withAppendedId(Events.CONTENT_URI, id), null, null, null, null)) {
            assertEquals(0, c.getCount());
        }
    }

    private EventInfoActivity open(long id) throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, ContentUris.withAppendedId(Events.CONTENT_URI, id))
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, start)
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, start + 3_600_000L);
        assertEquals(EventInfoActivity.class.getName(), view.resolveActivity(app.getPackageManager()).getClassName());
        return Robolectric.buildActivity(EventInfoActivity.class, view).setup().get();
    }

    private long insertEvent(String rrule) {
        Uri calendars = Calendars.CONTENT_URI.buildUpon().appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(Calendars.ACCOUNT_NAME, "me").appendQueryParameter(Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL).build();
        ContentValues calendar = new ContentValues();
        calendar.put(Calendars.OWNER_ACCOUNT, "me");
        calendar.put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_OWNER);
        long calendarId = ContentUris.parseId(app.getContentResolver().insert(calendars, calendar));
        ContentValues event = new ContentValues();
        event.put(Events.CALENDAR_ID, calendarId);
        event.put(Events.TITLE, "Dentist");
        event.put(Events.DTSTART, start);
        event.put(Events.EVENT_TIMEZONE, ZoneId.systemDefault().getId());
        event.put(Events.ORGANIZER, "me");
        if (rrule == null) {
            event.put(Events.DTEND, start + 3_600_000L);
        } else {
            event.put(Events.RRULE, rrule);
            event.put(Events.DURATION, "PT1H");
        }
        return ContentUris.parseId(app.getContentResolver().insert(Events.CONTENT_URI, event));
    }

    private static void waitFor(View root, String text) throws InterruptedException {
        waitUntil(() -> visible(root).contains(text));
        assertTrue(visible(root).toString(), visible(root).contains(text));
    }

    private static void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static List<String> visible(View view) {
        return collect(view, TextView.class, new ArrayList<>()).stream().filter(View::isShown)
                .map(v -> v.getText().toString()).collect(java.util.stream.Collectors.toList());
    }

    private static <T extends View> List<T> collect(View view, Class<T> type, List<T> out) {
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), type, out);
        }
        return out;
    }
}
