/*
 * Handles tab selection in the calendar fragment's tab bar. It reports which view was chosen
 * (month, week, year or agenda), stores the tab position in the fragment and its view model,
 * applies the tab's offsets and item to the fragment, and moves the view pager to the same page.
 */
package com.android.calendar.main;

import com.android.calendar.bean.CalendarTabItem;
import com.transsion.calendar.common.track.TrackEvent;
import com.transsion.widgetslib.widget.tablayout.TabLayout;

import app.tracking.Tracker;

public final class CalendarTabListener implements TabLayout.OnTabSelectedListener {
    public final CalendarFragment host;

    public CalendarTabListener(CalendarFragment calendarFragment) {
        this.host = calendarFragment;
    }

    @Override
    public final void onTabsUpdated() {
        this.host.isHelperReady();
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // A tab whose tag is not a CalendarTabItem is ignored entirely: nothing is reported and
        // the page does not change.
        if (tab.getTag() instanceof CalendarTabItem) {
            CalendarTabItem view = (CalendarTabItem) tab.getTag();
            int i = CalendarFragment.FIRST_INDEX;
            CalendarFragment calendarFragment = this.host;
            if (view != null) {
                // A tab item matching none of the four kinds reports nothing but still switches
                // the page.
                if (view.isTabMonth()) {
                    Tracker.report(TrackEvent.SELECT_MONTHLY_VIEW);
                } else if (view.isTabWeek()) {
                    Tracker.report(TrackEvent.SELECT_WEEKLY_VIEW);
                } else if (view.isTabYear()) {
                    Tracker.report(TrackEvent.SELECT_YEAR_VIEW);
                } else if (view.isTabAgenda()) {
                    Tracker.report(TrackEvent.SELECT_AGENDA_VIEW);
                }
            }
            // The position is stored on the fragment before the view model, offsets and item are
            // updated from it.
            calendarFragment.currentTab = tab.getPosition();
            int i2 = calendarFragment.currentTab;
            calendarFragment.viewModel.setTopTabIndex(i2);
            calendarFragment.applyTabOffsets(view);
            CalendarFragment.applyTabItem(calendarFragment, view);
            // Switches pages without smooth scrolling, and only when the pager is not already on
            // that page.
            if (calendarFragment.viewPager.getCurrentItem() != tab.getPosition()) {
                calendarFragment.viewPager.setCurrentItem(tab.getPosition(), false);
            }
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {

    }


}
