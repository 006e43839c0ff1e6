/*
 * Checks how the app reacts to system broadcasts under Robolectric. One test sends
 * package-replaced and boot broadcasts and expects a single forced calendar sync, with
 * UpgradeReceiver disabled afterwards. Switching the locale to French must then move the week
 * start to Monday and load French holiday names. The other test opens the main screen and moves
 * the month grid away from today. After each date or time-zone change broadcast, the selected day
 * must be today again.
 */
package com.android.calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;

import com.android.calendar.main.CalendarSettings;
import com.transsion.calendar.widgets.calendarview.CalendarView;

import holiday.HolidayCatalog;

import java.util.Calendar;
import java.util.Locale;

import host.HostProviders;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

/** The system's broadcasts: boot or upgrade and a new language (manifest receivers), a new date or time zone (the open main screen). */
@RunWith(RobolectricTestRunner.class)
public class SystemBroadcastsTest {
    /**
     * Boot and upgrade, then a locale change; the original locale is restored in finally.
     */
    @Test
    public void bootSyncsOnceAndNewLanguageRelocalises() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The component whose enabled state is checked after the boot.
        ComponentName upgrade = new ComponentName(app, UpgradeReceiver.class);

        // The first boot after an upgrade asks for one forced calendar sync; the receiver then turns itself off.
        app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.getPackageName()));
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        // Runs the receivers queued by both broadcasts before the sync status is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Status of the calendar authority for a null account, where Robolectric records the sync
        // request.
        ShadowContentResolver.Status sync = ShadowContentResolver.getStatus(null, CalendarContract.AUTHORITY);
        // Two broadcasts were sent, yet exactly one sync request may be made.
        assertEquals(1, sync.syncRequests);
        assertEquals(true, sync.syncExtras.getBoolean("force"));
        // The receiver is disabled, so a later boot would not request another sync.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.getPackageManager().getComponentEnabledSetting(upgrade));

        // The user switches the phone to French: the week starts on Monday and the holiday names load in French.
        CalendarSettings.getInstance().weekStart.setValue(Calendar.SUNDAY);
        Locale before = Locale.getDefault();
        try {
            // Both the Java default locale and the resource qualifiers are switched, so the code
            // and the resources both see French.
            Locale.setDefault(Locale.FRANCE);
            RuntimeEnvironment.setQualifiers("fr-rFR");
            app.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Integer.valueOf(Calendar.MONDAY), CalendarSettings.getInstance().weekStart.getValue());
            // Polls up to 50 times 100 ms apart, about five seconds, for the holiday catalog's
            // language code.
            for (int i = 0; i < 50 && !"fr_FR".equals(HolidayCatalog.languageCode); i++) {
                Thread.sleep(100);
            }
            assertEquals("fr_FR", HolidayCatalog.languageCode);
        } finally {
            // Restores the locale and sends the change again so the settings follow the old locale
            // for later tests.
            Locale.setDefault(before);
            app.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Opens the main screen, moves away from today, and expects each broadcast to bring the
     * selection back to today.
     */
    @Test
    public void mainScreenReturnsToTodayAtADateOrZoneChange() throws Exception {
        HostProviders.install();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(AllInOneActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The month grid is found by walking the view tree from the window's decor view.
        CalendarView calendar = find(activity.getWindow().getDecorView());

        // The user jumps to another month; then the date or the time zone changes, and the screen returns to today.
        Calendar today = Calendar.getInstance();
        for (String action : new String[] {Intent.ACTION_DATE_CHANGED, Intent.ACTION_TIMEZONE_CHANGED}) {
            // Months here are 1-based, matching the MONTH + 1 comparison below: this shows 10
            // February of next year.
            calendar.showDate(today.get(Calendar.YEAR) + 1, 2, 10);
            shadowOf(Looper.getMainLooper()).idle();
            // The broadcast goes to the open activity's receiver; the idle that follows lets it
            // handle the broadcast.
            app.sendBroadcast(new Intent(action));
            shadowOf(Looper.getMainLooper()).idle();
            // The action is the assertion message, so a failure names the broadcast that did not
            // return to today.
            assertEquals(action, today.get(Calendar.YEAR), calendar.getSelectedCalendar().getYear());
            assertEquals(action, today.get(Calendar.MONTH) + 1, calendar.getSelectedCalendar().getMonth());
            assertEquals(action, today.get(Calendar.DAY_OF_MONTH), calendar.getSelectedCalendar().getDay());
        }
    }

    /**
     * Depth-first search of the view tree; returns the first CalendarView found, or null.
     */
    private static CalendarView find(View view) {
        if (view instanceof CalendarView) {
            return (CalendarView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            CalendarView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
