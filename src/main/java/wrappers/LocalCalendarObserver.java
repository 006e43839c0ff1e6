package wrappers;

import androidx.lifecycle.Observer;

import com.android.calendar.main.presenter.CalendarPresenter;
import com.transsion.calendar.local.LocalCalendarType;

/** Passes a new local calendar type (lunar, Islamic …) to the presenter's calendar view (kind 0). */
public final class LocalCalendarObserver implements Observer<LocalCalendarType> {
    public final int kind;
    public final CalendarPresenter presenter;

    public LocalCalendarObserver(int kind, CalendarPresenter presenter) {
        this.kind = kind;
        this.presenter = presenter;
    }

    @Override
    public void onChanged(LocalCalendarType type) {
        if (presenter.isViewAttached()) {
            presenter.getView().setCalendarType(type);
        }
    }
}
