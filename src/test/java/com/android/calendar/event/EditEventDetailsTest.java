/*
 * A Robolectric test that builds a new event through the editor's detail screens and checks every
 * stored column. Two local calendars are inserted. The test sets a weekly repeat, chooses the
 * second calendar and a palette colour in dialogs, and picks a time zone and an extra reminder
 * preset on screens started for a result. throughScreen() builds each such screen from the
 * editor's pending intent and hands the result back, so it must follow the click that started that
 * screen. After saving, the test checks the event, reminder and instance rows and the day marked
 * in the launcher's month view.
 */
package com.android.calendar.event;

import static host.Views.first;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ListView;
import androidx.recyclerview.widget.RecyclerView;
import com.android.calendar.AllInOneActivity;
import com.transsion.calendar.timezone.TimeZoneSelectActivity;
import com.transsion.calendar.widgets.calendarview.CalendarView;
import host.CalendarRows;
import host.HostProviders;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** A new event through the editor's detail screens: repeat, time zone, reminders, calendar and colour. */
@RunWith(RobolectricTestRunner.class)
public class EditEventDetailsTest {
    private Application app;

    @Test
    public void weeklyEventInTokyoWithAnExtraReminderInTheSecondCalendarAndItsColour() throws Exception {
        HostProviders.install();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // The first calendar inserted. The second one, at adapter position 1, is the one chosen
        // below, and its id is kept.
        calendar("me", 0xFF039BE5);
        long family = calendar("family", 0xFF33B679);
        LocalDate today = LocalDate.now();
        long start = today.atTime(10, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        EditEventActivity activity = Robolectric.buildActivity(EditEventActivity.class, new Intent(Intent.ACTION_INSERT).setType("vnd.android.cursor.item/event")
                .setClassName(app, EditEventActivity.class.getName()).putExtra("beginTime", start).putExtra("endTime", start + 3_600_000L)).setup().get();
        idle(5);
        EditEventBinding b = activity.getEditor().binding;
        b.titleEdit.setText("Team call");
        b.repeatItem.performClick(); // Does not repeat, Daily, Weekly, ...
        // performItemClick uses position 2, which is the third entry of the repeat list.
        first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class).performItemClick(null, 2, 2);
        b.options.calendarItem.performClick(); // the second calendar (it resets the reminders to its defaults)
        // The calendar list is filled asynchronously, so this waits for the dialog's RecyclerView
        // to exist.
        waitFor(() -> first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class) != null);
        first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class).findViewHolderForAdapterPosition(1).itemView.performClick();
        idle(3);
        b.options.colorItem.performClick(); // the eighth colour of the palette
        idle(3);
        first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), GridLayout.class).getChildAt(7).performClick();
        b.timeZoneItem.performClick(); // the city list, searched for Tokyo
        throughScreen(activity, TimeZoneSelectActivity.class, zones -> {
            zones.searchBar.getEditText().setText("Tokyo");
            // The search is narrowed until it leaves exactly one row, which is then tapped.
            waitFor(() -> zones.recyclerView.getChildCount() == 1);
            zones.recyclerView.getChildAt(0).performClick();
        });
        b.content.reminderItem.performClick(); // the presets: 30 minutes ticked besides the 10 of a new event
        throughScreen(activity, EventReminderActivity.class, reminders -> {
            int at = 0;
            while (reminders.reminderViewModel.reminderList.getValue().get(at).getReminderEntry().getMinutes() != 30) at++;
            reminders.reminderList.findViewHolderForAdapterPosition(at).itemView.performClick();
            reminders.onBackPressed();
        });
        b.header.findViewById(android.view.Menu.FIRST).performClick();
        waitFor(activity::isFinishing);
        // The expected start is 10:00 in Tokyo: after the zone change, the stored start is that
        // wall-clock time in the new zone.
        long begin = today.atTime(10, 0).atZone(ZoneId.of("Asia/Tokyo")).toInstant().toEpochMilli();
        List<String> event = rows(Events.CONTENT_URI, Events.TITLE + "='Team call'", Events._ID, Events.DTSTART, Events.EVENT_TIMEZONE,
                Events.RRULE, Events.CALENDAR_ID, Events.EVENT_COLOR, Events.HAS_ALARM);
        // Rows are joined with "|", so the first field is the event's _ID.
        String id = event.get(0).split("\\|")[0];
        // The first two letters of the weekday's name, e.g. MONDAY gives MO, which matches the
        // RRULE BYDAY codes.
        String weekday = today.getDayOfWeek().name().substring(0, 2);
        // 0xFF3F51B5 is a negative int, so the concatenation spells it as a signed decimal, the
        // same way the stored column reads back.
        assertEquals(List.of(id + "|" + begin + "|Asia/Tokyo|FREQ=WEEKLY;BYDAY=" + weekday + "|" + family + "|" + 0xFF3F51B5 + "|1"), event);
        // Reminders are sorted by their first column, minutes, so the list reads 10 and then 30.
        assertEquals(List.of("10", "30"), rows(Reminders.CONTENT_URI, Reminders.EVENT_ID + "=" + id, Reminders.MINUTES));
        // The instance window runs from 1 ms before the start to 8 days after it, so a weekly
        // event yields exactly two occurrences: the start and the start plus one week.
        assertEquals(List.of("" + begin, "" + (begin + 7 * 86_400_000L)), rows(CalendarContract.Instances.CONTENT_URI.buildUpon()
                .appendPath("" + (begin - 1)).appendPath("" + (begin + 8 * 86_400_000L)).build(), null, CalendarContract.Instances.BEGIN));
        // The Tokyo start converted to the local zone can fall on a different date than today, so
        // this date is the one the month must mark.
        LocalDate day = Instant.ofEpochMilli(begin).atZone(ZoneId.systemDefault()).toLocalDate(); // marked in the launcher's month
        View main = Robolectric.buildActivity(AllInOneActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()))
                .setup().get().getWindow().getDecorView();
        waitFor(() -> first(main, CalendarView.class).getAllSchemes().containsKey(String.format("%04d%02d%02d", day.getYear(), day.getMonthValue(), day.getDayOfMonth())));
    }

    /**
     * Adds a local-account calendar whose owner account and colour are set, and returns its id.
     */
    private long calendar(String account, int color) {
        ContentValues values = new ContentValues();
        values.put(Calendars.OWNER_ACCOUNT, account);
        values.put(Calendars.CALENDAR_COLOR, color);
        return CalendarRows.insertCalendar(app.getContentResolver(), account, CalendarContract.ACCOUNT_TYPE_LOCAL, values);
    }

    /** Opens the screen the editor started for a result as the system would, lets the user act, hands its result back. */
    private static <T extends Activity> void throughScreen(Activity editor, Class<T> type, Consumer<T> user) throws Exception {
        // The next activity the editor started for a result. It must be the one the preceding
        // click opened.
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, started.intent).setup().get();
        idle(5);
        user.accept(screen);
        waitFor(screen::isFinishing);
        // The screen's result code and data are delivered to the editor as if the system returned
        // them.
        shadowOf(editor).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle(3);
    }

    private List<String> rows(Uri uri, String where, String... columns) {
        List<String> out = new ArrayList<>();
        // The projection is exactly columns, sorted by the first one, so getString(i) reads the
        // columns in the given order.
        try (Cursor c = app.getContentResolver().query(uri, columns, where, null, columns[0])) {
            // The update clause adds the current row joined with "|" and then clears the list for
            // reuse. A null column is joined as the text "null".
            for (List<String> row = new ArrayList<>(); c.moveToNext(); out.add(String.join("|", row)), row.clear()) {
                for (int i = 0; i < columns.length; i++) row.add(c.getString(i));
            }
        }
        return out;
    }

    private static void waitFor(BooleanSupplier done) {
        // Up to 50 rounds of about 100 ms each, and then a final assertion of the condition.
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) idle(1);
        assertTrue(done.getAsBoolean());
    }

    private static void idle(int rounds) {
        // idleFor advances the main looper's clock by 100 ms, so that delayed posts and animation
        // frames run. The sleep gives background threads time to post. Wrapping
        // InterruptedException in AssertionError means this helper throws no checked exception,
        // which lets waitFor be called from the Consumer lambdas given to throughScreen.
        for (int i = 0; i < rounds; i++, shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))) { // the screens animate
            try { Thread.sleep(100); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }
}
