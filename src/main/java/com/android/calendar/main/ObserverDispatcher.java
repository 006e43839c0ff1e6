/*
 * One LiveData Observer class whose type selects both the target and the action. Type 0 selects
 * today in the agenda view model, 1 reloads important days, 2 refreshes the month adapter's
 * 24-hour setting, and any other type stores a Boolean on a CalendarPresenter and passes it to the
 * attached view. Only the default case reads the observed value, and the target must match the
 * type or the cast throws.
 */
package com.android.calendar.main;

import android.text.format.DateFormat;

import androidx.lifecycle.Observer;

import app.calendar.events.DayEventAdapter;
import com.android.calendar.main.presenter.CalendarPresenter;
import com.android.calendar.main.presenter.ImportantDayPresenter;
import com.transsion.calendar.widgets.calendarview.bean.CalendarBean;

import java.util.Calendar;

public final class ObserverDispatcher
        implements Observer {
    // Selects which target type the observed value is dispatched to.
    public final int type;
    public final Object target;

    public ObserverDispatcher(int type, Object target) {
        this.type = type;
        this.target = target;
    }


    @Override
    public final void onChanged(Object object) {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0: {
                AgendaFragment agendaFragment = (AgendaFragment) target;
                // The current time in millis is turned into a CalendarBean for today; the observed
                // value is ignored.
                CalendarBean calendarBean = androidx.activity.p_2.z(Calendar.getInstance().getTimeInMillis());
                agendaFragment.viewModel.selectDay(calendarBean);
                return;
            }
            case 1: {
                ImportantDayFragment importantDayFragment = (ImportantDayFragment) target;
                ((ImportantDayPresenter) importantDayFragment.presenter).loadImportantDays();
                return;
            }
            case 2: {
                MonthFragment monthFragment = (MonthFragment) target;
                DayEventAdapter dayEventAdapter = monthFragment.monthAdapter;
                if (dayEventAdapter != null) {
                    // The setting is read again from the system on each change, and
                    // notifyDataSetChanged rebinds every row so all of them use it.
                    dayEventAdapter.is24Hour = DateFormat.is24HourFormat(dayEventAdapter.getActivity());
                    dayEventAdapter.notifyDataSetChanged();
                }
                return;
            }
            default: {
                CalendarPresenter calendarPresenter = (CalendarPresenter) target;
                // A null value throws on unboxing; the value is stored even when no view is
                // attached.
                boolean active = calendarPresenter.active = (Boolean) object;
                if (calendarPresenter.isViewAttached()) {
                    calendarPresenter.getView().setEmptyState(active);
                }
                return;
            }
        }
    }
}
