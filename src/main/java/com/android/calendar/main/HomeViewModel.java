package com.android.calendar.main;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.e0_2;

import com.transsion.calendar.widgets.calendarview.bean.CalendarBean;
import signal.MutableSignal;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Home screen state. The tab indexes are restored from saved state first and from preferences
 * otherwise.
 */
public final class HomeViewModel extends ViewModel {

    public final e0_2 savedState;

    public final MutableSignal<CalendarBean> todayBean = new MutableSignal<>();

    public final MutableSignal<CalendarBean> currentBean = new MutableSignal<>();

    public final MutableSignal<CalendarBean> selectedBean = new MutableSignal<>();

    public final MutableSignal<CalendarBean> monthBean = new MutableSignal<>();

    public final MutableSignal<Long> timeMillis = new MutableSignal<>();

    public final MutableSignal<CalendarBean> selectDayEvent = new MutableSignal<>();

    public final MutableSignal<Boolean> isWeatherVisible = new MutableSignal<>();

    public final MutableSignal<Boolean> isMuslimVisible = new MutableSignal<>();

    public final MutableSignal<Boolean> isHomeTzEnabled = new MutableSignal<>();

    public final MutableSignal<Boolean> isInitialized;

    public List<CalendarBean> calendarBeans;

    public boolean isLoading;

    public int bottomTabIndex;

    public int topTabIndex;

    public boolean hasPendingRefresh;

    /**
     * A key present in saved state wins over the stored preference, so a recreated screen keeps
     * its tabs even if preferences changed.
     */
    public HomeViewModel(e0_2 savedState) {
        new MutableSignal<>();
        isInitialized = new MutableSignal<>();
        hasPendingRefresh = false;
        this.savedState = savedState;
        LinkedHashMap values;
        if (savedState != null && (values = savedState.a).containsKey("home_bottom_tab_index")) {
            bottomTabIndex = (Integer) values.get("home_bottom_tab_index");
        } else {
            bottomTabIndex = CalendarSettings.getInstance().getPreferences().getInt("preference_home_index", 0);
        }
        LinkedHashMap topValues;
        if (savedState != null && (topValues = savedState.a).containsKey("home_top_tab_index")) {
            topTabIndex = (Integer) topValues.get("home_top_tab_index");
        } else {
            // A stored start view outside 0..3 falls back to 1, and so does a missing one.
            int startView = CalendarSettings.getInstance().getPreferences().getInt("preferred_startView", 1);
            topTabIndex = startView == 0 || startView == 1 || startView == 2 || startView == 3 ? startView : 1;
        }
        if (savedState != null) {
            LinkedHashMap initValues = savedState.a;
            if (initValues.containsKey("hasInitHomeFragment")) {
                ((Boolean) initValues.get("hasInitHomeFragment")).booleanValue();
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
        e0_2 e0_2 = savedState;
        if (e0_2 != null) {
            e0_2.b(Integer.valueOf(index), "home_top_tab_index");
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
