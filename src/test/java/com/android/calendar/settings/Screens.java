package com.android.calendar.settings;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.calendar.AllInOneActivity;
import com.android.calendar.R;
import com.android.calendar.main.CalendarSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import host.CalendarRows;
import host.HostProviders;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** What the settings tests do as the user: start the app, open its screens, read and tap what they show. */
final class Screens {
    private Screens() {
    }

    /** A fresh phone with the calendar permissions granted, as a fresh app process sees it. */
    static Application phone() {
        HostProviders.install();
        forgetSettings();
        Application app = RuntimeEnvironment.getApplication();
        CalendarSettings.getInstance().init(app);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        return app;
    }

    /** The settings singleton outlives a test in Robolectric; a new process reads its store anew. */
    static void forgetSettings() {
        CalendarSettings.instance = null;
        CalendarSettings.preferences = null;
    }

    static ActivityController<AllInOneActivity> launch(Application app) {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<AllInOneActivity> main = Robolectric.buildActivity(AllInOneActivity.class, launch).setup();
        idle();
        return main;
    }

    static Activity openSettings(Activity main) {
        return openSettingsScreen(main).get();
    }

    /** The toolbar's overflow menu, its "Settings" row: the settings screen, with its controller for later lifecycle steps. */
    static ActivityController<CalendarSettingsActivity> openSettingsScreen(Activity main) {
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.action_more, 0);
        idle();
        shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.settings_red_point).performClick();
        return buildNext(main, CalendarSettingsActivity.class);
    }

    /** Starts the activity that from last asked for, which must be of the given class. */
    static <T extends Activity> T startNext(Activity from, Class<T> type) {
        return buildNext(from, type).get();
    }

    static <T extends Activity> ActivityController<T> buildNext(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue(String.valueOf(next), next != null && type.getName().equals(next.getComponent().getClassName()));
        ActivityController<T> activity = Robolectric.buildActivity(type, next).setup();
        idle();
        return activity;
    }

    /** Taps the row of the shown dialog's list that reads text. */
    static void chooseInDialog(Dialog dialog, String text) {
        ListView list = find(dialog.getWindow().getDecorView(), ListView.class).get(0);
        chooseInList(list, text);
    }

    static void chooseInList(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
                idle();
                return;
            }
        }
        throw new AssertionError(text + " not in the list");
    }

    /** The user taps the view a moment (two seconds) after the screen showed: rows ignore taps that follow too close. */
    static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        view.performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Work done on worker threads: idles until check holds (about five seconds at most). */
    static void waitFor(java.util.function.BooleanSupplier check) throws InterruptedException {
        for (int i = 0; i < 50 && !check.getAsBoolean(); i++) {
            Thread.sleep(100);
            idle();
        }
    }

    static List<String> visibleText(Activity activity) {
        return find(activity.getWindow().getDecorView(), TextView.class).stream().filter(View::isShown)
                .map(v -> v.getText().toString()).collect(Collectors.toList());
    }

    static <T extends View> List<T> find(View view, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(find(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return out;
    }

    /** A calendar of a device account, as its sync adapter would add it; returns its id. */
    static long insertCalendar(Application app, String account, String type, String name) {
        return CalendarRows.insertCalendar(app.getContentResolver(), account, type, name);
    }
}
