/*
 * Starts the main activity on a 411 by 891 dp screen before each test, then taps its toolbar. One
 * test checks that search_agenda_event starts EditEventActivity and that the More popup's
 * agenda_setting row starts SearchActivity. The other picks 14 March 2030 in the date dialog from
 * the agenda_about row and returns to today with the first bottom tab. Clicks only record started
 * intents, which are read back in order with getNextStartedActivity.
 */
package com.android.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.android.calendar.event.EditEventActivity;
import com.transsion.calendar.widgets.calendarview.CalendarView;
import com.transsion.calendar.widgets.calendarview.bean.CalendarBean;
import com.transsion.widgetslib.widget.FootOperationBar;
import com.transsion.widgetslib.widget.timepicker.wheel.WheelView;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import host.HostProviders;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The main screen's toolbar: its icons (search, "+"), jumping to a date and back to today. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class HomeToolbarTest {
    private Application app;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        HostProviders.install();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // A fresh main activity per test, so no popup or dialog carries over.
        main = Robolectric.buildActivity(AllInOneActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        idle();
    }

    @Test
    public void toolbarIconsOpenTheEditorAndTheSearch() throws Exception {
        main.findViewById(R.id.search_agenda_event).performClick();
        // The search_agenda_event icon starts the event editor, not the search.
        assertEquals(EditEventActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The search comes from the More popup's agenda_setting row instead.
        moreMenuRow(R.id.agenda_setting).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void jumpToADateThenBackToToday() throws Exception {
        // The agenda_about row opens an AlertDialog holding the date wheels.
        moreMenuRow(R.id.agenda_about).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<WheelView> wheels = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), WheelView.class, wheels);
        // The wheels are year (from 1970), month and day: pick 14 March 2030.
        wheels.get(0).setSelectedItemPosition(2030 - 1970);
        // Positions count from 0: month 2 is March and day 13 is the 14th, as year 2030 sits at
        // 60.
        wheels.get(1).setSelectedItemPosition(2);
        wheels.get(2).setSelectedItemPosition(13);
        // The positive button applies the picked date; the idle then lets the month view move to
        // it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        CalendarView month = main.findViewById(R.id.calendar_view);
        assertDay(month.getSelectedCalendar(), 2030, 3, 14);
        // The page itself must move, not only the selection: March 2030's grid holds the 14th.
        assertTrue(month.getCurrentMonthCalendars().stream().anyMatch(d -> d.getYear() == 2030 && d.getMonth() == 3 && d.getDay() == 14));

        // The first bottom tab now reads "Today": tapping it brings the month view back to today.
        FootOperationBar tabs = main.findViewById(R.id.foot_tab_bar);
        assertEquals(app.getString(R.string.bottom_home_to_today), tabs.getItemTitle(0).getText().toString());
        ((View) tabs.getItemTitle(0).getParent()).performClick();
        idle();
        LocalDate now = LocalDate.now();
        // Back on today's date as LocalDate reads it in the default zone.
        assertDay(month.getSelectedCalendar(), now.getYear(), now.getMonthValue(), now.getDayOfMonth());
    }

    private View moreMenuRow(int id) throws Exception {
        // Each call reopens the popup, so rows are read from the newest popup window.
        main.findViewById(R.id.action_more).performClick();
        idle();
        return shadowOf(app).getLatestPopupWindow().getContentView().findViewById(id);
    }

    private static void assertDay(CalendarBean day, int year, int month, int dayOfMonth) {
        // Comparing one joined string shows both full dates in a failure message, e.g. expected
        // 2030-3-14.
        assertEquals(year + "-" + month + "-" + dayOfMonth, day.getYear() + "-" + day.getMonth() + "-" + day.getDay());
    }

    private static void idle() throws InterruptedException {
        // Five rounds of idle and a 50 ms sleep let worker threads post, then a last idle runs
        // their posts.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> out) {
        // Collects every view of the type, shown or not, in tree order.
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), type, out);
        }
    }
}
