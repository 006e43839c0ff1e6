/*
 * Starts the main activity twice from the launcher with cleared preferences and both permissions
 * granted. The first start must start FirstGuideDialog, which the test then builds, checks for the
 * guide text and closes with its first shown button. The second start must not start it again, and
 * the first-guide preference must then hold false.
 */
package com.android.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.calendar.main.CalendarSettings;
import com.android.calendar.main.FirstGuideDialog;

import java.util.ArrayList;
import java.util.List;

import host.HostProviders;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The first start shows the first-run guide sheet; the next start does not. */
@RunWith(RobolectricTestRunner.class)
public class FirstGuideStartTest {

    @Test
    public void guideShowsOnTheFirstStartOnly() throws Exception {
        // A fresh install: the app's settings singleton may keep the preference file of an earlier test in this JVM.
        CalendarSettings.getInstance().getPreferences().edit().clear().commit();
        HostProviders.install();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());

        Activity first = Robolectric.buildActivity(AllInOneActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The main activity may start other screens too, so the helper scans its started intents
        // for the guide.
        Intent guideIntent = guideStarted(first);
        assertTrue("guide not started", guideIntent != null);
        // Checks that the intent resolves through the manifest to the guide activity.
        assertEquals(FirstGuideDialog.class.getName(), app.getPackageManager().resolveActivity(guideIntent, 0).activityInfo.name);
        FirstGuideDialog guide = Robolectric.buildActivity(FirstGuideDialog.class, guideIntent).setup().get();
        View root = guide.getWindow().getDecorView();
        List<TextView> texts = new ArrayList<>();
        collect(root, texts);
        // The guide text must be shown, not only present in the layout.
        assertTrue(texts.stream().anyMatch(t -> t.isShown() && app.getString(R.string.text_guide_update).contentEquals(t.getText())));
        // Buttons are TextViews, so the collected list holds them; the first shown one is clicked,
        // and the test fails if none is shown.
        texts.stream().filter(t -> t instanceof Button && t.isShown()).findFirst().get().performClick();
        assertTrue("guide not closed", guide.isFinishing());

        Activity second = Robolectric.buildActivity(AllInOneActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The second start reuses the same launch intent; null means it started no guide at all.
        assertTrue("guide started again", guideStarted(second) == null);
        // getBoolean defaults to true here, so false proves the value was written.
        assertFalse(CalendarSettings.getInstance().getPreferences().getBoolean("preference_first_guide", true));
    }

    /**
     * Takes started intents in order until one is the guide or none remain; each call consumes the
     * intents it skips.
     */
    private static Intent guideStarted(Activity activity) {
        Intent next;
        do {
            next = shadowOf(activity).getNextStartedActivity();
        } while (next != null && !FirstGuideDialog.class.getName().equals(next.getComponent().getClassName()));
        return next;
    }

    /**
     * Collects every TextView, shown or not, in tree order; callers filter by isShown.
     */
    private static void collect(View view, List<TextView> out) {
        if (view instanceof TextView) {
            out.add((TextView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
