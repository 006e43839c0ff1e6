/*
 * Forwards changes observed through the androidx.lifecycle Observer interface to a
 * CalendarPresenter, with the action chosen by the type given at construction.
 */
package app.calendar.wrappers;

import androidx.lifecycle.Observer;

import com.android.calendar.main.presenter.CalendarPresenter;

import java.util.Calendar;

public final class CalendarObserver implements Observer {

    public final int type;
    public final CalendarPresenter presenter;

    public CalendarObserver(CalendarPresenter presenter, int type) {
        this.type = type;
        this.presenter = presenter;
    }

    @Override
    public final void onChanged(Object value) {
        int type = this.type;
        CalendarPresenter presenter = this.presenter;
        switch (type) {
            // Type 0 expects a Calendar and makes it current; every other type ignores the value
            // and re-queries events for the view's calendar beans, so the presenter's view must
            // implement CalendarView2 or the cast throws.
            case 0:
                presenter.setCurrentCalendar((Calendar) value);
                return;
            default:
                presenter.queryEvents(((CalendarView2) presenter.getView()).getCalendarBeans());
                return;
        }
    }
}
