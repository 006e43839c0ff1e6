/*
 * An application-wide LiveData holder for calendar UI state: selected date, refresh and selection
 * flags, time zone id, all-day visibility, fans config and holiday-data readiness. getInstance
 * hands every caller the same instance by way of a ViewModelProvider kept on CalendarSingleton.
 */
package com.android.calendar.main;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.android.calendar.CalendarApplication;
import com.transsion.calendar.core.bean.FansConfig;
import androidx.lifecycle.MutableLiveData;
import singleton.CalendarSingleton;

import java.util.Calendar;

public final class CalendarViewModel extends ViewModel {

    public final MutableLiveData<Calendar> selectedDate = new MutableLiveData<>();

    public final MutableLiveData<Boolean> isRefreshing = new MutableLiveData<>();

    public final MutableLiveData<String> timeZoneId = new MutableLiveData<>();

    public final MutableLiveData<Boolean> isSelectionMode = new MutableLiveData<>();

    public final MutableLiveData<Boolean> isAllDayVisible = new MutableLiveData<>();

    public final MutableLiveData<FansConfig> fansConfig = new MutableLiveData<>();

    /**
     * The same object as isSelectionMode, so a value posted through either name reaches observers
     * of both.
     */
    public final MutableLiveData<Boolean> inSelectionMode = isSelectionMode;

    /** Calendar permission granted: holiday calendars and events can be read (see Analytics). */
    public final MutableLiveData<Boolean> holidayDataReady = new MutableLiveData<>();

    /**
     * Lazily creates CalendarSingleton.instance, then a ViewModelProvider that uses the
     * application as its store owner. Later calls reuse both, so get() returns the one
     * CalendarViewModel held in that store.
     */
    public static CalendarViewModel getInstance() {
        if (CalendarSingleton.instance == null) {
            CalendarSingleton.instance = new CalendarSingleton(0);
        }
        CalendarSingleton singleton = CalendarSingleton.instance;
        if ((ViewModelProvider) singleton.viewModelProvider == null) {
            singleton.viewModelProvider = new ViewModelProvider((CalendarApplication) singleton.application);
        }
        return ((ViewModelProvider) singleton.viewModelProvider).get(CalendarViewModel.class);
    }
}
