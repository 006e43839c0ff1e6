/*
 * Checks that the fans-group settings row shows and opens its page. The test starts the main
 * screen and polls until the view model's fansConfig holds a value. Only then does it build the
 * settings screen, so the row's visibility is checked against a screen set up after the fetch. It
 * then taps the row and reads the URL the embedded web view last loaded.
 */
package com.android.calendar.settings;

import static host.Views.first;
import static host.Views.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.android.calendar.AllInOneActivity;
import com.android.calendar.R;
import com.android.calendar.main.CalendarViewModel;

import java.time.Duration;

import host.HostProviders;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The fans-group row of the settings: the main screen's start fetches it from the server
 * (SyncFansConfigTask), the settings show it, and tapping it opens the group's page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class FansGroupTest {
    @Test
    public void settingsShowTheServersFansGroupAndOpenIt() throws Exception {
        HostProviders.install();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // The package manager's launch intent for the app, the same one a launcher tap sends.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(AllInOneActivity.class, launch).setup();
        // Polls up to 150 rounds of 100 ms, about 15 seconds, idling the main looper each round so
        // results posted from the fetch get delivered. A timeout falls through without failing,
        // which leaves the later assertions to catch it.
        for (int i = 0; i < 150 && CalendarViewModel.getInstance().fansConfig.getValue() == null; i++) {
            Thread.sleep(100);
            idle();
        }

        FragmentActivity settings = Robolectric.buildActivity(CalendarSettingsActivity.class,
                new Intent(app, CalendarSettingsActivity.class)).setup().get();
        idle();
        View row = settings.findViewById(R.id.settings_join_fans_group);
        assertTrue("fans row shown", row.isShown());

        ShadowSystemClock.advanceBy(Duration.ofSeconds(5)); // the phone has been up a while: no debounce
        row.performClick();
        idle();
        // The tap swaps a JoinFansGroupFragment into fragment_container instead of starting
        // another activity, so the web view is looked up in this activity's own view tree.
        assertTrue(settings.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof JoinFansGroupFragment);
        WebView page = first(settings.getWindow().getDecorView(), WebView.class);
        // The expected address is built from the calendar.server system property, so it follows
        // whatever server the run configures.
        assertEquals(System.getProperty("calendar.server") + "/h5/fans/group", shadowOf(page).getLastLoadedUrl());
    }
}
