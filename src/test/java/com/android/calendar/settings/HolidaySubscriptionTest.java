/*
 * Drives the holiday country list twice against the calendar provider. toggle opens
 * HolidayCountryListActivity, filters it by the country's name, taps its row and backs out. count
 * queries the provider for Christmas Day events in a matching holiday calendar. After the first
 * toggle the test polls until three such events exist; after the second it polls until none
 * remain. Each wait sleeps and idles the main looper in turn, because the download and removal
 * finish off the test thread.
 */
package com.android.calendar.settings;

import static host.Views.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.provider.CalendarContract.Events;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.calendar.AllInOneActivity;
import com.transsion.widgetslib.widget.SearchBar;

import host.HostProviders;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Holiday subscription: picking Nigeria in the country list downloads its holidays from the server
 * into a local holiday calendar of the provider; unpicking it removes them.
 */
@RunWith(RobolectricTestRunner.class)
// Its own sandbox (an instrumentation configuration of its own): the app's singletons, WorkManager and the
// subscription listeners of earlier tests' starts would otherwise outlive them, as no phone process does.
@Config(qualifiers = "w411dp-h891dp", instrumentedPackages = "host.server")
public class HolidaySubscriptionTest {
    /**
     * Matches events by title, which is bound as the single argument, in calendars whose owner
     * account fits the LIKE pattern. Here % matches any run of characters, so any owner account
     * beginning with "ng." and ending in the fixed holiday suffix qualifies.
     */
    private static final String WHERE = Events.TITLE + "=? AND " + Events.OWNER_ACCOUNT + " LIKE 'ng.%#holiday@calendar.transsion.com'";

    @Test
    public void pickingACountryAddsItsHolidaysAndUnpickingRemovesThem() throws Exception {
        HostProviders.install();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(AllInOneActivity.class, launch).setup();
        idle();

        toggle(app, "Nigeria");
        // Waits up to 200 rounds of 100 ms, about 20 seconds. Three rows are expected, one
        // Christmas Day for each year the server's data holds, as the assertion's message says.
        for (int i = 0; i < 200 && count(app) < 3; i++) {
            Thread.sleep(100);
            idle();
        }
        assertEquals("Christmas Day of each year held", 3, count(app));

        toggle(app, "Nigeria");
        // Removal gets up to 100 rounds, about 10 seconds, and stops as soon as the count reaches
        // zero.
        for (int i = 0; i < 100 && count(app) > 0; i++) {
            Thread.sleep(100);
            idle();
        }
        assertEquals(0, count(app));
    }

    /** Opens the country list as Settings → event sources does, searches the country, taps it and goes back. */
    private static void toggle(Application app, String country) throws Exception {
        ActivityController<HolidayCountryListActivity> controller = Robolectric.buildActivity(HolidayCountryListActivity.class,
                new Intent(app, HolidayCountryListActivity.class)).setup();
        HolidayCountryListActivity list = controller.get();
        // The country groups load asynchronously, so the search text is only set once some are
        // present, or after about five seconds.
        for (int i = 0; i < 50 && list.getCountryGroups().isEmpty(); i++) {
            Thread.sleep(100);
            idle();
        }
        ((SearchBar) list.findViewById(com.android.calendar.R.id.search_bar)).getEditText().setText(country);
        idle();
        View rows = list.findViewById(com.android.calendar.R.id.country_list);
        // The list sits in no laid-out window, so it is measured and laid out by hand at 1080 by
        // 2000 pixels. This makes the filtered rows exist before find walks the tree.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 2000); // the filtered list, laid out as the screen shows it
        View row = find(rows, country);
        assertTrue(country + " listed", row != null);
        // Climbs from the matched text to its nearest ancestor that has a click listener, which is
        // the view a user's tap on the name reaches.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        idle();
        // Leaves the list as the user would, then takes the controller through pause, stop and
        // destroy, so each toggle works on a fresh screen.
        list.onBackPressed();
        idle();
        controller.pause().stop().destroy();
    }

    private static int count(Application app) {
        // A null cursor counts as zero rows; try-with-resources closes a non-null cursor and
        // simply skips a null one.
        try (Cursor c = app.getContentResolver().query(Events.CONTENT_URI, null, WHERE, new String[]{"Christmas Day"}, null)) {
            return c == null ? 0 : c.getCount();
        }
    }

    private static View find(View view, String text) {
        // EditText views are skipped, so a search field holding the same text is never returned in
        // place of a list row.
        if (view instanceof TextView && !(view instanceof android.widget.EditText) && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The search is depth-first, visiting children in order. The first shown match wins, and
        // null means no shown text equals the string.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
