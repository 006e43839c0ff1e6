/*
 * Refreshes the fragment's event sources subtitle with the catalog's holiday religions first and a
 * copy of each observed list second.
 */
package com.android.calendar.settings;

import android.os.Handler;

import java.util.LinkedList;
import java.util.List;

import holiday.HolidayCatalog;

public final class FourthListObserver implements androidx.lifecycle.Observer {
    public final CalendarSettingFragment fragment;

    public FourthListObserver(CalendarSettingFragment fragment) {
        Handler handler = HolidayCatalog.handler;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object list) {
        int defaultIndex = CalendarSettingFragment.defaultIndex;
        CalendarSettingFragment fragment = this.fragment;
        fragment.getClass();
        Handler handler = HolidayCatalog.handler;
        // The order is the reverse of the second observer; the LinkedList copy keeps the
        // fragment's edits off the observed value.
        fragment.updateEventSourcesSubtitle(HolidayCatalog.getHolidayReligions(), new LinkedList((List) list));
    }
}
