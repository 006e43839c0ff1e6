package com.android.calendar.main;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.android.calendar.CalendarApplication;
import com.transsion.calendar.core.bean.FansConfig;
import signal.MutableSignal;
import singleton.CalendarSingleton;

import java.util.Calendar;

/**
 * Shared state signals for the calendar screens.
 */
public final class CalendarViewModel extends ViewModel {

    public final MutableSignal<Calendar> selectedDate = new MutableSignal<>();

    public final MutableSignal<Boolean> isRefreshing = new MutableSignal<>();

    public final MutableSignal<String> timeZoneId = new MutableSignal<>();

    public final MutableSignal<Boolean> isSelectionMode = new MutableSignal<>();

    public final MutableSignal<Boolean> isAllDayVisible = new MutableSignal<>();

    public final MutableSignal<FansConfig> fansConfig = new MutableSignal<>();

    /**
     * Builds the singleton and its provider on first call. The provider is created on the
     * application, so every caller receives the same CalendarViewModel.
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
