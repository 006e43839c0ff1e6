/*
 * Checks EventInfoActivity, the event detail screen, against the host calendar provider. A VIEW
 * intent for an event must show its title, date and start time, and an event opened without a
 * begin time must still show its day count. Delete, reached through the foot bar and a choice
 * dialog, must remove a whole series, cancel one occurrence of a synced series, or cut a local
 * series off at the chosen occurrence. Every event is titled Dentist and starts at 10:00 on the
 * day after tomorrow, so each test waits for that title before acting.
 */
package com.transsion.calendar.model.callbacks;

import static host.Views.all;
import static host.Views.visibleTexts;
import static host.Views.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.Manifest;
import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ListView;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import host.CalendarRows;
import host.HostProviders;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Event detail: VIEW of an event opens its title and time; Delete removes it, or one or the rest of a series, from the provider. */
@RunWith(RobolectricTestRunner.class)
public class EventInfoActivityTest {
    private Application app;
    /**
     * The events start at 10:00 on the day after tomorrow, fixed when the test object is created.
     */
    private final long start = day(0);

    @Before
    public void setUp() {
        HostProviders.install();
        app = RuntimeEnvironment.getApplication();
        // Read and write access are granted before any screen starts, so no permission prompt
        // appears.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
    }

    @Test
    public void viewShowsTheEventsTitleAndTime() throws Exception {
        EventInfoActivity activity = open(insertEvent(null, null), start);
        View root = activity.getWindow().getDecorView();
        waitFor(root, "Dentist");
        // Both the abbreviated date and 10:00 must appear in the same visible text.
        String day = DateUtils.formatDateTime(app, start, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH);
        assertTrue(visibleTexts(root).toString(), visibleTexts(root).stream().anyMatch(t -> t.contains(day) && t.contains("10:00")));
    }

    @Test // another app opens it by its address alone, with no begin time
    public void importantDayOpenedWithoutItsBeginTimeCountsTheDaysToIt() throws Exception {
        long id = insertEvent(null, null);
        ContentValues mark = new ContentValues();
        mark.put(CalendarContract.ExtendedProperties.EVENT_ID, id);
        mark.put(CalendarContract.ExtendedProperties.NAME, "ts_calendars_gather");
        mark.put(CalendarContract.ExtendedProperties.VALUE, "10");
        // The extended property is written through the sync-adapter URI. It is what makes the
        // detail treat the event as an important day and show a day count.
        app.getContentResolver().insert(CalendarRows.asSyncAdapter(CalendarContract.ExtendedProperties.CONTENT_URI, "me", CalendarContract.ACCOUNT_TYPE_LOCAL), mark);
        EventInfoActivity activity = Robolectric.buildActivity(EventInfoActivity.class,
                new Intent(Intent.ACTION_VIEW, ContentUris.withAppendedId(Events.CONTENT_URI, id))).setup().get();
        View root = activity.getWindow().getDecorView();
        waitFor(root, "Dentist");
        waitUntil(() -> activity.importantDayEventDiffDayView.length() > 0);
        // The event is the day after tomorrow, two days from now, hence "2 days away".
        assertEquals("2 days away", activity.importantDayEventDiffDayView.getText().toString());
    }

    @Test
    public void deleteAllOfARepeatingEventRemovesIt() throws Exception {
        long id = insertEvent("FREQ=DAILY;COUNT=5", null);
        deleteFromDetail(id, start, "All events");
        // The event row itself is gone, so the query returns no rows.
        assertEquals(List.of(), rows(ContentUris.withAppendedId(Events.CONTENT_URI, id), null, Events._ID));
    }

    @Test // opened at its second occurrence, a daily series loses that one day, or that day and the rest
    public void deleteThisOrFollowingOfTheSecondOccurrence() throws Exception {
        // The provider records a cancelled occurrence as an exception row only for a series that
        // carries a sync id.
        long synced = insertEvent("FREQ=DAILY;COUNT=5", "series-1"); // "Only this event" needs a synced series
        deleteFromDetail(synced, day(1), "Only this event");
        // The exception row points at the series through ORIGINAL_ID, with the day(1) instance
        // time and a canceled status.
        assertEquals(List.of(day(1) + "|" + Events.STATUS_CANCELED),
                rows(Events.CONTENT_URI, Events.ORIGINAL_ID + "=" + synced, Events.ORIGINAL_INSTANCE_TIME, Events.STATUS));
        // Of the five daily instances day(0) to day(4), only day(1) is missing.
        assertEquals(List.of("" + day(0), "" + day(2), "" + day(3), "" + day(4)), instances(synced));
        long local = insertEvent("FREQ=DAILY;COUNT=5", null);
        deleteFromDetail(local, day(1), "This and following events");
        // The series is cut with an UNTIL before day(1), leaving only day(0).
        assertTrue(rows(Events.CONTENT_URI, Events._ID + "=" + local, Events.RRULE).get(0).contains("UNTIL="));
        assertEquals(List.of("" + day(0)), instances(local));
    }

    /**
     * Opens the event at the given occurrence and taps the first foot-bar item, Delete. It then
     * clicks the dialog entry whose text equals the choice and waits until the detail finishes. If
     * no entry matches, getAsInt throws and the test fails.
     */
    private void deleteFromDetail(long id, long begin, String choice) throws Exception {
        EventInfoActivity activity = open(id, begin);
        waitFor(activity.getWindow().getDecorView(), "Dentist");
        ((View) activity.footOperationBar.getItemTitle(0).getParent()).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ListView list = all(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class).get(0);
        int at = java.util.stream.IntStream.range(0, list.getCount()).filter(i -> choice.equals(list.getItemAtPosition(i).toString())).findFirst().getAsInt();
        list.performItemClick(list.getChildAt(at), at, at);
        waitUntil(activity::isFinishing);
    }

    private List<String> instances(long id) {
        // The instance window runs from day(-1) to day(10), which covers the five days day(0) to
        // day(4).
        Uri uri = CalendarContract.Instances.CONTENT_URI.buildUpon().appendPath("" + day(-1)).appendPath("" + day(10)).build();
        return rows(uri, CalendarContract.Instances.EVENT_ID + "=" + id, CalendarContract.Instances.BEGIN);
    }

    /**
     * Returns one string per row, with its column values joined by "|" and rows sorted by the
     * first column. A null value is joined as "null".
     */
    private List<String> rows(Uri uri, String where, String... columns) {
        List<String> out = new ArrayList<>();
        try (Cursor c = app.getContentResolver().query(uri, columns, where, null, columns[0])) {
            // The row buffer is added to the output and then cleared after each cursor row.
            for (List<String> row = new ArrayList<>(); c.moveToNext(); out.add(String.join("|", row)), row.clear()) for (int i = 0; i < columns.length; i++) row.add(c.getString(i));
        }
        return out;
    }

    private EventInfoActivity open(long id, long begin) {
        Intent view = new Intent(Intent.ACTION_VIEW, ContentUris.withAppendedId(Events.CONTENT_URI, id))
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, begin).putExtra(CalendarContract.EXTRA_EVENT_END_TIME, begin + 3_600_000L);
        // Checks that a plain VIEW intent for the event resolves to this activity before building
        // it directly.
        assertEquals(EventInfoActivity.class.getName(), view.resolveActivity(app.getPackageManager()).getClassName());
        return Robolectric.buildActivity(EventInfoActivity.class, view).setup().get();
    }

    /**
     * For n = 0 this is 10:00 on the day after tomorrow, and for n = 1 the day after that, in
     * epoch milliseconds.
     */
    private static long day(int n) { // 10:00, n days after the day after tomorrow
        return LocalDate.now().plusDays(2 + n).atTime(10, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private long insertEvent(String rrule, String syncId) { // without an organizer, as the editor writes it
        ContentValues event = new ContentValues();
        event.put(Events.CALENDAR_ID, CalendarRows.insertOwnedCalendar(app.getContentResolver()));
        event.put(Events.TITLE, "Dentist");
        event.put(Events.DTSTART, start);
        event.put(Events.EVENT_TIMEZONE, ZoneId.systemDefault().getId());
        // A repeating event gets a DURATION of one hour instead of DTEND, as the calendar provider
        // requires for recurring events.
        event.put(rrule == null ? Events.DTEND : Events.DURATION, rrule == null ? String.valueOf(start + 3_600_000L) : "PT1H");
        event.put(Events.RRULE, rrule);
        if (syncId == null) return CalendarRows.insertEvent(app.getContentResolver(), event);
        event.put(Events._SYNC_ID, syncId); // only a sync adapter writes it
        // Inserting as a sync adapter is what lets the _SYNC_ID column be written.
        return ContentUris.parseId(app.getContentResolver().insert(CalendarRows.asSyncAdapter(Events.CONTENT_URI, "me", CalendarContract.ACCOUNT_TYPE_LOCAL), event));
    }

    private static void waitFor(View root, String text) throws InterruptedException {
        // Up to 50 checks, sleeping 100 ms and running the main looper between them, so about five
        // seconds in all.
        for (int i = 0; i < 50 && !visibleTexts(root).contains(text); i++, shadowOf(Looper.getMainLooper()).idle()) Thread.sleep(100);
        assertTrue(visibleTexts(root).toString(), visibleTexts(root).contains(text));
    }
}
