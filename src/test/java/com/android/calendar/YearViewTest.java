/*
 * A Robolectric test of the main screen's Year tab. It launches the start activity, clicks the tab
 * found by its label and checks that the year pager is visible and that its shown year grid holds
 * twelve children. It then clicks one child and checks that the month pager becomes visible, with
 * that month of the current year selected. The recursive helpers search the decor view tree, and
 * idle() runs the main looper between steps so that posted work completes.
 */
package com.android.calendar;

import static host.Views.first;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.transsion.calendar.widgets.calendarview.CalendarView;
import com.transsion.calendar.widgets.calendarview.YearGroupView;
import com.transsion.widgetslib.widget.tablayout.TabLayout;

import java.time.LocalDate;

import host.HostProviders;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Year tab of the main screen shows the year's months; tapping a month opens that month. */
@RunWith(RobolectricTestRunner.class)
public class YearViewTest {
    private Application app;

    @Before
    public void setUp() {
        // The providers must be installed and the permissions granted before any activity queries
        // the calendar.
        HostProviders.install();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
    }

    @Test
    public void yearTabShowsTwelveMonthsAndTappingOneOpensIt() throws Exception {
        LocalDate today = LocalDate.now();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(AllInOneActivity.class, launch).setup().get();
        idle();
        View root = activity.getWindow().getDecorView();
        // tabNamed returns null rather than throwing, so the assertNotNull below reports a missing
        // tab by name.
        View yearTab = tabNamed(root, app.getString(R.string.year));
        assertNotNull("no Year tab", yearTab);
        yearTab.performClick();
        idle();

        CalendarView calendar = first(root, CalendarView.class);
        // Once the Year tab is clicked, the year pager must be visible before its grid is
        // inspected.
        assertEquals(View.VISIBLE, calendar.yearViewPager.getVisibility());
        YearGroupView year = shownYearGroup(root);
        assertNotNull("no year grid shown", year);
        // Twelve children, one per month, so child month - 1 is that month.
        assertEquals(12, year.getChildCount());

        // March is picked unless the current month is March, in which case April is picked. The
        // chosen month then always differs from the current one, so the selection after the click
        // cannot match merely by default.
        int month = today.getMonthValue() == 3 ? 4 : 3;
        year.getChildAt(month - 1).performClick();
        idle();
        assertEquals(View.VISIBLE, calendar.monthViewPager.getVisibility());
        assertEquals(month, calendar.getSelectedCalendar().getMonth());
        // The year is expected to remain the current one, because the grid shown after opening the
        // tab is this year's.
        assertEquals(today.getYear(), calendar.getSelectedCalendar().getYear());
    }

    /**
     * Five rounds of running the main looper and sleeping 50 ms. A last idle then runs whatever
     * was posted during the final sleep.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first: the first shown TabView whose subtree contains a TextView with exactly this
     * text, or null when there is none.
     */
    private static View tabNamed(View view, String name) {
        if (view instanceof TabLayout.TabView && view.isShown() && hasText(view, name)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = tabNamed(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * contentEquals compares the characters of the CharSequence, so styled text with the same
     * characters matches too.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The first shown YearGroupView in pre-order, or null. Hidden ones elsewhere in the tree are
     * skipped.
     */
    private static YearGroupView shownYearGroup(View view) {
        if (view instanceof YearGroupView && view.isShown()) {
            return (YearGroupView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                YearGroupView found = shownYearGroup(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
