/*
 * Checks the start-up fetch of operations content: the main activity's InitWork stores skins, a
 * banner and holiday labels in the calendar_page_style.db database. The month screen then shows
 * those labels on their days, the toolbar shows the skin and the day list shows the banner. Before
 * launching, the test clears the in-memory start flags, zeroes the last-request times for this
 * year and installs a test WorkManager built from the app's own configuration. The previous
 * WorkManager delegate is put back afterwards. Polling loops read the database directly and idle
 * the main looper until the stored rows and the views agree.
 */
package com.android.calendar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkManagerImplExtKt;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;
import com.android.calendar.main.CalendarExtraInfo;
import com.android.calendar.main.CalendarFragment;
import com.android.calendar.main.InitWork;
import com.transsion.calendar.widgets.calendarview.bean.CalendarBean;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import app.prefs.PreferenceUtil;
import host.HostProviders;
import page.style.PageStyleManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The start's InitWork (waiting for a network) stores the year's skins, banners and holiday labels
 * from the server; the month shows the labels on their days, the toolbar wears the skin and the day
 * list shows today's banner.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class OperationsContentTest {
    /**
     * Resets the process-wide state a start depends on, swaps in a test WorkManager and runs the
     * checks.
     */
    @Test
    public void startStoresAndShowsSkinAndHolidayLabels() throws Exception {
        HostProviders.install();
        // Static fields keep their values across tests in one JVM, so each one is reset to its
        // fresh-process value.
        AllInOneActivity.sCalendarFlag = false; // a fresh process: the start's work has not run yet
        InitWork.initialized = false;
        PageStyleManager.instance = null;
        // The skin and holiday timestamps are keyed by year, so today's year selects which keys
        // are zeroed.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        PreferenceUtil.putLong(0L, "lastRequestSkinTime_" + year); // nothing fetched yet
        PreferenceUtil.putLong(0L, "lastRequestHolidayLabelTime_" + year);
        PreferenceUtil.putLong(0L, "lastRequestBannerTime");
        // WorkManager outlives a test; this one gets this application, in the app's configuration.
        WorkManagerImpl previous = WorkManagerImpl.getInstance();
        // The application itself implements Configuration.Provider, so the test WorkManager uses
        // the app's own configuration.
        Configuration own = ((Configuration.Provider) RuntimeEnvironment.getApplication()).getWorkManagerConfiguration();
        // The task executor is taken from that same configuration.
        WorkManagerImpl.setDelegate(WorkManagerImplExtKt.createTestWorkManager(RuntimeEnvironment.getApplication(),
                own, new WorkManagerTaskExecutor(own.getTaskExecutor())));
        try {
            run(year);
        } finally {
            WorkManagerImpl.setDelegate(previous);
        }
    }

    /**
     * Launches the app, waits for the fetched rows and then checks the views built from them.
     */
    private void run(int year) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        FragmentActivity activity = (FragmentActivity) Robolectric.buildActivity(AllInOneActivity.class, launch).setup().get();
        // The month fragment may be nested in another fragment, so find searches child fragment
        // managers too.
        CalendarFragment month = find(activity.getSupportFragmentManager().getFragments());
        assertNotNull("month screen", month);
        // The start's request stores today's banner while the main thread is still busy (not yet idle).
        for (int i = 0; i < 100 && rows("select id from banner").isEmpty(); i++) {
            Thread.sleep(100);
        }
        List<String> labels = new ArrayList<>();
        // Up to 300 rounds, about thirty seconds; each round idles the main looper and rereads the
        // labels, stopping once three labels exist, 25 December shows one, and the skin and banner
        // are displayed.
        for (int i = 0; i < 300 && !(labels.size() == 3 && labelled(month, year, 12, 25)
                && month.skinImageView.getDrawable() != null && banner(activity)); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            labels = rows("select start_date || '/' || end_date from holiday_label order by start_date");
        }
        // Three labels each one day long: 1 January, 25 December and 26 December of this year,
        // ordered by start date.
        assertEquals(List.of(year + "-01-01/" + year + "-01-02", year + "-12-25/" + year + "-12-26",
                year + "-12-26/" + year + "-12-27"), labels);
        List<String> skins = rows("select image_one || ' ' || start_date from skin");
        // The skin's image URL is built from the "calendar.server" system property, and the skin
        // must start on 1 January.
        assertTrue(skins.toString(), skins.contains(System.getProperty("calendar.server") + "/images/skin_winter.png " + year + "-01-01"));
        // 24 December has no stored label, so it must not show one.
        assertTrue("1 January and 26 December labelled, not 24 December", labelled(month, year, 1, 1)
                && labelled(month, year, 12, 26) && !labelled(month, year, 12, 24));
        assertNotNull("toolbar skin", month.skinImageView.getDrawable());
        assertTrue("today's banner in the day list", banner(activity));
    }

    /**
     * True only when the banner view exists and is shown.
     */
    private static boolean banner(FragmentActivity activity) {
        View view = activity.findViewById(R.id.iv_banner);
        return view != null && view.isShown();
    }

    /**
     * The first scheme for the given date decides the result: labelled only when its extra carries
     * a label bitmap. A null scheme map, or no scheme for that date, gives false.
     */
    private static boolean labelled(CalendarFragment month, int year, int m, int day) {
        for (CalendarBean bean : month.calendarView.getAllSchemes() == null ? List.<CalendarBean>of() : month.calendarView.getAllSchemes().values()) {
            if (bean.getYear() == year && bean.getMonth() == m && bean.getDay() == day) {
                CalendarExtraInfo extra = (CalendarExtraInfo) bean.getExtra();
                return extra != null && extra.getLabelBitmap() != null;
            }
        }
        return false;
    }

    /**
     * Opens calendar_page_style.db read-only and returns column 0 of every row. Any
     * RuntimeException, such as a missing file or table before the first store, gives an empty
     * list; clear() drops rows read before a failure.
     */
    private static List<String> rows(String sql) {
        List<String> rows = new ArrayList<>();
        File file = RuntimeEnvironment.getApplication().getDatabasePath("calendar_page_style.db");
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = db.rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                rows.add(cursor.getString(0));
            }
        } catch (RuntimeException notYetMade) {
            rows.clear();
        }
        return rows;
    }

    /**
     * Depth-first over the fragments and their child fragments; returns the first CalendarFragment
     * found, or null when there is none.
     */
    private static CalendarFragment find(List<Fragment> fragments) {
        for (Fragment fragment : fragments) {
            CalendarFragment found = fragment instanceof CalendarFragment ? (CalendarFragment) fragment
                    : find(fragment.getChildFragmentManager().getFragments());
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
