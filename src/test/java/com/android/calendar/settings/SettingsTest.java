/*
 * Tests each kind of setting against the month view. setUp starts a fresh phone, launches the main
 * screen and opens settings through the overflow menu. Each test taps a row, checks the stored
 * value, then returns with backToMain and inspects the page for the current month. shownMonthPage
 * picks that page out of the view tree, and alternateDates draws it before collecting its days'
 * alternate-calendar texts. tearDown resets the calendar-system choice and the settings singletons
 * before the next test.
 */
package com.android.calendar.settings;

import static com.android.calendar.settings.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import com.android.calendar.AllInOneActivity;
import com.android.calendar.R;
import com.android.calendar.main.CalendarExtraInfo;
import com.transsion.calendar.widgets.calendarview.BaseMonthView;
import com.android.calendar.main.widget.MixMonthView;
import com.transsion.calendar.widgets.calendarview.bean.CalendarBean;

import app.prefs2.PreferencesHolder;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Each kind of setting, changed on the settings screen, is stored and changes the month view. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SettingsTest {
    private Application app;
    private ActivityController<AllInOneActivity> main;
    private ActivityController<CalendarSettingsActivity> settingsScreen;
    /**
     * A test that reopens settings replaces this view, while settingsScreen stays the controller
     * of the screen setUp opened.
     */
    private Activity settings;

    @Before
    public void setUp() {
        app = phone();
        main = launch(app);
        settingsScreen = openSettingsScreen(main.get());
        settings = settingsScreen.get();
    }

    /** The app's settings live in singletons that outlive the test: the next test starts as a fresh install. */
    @After
    public void tearDown() {
        CalendarSwitchActivity.choose(null);
        forgetSettings();
    }

    @Test
    public void weekStartChosenInItsDialogBeginsTheMonthGrid() {
        tap(settings.findViewById(R.id.settings_week_start));
        chooseInDialog(ShadowDialog.getLatestDialog(), "Monday");
        // The week start is stored as a numeric string: Monday is "2", the same number as
        // java.util.Calendar.MONDAY.
        assertEquals("2", prefs().getString("setting_WEEK_START_DAY_value", null));
        assertTrue(visibleText(settings).toString(), visibleText(settings).contains("Monday"));

        backToMain();
        // The date is rebuilt from the first cell's year, month and day, since only its weekday is
        // checked and it may fall in the previous month.
        CalendarBean first = shownMonthPage().items.get(0);
        assertEquals(DayOfWeek.MONDAY, LocalDate.of(first.getYear(), first.getMonth(), first.getDay()).getDayOfWeek());
    }

    @Test
    public void weekNumbersSwitchShowsTheWeekNumberGrid() {
        tap(settings.findViewById(R.id.settings_week_number));
        assertTrue(prefs().getBoolean("preferences_show_week_num", false));

        backToMain();
        // Only the page's class is checked here: with week numbers on, the shown page is a
        // MixMonthView.
        assertTrue(shownMonthPage() instanceof MixMonthView);
    }

    @Test
    public void calendarSystemPickedOnItsScreenAddsItsDatesAndRamadanOffsetMovesThem() {
        tap(settings.findViewById(R.id.settings_calendar_system));
        // Settings is paused and stopped before the picker starts, as when another activity covers
        // it. That way the later restart replays a return to the screen rather than a fresh setup.
        settingsScreen.pause().stop();
        CalendarSwitchActivity picker = startNext(settings, CalendarSwitchActivity.class);
        // chooseInList compares String.valueOf of each adapter item, so the item must print
        // exactly the localized islamic_calendar text.
        chooseInList(find(picker.getWindow().getDecorView(), ListView.class).get(0), app.getString(R.string.islamic_calendar));
        assertTrue(picker.isFinishing());
        // This choice is read through PreferencesHolder's preferences rather than through the
        // prefs() file.
        assertEquals("islamic", PreferencesHolder.instance.preferences.getString("preference_alternate_calendar", null));
        // Back on the settings screen, not opened again: the row names the system and the Ramadan row shows.
        settingsScreen.restart().start().resume();
        idle();
        assertTrue(visibleText(settings).toString(), visibleText(settings).contains(app.getString(R.string.islamic_calendar)));
        assertTrue(settings.findViewById(R.id.settings_ramadan_date).isShown());

        backToMain();
        List<String> islamic = alternateDates();
        // Every current-month day that has no server holiday label must have a non-null, non-empty
        // alternate date.
        assertTrue(islamic.toString(), islamic.stream().allMatch(s -> s != null && !s.isEmpty()));

        // The settings screen, opened again, offers the Ramadan offset of the Islamic calendar.
        settings = openSettings(main.get());
        View ramadan = settings.findViewById(R.id.settings_ramadan_date);
        assertTrue(ramadan.isShown());
        tap(ramadan);
        // The row text is the ramadan_offset_one string filled with 1; choosing that row stores
        // "1".
        chooseInDialog(ShadowDialog.getLatestDialog(), app.getString(R.string.ramadan_offset_one, 1));
        assertEquals("1", prefs().getString("setting_ramadan_date_value", null));

        backToMain();
        // The two lists are compared element by element, so at least one drawn Islamic date must
        // differ after the offset is changed.
        assertTrue(islamic + " / " + alternateDates(), !islamic.equals(alternateDates()));
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences("com.android.calendar_preferences", 0);
    }

    /** The user goes back: the settings screen closes and the main screen comes to the front again. */
    private void backToMain() {
        settings.finish();
        main.pause().stop().restart().start().resume();
        idle();
    }

    /** The alternate dates the shown month page draws under its days. */
    private List<String> alternateDates() {
        BaseMonthView page = shownMonthPage();
        // The page is drawn onto a bitmap of its own laid-out size before its items are read, so
        // whatever the draw pass computes is in place when the texts and scheme beans are read.
        page.draw(new Canvas(Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888)));
        // A day with a server holiday label shows the label instead of its texts.
        return page.items.stream().filter(CalendarBean::isCurrentMonth).filter(b -> page.getSchemeBean(b) == null
                || !(page.getSchemeBean(b).getExtra() instanceof CalendarExtraInfo)
                || ((CalendarExtraInfo) page.getSchemeBean(b).getExtra()).getLabelBitmap() == null)
                .map(CalendarBean::getLunar).collect(Collectors.toList());
    }

    private BaseMonthView shownMonthPage() {
        LocalDate today = LocalDate.now();
        // Several month pages can sit in the tree at once. Only a shown page of today's year and
        // month counts, and finding none fails the test.
        return find(main.get().getWindow().getDecorView(), BaseMonthView.class).stream()
                .filter(p -> p.isShown() && p.year == today.getYear() && p.month == today.getMonthValue())
                .findFirst().orElseThrow(() -> new AssertionError("no month page shown"));
    }
}
