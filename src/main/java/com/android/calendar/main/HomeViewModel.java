package com.android.calendar.main;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.SavedStateHandle;

import com.transsion.calendar.widgets.calendarview.bean.CalendarBean;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

/**
 * Home screen state. The tab indexes are restored from saved state first and from preferences
 * otherwise.
 */
public final class HomeViewModel extends ViewModel {

    public final SavedStateHandle savedState;

    public final MutableLiveData<CalendarBean> todayBean = new MutableLiveData<>();

    public final MutableLiveData<CalendarBean> currentBean = new MutableLiveData<>();

    public final MutableLiveData<CalendarBean> selectedBean = new MutableLiveData<>();

    public final MutableLiveData<CalendarBean> monthBean = new MutableLiveData<>();

    public final MutableLiveData<Long> timeMillis = new MutableLiveData<>();

    public final MutableLiveData<CalendarBean> selectDayEvent = new MutableLiveData<>();

    public final MutableLiveData<Boolean> isWeatherVisible = new MutableLiveData<>();

    public final MutableLiveData<Boolean> isMuslimVisible = new MutableLiveData<>();

    public final MutableLiveData<Boolean> isHomeTzEnabled = new MutableLiveData<>();

    public final MutableLiveData<Boolean> isInitialized;

    /**
     * Today, under the names the tab bar and the month list use: CalendarFragment and AgendaFragment
     * publish it through selectDay (CalendarView.getCurrentDate is today).
     */
    public final MutableLiveData<CalendarBean> currentDay = selectDayEvent;

    public final MutableLiveData<CalendarBean> todayCalendar = selectDayEvent;

    public final MutableLiveData<CalendarBean> todayLive = selectDayEvent;

    /** The day the calendar page shows (CalendarFragment sets currentBean). */
    public final MutableLiveData<CalendarBean> calendarSelectedDay = currentBean;

    public final MutableLiveData<CalendarBean> selectedLive = currentBean;

    public final MutableLiveData<CalendarBean> currentLive = currentBean;

    /** The day picked in the calendar view. */
    public final MutableLiveData<CalendarBean> shouldShowBackIcon = selectedBean;

    /** A day asked for from outside the calendar page (agenda): see selectDay. */
    public final MutableLiveData<CalendarBean> selectedDate = selectDayEvent;

    /** A day asked for by a calendar URI: the calendar view shows it (CalendarFragment observes selectedBean). */
    public final MutableLiveData<CalendarBean> selectDate = selectedBean;

    /**
     * Tab 0 reselected (the "Today" control): the month list scrolls to its top (MonthFragment) and,
     * once today is known, the calendar goes back to it (CalendarFragment selects todayBean).
     */
    public final MutableLiveData<Boolean> shouldScrollToNow = new MutableLiveData<Boolean>() {
        @Override
        public void setValue(Boolean value) {
            super.setValue(value);
            CalendarBean today = selectDayEvent.getValue();
            if (today != null) {
                todayBean.setValue(today);
            }
        }
    };

    public final MutableLiveData<Boolean> events = shouldScrollToNow;

    /** Asked for by the launcher intent (collapseMonthView): the month view opens collapsed. */
    public final Signal<Boolean> weatherChanged = new Signal<>();

    public final Signal<Boolean> collaspedMonthFirstFlag = weatherChanged;

    /** The calendar page switches to or from its agenda list. */
    public final Signal<Boolean> holidayLabels = new Signal<>();

    /** A time to page the calendar towards (one page forward or back). */
    public final Signal<Long> eventUpdates = new Signal<>();

    /** The day of the month page shown, for the page skin. */
    public final Signal<CalendarBean> dateSelection = new Signal<>();

    public final Signal<Boolean> loadingState = new Signal<>();

    /** A day to jump to once the calendar has loaded; cleared after the jump. */
    public final Signal<CalendarBean> jumpTarget = new Signal<>();

    /** The agenda list's first visible day after scrolling. */
    public final Signal<CalendarBean> scrolledBean = new Signal<>();

    /** The agenda finished a refresh it had put off. */
    public final Signal<Boolean> refreshDone = new Signal<>();

    /** The agenda must refresh when it is shown again. */
    public boolean pendingRefresh;

    public List<CalendarBean> calendarBeans;

    public boolean isLoading;

    public int bottomTabIndex;

    public int topTabIndex;

    public boolean hasPendingRefresh;

    /**
     * A key present in saved state wins over the stored preference, so a recreated screen keeps
     * its tabs even if preferences changed.
     */
    public HomeViewModel(SavedStateHandle savedState) {
        new MutableLiveData<>();
        isInitialized = new MutableLiveData<>();
        hasPendingRefresh = false;
        this.savedState = savedState;
        if (savedState != null && savedState.contains("home_bottom_tab_index")) {
            bottomTabIndex = (Integer) savedState.get("home_bottom_tab_index");
        } else {
            bottomTabIndex = CalendarSettings.getInstance().getPreferences().getInt("preference_home_index", 0);
        }
        if (savedState != null && savedState.contains("home_top_tab_index")) {
            topTabIndex = (Integer) savedState.get("home_top_tab_index");
        } else {
            // A stored start view outside 0..3 falls back to 1, and so does a missing one.
            int startView = CalendarSettings.getInstance().getPreferences().getInt("preferred_startView", 1);
            topTabIndex = startView == 0 || startView == 1 || startView == 2 || startView == 3 ? startView : 1;
        }
        if (savedState != null) {
            if (savedState.contains("hasInitHomeFragment")) {
                ((Boolean) savedState.get("hasInitHomeFragment")).booleanValue();
            }
        }
    }

    /**
     * The field and saved state always take the new index. The preference is written only for
     * 0..3, so an index of 5 lasts for the session but is not kept as the start view.
     */
    public final void setTopTabIndex(int index) {
        topTabIndex = index;
        CalendarSettings settings = CalendarSettings.getInstance();
        if (index == 0 || index == 1 || index == 2 || index == 3) {
            settings.getPreferences().edit().putInt("preferred_startView", index).apply();
        }
        SavedStateHandle e0_2 = savedState;
        if (e0_2 != null) {
            e0_2.set("home_top_tab_index", Integer.valueOf(index));
        }
    }

    /**
     * A null day is ignored and observers are not notified.
     */
    public final void selectDay(final CalendarBean data) {
        if (data != null) {
            selectDayEvent.setValue(data);
        }
    }
}
