/*
 * Checks that a forecast stored by the weather app appears in the main screen's day list, and that
 * it disappears after the settings row turns it off. The test runs on a tall phone-sized screen
 * and uses the helpers from Screens throughout: phone, launch, openSettings, tap, visibleText and
 * waitFor. It installs the weather package and launches the main activity. It then inserts today's
 * forecast through the content resolver and polls until a visible text carries both temperatures.
 * Next it taps the settings row and brings the main activity back through its foreground
 * callbacks, then polls until that text is gone.
 */
package com.android.calendar.settings;

import static com.android.calendar.settings.Screens.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.android.calendar.AllInOneActivity;
import com.android.calendar.R;

import java.time.LocalDate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The weather app's forecast shows in the day list, and no more once the setting is off. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class WeatherTest {
    @After
    public void tearDown() {
        // JUnit runs this after every test, even one whose assertion failed, so the settings
        // change is handed to forgetSettings each time.
        forgetSettings();
    }

    @Test
    public void forecastOfTheWeatherAppShowsInTheDayListUntilTurnedOff() throws Exception {
        Application app = phone();
        // The package is installed before the launch, so it is already present when the main
        // activity first starts.
        installWeatherApp(app, 60001001L);
        ActivityController<AllInOneActivity> main = launch(app);
        // The weather app stores today's forecast, as it does after fetching one.
        ContentValues row = new ContentValues();
        row.put("weatherId", 1);
        row.put("weatherName", "Sunny");
        row.put("iconId", 1);
        row.put("minTemperature", 17);
        row.put("maxTemperature", 29);
        row.put("temperature", 23);
        row.put("unitC", 1);
        row.put("cityName", "Lagos");
        // Together with the date below, this marks the row as fetched now for the device's current
        // day; LocalDate.toString gives the yyyy-MM-dd form.
        row.put("fetchTime", System.currentTimeMillis());
        row.put("date", LocalDate.now().toString());
        app.getContentResolver().insert(Uri.parse("content://com.rlk.weathers.GET_WEATHER"), row);
        // The insert's effect reaches the screen asynchronously, so the test polls before it
        // asserts.
        waitFor(() -> showsForecast(main.get()));
        // The assertion message is the list of visible texts, so a failure shows what was actually
        // on screen.
        assertTrue(visibleText(main.get()).toString(), showsForecast(main.get()));

        // The weather row of the settings (offered for this weather app's version) turns it off.
        Activity settings = openSettings(main.get());
        assertTrue(settings.findViewById(R.id.settings_show_weather).isShown());
        tap(settings.findViewById(R.id.settings_show_weather));
        settings.finish();
        // Settings ran as a separate activity, so the main activity is taken through pause, stop,
        // restart, start and resume, as on returning from another screen.
        main.pause().stop().restart().start().resume();
        waitFor(() -> !showsForecast(main.get()));
        assertFalse(visibleText(main.get()).toString(), showsForecast(main.get()));
    }

    private static boolean showsForecast(Activity main) {
        // Both the row's minimum (17) and maximum (29) must appear in one text, for example
        // "17°/29°"; the current temperature 23 is not checked.
        return visibleText(main).stream().anyMatch(t -> t.contains("17°") && t.contains("29°"));
    }

    /** The phone has the weather app of this version installed. */
    static void installWeatherApp(Application app, long version) {
        // A bare PackageInfo carrying the given long version code and an enabled ApplicationInfo
        // is enough for the shadow package manager to report the package as installed.
        PackageInfo weather = new PackageInfo();
        weather.packageName = "com.rlk.weathers";
        weather.setLongVersionCode(version);
        weather.applicationInfo = new ApplicationInfo();
        weather.applicationInfo.packageName = weather.packageName;
        weather.applicationInfo.enabled = true;
        shadowOf(app.getPackageManager()).installPackage(weather);
    }
}
