/*
 * Checks that an event listed on the cover-screen calendar opens its detail screen and that Delete
 * there removes it. Calendar access is granted up front so no prompt appears, a second display is
 * added, and one event is inserted for today at 10:00. The test taps the event's row, builds the
 * detail activity from the intent the tap started, waits until the detail has loaded, confirms
 * Delete, and then checks both the provider and the cover list. The detail activity is built by
 * hand because Robolectric only records the started intent.
 */
package com.transsion.calendar.model.callbacks;

import static host.Views.idle;
import static host.Views.visibleTexts;
import static host.Views.waitUntil;
import static host.Views.withText;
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
import android.provider.CalendarContract.Events;
import android.view.View;

import java.time.LocalDate;
import java.time.ZoneId;

import host.CalendarRows;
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
    /**
     * Fixed when the test object is created, so the event and any later checks use the same day.
     */
    private final LocalDate today = LocalDate.now();

    @Before
    public void setUp() {
        HostProviders.install();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void tappingAnEventOpensItsDetailWhoseDeleteRemovesIt() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // Adds a second display of 300 by 400 dp next to the main 411 by 891 dp one.
        ShadowDisplayManager.addDisplay("w300dp-h400dp");
        long id = insertEvent("Dentist", today);
        MainActivity cover = startCover();
        View root = cover.getWindow().getDecorView();
        waitUntil(() -> visibleTexts(root).contains("Dentist"));
        View row = withText(root, "Dentist");
        // The text view itself is not clickable, so the walk climbs to the nearest clickable
        // ancestor, the row that handles the tap.
        for (; !row.isClickable(); row = (View) row.getParent()) {
        }
        row.performClick();
        // The tap only records the intent; it returns null if no activity was started.
        Intent detail = shadowOf(cover).getNextStartedActivity();
        assertNotNull("no detail started", detail);
        EventInfoActivity info = Robolectric.buildActivity(EventInfoActivity.class, detail).setup().get();
        View infoRoot = info.getWindow().getDecorView();
        // The reminder row is filled last, once the detail has loaded and its Delete is wired.
        waitUntil(() -> info.reminderItemView.getViewSubtitle().getText().length() > 0);
        // The detail must show the title and the 10:00 start time from insertEvent.
        assertTrue(visibleTexts(infoRoot).toString(), visibleTexts(infoRoot).contains("Dentist") && visibleTexts(infoRoot).stream().anyMatch(t -> t.contains("10:00")));
        ((View) info.footOperationBar.getItemTitle(0).getParent()).performClick();
        // Another dialog can show first, so the wait continues until the newest dialog is an
        // AlertDialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog); // the confirmation, after the first-run privacy dialog
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(info::isFinishing);
        try (Cursor c = app.getContentResolver().query(ContentUris.withAppendedId(Events.CONTENT_URI, id), null, null, null, null)) {
            // A query by the deleted id must return no rows.
            assertEquals(0, c.getCount());
        }
        // Back on the cover calendar, the day's list no longer shows it.
        waitUntil(() -> !visibleTexts(root).contains("Dentist"));
        assertTrue(visibleTexts(root).toString(), !visibleTexts(root).contains("Dentist"));
    }

    /** The host's cover launcher starts the screen with an explicit intent. */
    private MainActivity startCover() {
        Intent cover = new Intent().setClassName(app, MainActivity.class.getName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, cover).setup().get();
        idle();
        return activity;
    }

    /**
     * 10:00 local on the given day for one hour, with "me" as the organizer.
     */
    private long insertEvent(String title, LocalDate day) {
        long start = day.atTime(10, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        ContentValues event = CalendarRows.event(CalendarRows.insertOwnedCalendar(app.getContentResolver()), title, start, start + 3_600_000L);
        event.put(Events.ORGANIZER, "me");
        return CalendarRows.insertEvent(app.getContentResolver(), event);
    }
}
