/*
 * Starts the app's screens from outside intents against fake calendar providers with both
 * permissions granted: SHOW_AGENDA on the main activity, the toolbar's search row, an
 * ACTION_SEARCH with a query, a VIEW link to a calendar time, and a rebuilt search screen. Each
 * test inserts a calendar and its events first, starts the activity, then polls the shown
 * TextViews because the presenters load on worker threads.
 */
package com.android.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.transsion.calendar.widgets.calendarview.CalendarView;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import host.CalendarRows;
import host.HostProviders;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The agenda list, the text search and a VIEW …/time/<ms> link, started by their intents. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class EntryPointsTest {
    private Application app;

    @Before
    public void setUp() {
        HostProviders.install();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
    }

    @Test
    public void showAgendaListsUpcomingEvents() throws Exception {
        // Events need an owning calendar; its id ties both rows to it.
        long calendarId = insertCalendar();
        insertEvent(calendarId, "Dentist", at(LocalDate.now().plusDays(1)));
        insertEvent(calendarId, "Team lunch", at(LocalDate.now().plusDays(3)));
        // The events are one and three days ahead; the agenda must list the later one and, once it
        // shows, the earlier one too.
        Activity activity = start(AllInOneActivity.class, new Intent("android.intent.action.SHOW_AGENDA"));
        List<String> text = waitForText(activity, "Team lunch");
        assertTrue(text.toString(), text.contains("Dentist"));
    }

    @Test
    public void toolbarSearchListsEventsMatchingTypedText() throws Exception {
        long calendarId = insertCalendar();
        insertEvent(calendarId, "Dentist", at(LocalDate.now().plusDays(1)));
        insertEvent(calendarId, "Team lunch", at(LocalDate.now().plusDays(2)));
        Activity main = start(AllInOneActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // The toolbar's More icon opens the app's menu; its first row is "Search".
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // Runs the More item as if tapped; its popup is then the latest popup window the app
        // shadow knows.
        toolbar.getMenu().performIdentifierAction(R.id.action_more, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The agenda_setting row starts the search screen; the click only records the intent,
        // which the test starts itself below.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.agenda_setting).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // On a fresh start the first-run guide is also started before the search, so its intent is
        // skipped when it comes first.
        if (com.android.calendar.main.FirstGuideDialog.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(main).getNextStartedActivity(); // the first start's guide came first
        }
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        Activity search = start(SearchActivity.class, next);
        // Opened without a query, the screen shows the suggestions, not the results.
        assertTrue(((SearchActivity) search).resultsFragment.isHidden() && !((SearchActivity) search).suggestionsFragment.isHidden());
        // find returns the first shown EditText in tree order; typing "lunch" alone drives the
        // search, with no submit.
        find(search.getWindow().getDecorView(), EditText.class).setText("lunch");
        List<String> text = waitForText(search, "Team lunch");
        // Only "Team lunch" matches, so "Dentist" must be absent from the shown text.
        assertTrue(text.toString(), !text.contains("Dentist"));
    }

    @Test
    public void searchIntentAndTimeLinkLandOnTheirViews() throws Exception {
        insertEvent(insertCalendar(), "Team lunch", at(LocalDate.now().plusDays(2)));
        // The query travels in the "query" extra; setPackage keeps resolution within this app.
        Intent searchIntent = new Intent(Intent.ACTION_SEARCH).setPackage(app.getPackageName()).putExtra("query", "lunch");
        // Checks that the manifest routes ACTION_SEARCH to SearchActivity, not only that starting
        // it directly works.
        assertEquals(SearchActivity.class.getName(), app.getPackageManager().resolveActivity(searchIntent, 0).activityInfo.name);
        waitForText(start(SearchActivity.class, searchIntent), "Team lunch");

        LocalDate date = LocalDate.of(2025, 3, 14);
        // The link's last path segment is 10:00 local on 14 March 2025 in epoch milliseconds, the
        // form of CalendarContract's time URIs.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(CalendarContract.CONTENT_URI + "/time/" + at(date)));
        view.setPackage(app.getPackageName());
        assertEquals(AllInOneActivity.class.getName(), app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        // A cold start: the process has no home zone yet (the starts above left theirs in the settings).
        com.android.calendar.main.CalendarSettings.getInstance().homeTimeZone.setValue(null);
        Activity activity = start(AllInOneActivity.class, view);
        CalendarView month = find(activity.getWindow().getDecorView(), CalendarView.class);
        for (int i = 0; i < 10; i++) {
            idle(); // everything the start posts runs before the day is read
        }
        // Months count from 1 here, so 3 is March.
        assertEquals(2025, month.getSelectedCalendar().getYear());
        assertEquals(3, month.getSelectedCalendar().getMonth());
        assertEquals(14, month.getSelectedCalendar().getDay());
        // The month page on screen is March 2025: its grid holds the 14th of March.
        assertTrue(month.getCurrentMonthCalendars().stream().anyMatch(d -> d.getYear() == 2025 && d.getMonth() == 3 && d.getDay() == 14));
    }

    @Test // turning the phone rebuilds the screen: its results list stands once, not twice over each other
    public void searchResultsShowOnceAfterTheScreenIsRebuilt() throws Exception {
        insertEvent(insertCalendar(), "Team lunch", at(LocalDate.now().plusDays(2)));
        Intent searchIntent = new Intent(Intent.ACTION_SEARCH).setPackage(app.getPackageName()).putExtra("query", "lunch");
        // The controller is kept so the same activity can be recreated below.
        org.robolectric.android.controller.ActivityController<SearchActivity> search = Robolectric.buildActivity(SearchActivity.class, searchIntent).setup();
        waitForText(search.get(), "Team lunch");
        // recreate destroys and rebuilds the activity as a configuration change does; restored
        // fragments come back through the fragment manager.
        search.recreate();
        waitForText(search.get(), "Team lunch");
        // A second AgendaFragment added on top of the restored one would make this count 2.
        assertEquals(1, search.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.android.calendar.main.AgendaFragment).count());
    }

    private Activity start(Class<? extends Activity> type, Intent intent) {
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * The sleep gives worker threads time to post results; the idle then runs those posts on the
     * main looper.
     */
    private static void idle() throws InterruptedException {
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The presenters read the provider on worker threads: poll until the text shows. */
    private static List<String> waitForText(Activity activity, String wanted) throws Exception {
        List<String> text = new ArrayList<>();
        // Up to 50 rounds, about five seconds; the text is read after each idle, so a match ends
        // the loop early.
        for (int i = 0; i < 50 && !text.contains(wanted); i++) {
            idle();
            text = visibleText(activity.getWindow().getDecorView());
        }
        // On timeout the failure message lists every shown text.
        assertTrue(text.toString(), text.contains(wanted));
        return text;
    }

    private static long at(LocalDate date) {
        return date.atTime(10, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private long insertCalendar() {
        return CalendarRows.insertCalendar(app.getContentResolver());
    }

    private void insertEvent(long calendarId, String title, long start) {
        // Each event lasts one hour: 3,600,000 ms.
        CalendarRows.insertEvent(app.getContentResolver(), calendarId, title, start, start + 3_600_000L);
    }

    /** The shown views of the window, in tree order. */
    private static List<View> shown(View view, List<View> out) {
        // isShown needs the view and all its ancestors visible and attached to a window.
        if (view.isShown()) {
            out.add(view);
        }
        // The walk still descends into hidden views' children; isShown then leaves them out, since
        // an ancestor is hidden.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shown(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // Null when no shown view of that type exists.
        return shown(root, new ArrayList<>()).stream().filter(type::isInstance).map(type::cast).findFirst().orElse(null);
    }

    private static List<String> visibleText(View root) {
        // Only TextViews count, which includes Buttons and EditTexts since they extend it.
        return shown(root, new ArrayList<>()).stream().filter(v -> v instanceof TextView)
                .map(v -> ((TextView) v).getText().toString()).collect(Collectors.toList());
    }
}
