package com.android.calendar.main;

import androidx.activity.p_2;
import androidx.lifecycle.Observer;

import com.transsion.calendar.widgets.calendarview.bean.CalendarBean;

import java.util.Calendar;

/**
 * Observer of the shared selected date (CalendarViewModel.selectedDate); kind 0: the agenda list
 * moves to the new date, now when it is showing, else on its next resume.
 */
public final class CallbackRunnable implements Observer<Object> {
    public final int kind;
    public final Object target;

    public CallbackRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onChanged(Object value) {
        if (kind == 0 && value instanceof Calendar) {
            AgendaFragment fragment = (AgendaFragment) target;
            CalendarBean bean = p_2.z(((Calendar) value).getTimeInMillis());
            fragment.defaultBean = bean;
            if (fragment.isResumed()) {
                fragment.loadData();
            } else {
                fragment.resumeReload = true;
            }
        }
    }
}
