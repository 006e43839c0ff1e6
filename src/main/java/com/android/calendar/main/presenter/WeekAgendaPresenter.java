/*
 * Connects the week agenda view to event loading. After attach, it observes the shared
 * isRefreshing LiveData through an EventObserverDispatcher bound to this presenter. Loaded events
 * come back through onResult and are passed, together with the cookie given at query time, to the
 * view's onEventsLoaded. onDestroy removes the observer and cancels token 1 work under requestId.
 */
package com.android.calendar.main.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.android.calendar.base.mvp.IPresenter;
import com.android.calendar.main.CalendarViewModel;
import com.transsion.calendar.events.bean.EventInfo;

import app.calendar2.ContentWorkHandler;

import data.DataCallback;

import app.calendar.dispatch.EventObserverDispatcher;

import java.util.List;

import app.calendar.wrappers.WeekAgendaMvpView;
import wrappers.EventQueryCallback;

public class WeekAgendaPresenter extends IPresenter<WeekAgendaMvpView> implements DataCallback<List<EventInfo>> {

    public int requestId;
    public EventQueryCallback queryCallback;

    @Override
    public final void onResult(List<EventInfo> data, int token, int what, Object cookie) {
        // Results whose token is not this presenter's requestId are dropped, as are results that
        // arrive after the view detaches.
        if (!isViewAttached() || token != requestId) {
            return;
        }
        getView().onEventsLoaded(cookie, data);
    }

    @Override
    public final void onViewAttached() {
        requestId = hashCode();
    }

    @Override
    public final void onAttachFinished() {
        CalendarViewModel.getInstance().isRefreshing.observe(
                getLifecycleOwner(),
                new EventObserverDispatcher(6, this)
        );
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        LifecycleOwner lifecycleOwner = getLifecycleOwner();
        if (lifecycleOwner != null) {
            CalendarViewModel.getInstance().isRefreshing.removeObservers(lifecycleOwner);
        }
        ContentWorkHandler.INSTANCE.cancel(this.requestId, 1);
        super.onDestroy(owner);
    }
}
