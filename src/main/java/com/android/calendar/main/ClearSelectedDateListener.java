/*
 * Handles a dialog button that jumps to a picked date. If the year tab is showing, it first
 * selects the first tab tagged as a month view. It then announces the date that DateSetListener
 * stored in the fragment's today field, shows that date, and clears the field.
 */
package com.android.calendar.main;

import android.content.DialogInterface;

import com.android.calendar.bean.CalendarTabItem;
import com.transsion.widgetslib.widget.tablayout.TabLayout;

import java.util.Calendar;

import calendar.accessibility.CalendarAccessibilityHelper.DateFormatting;
import app.anim.CalendarTabController;

public final class ClearSelectedDateListener implements DialogInterface.OnClickListener {
    public final CalendarFragment host;

    public ClearSelectedDateListener(CalendarFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CalendarFragment host = this.host;
        // A null current tab means no tab switch happens.
        CalendarTabItem currentTab = host.tabHelper.currentTab;
        if (currentTab != null && currentTab.isTabYear()) {
            CalendarTabController helper = host.tabHelper;
            int tabCount = helper.tabLayout.getTabCount();
            CalendarTabItem targetTabItem = null;
            // Linear search that stops at the first tab whose tag is a month item.
            if (tabCount > 0) {
                int i = 0;
                while (true) {
                    if (i >= tabCount) {
                        break;
                    }
                    TabLayout.Tab tab = helper.tabLayout.getTabAt(i);
                    if (tab != null && tab.getTag() instanceof CalendarTabItem) {
                        CalendarTabItem tabItem = (CalendarTabItem) tab.getTag();
                        if (tabItem.isTabMonth()) {
                            targetTabItem = tabItem;
                            break;
                        }
                    }
                    i++;
                }
            }
            // With no month tab, the year tab stays selected but the date is still shown.
            if (targetTabItem != null) {
                CalendarTabController helper2 = host.tabHelper;
                // Looks the tab up by the item's own stored index, not by the loop position.
                int index = targetTabItem.getTabIndex();
                TabLayout.Tab targetTab = helper2.tabLayout.getTabAt(index);
                if (targetTab != null) {
                    TabLayout layout = helper2.tabLayout;
                    // The custom tab layout is updated through updateSelectedTab; any other layout
                    // goes through selectTab.
                    if (layout instanceof com.transsion.calendar.widgets.tabs.TabLayout) {
                        ((com.transsion.calendar.widgets.tabs.TabLayout) layout).updateSelectedTab(targetTab, false);
                    } else {
                        layout.selectTab(targetTab, true);
                    }
                }
            }
        }
        if (host.today != null) {
            Calendar c = host.today;
            int y = c.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, so the +1 gives 1 to 12; on 5 March, MONTH is 2 and m
            // becomes 3.
            int m = c.get(Calendar.MONTH) + 1;
            int d = c.get(Calendar.DAY_OF_MONTH);
            String c2 = DateFormatting.INSTANCE.formatDate(y, m, d);
            // The date is announced to accessibility services before the view moves to it.
            host.calendarView.announceForAccessibility(c2);
            host.calendarView.showDate(y, m, d);
        }
        // Cleared on every click, so a later click without a new pick changes tabs only.
        host.today = null;
    }
}
