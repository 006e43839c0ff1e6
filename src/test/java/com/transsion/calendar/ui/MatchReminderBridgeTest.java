/*
 * Drives the sports page's reminder and picker calls through the page's bridge just as the script
 * would post them, then checks the registered calendar provider and the script the page is handed
 * back. Each test installs the host providers first. It then opens the all-schedules page through
 * openPage, which starts WebViewActivity, builds it from the started intent and finds its
 * JsBridgeWebView. answer idles the main looper before reading the last evaluated script, so
 * replies posted to the main thread are seen. The reminder test depends on call order: create,
 * query, delete and query again all act on one event row.
 */
package com.transsion.calendar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.webkit.WebView;

import app.calendar.config.CalendarEnvironment;
import app.jsbridge.JsBridge;
import app.network.NetworkMonitor;
import com.transsion.calendar.widgets.view.webview.JsBridgeWebView;

import host.CalendarRows;
import host.HostProviders;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The sports page's script saves a match reminder as a calendar event, asks whether it is
 * saved and deletes it, and asks the app's date-time picker for a time. Robolectric's WebView runs
 * no script: the test posts to the page's bridge object the messages the script posts
 * (window.JsBridge.postMessageFromJs) and reads the answers the page is given back.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchReminderBridgeTest {
    /**
     * The match's fields without their enclosing braces, so each message splices them into its
     * data object. All three reminder calls send the same match, which is how the status query and
     * the delete find the event that create made. reminderTime 30 is expected back as the
     * reminder's MINUTES.
     */
    private static final String MATCH = "\"sportId\":\"1\",\"tournamentId\":\"20\",\"matchId\":\"300\",\"homeTeamId\":\"7\","
            + "\"awayTeamId\":\"8\",\"tournamentName\":\"Cup final\",\"matchTime\":\"2030-05-30 20:00\",\"timezone\":\"UTC\",\"reminderTime\":30";

    @Test
    public void pageScriptCreatesQueriesAndDeletesAMatchReminder() {
        // Robolectric forgets registered providers between tests, so each test installs them
        // before touching the resolver.
        HostProviders.install();
        Application app = RuntimeEnvironment.getApplication();
        // Grants both calendar permissions so permission checks around the calendar calls pass
        // under Robolectric.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        ContentValues calendar = new ContentValues();
        calendar.put(Calendars.CALENDAR_DISPLAY_NAME, "Mine");
        calendar.put(Calendars.VISIBLE, 1);
        calendar.put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_OWNER);
        // A visible local calendar with owner access, inserted as the account's sync adapter,
        // gives the created event a calendar to be saved in.
        CalendarRows.insertCalendar(app.getContentResolver(), "me", CalendarContract.ACCOUNT_TYPE_LOCAL, calendar);

        JsBridgeWebView webView = openPage(app);
        JsBridge bridge = webView.getJsBridge();

        bridge.postMessageFromJs("{\"method\":\"createTournamentRemind\",\"callbackId\":\"c1\",\"data\":{" + MATCH + "}}");
        // The reply is escaped JSON inside a script string, so quotes appear as backslash-quote;
        // the callback id c1 with code 0 marks a successful answer to this call. The script is
        // passed as the assertion message so a failure prints it.
        assertTrue(answer(webView), answer(webView).contains("c1") && answer(webView).contains("\\\"code\\\":0"));
        long eventId;
        try (Cursor c = app.getContentResolver().query(Events.CONTENT_URI, new String[]{Events._ID, Events.DTSTART},
                Events.TITLE + "=?", new String[]{"Cup final"}, null)) {
            assertTrue(c.moveToFirst());
            eventId = c.getLong(0);
            // 20:00 on 30 May 2030 in UTC, the match's timezone, is 22064 days and 20 hours after
            // the epoch: 22064 × 86400 + 72000 = 1906401600 seconds.
            assertEquals(1906401600000L, c.getLong(1));
        }
        // The reminder row is looked up by the event id read above.
        try (Cursor c = app.getContentResolver().query(CalendarContract.Reminders.CONTENT_URI, new String[]{CalendarContract.Reminders.MINUTES},
                CalendarContract.Reminders.EVENT_ID + "=?", new String[]{String.valueOf(eventId)}, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(30, c.getInt(0));
        }

        bridge.postMessageFromJs("{\"method\":\"queryTournamentRemindStatus\",\"callbackId\":\"c2\",\"data\":{" + MATCH + "}}");
        // status 1 answers that a reminder exists for this match.
        assertTrue(answer(webView), answer(webView).contains("c2") && answer(webView).contains("\\\"status\\\":1"));

        bridge.postMessageFromJs("{\"method\":\"deleteTournamentRemind\",\"callbackId\":\"c3\",\"data\":{" + MATCH + "}}");
        // The delete's reply is not checked, only its effect: no event row with the saved id
        // remains.
        try (Cursor c = app.getContentResolver().query(Events.CONTENT_URI, new String[]{Events._ID}, Events._ID + "=?",
                new String[]{String.valueOf(eventId)}, null)) {
            assertEquals(0, c.getCount());
        }
        bridge.postMessageFromJs("{\"method\":\"queryTournamentRemindStatus\",\"callbackId\":\"c4\",\"data\":{" + MATCH + "}}");
        // After the delete the same query answers status 0.
        assertTrue(answer(webView), answer(webView).contains("c4") && answer(webView).contains("\\\"status\\\":0"));
    }

    @Test // a time picked on the page's picker goes back to the page as hour and minute
    public void pageScriptPicksATime() {
        HostProviders.install();
        JsBridgeWebView webView = openPage(RuntimeEnvironment.getApplication());
        webView.getJsBridge().postMessageFromJs("{\"method\":\"showDateTimePicker\",\"callbackId\":\"t1\",\"data\":{\"type\":\"time\",\"hour\":9,\"minute\":30}}");
        // Runs the main-thread work that shows the picker before the latest dialog is fetched;
        // pressing the positive button keeps the 9:30 the picker was opened with.
        shadowOf(Looper.getMainLooper()).idle();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String answer = answer(webView);
        assertTrue(answer, answer.contains("t1") && answer.contains("\\\"hour\\\":9") && answer.contains("\\\"minute\\\":30"));
    }

    @Test // a network change undone before the main thread runs (Wi-Fi found, then lost) leaves the type as it was
    public void networkChangeUndoneBeforeItsUpdateRunsLeavesTheTypeAsItWas() {
        HostProviders.install();
        openPage(RuntimeEnvironment.getApplication());
        NetworkMonitor monitor = NetworkMonitor.InstanceHolder.INSTANCE;
        int before = monitor.networkType;
        // Switches to a type other than the current one (2 becomes 0, anything else becomes 2) and
        // straight back, both before the main looper runs. For example, before = 0 gives updates
        // to 2, then to 0.
        NetworkMonitor.updateNetworkType(monitor, before == 2 ? 0 : 2);
        NetworkMonitor.updateNetworkType(monitor, before);
        // Runs the queued updates; the final type must equal the starting one.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, monitor.networkType);
    }

    /** The all-schedules page, opened as the sports entries open it. */
    private static JsBridgeWebView openPage(Application app) {
        WebViewActivity.startWebView(app, CalendarEnvironment.allSchedulesUrl, new WebViewActivity.WebViewParams());
        // getNextStartedActivity returns the intent startWebView sent from the application
        // context, so the activity is built with the extras a real start carries.
        Activity page = Robolectric.buildActivity(WebViewActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return find(page.getWindow().getDecorView());
    }

    /** The script the page was last given to run: the answer to its call. */
    private static String answer(WebView webView) {
        // Idling first lets replies the bridge posts to the main thread reach the WebView.
        // String.valueOf turns a missing script into the text null instead of throwing.
        shadowOf(Looper.getMainLooper()).idle();
        return String.valueOf(shadowOf(webView).getLastEvaluatedJavascript());
    }

    /**
     * Depth-first search of the view tree for the first JsBridgeWebView, children in index order;
     * returns null when the tree has none.
     */
    private static JsBridgeWebView find(android.view.View view) {
        if (view instanceof JsBridgeWebView) {
            return (JsBridgeWebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                JsBridgeWebView found = find(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
