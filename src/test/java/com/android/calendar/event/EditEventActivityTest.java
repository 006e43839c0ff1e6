/*
 * Robolectric tests of EditEventActivity as started by ACTION_INSERT and ACTION_EDIT intents.
 * open() resolves each intent against the manifest the way the system would, then builds the
 * activity. The tests drive the editor through its view binding and tap the save item in its
 * header. They check the stored event and reminder rows through content resolver queries. Loading
 * and saving are asynchronous, so the checks poll with waitFor, which repeatedly sleeps and idles
 * the main looper.
 */
package com.android.calendar.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.view.View;
import android.view.ViewGroup;
import com.android.calendar.AllInOneActivity;
import com.transsion.calendar.widgets.calendarview.CalendarView;
import host.CalendarRows;
import host.HostProviders;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The event editor as the calendar's INSERT and EDIT intents start it: type a title (all day, no reminder), tap save. */
@RunWith(RobolectricTestRunner.class)
public class EditEventActivityTest {
    /**
     * Both values are computed once, when the class loads, so START is 10:00 local time on that
     * day.
     */
    private static final LocalDate TODAY = LocalDate.now();
    private static final long START = TODAY.atTime(10, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    private Application app;
    private long calendarId;

    @Before
    public void setUp() {
        HostProviders.install();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // A fresh calendar for each test. Its id is kept so that the stored event's CALENDAR_ID
        // can be checked.
        calendarId = CalendarRows.insertCalendar(app.getContentResolver());
    }

    @Test
    public void insertIntentTypedTitleIsSavedWithItsReminder() throws Exception {
        Intent insert = new Intent(Intent.ACTION_INSERT).setType("vnd.android.cursor.item/event")
                .putExtra("beginTime", START).putExtra("endTime", START + 3_600_000L);
        EditEventActivity activity = open(insert);
        // An empty title: the code offers no save (the item is disabled), so a tap stores nothing.
        assertFalse(tapSave(activity));
        assertFalse(activity.isFinishing());
        // A null selection counts every event, so nothing at all has been stored.
        assertEquals(0, count(Events.CONTENT_URI, null, null));
        activity.getEditor().binding.titleEdit.setText("Dentist");
        assertTrue(tapSave(activity));
        // The save runs asynchronously, so this waits until the row exists before checking its
        // other columns.
        waitFor(() -> count(Events.CONTENT_URI, Events.TITLE + "=?", new String[] {"Dentist"}) == 1);
        String[] stored = {"Dentist", String.valueOf(START), String.valueOf(calendarId)};
        // The event must keep the start passed in beginTime and be stored in the only calendar.
        assertEquals(1, count(Events.CONTENT_URI, Events.TITLE + "=? AND " + Events.DTSTART + "=? AND " + Events.CALENDAR_ID + "=?", stored));
        // Its default reminder, ten minutes before.
        assertEquals(1, count(Reminders.CONTENT_URI, Reminders.MINUTES + "=10", null));
        // The editor finishes only after the save, so this wait comes last.
        waitFor(activity::isFinishing);
        // The main screen's month marks the new event's day.
        AllInOneActivity main = Robolectric.buildActivity(AllInOneActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        CalendarView month = findMonth(main.getWindow().getDecorView());
        // The key is year, month and day as eight zero-padded digits. Locale.US keeps the digits
        // ASCII whatever the default locale is.
        String key = String.format(java.util.Locale.US, "%04d%02d%02d", TODAY.getYear(), TODAY.getMonthValue(), TODAY.getDayOfMonth());
        // The month view fills its schemes asynchronously, so this polls until today's key
        // appears.
        waitFor(() -> month.getAllSchemes().containsKey(key));
    }

    @Test
    public void editIntentChangedTitleIsStored() throws Exception {
        Uri uri = app.getContentResolver().insert(Events.CONTENT_URI, values(Events.CALENDAR_ID, calendarId, Events.TITLE, "Dentist",
                Events.DTSTART, START, Events.DTEND, START + 3_600_000L, Events.EVENT_TIMEZONE, "UTC"));
        EditEventActivity activity = open(new Intent(Intent.ACTION_EDIT, uri));
        android.widget.EditText title = activity.getEditor().binding.titleEdit;
        // The EDIT intent loads the row asynchronously, so the title must appear before it is
        // replaced. Otherwise the load could overwrite the typed text.
        waitFor(() -> "Dentist".equals(title.getText().toString()));
        title.setText("Doctor");
        assertTrue(tapSave(activity));
        waitFor(() -> count(uri, Events.TITLE + "=?", new String[] {"Doctor"}) == 1);
        // Exactly one event in total shows that the save updated the existing row and did not
        // insert another.
        assertEquals(1, count(Events.CONTENT_URI, null, null));
        waitFor(activity::isFinishing);
    }

    @Test
    public void backOnAnUntouchedEventLeavesAndAnEditedOneAsksFirst() throws Exception {
        Uri uri = app.getContentResolver().insert(Events.CONTENT_URI, values(Events.CALENDAR_ID, calendarId, Events.TITLE, "Dentist",
                Events.DTSTART, START, Events.DTEND, START + 3_600_000L, Events.EVENT_TIMEZONE, "UTC"));
        EditEventActivity untouched = open(new Intent(Intent.ACTION_EDIT, uri));
        waitFor(() -> "Dentist".equals(untouched.getEditor().binding.titleEdit.getText().toString()));
        untouched.onBackPressed();
        // Back on an unchanged event finishes the editor with no further step.
        idle(2);
        assertTrue(untouched.isFinishing());
        EditEventActivity edited = open(new Intent(Intent.ACTION_EDIT, uri));
        waitFor(() -> "Dentist".equals(edited.getEditor().binding.titleEdit.getText().toString()));
        // A changed location is enough to count as an edit, and the same Back then leaves the
        // activity running.
        edited.getEditor().binding.locationEdit.setText("Main Street");
        edited.onBackPressed();
        idle(2);
        assertFalse(edited.isFinishing());
    }

    @Test
    public void editorSurvivesBeingRecreated() throws Exception {
        Intent insert = new Intent(Intent.ACTION_INSERT).setType("vnd.android.cursor.item/event").putExtra("beginTime", START)
                .setClassName(app, EditEventActivity.class.getName());
        org.robolectric.android.controller.ActivityController<EditEventActivity> controller =
                Robolectric.buildActivity(EditEventActivity.class, insert).setup();
        idle(5);
        // recreate() destroys the activity and builds a new instance. The check therefore reads
        // controller.get(), not the first instance.
        controller.recreate();
        idle(5);
        assertTrue(controller.get().getEditor().binding.titleEdit.isShown());
    }

    @Test
    public void allDayWithTheReminderSwitchOffIsStoredAsThatDayWithoutReminders() throws Exception {
        EditEventActivity activity = open(new Intent(Intent.ACTION_INSERT).setType("vnd.android.cursor.item/event").putExtra("beginTime", START));
        EditEventBinding b = activity.getEditor().binding;
        b.titleEdit.setText("Holiday");
        // Turning on all day hides the time zone row, which the next assertion checks.
        b.listItem.switchView.performClick(); // all day
        assertEquals(View.GONE, b.timeZoneItem.getVisibility());
        b.switchItem.switchView.performClick(); // reminder off
        assertTrue(tapSave(activity));
        // An all-day event is expected from midnight UTC of the day to the next midnight UTC
        // (86,400,000 ms later), whatever the local zone is, with hasAlarm 0.
        long midnight = TODAY.atStartOfDay(java.time.ZoneOffset.UTC).toInstant().toEpochMilli();
        waitFor(() -> count(Events.CONTENT_URI, "title='Holiday' AND allDay=1 AND eventTimezone='UTC' AND hasAlarm=0 AND dtstart=" + midnight + " AND dtend=" + (midnight + 86_400_000L), null) == 1);
        // With the reminder switch off, no reminder rows are written at all.
        assertEquals(0, count(Reminders.CONTENT_URI, null, null));
    }

    private EditEventActivity open(Intent intent) throws Exception {
        // setDataAndType sets both fields together, because setting the type alone would clear the
        // data.
        if (intent.getType() == null) { // as the system does: the type comes from the data's provider
            intent.setDataAndType(intent.getData(), app.getContentResolver().getType(intent.getData()));
        }
        intent.setPackage(app.getPackageName());
        // This resolution checks that the manifest's filters route this intent to the editor. The
        // explicit class set afterwards only lets Robolectric build it.
        assertEquals(EditEventActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        intent.setClassName(app, EditEventActivity.class.getName());
        EditEventActivity activity = Robolectric.buildActivity(EditEventActivity.class, intent).setup().get();
        idle(5);
        return activity;
    }

    private boolean tapSave(EditEventActivity activity) throws Exception {
        // The save item has the id Menu.FIRST inside the editor's header view.
        View save = activity.getEditor().binding.header.findViewById(android.view.Menu.FIRST);
        save.performClick();
        idle(5);
        // The enabled state is read after the click and the idling, so it reflects the state the
        // item had when tapped.
        return save.isEnabled();
    }

    private static CalendarView findMonth(View view) {
        // Pre-order search with no shown check. The loop stops at the first CalendarView found in
        // any child.
        CalendarView found = view instanceof CalendarView ? (CalendarView) view : null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) found = findMonth(((ViewGroup) view).getChildAt(i));
        return found;
    }

    /**
     * Keys and values alternate, and each value is stored as a string. An odd number of arguments
     * throws ArrayIndexOutOfBoundsException.
     */
    private static ContentValues values(Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        return values;
    }

    private int count(Uri uri, String selection, String[] args) {
        // try-with-resources closes the cursor after the count is read.
        try (Cursor c = app.getContentResolver().query(uri, null, selection, args, null)) { return c.getCount(); }
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        // Up to 50 rounds of 100 ms each, about 5 s in all. The final check asserts the condition
        // once more, so a timeout fails here.
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) idle(1);
        assertTrue(done.getAsBoolean());
    }

    private static void idle(int rounds) throws Exception {
        // Each round sleeps 100 ms first. The update clause then idles the main looper, so tasks
        // posted during the sleep run before the next check.
        for (int i = 0; i < rounds; i++, shadowOf(Looper.getMainLooper()).idle()) Thread.sleep(100);
    }
}
