package com.android.calendar.settings;

import static host.Views.all;
import static host.Views.idle;
import static host.Views.tapDay;
import static host.Views.visibleTexts;
import static host.Views.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.calendar.AllInOneActivity;
import com.android.calendar.R;
import app.calendar.events.DayEventAdapter;
import com.transsion.calendar.ui.WebViewActivity;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;

import host.HostProviders;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import subscribe.SubscribeManager2;

/**
 * Content subscriptions: from the main screen, opened on December by the app's time link (the month
 * of the server's Today-in-history entries), the overflow's "Subscriptions" row opens the list the
 * server offers; following the football schedules and going back shows the week's matches as cards
 * in the month view's day list, whose button opens the schedules page; following Today in history
 * shows the entry of the selected day as its card.
 */
@RunWith(RobolectricTestRunner.class)
// Its own sandbox (an instrumentation configuration of its own): the app's singletons, WorkManager and the
// subscription listeners of earlier tests' starts would otherwise outlive them, as no phone process does.
@Config(qualifiers = "w411dp-h891dp", instrumentedPackages = "host.providers")
public class ContentSubscriptionTest {
    @Test
    public void followingSchedulesShowsTheirCardsInTheDayList() throws Exception {
        HostProviders.install();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse(CalendarContract.CONTENT_URI + "/time/"
                + december(17).atTime(10, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli())).setPackage(app.getPackageName());
        Activity main = Robolectric.buildActivity(AllInOneActivity.class, launch).setup().get();
        for (int i = 0; i < 150 && SubscribeManager2.getInstance().getSubscribes().isEmpty(); i++) {
            Thread.sleep(100);
            idle();
        }
        // Earlier tests' month screens (never destroyed) stay registered with the process-wide
        // manager; a phone's process holds only this start's screen.
        SubscribeManager2 manager = SubscribeManager2.getInstance();
        manager.listeners.removeIf(l -> l instanceof Fragment && ((Fragment) l).getActivity() != main);
        manager.competitionListeners.removeIf(l -> l instanceof Fragment && ((Fragment) l).getActivity() != main);
        manager.sportListeners.removeIf(l -> l instanceof Fragment && ((Fragment) l).getActivity() != main);
        manager.holidayListeners.removeIf(l -> l instanceof Fragment && ((Fragment) l).getActivity() != main);
        View root = main.getWindow().getDecorView();
        tapDecember(root, 17); // a day with a Today-in-history entry in the server's data

        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_more, 0);
        idle();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.sm_tab_red_point).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SubscriptionManagementActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<SubscriptionManagementActivity> subscriptions = Robolectric.buildActivity(SubscriptionManagementActivity.class, next).setup();
        View row = waitForRow(subscriptions.get(), "Football schedules");
        row.findViewById(R.id.subscribe_btn).performClick();
        for (int i = 0; i < 50 && !waitForRow(subscriptions.get(), "Football schedules").findViewById(R.id.ll_cancel_click).isShown(); i++) {
            Thread.sleep(100);
            idle();
        }
        assertTrue("followed", waitForRow(subscriptions.get(), "Football schedules").findViewById(R.id.ll_cancel_click).isShown());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        View history = waitForRow(subscriptions.get(), "Today in history");
        history.findViewById(R.id.subscribe_btn).performClick();
        waitUntil(() -> history.findViewById(R.id.ll_cancel_click).isShown());
        // The toolbar names the screen, and its back arrow closes it.
        Toolbar bar = subscriptions.get().findViewById(R.id.toolbar);
        assertEquals(app.getString(R.string.subscriptions), bar.getTitle());
        all(bar, ImageButton.class).get(0).performClick();
        assertTrue(subscriptions.get().isFinishing());
        subscriptions.pause().stop().destroy();

        for (int i = 0; i < 300 && !visibleTexts(root).contains("Lions"); i++) {
            Thread.sleep(100);
            idle();
        }
        assertTrue(String.valueOf(visibleTexts(root)), visibleTexts(root).contains("Lions"));
        // Today in history: the selected day's entry as its card, once the year's entries are stored.
        waitUntil(() -> shows(root, "The first powered flight"));
        assertTrue(String.valueOf(visibleTexts(root)), visibleTexts(root).contains("The first powered flight"));

        // The selected match card's "schedules" button opens the server's schedules page.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        all(root, View.class).stream().filter(v -> v.getId() == R.id.btn_schedules && v.isShown()).findFirst().get().performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url"), web.getStringExtra("url").startsWith(System.getProperty("calendar.server") + "/h5/allSchedules"));

        // Unfollowing, confirmed in its dialog, takes the cards away again.
        SubscriptionManagementActivity unfollow = Robolectric.buildActivity(SubscriptionManagementActivity.class, next).setup().get();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        waitForRow(unfollow, "Football schedules").findViewById(R.id.ll_cancel_click).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 50 && !waitForRow(unfollow, "Football schedules").findViewById(R.id.subscribe_btn).isShown(); i++, idle()) {
            Thread.sleep(100);
        }
        unfollow.finish();
        waitUntil(() -> !visibleTexts(root).contains("Lions"));
        assertFalse(String.valueOf(visibleTexts(root)), visibleTexts(root).contains("Lions"));

        // Another day with an entry shows its own card when tapped.
        tapDecember(root, 19);
        waitUntil(() -> shows(root, "A Christmas Carol is published"));
        assertTrue(String.valueOf(visibleTexts(root)), visibleTexts(root).contains("A Christmas Carol is published"));
    }

    /** A day of this year's December, whose Today-in-history entries the app asks for. */
    private static LocalDate december(int day) {
        return LocalDate.now().withMonth(12).withDayOfMonth(day);
    }

    /** Taps a day of December's month page, as a user does. */
    private static void tapDecember(View root, int day) {
        tapDay(root, december(day));
        idle();
    }

    /** Whether the text shows once the day list is scrolled to its end, as a user scrolls it. */
    private static boolean shows(View root, String text) {
        all(root, RecyclerView.class).stream().filter(l -> l.isShown() && l.getAdapter() instanceof DayEventAdapter)
                .forEach(l -> l.scrollToPosition(l.getAdapter().getItemCount() - 1));
        idle();
        return visibleTexts(root).contains(text);
    }

    private static View waitForRow(Activity activity, String title) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            for (TextView view : all(activity.getWindow().getDecorView(), TextView.class)) {
                if (view.isShown() && title.contentEquals(view.getText()) && view.getId() == R.id.tv_title) {
                    View row = view;
                    while (row.findViewById(R.id.subscribe_btn) == null) {
                        row = (View) row.getParent();
                    }
                    return row;
                }
            }
            Thread.sleep(100);
            idle();
        }
        throw new AssertionError("no row " + title);
    }
}
