/*
 * Drives the important-day tab of the main activity under Robolectric, backed by the host content
 * providers. The first test inserts two events tagged with a "ts_calendars_gather" extended
 * property and opens the tab. It checks the countdown row, deletes both rows through select mode
 * and the foot bar's confirm dialog, then adds a third day through the toolbar and the editor and
 * checks what was stored. The second test sets both default time zones to Asia/Kolkata and checks
 * that a row's date follows the phone's zone. Shared helpers insert rows, count query results and
 * poll a condition while idling the main looper.
 */
package com.android.calendar;

import static host.Views.idle;
import static host.Views.visibleTexts;
import static host.Views.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.ExtendedProperties;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import com.android.calendar.event.EditEventActivity;
import com.android.calendar.main.ImportantDayFragment;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.function.BooleanSupplier;

import host.CalendarRows;
import host.HostProviders;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Important days: the second bottom tab lists them with their day count, adds one through the editor, deletes selected ones. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ImportantDaysTest {
    /**
     * Robolectric's application for this test; every content resolver call and permission grant in
     * the class goes through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void importantDayTabListsAddsAndDeletes() throws Exception {
        HostProviders.install();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // Ten days ahead at 09:00 local time, so the row's countdown must start with "In 10 days".
        long start = LocalDate.now().plusDays(10).atTime(9, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        long anniversary = insertImportantDay("Anniversary", start);
        // At 00:01 today, so this event also falls in the month page's list for today.
        long holiday = insertImportantDay("Holiday", LocalDate.now().atTime(0, 1).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() takes the activity through create, start and resume, so its views exist before
        // the first idle.
        AllInOneActivity activity = Robolectric.buildActivity(AllInOneActivity.class, launch).setup().get();
        View root = activity.getWindow().getDecorView();
        idle();
        // Select mode is not active yet, so the foot bar must still be hidden.
        assertFalse("selection bar shown at start", activity.footBar.isShown());
        ((View) withText(root, app.getString(R.string.important_day)).getParent()).performClick();
        // The row with its countdown (the month page lists today's Holiday too).
        waitFor(() -> visibleTexts(root).stream().anyMatch(s -> s.startsWith("In 10 days")));
        // The message prints every visible text, so a failure shows what the screen held.
        assertTrue(String.valueOf(visibleTexts(root)), visibleTexts(root).contains("Anniversary"));
        // get() throws if no ImportantDayFragment is attached, which fails the test here rather
        // than later with a null.
        ImportantDayFragment fragment = (ImportantDayFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ImportantDayFragment).findFirst().get();

        // Delete: long-press one row (select mode), tap the other, the foot bar's delete, confirm.
        assertTrue("long-press not taken", row(fragment.recyclerView, "Anniversary").performLongClick());
        // Lets the main looper apply select mode before the bar swap is checked.
        idle();
        // The selection bar (Delete) takes the tab bar's place.
        assertTrue(activity.footBar.isShown() && !activity.tabBar.isShown());
        // Item 0 of the foot bar must be the Delete item, which the click on the container's first
        // child below relies on.
        assertEquals(app.getString(R.string.delete), activity.footBar.getItemTitle(0).getText().toString());
        // In select mode a plain tap adds Holiday to the selection, so both rows are deleted
        // together.
        row(fragment.recyclerView, "Holiday").performClick();
        activity.footBar.containerView.getChildAt(0).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Polls until the provider has neither event and the list no longer shows Anniversary;
        // checking only the rows would pass before the provider delete finished.
        waitFor(() -> count(ContentUris.withAppendedId(Events.CONTENT_URI, anniversary), null) == 0
                && count(ContentUris.withAppendedId(Events.CONTENT_URI, holiday), null) == 0 && !visibleTexts(root).contains("Anniversary"));
        // Once the selection is gone the tab bar comes back in place of the foot bar.
        assertTrue(activity.tabBar.isShown() && !activity.footBar.isShown());
        // Today's list on the month page is empty now: its placeholder comes back 500 ms later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Add: the toolbar's add item opens the editor as an important day; saving stores the property.
        fragment.toolbar.getMenu().performIdentifierAction(R.id.add_event, 0);
        // Drains the activities the main screen started until the editor's intent appears; any
        // others are skipped, and an empty queue leaves next null.
        Intent next;
        do {
            next = shadowOf(activity).getNextStartedActivity();
        } while (next != null && !EditEventActivity.class.getName().equals(next.getComponent().getClassName()));
        assertTrue("editor not started", next != null);
        // The editor is built from the intent the fragment actually sent, so any extras marking an
        // important day are kept.
        EditEventActivity editor = Robolectric.buildActivity(EditEventActivity.class, next).setup().get();
        idle();
        // A unique title lets the wait below find exactly this event by title.
        editor.getEditor().binding.titleEdit.setText("Birthday");
        // The header view with id Menu.FIRST is the editor's save action.
        editor.getEditor().binding.header.findViewById(Menu.FIRST).performClick();
        // The editor saves the event, then its extended property: both are written off the main thread.
        waitFor(() -> count(Events.CONTENT_URI, Events.TITLE + "=?", "Birthday") == 1
                && count(ExtendedProperties.CONTENT_URI, ExtendedProperties.NAME + "=?", "ts_calendars_gather") > 0);
        // Exactly one property row may carry this name with the value "10", the same pair
        // insertImportantDay writes.
        assertEquals(1, count(ExtendedProperties.CONTENT_URI, ExtendedProperties.NAME + "=? AND " + ExtendedProperties.VALUE + "=?",
                "ts_calendars_gather", "10"));
        // The new day must also reach the tab's list, not only the provider.
        waitFor(() -> visibleTexts(root).contains("Birthday"));
    }

    /**
     * Sets the JVM and ICU default zones to India, checks the row's date there and restores both
     * zones afterwards.
     */
    @Test // an Indian phone: 00:30 there is still the evening before in UTC
    public void importantDayRowShowsItsDateInThePhonesZone() throws Exception {
        // Both defaults are kept so the finally block can restore them for later tests in the same
        // JVM.
        java.util.TimeZone machine = java.util.TimeZone.getDefault();
        android.icu.util.TimeZone machineIcu = android.icu.util.TimeZone.getDefault();
        ZoneId india = ZoneId.of("Asia/Kolkata");
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(india)); // the phone sets both
        android.icu.util.TimeZone.setDefault(android.icu.util.TimeZone.getTimeZone(india.getId()));
        try {
            HostProviders.install();
            shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
            // Three days ahead by India's calendar, not the machine's.
            LocalDate day = LocalDate.now(india).plusDays(3);
            // 00:30 in Kolkata (UTC+5:30) is 19:00 UTC the evening before, so a row formatted in
            // UTC would show the wrong day.
            insertImportantDay("Exam", day.atTime(0, 30).atZone(india).toInstant().toEpochMilli());
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            View root = Robolectric.buildActivity(AllInOneActivity.class, launch).setup().get().getWindow().getDecorView();
            idle();
            ((View) withText(root, app.getString(R.string.important_day)).getParent()).performClick();
            // US-locale "MMM d", so a date of 5 March gives "Mar 5".
            String date = day.format(java.time.format.DateTimeFormatter.ofPattern("MMM d", java.util.Locale.US));
            waitFor(() -> visibleTexts(root).contains("Exam"));
            // Some visible text must end with that date; a date taken from UTC would end with the
            // day before.
            assertTrue(String.valueOf(visibleTexts(root)), visibleTexts(root).stream().anyMatch(t -> t.endsWith(date)));
        } finally {
            // Runs even when an assertion fails, so the changed zones never leak into other tests.
            java.util.TimeZone.setDefault(machine);
            android.icu.util.TimeZone.setDefault(machineIcu);
        }
    }

    /**
     * Inserts a fresh calendar, a one-hour event on it and the "ts_calendars_gather" property, and
     * returns the event id for later provider checks.
     */
    private long insertImportantDay(String title, long start) {
        long calendarId = CalendarRows.insertCalendar(app.getContentResolver());
        long eventId = ContentUris.parseId(app.getContentResolver().insert(Events.CONTENT_URI, values(Events.CALENDAR_ID, calendarId, Events.TITLE, title,
                Events.DTSTART, start, Events.DTEND, start + 3_600_000L, Events.EVENT_TIMEZONE, ZoneId.systemDefault().getId())));
        // Extended properties are inserted through the sync-adapter form of the URI, with account
        // "me" and the local account type.
        app.getContentResolver().insert(CalendarRows.asSyncAdapter(ExtendedProperties.CONTENT_URI, "me", CalendarContract.ACCOUNT_TYPE_LOCAL),
                values(ExtendedProperties.EVENT_ID, eventId, ExtendedProperties.NAME, "ts_calendars_gather", ExtendedProperties.VALUE, "10"));
        return eventId;
    }

    /**
     * Builds ContentValues from alternating keys and values, storing every value as a String: a
     * calendar id of 7 is put as "7". An odd-length array throws on the missing last value.
     */
    private static ContentValues values(Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        return values;
    }

    /**
     * An empty args array is passed as null selection args; the cursor is closed by
     * try-with-resources after its row count is read.
     */
    private int count(Uri uri, String selection, String... args) {
        try (Cursor c = app.getContentResolver().query(uri, null, selection, args.length == 0 ? null : args, null)) { return c.getCount(); }
    }

    /**
     * Checks up to 50 times, sleeping 100 ms and then idling the main looper after each miss,
     * about five seconds in all, then asserts one final check.
     */
    private static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++, idle()) Thread.sleep(100);
        assertTrue(done.getAsBoolean());
    }

    /** The list's row (a direct child) showing the text. */
    private static View row(ViewGroup list, String text) {
        // Starts at the view showing the text and climbs parents until it reaches the list's
        // direct child, the row itself.
        View view = withText(list, text);
        while (view.getParent() != list) view = (View) view.getParent();
        return view;
    }
}
