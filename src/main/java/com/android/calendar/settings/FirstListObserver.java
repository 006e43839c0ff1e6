/*
 * Feeds each observed list to the fragment's calendars subtitle update as the first argument, with
 * every country from the holiday catalog as the second.
 */
package com.android.calendar.settings;

import android.os.Handler;

import java.util.List;

import holiday.HolidayCatalog;

public final class FirstListObserver implements androidx.lifecycle.Observer {
    public final CalendarSettingFragment fragment;

    public FirstListObserver(CalendarSettingFragment fragment) {
        Handler handler = HolidayCatalog.handler;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object list) {
        int defaultIndex = CalendarSettingFragment.defaultIndex;
        CalendarSettingFragment fragment = this.fragment;
        // Fails fast with NullPointerException if the observer was built with a null fragment.
        fragment.getClass();
        Handler handler = HolidayCatalog.handler;
        fragment.updateCalendarsSubtitle((List)list, HolidayCatalog.allCountries());
    }
}
