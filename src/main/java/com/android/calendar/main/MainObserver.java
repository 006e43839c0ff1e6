package com.android.calendar.main;

import androidx.lifecycle.Observer;

/**
 * One observer class for several pages; kind picks the target and the work. Kind 1: the home
 * time zone of WeekAgendaFragment changed, so the shown week is reloaded.
 */
public final class MainObserver implements Observer<Object> {
    public final int kind;
    public final Object target;

    public MainObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onChanged(Object value) {
        if (kind == 1) {
            ((WeekAgendaFragment) target).refreshCurrentView();
        }
    }
}
