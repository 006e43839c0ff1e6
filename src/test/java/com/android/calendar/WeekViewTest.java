/*
 * Robolectric tests for the main screen's Week tab. Each test launches the app's start activity,
 * switches to the Week tab and finds the shown WeekAgendaView. It checks what the view draws by
 * recording the strings it passes to a canvas. It then taps computed points on the view and checks
 * which activity it starts, and with what begin time. Calendar rows go through the content
 * resolver, and the view loads them asynchronously, so every check polls: it draws again after
 * idling the main looper and sleeping.
 */
package com.android.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.CalendarContract.Events;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.android.calendar.event.EditEventActivity;
import com.android.calendar.main.widget.WeekAgendaView;
import com.transsion.widgetslib.widget.tablayout.TabLayout;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import host.CalendarRows;
import host.HostProviders;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The Week tab draws the week's timed and all-day events; tapping a free hour opens the editor there, tapping an event opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class WeekViewTest {
    @Test
    public void weekTabDrawsEventsAndAFreeSlotOpensTheEditor() throws Exception {
        // The providers must be installed and both calendar permissions granted before anything
        // queries or inserts calendar rows.
        HostProviders.install();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        LocalDate today = LocalDate.now();
        long calendarId = CalendarRows.insertCalendar(app.getContentResolver());
        // A one-hour timed event at 10:00 local time today.
        ContentValues timed = event(calendarId, "Dentist", today.atTime(10, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
        app.getContentResolver().insert(Events.CONTENT_URI, timed);
        // The all-day event runs from today's midnight to the next midnight, both in UTC, with the
        // UTC zone stored alongside.
        ContentValues allDay = event(calendarId, "Holiday", today.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli());
        allDay.put(Events.ALL_DAY, 1);
        allDay.put(Events.DTEND, today.plusDays(1).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli());
        allDay.put(Events.EVENT_TIMEZONE, "UTC");
        app.getContentResolver().insert(Events.CONTENT_URI, allDay);

        // The events are inserted before the activity opens, so its first load can already include
        // them.
        Activity activity = openWeekTab(app);
        View root = activity.getWindow().getDecorView();

        // Only views that are shown count, so a week view held hidden elsewhere in the tree is
        // skipped.
        List<WeekAgendaView> weeks = shown(root, WeekAgendaView.class, new ArrayList<>());
        assertTrue("no week view shown", !weeks.isEmpty());
        WeekAgendaView week = weeks.get(0);
        List<String> drawn = drawnText(week);
        // Loading is asynchronous: this polls up to 50 times until both titles appear. Each pass
        // sleeps 100 ms and idles for about 300 ms more, so it gives up after roughly 20 s and the
        // assertion below prints what was drawn.
        for (int i = 0; i < 50 && !(drawn.contains("Dentist") && drawn.contains("Holiday")); i++) {
            Thread.sleep(100);
            idle();
            drawn = drawnText(week);
        }
        assertTrue(drawn.toString(), drawn.contains("Dentist") && drawn.contains("Holiday"));

        // A free hour of a day other than today: the editor opens at that hour.
        LocalDate firstDay = LocalDate.ofEpochDay(week.firstJulianDay - 2440588L);
        // Subtracting 2440588, the Julian day number of 1970-01-01, turns the view's first Julian
        // day into an epoch day. If the week starts today, the second column is used instead, so
        // the tapped hour is not in today's column and cannot land on the 10:00 event.
        int column = firstDay.equals(today) ? 1 : 0;
        float density = week.getResources().getDisplayMetrics().density;
        float hourHeight = 56 * density;
        // One hour below the first visible hour, so the whole slot lies in the scrolled area.
        int slotHour = week.getFirstVisibleHour() + 1;
        // The middle of the chosen column, where the area right of a 44 dp strip is split into
        // seven equal columns. For example, at density 1 and a width of 411 px, each column is
        // (411 - 44) / 7 ≈ 52.4 px, so column 0 is tapped at x ≈ 44 + 26.2 = 70.2.
        float x = 44 * density + ((week.getWidth() - 44 * density) / 7) * (column + 0.5f);
        // The middle of hour slotHour: a 72 dp band above the hours, plus slotHour rows of 56 dp,
        // minus the view's scroll offset, plus half a row.
        float y = (48 + 24) * density + slotHour * hourHeight - week.offsetY + hourHeight / 2;
        tap(week, x, y);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditEventActivity.class.getName(), next.getComponent().getClassName());
        // The editor is expected to receive the tapped day at the slot's hour plus one second, in
        // local time.
        long expected = firstDay.plusDays(column).atTime(slotHour, 0, 1).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        assertEquals(expected, next.getLongExtra("beginTime", -1));
    }

    @Test // 22:00 to 02:00 stands in two columns: a tap on the first one opens the event too
    public void tapOnTheFirstDayOfAnEventPastMidnightOpensIt() throws Exception {
        HostProviders.install();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        Activity activity = openWeekTab(app);
        View root = activity.getWindow().getDecorView();
        WeekAgendaView week = shown(root, WeekAgendaView.class, new ArrayList<>()).get(0);
        // The first column's day, found the same way as in the first test, so the event starts in
        // column 0.
        LocalDate firstDay = LocalDate.ofEpochDay(week.firstJulianDay - 2440588L);
        // Starting at 22:00 and lasting four hours, the event ends at 02:00 the next day and is
        // split over two columns.
        long start = firstDay.atTime(22, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        app.getContentResolver().insert(Events.CONTENT_URI,
                CalendarRows.event(CalendarRows.insertCalendar(app.getContentResolver()), "Night shift", start, start + 4 * 3_600_000L));
        // The event is inserted after the tab is open, so this waits up to about 20 s for the view
        // to reload and draw it.
        for (int i = 0; i < 50 && !drawnText(week).contains("Night shift"); i++) {
            Thread.sleep(100);
            idle();
        }
        // Scrolling to 20:00 puts both the evening part and the early-morning part in view, so
        // each column draws the title once.
        week.setFirstVisibleHour(20);
        // Only the matching titles are kept, so other texts the view draws do not affect the count
        // of two.
        assertEquals(List.of("Night shift", "Night shift"), drawnText(week).stream().filter("Night shift"::equals).collect(java.util.stream.Collectors.toList()));
        float density = week.getResources().getDisplayMetrics().density;
        float hourHeight = 56 * density;
        float x = 44 * density + ((week.getWidth() - 44 * density) / 7) * 0.5f;
        // The top of the 23:00 row in column 0, which lies inside the 22:00 to 24:00 part of the
        // event.
        float y = (48 + 24) * density + 23 * hourHeight - week.offsetY;
        tap(week, x, y);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Any start that is neither the event screen nor the editor is skipped, until one of those
        // two comes up.
        while (next != null && !com.transsion.calendar.model.callbacks.EventInfoActivity.class.getName().equals(next.getComponent().getClassName())
                && !EditEventActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(activity).getNextStartedActivity(); // the first start's guide
        }
        assertEquals(com.transsion.calendar.model.callbacks.EventInfoActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The launcher's start, then the Week tab. */
    private static Activity openWeekTab(Application app) throws InterruptedException {
        // setup() takes the activity through create, start and resume, with the same launch intent
        // the launcher would send.
        Activity activity = Robolectric.buildActivity(AllInOneActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        idle();
        // The tab is found by its shown label, so the lookup follows the current locale's string
        // for "week".
        tabNamed(activity.getWindow().getDecorView(), app.getString(R.string.week)).performClick();
        idle();
        return activity;
    }

    /**
     * A down event and an up event at the same point, 50 ms apart, dispatched straight to the view
     * with no move in between.
     */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Six rounds of running the main looper's pending tasks, each followed by a 50 ms sleep.
     * Results that background threads post during a sleep are run in the next round.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 6; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** The texts the view draws on a canvas. */
    private static List<String> drawnText(View view) {
        // The canvas has no bitmap. Only the drawText(String, float, float, Paint) overload is
        // overridden, so text drawn through other overloads is not recorded.
        List<String> out = new ArrayList<>();
        view.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                out.add(text);
            }
        });
        return out;
    }

    /**
     * A one-hour event, built through CalendarRows.
     */
    private static ContentValues event(long calendarId, String title, long start) {
        return CalendarRows.event(calendarId, title, start, start + 3_600_000L);
    }

    /**
     * The first shown tab with a TextView anywhere inside it whose text equals name. orElseThrow
     * fails with NoSuchElementException when no such tab exists.
     */
    private static View tabNamed(View root, String name) {
        return shown(root, TabLayout.TabView.class, new ArrayList<>()).stream()
                .filter(tab -> shown(tab, TextView.class, new ArrayList<>()).stream().anyMatch(t -> name.contentEquals(t.getText())))
                .findFirst().orElseThrow();
    }

    /**
     * A depth-first, pre-order walk that appends matches to out and returns that same list. It
     * descends into every child, but a view under a hidden parent is not shown, so it is never
     * added.
     */
    private static <T extends View> List<T> shown(View view, Class<T> type, List<T> out) {
        if (type.isInstance(view) && view.isShown()) {
            out.add(type.cast(view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shown(((ViewGroup) view).getChildAt(i), type, out);
        }
        return out;
    }
}
