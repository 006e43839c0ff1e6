/*
 * Loads the important-day list and reloads it whenever the shared view model's isSelectionMode
 * changes, which onAttachFinished subscribes to. loadImportantDays either posts a single divider
 * item, when Analytics reports it is disabled, or starts a token 1 query over a fixed range
 * through ContentWorkHandler. Results arrive in onResult and go to the view's onList. requestId is
 * set in onViewAttached and keys both the start and the cancel of that query, and onDestroy
 * removes the observer and cancels pending work.
 */
package com.android.calendar.main.presenter;

import analytics.Analytics;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import image.callback.ListCallback;

import com.android.calendar.main.CalendarViewModel;
import com.android.calendar.main.contract.ImportantDayContract$Presenter;
import com.transsion.calendar.events.bean.QueryParams;

import app.util2.CollectionUtils;

import app.calendar2.ContentWorkHandler;

import data.DataCallback;

import app.calendar.events.CalendarDividerItem;

import x6.ListItem;

import java.util.Collections;
import java.util.List;

import app.calendar.wrappers.PresenterQueryTask;

public class ImportantDayPresenter extends ImportantDayContract$Presenter implements DataCallback<List<ListItem>> {

    public int requestId;
    /**
     * Created on the first load and reused for every later query.
     */
    public PresenterQueryTask queryCallback;
    @Override
    public final void onResult(List<ListItem> data, int what, int arg1, Object cookie) {
        // An empty or null result is ignored, so the view keeps whatever list it last showed.
        if (!isViewAttached() || CollectionUtils.isListEmpty(data)) {
            return;
        }
        getView().onList(data);
    }

    @Override
    public final void onViewAttached() {
        requestId = hashCode();
    }

    @Override
    public final void onAttachFinished() {
        CalendarViewModel.getInstance().isSelectionMode.observe(
                getLifecycleOwner(),
                new Observer<Boolean>() {
                    @Override
                    public final void onChanged(Boolean changed) {
                        loadImportantDays();
                    }
                }
        );
    }

    public final void loadImportantDays() {
        boolean enabled = Analytics.getInstance().isEnabled();
        // While disabled, the view gets a one-item list holding only a divider, and no query runs.
        if (!enabled) {
            ListCallback listCallback = getView();
            if (listCallback != null) {
                listCallback.onList(Collections.singletonList(new CalendarDividerItem()));
            }
            return;
        }

        // The range bounds are constant, so every load asks for the same span.
        QueryParams queryParams = new QueryParams(2440588, 2465059);
        // Cancels any pending token 1 query so that only the latest load can deliver a result.
        ContentWorkHandler.INSTANCE.cancel(requestId, 1);
        if (queryCallback == null) {
            queryCallback = new PresenterQueryTask(this, 1);
        }
        ContentWorkHandler.INSTANCE.startObservable(
                requestId,
                1,
                queryParams,
                queryCallback,
                this
        );
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        LifecycleOwner lifecycleOwner = getLifecycleOwner();
        if (lifecycleOwner != null) {
            CalendarViewModel.getInstance().isSelectionMode.removeObservers(lifecycleOwner);
        }
        ContentWorkHandler.INSTANCE.cancel(this.requestId, 1);
        super.onDestroy(owner);
    }
}
