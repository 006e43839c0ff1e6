package com.android.calendar;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;

import com.transsion.calendar.privacy.GdprHelper;

import host.HostProviders;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The first start shows the privacy consent; the user's agreement is kept, so the next start does not ask again. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyConsentStartTest {

    @Test
    public void agreedConsentIsNotAskedOnTheNextStart() throws Exception {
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
