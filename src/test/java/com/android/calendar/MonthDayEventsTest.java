/*
 * Checks the month screen's day list under Robolectric, backed by the host providers. Each test
 * inserts a "Dentist" event on a day of the current month, launches the main activity and taps
 * that day in the grid through showDay. The delete tests then long-press the row, choose Delete in
 * the popup and answer the dialog that follows: a single event is removed on confirm, while a
 * repeating one first offers the series choices. A final provider query through exists shows
 * whether the event is gone.
 */
package com.android.calendar;

import static host.Views.all;
import static host.Views.idle;
import static host.Views.tapDay;
import static host.Views.visibleTexts;
import static host.Views.waitUntil;
import static host.Views.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;
import android.provider.CalendarContract.Events;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;


import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;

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

/** Month view: tapping a day of the grid lists that day's events under it; long-press → Delete on one deletes it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MonthDayEventsTest {
    /**
     * Assigned in setUp, after the host providers are installed.
     */
    private Application app;
    private final LocalDate today = LocalDate.now();
    /**
     * Stays inside the current month: before the 20th it moves three days ahead (the 19th gives
     * the 22nd, which every month has), otherwise three days back (the 25th gives the 22nd).
     */
    private final LocalDate day = today.getDayOfMonth() < 20 ? today.plusDays(3) : today.minusDays(3);
    /**
     * 10:00 on that day in the JVM's default zone.
     */
    private final long start = day.atTime(10, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();

    /**
     * Runs before each test, so every test starts with the providers installed and calendar read
     * and write granted.
     */
    @Before
    public void setUp() {
        HostProviders.install();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
    }

    @Test
    public void tappingADayListsItsEvents() throws Exception {
        CalendarRows.insertEvent(app.getContentResolver(), "Dentist", start);
        View root = showDay();
        // The message lists every visible text when the event is missing.
        assertTrue(String.valueOf(visibleTexts(root)), visibleTexts(root).contains("Dentist"));
    }

    @Test // long-press → Delete, confirmed, removes the event as the detail's Delete does
    public void longPressDeleteRemovesTheEvent() throws Exception {
        // The id is kept so the provider can be checked after the delete.
        long id = CalendarRows.insertEvent(app.getContentResolver(), "Dentist", start);
        deleteFromPopup(showDay());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The delete completes asynchronously, so this polls before the final assertion.
        waitUntil(() -> !exists(id));
        assertFalse(exists(id));
    }

    @Test // a repeating event (made as the editor makes it, no organizer) gets the detail's choices
    public void longPressDeleteOfARepeatingEventOffersTheChoices() throws Exception {
        // CalendarRows.event builds the values with the end equal to the start; the next lines
        // swap that end for a duration.
        ContentValues event = CalendarRows.event(CalendarRows.insertOwnedCalendar(app.getContentResolver()), "Dentist", start, start);
        // A repeating event is described by a duration rather than an end time, so DTEND is
        // removed and DURATION is set.
        event.remove(Events.DTEND);
        event.put(Events.DURATION, "PT1H");
        // A daily series of three occurrences, so the day tapped holds one of them.
        event.put(Events.RRULE, "FREQ=DAILY;COUNT=3");
        long id = CalendarRows.insertEvent(app.getContentResolver(), event);
        deleteFromPopup(showDay());
        // The first ListView in the latest dialog holds the repeat choices.
        ListView list = all(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class).get(0);
        // Exactly these two choices, in this order.
        assertEquals(List.of("This and following events", "All events"), List.of(list.getItemAtPosition(0).toString(), list.getItemAtPosition(1).toString()));
        // Position 1 is "All events", so the whole series, and with it this id, must go.
        list.performItemClick(list.getChildAt(1), 1, 1);
        waitUntil(() -> !exists(id));
        assertFalse(exists(id));
    }

    /**
     * Long-presses the Dentist row and picks Delete in the popup, then waits until a dialog is
     * showing; the caller answers that dialog.
     */
    private void deleteFromPopup(View root) throws Exception {
        View row = withText(root, "Dentist");
        while (!row.isLongClickable()) row = (View) row.getParent();
        long now = SystemClock.uptimeMillis();
        // Sends the row a touch-down at (10, 10) before the long click.
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        row.performLongClick();
        idle();
        // Delete is looked up in the popup window Robolectric last recorded as shown.
        withText(shadowOf(app).getLatestPopupWindow().getContentView(), "Delete").performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * True when the event's id URI still returns a row.
     */
    private boolean exists(long id) {
        try (Cursor c = app.getContentResolver().query(ContentUris.withAppendedId(Events.CONTENT_URI, id), null, null, null, null)) {
            return c.moveToFirst();
        }
    }

    /** Starts the app, taps the day in this month's grid and waits for its list to show "Dentist"; returns the screen. */
    private View showDay() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(AllInOneActivity.class, launch).setup().get();
        View root = activity.getWindow().getDecorView();
        idle();
        tapDay(root, day);
        waitUntil(() -> visibleTexts(root).contains("Dentist"));
        return root;
    }
}
