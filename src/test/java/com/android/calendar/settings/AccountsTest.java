/*
 * A Robolectric test of the settings account screen. It installs the sign-in app package and
 * reruns a start-up task so the app sees it, then adds two device accounts of different types and
 * three calendars. It opens settings and then the account screen, and checks that a sign-in tap
 * reaches the registered listeners as a failure, with no one logged in and the sign-in row still
 * shown. It then checks that only the com.google account is listed, and that tapping it opens a
 * screen listing just that account's calendars.
 */
package com.android.calendar.settings;

import static com.android.calendar.settings.Screens.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.provider.CalendarContract;
import android.view.View;

import androidx.activity.h_2;

import com.android.calendar.CalendarApplication;
import com.android.calendar.R;
import com.transsion.widgetslistitemlayout.OSListItemView;

import app.account.PalmAccountManager;
import com.transsion.palmsdk.data.VelbeLorResult;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The account screen of the settings: PalmID sign-in is refused, the device's Google accounts list their calendars. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class AccountsTest {
    @Test
    public void signInIsRefusedAndDeviceAccountsListTheirCalendars() throws Exception {
        Application app = phone();
        // A phone with the PalmID app: the app's start-up finds it (run again, as in a process started after its install).
        PackageInfo palm = new PackageInfo();
        palm.packageName = "tech.palm.id";
        palm.applicationInfo = new ApplicationInfo();
        palm.applicationInfo.packageName = palm.packageName;
        palm.applicationInfo.enabled = true;
        // The package is installed before h_2 runs, so the task sees it.
        shadowOf(app.getPackageManager()).installPackage(palm);
        // h_2 is built with 6 and the application and is run directly, on the calling thread.
        new h_2(6, (CalendarApplication) app).run();
        shadowOf(AccountManager.get(app)).addAccount(new Account("ada@gmail.com", "com.google"));
        // This account has a type other than com.google, and the list below must leave it out.
        shadowOf(AccountManager.get(app)).addAccount(new Account("bob@example.org", "org.example.mail"));
        insertCalendar(app, "ada@gmail.com", "com.google", "Ada at work");
        insertCalendar(app, "ada@gmail.com", "com.google", "Ada's birthdays");
        // A local calendar, which must not appear among the com.google account's calendars.
        insertCalendar(app, "me", CalendarContract.ACCOUNT_TYPE_LOCAL, "On the phone");

        Activity settings = openSettings(launch(app).get());
        tap(settings.findViewById(R.id.settings_account));
        AccountActivity accounts = startNext(settings, AccountActivity.class);

        // Signing in: the PalmID stand-in refuses, the account listeners hear of it, and the row
        // still offers the sign-in.
        String signIn = app.getString(R.string.calendar_account_secret);
        // Before any tap, the sign-in row's text is already shown.
        assertTrue(visibleText(accounts).toString(), visibleText(accounts).contains(signIn));
        AtomicBoolean refused = new AtomicBoolean();
        // The listener is registered before the tap, so a failure reported during the tap is
        // recorded in refused.
        PalmAccountManager.getInstance().getListeners().add(new PalmAccountManager.PalmAccountListener() {
            @Override public void onAuthCancel() {}
            @Override public void onAuthSuccess(VelbeLorResult result) {}
            @Override public void onAuthFailure() { refused.set(true); }
        });
        tap(accounts.findViewById(R.id.item_palm_account));
        waitFor(refused::get);
        assertTrue(refused.get());
        assertFalse(PalmAccountManager.isLoggedIn(app));
        assertTrue(visibleText(accounts).toString(), visibleText(accounts).contains(signIn));

        // The device's Google account is listed; tapping it lists its calendars.
        waitFor(() -> visibleText(accounts).contains("ada@gmail.com"));
        List<String> shown = visibleText(accounts);
        assertTrue(shown.toString(), shown.contains("ada@gmail.com") && !shown.contains("bob@example.org"));
        // The row is matched by its title text exactly. get() fails when no row carries that
        // account.
        View row = find(accounts.getWindow().getDecorView(), OSListItemView.class).stream()
                .filter(v -> v.getViewTitle() != null && "ada@gmail.com".contentEquals(v.getViewTitle().getText()))
                .findFirst().get();
        tap(row);
        CalendarAccountsActivity calendars = startNext(accounts, CalendarAccountsActivity.class);
        waitFor(() -> visibleText(calendars).contains("Ada at work"));
        shown = visibleText(calendars);
        // Both calendars of the com.google account are listed, and the local calendar is not.
        assertTrue(shown.toString(), shown.contains("Ada at work") && shown.contains("Ada's birthdays") && !shown.contains("On the phone"));
    }
}
