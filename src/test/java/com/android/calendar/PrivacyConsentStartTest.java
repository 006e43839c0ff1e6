package com.android.calendar;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;

import com.android.calendar.main.CalendarSettings;
import com.transsion.calendar.privacy.GdprHelper;

import app.prefs.PreferenceUtil;

import host.HostProviders;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The first start shows the privacy consent; an agreement is kept, a rejection waits two days and three end the asking. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyConsentStartTest {

    @Test
    public void agreedConsentIsNotAskedOnTheNextStart() throws Exception {
        freshInstall();
        // A new process: the in-memory flags of an earlier start in this JVM begin afresh.
        GdprHelper.INSTANCE.setHasShownDialog(false);
        AllInOneActivity.sCalendarFlag = false;
        HostProviders.install();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());

        Activity first = Robolectric.buildActivity(AllInOneActivity.class, launch).setup().get();
        DialogFragment consent = waitForConsent(first, true);
        assertNotNull("privacy dialog not shown on first start", consent);
        consent.getDialog().findViewById(R.id.mbtnOk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(first.getFragmentManager().findFragmentByTag("privacy_fragment_tag"));

        // The next start is a new process: its in-memory state begins afresh, the stored choice remains.
        GdprHelper.INSTANCE.setHasShownDialog(false);
        AllInOneActivity.sCalendarFlag = false;
        Activity second = Robolectric.buildActivity(AllInOneActivity.class, launch).setup().get();
        assertNull("privacy dialog shown again", waitForConsent(second, false));
    }

    @Test
    public void rejectedConsentWaitsTwoDaysAndStopsAfterThreeRejections() throws Exception {
        freshInstall();
        HostProviders.install();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int rejected = 0; rejected <= 3; rejected++) {
            // Each start is a new process: in-memory state afresh, the stored choice and count remain.
            GdprHelper.INSTANCE.setHasShownDialog(false);
            GdprHelper.INSTANCE.setRejectNum(0);
            AllInOneActivity.sCalendarFlag = false;
            Activity activity = Robolectric.buildActivity(AllInOneActivity.class, launch).setup().get();
            DialogFragment consent = waitForConsent(activity, rejected < 3);
            if (rejected == 3) {
                assertNull("asked again after three rejections", consent);
                break;
            }
            assertNotNull("privacy dialog not shown after " + rejected + " rejections", consent);
            consent.getDialog().findViewById(R.id.mbtnCancel).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(PreferenceUtil.getBoolean("is_gprd_enable"));
            // The next start within two days does not ask again.
            GdprHelper.INSTANCE.setHasShownDialog(false);
            GdprHelper.INSTANCE.setRejectNum(0);
            AllInOneActivity.sCalendarFlag = false;
            assertNull("asked again within two days", waitForConsent(
                    Robolectric.buildActivity(AllInOneActivity.class, launch).setup().get(), false));
            // Three days pass.
            CalendarSettings.getInstance().getPreferences().edit()
                    .putLong("lastPromptGdprTime", System.currentTimeMillis() - 3 * 24 * 3_600_000L).commit();
        }
    }

    /** The app's stored data begins empty (the app's singletons keep the preference files of earlier tests in this JVM). */
    private static void freshInstall() {
        CalendarSettings.getInstance().getPreferences().edit().clear().commit();
        PreferenceUtil.init();
        PreferenceUtil.prefs.edit().clear().commit();
    }

    private static DialogFragment waitForConsent(Activity activity, boolean untilShown) throws InterruptedException {
        DialogFragment found = null;
        for (int i = 0; i < (untilShown ? 50 : 20) && found == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            found = (DialogFragment) activity.getFragmentManager().findFragmentByTag("privacy_fragment_tag");
        }
        return found;
    }
}
