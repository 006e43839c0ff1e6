/*
 * Drives the month calendar screen by keeping it in step with settings, the clock and event data.
 * onViewAttached registers a broadcast receiver for locale, time zone, date and time changes, and
 * subscribes observers bound to this presenter to the shared view model and settings LiveData;
 * onDestroy undoes each of these. queryEvents turns the shown range of CalendarBeans into start
 * and end numbers and starts a background query through ContentWorkHandler under requestId and
 * token 2. Results come back through onResult, which hands the map to the view. requestId and
 * calendar are set only in onViewAttached, so it must run before any query or cancel.
 */
package com.android.calendar.main.presenter;

import android.accounts.AccountManagerFuture;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.activity.p_2;
import androidx.lifecycle.LifecycleOwner;

import com.android.calendar.base.mvp.IPresenter;
import com.android.calendar.event.EditEventActivity;
import com.android.calendar.main.CalendarEventObserver;
import com.android.calendar.main.CalendarObserverDispatcher;
import com.android.calendar.main.CalendarSettings;
import com.android.calendar.main.CalendarViewModel;
import com.android.calendar.main.ObserverDispatcher;
import com.transsion.calendar.events.bean.QueryParams;
import com.transsion.calendar.widgets.calendarview.bean.CalendarBean;

import app.util2.CollectionUtils;
import app.util2.LogUtils;

import app.calendar2.ContentWorkHandler;

import data.DataCallback;

import app.calendar.dispatch.EventObserverDispatcher;
import app.calendar.dispatch.LiveDataObserverDispatcher;

import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import app.anim.LunarTextFiller;

import app.calendar.ui.EventLiveDataObserver;

import weeknames.WeekNameCache;

import app.calendar.wrappers.CalendarObserver;
import app.calendar.wrappers.CalendarView2;
import wrappers.LocalCalendarObserver;
import wrappers.QueryCallback;

public class CalendarPresenter extends IPresenter<CalendarView2> implements DataCallback<Map<String, CalendarBean>> {

    /**
     * Created lazily and set back to null after unregistering, so onDestroy unregisters it at most
     * once.
     */
    public LocaleChangeReceiver localeReceiver = null;
    public boolean active = false;
    /**
     * When non-empty, it sets the zone in setCurrentCalendar and is passed to p_2.E in
     * createEventAtDate; when null or empty, setCurrentCalendar keeps the target's own zone.
     */
    public String timeZoneId;
    /**
     * Key shared with ContentWorkHandler, so cancel calls only reach work started by this
     * presenter.
     */
    public int requestId;
    /**
     * Reused as scratch by queryEvents for both ends of the range, so it is overwritten on every
     * call.
     */
    public Calendar calendar;
    public AccountManagerFuture<Bundle> accountFuture;
    /**
     * Built on the first query and reused by every later query.
     */
    public QueryCallback queryCallback;

    @Override
    public final void onViewAttached() {
        // Derived from hashCode so that queryEvents and onDestroy pass the same key for start and
        // cancel.
        requestId = hashCode();
        calendar = Calendar.getInstance();
        if (localeReceiver == null) {
            localeReceiver = new LocaleChangeReceiver();
        }
        // Make sure we update the calendar if the user changes the
        // date/time or timezone setting.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        // Registered on the activity, and onDestroy unregisters it from the same activity.
        getView().getActivity().registerReceiver(localeReceiver, filter);
        CalendarViewModel viewModel = CalendarViewModel.getInstance();
        // Each observer is tied to getLifecycleOwner(), and onDestroy removes observers from that
        // same owner.
        viewModel.selectedDate.observe(getLifecycleOwner(), new CalendarObserver(this, 0));
        CalendarSettings calendarSettings = CalendarSettings.getInstance();
        calendarSettings.weekStart.observe(
                getLifecycleOwner(),
                new CalendarObserverDispatcher(2, this)
        );
        calendarSettings.homeTimeZone.observe(
                getLifecycleOwner(),
                new EventLiveDataObserver(4, this)
        );
        calendarSettings.showWeekNumbers.observe(
                getLifecycleOwner(),
                new LiveDataObserverDispatcher(5, this)
        );
        calendarSettings.showWeather.observe(
                getLifecycleOwner(),
                new EventObserverDispatcher(5, this)
        );
        calendarSettings.getShowMuslim().observe(
                getLifecycleOwner(),
                new ObserverDispatcher(3, this)
        );
        calendarSettings.weekStartDefault.observe(
                getLifecycleOwner(),
                new CalendarEventObserver(3, this)
        );
        calendarSettings.localCalendarType.observe(
                getLifecycleOwner(),
                new LocalCalendarObserver(0, this)
        );

        viewModel.isRefreshing.observe(getLifecycleOwner(), new CalendarObserver(this, 1));
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        // The null check keeps a second onDestroy from unregistering a receiver that is no longer
        // registered.
        if (localeReceiver != null) {
            getView().getActivity().unregisterReceiver(localeReceiver);
            localeReceiver = null;
        }
        ((SparseArray) LunarTextFiller.instance.cache.values).clear();
        // Cancels both tokens used under this requestId: token 2 from queryEvents, and token 1.
        ContentWorkHandler.INSTANCE.cancel(this.requestId, 1);
        ContentWorkHandler.INSTANCE.cancel(this.requestId, 2);
        // Cancels only a request that is still pending, and then drops the reference either way.
        if (this.accountFuture != null && !this.accountFuture.isDone() && !this.accountFuture.isCancelled()) {
            this.accountFuture.cancel(true);
        }

        this.accountFuture = null;

        // Removing observers needs the owner they were added with, so the block is skipped when it
        // is null.
        LifecycleOwner lifecycleOwner = getLifecycleOwner();
        if (lifecycleOwner != null) {
            CalendarViewModel viewModel = CalendarViewModel.getInstance();
            viewModel.selectedDate.removeObservers(lifecycleOwner);
            CalendarSettings calendarSettings = CalendarSettings.getInstance();
            calendarSettings.weekStart.removeObservers(lifecycleOwner);
            calendarSettings.homeTimeZone.removeObservers(lifecycleOwner);
            calendarSettings.showWeekNumbers.removeObservers(lifecycleOwner);
            calendarSettings.showWeather.removeObservers(lifecycleOwner);
            calendarSettings.getShowMuslim().removeObservers(lifecycleOwner);
            calendarSettings.weekStartDefault.removeObservers(lifecycleOwner);
            calendarSettings.localCalendarType.removeObservers(lifecycleOwner);
            viewModel.isRefreshing.removeObservers(lifecycleOwner);
        }

        // Runs last, after the cleanup above that still calls getView and getLifecycleOwner.
        super.onDestroy(owner);
    }

    @Override
    public final void onResult(Map<String, CalendarBean> calendarBeanMap, int token, int what, Object cookie) {
        // A null map or a detached view drops the result, so a query that finishes late does not
        // touch a view that is gone.
        if (calendarBeanMap == null || !isViewAttached()) {
            return;
        }
        getView().setCalendarBeans(calendarBeanMap);
    }

    public final class LocaleChangeReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtils.debugWithTag("CalendarPresenter", "LocaleChangeReceiver action:" + action +
                    "  isActive:" + isViewAttached());
            // Broadcasts that arrive while the view is detached are logged above and then ignored.
            if (!isViewAttached()) {
                return;
            }
            if (Intent.ACTION_TIMEZONE_CHANGED.equals(intent.getAction())
                    || Intent.ACTION_TIME_CHANGED.equals(intent.getAction())
                    || Intent.ACTION_DATE_CHANGED.equals(intent.getAction())) {
                // A time, date or zone change scrolls to the current moment. It also sets
                // isSelectionMode, which ImportantDayPresenter observes to reload its list.
                setCurrentCalendar(Calendar.getInstance());
                CalendarViewModel.getInstance().isSelectionMode.setValue(true);
            } else if (Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction())) {
                // Drop the cached week day names so they are rebuilt for the new locale.
                WeekNameCache weekNameCache = WeekNameCache.INSTANCE;
                weekNameCache.weekNames = null;
                weekNameCache.weekDescriptions = null;
                CalendarViewModel.getInstance().isSelectionMode.setValue(true);
            }
        }
    }
    public final void queryEvents(List<CalendarBean> calendarBeans) {
        // A null or empty list starts no query.
        if (!CollectionUtils.isListNotEmpty(calendarBeans)) {
            return;
        }
        CalendarBean startBean = calendarBeans.get(0);
        CalendarBean endBean = calendarBeans.get(calendarBeans.size() - 1);
        // Bean months are shifted down by one, so a bean with month 3 sets Calendar month 2. The
        // hour is fixed at noon, so both ends use the same time of day.
        calendar.set(startBean.getYear(), startBean.getMonth() - 1, startBean.getDay(), 12, 0, 0);
        // Start the query one week before the first shown day.
        int startJulian = p_2.H(calendar) - 7;
        calendar.set(endBean.getYear(), endBean.getMonth() - 1, endBean.getDay(), 12, 0, 0);
        int endJulian = p_2.H(calendar);
        CalendarView2 mvpView = getView();
        // A query starts only while the view reports refreshing; otherwise the range is computed
        // and dropped.
        if (mvpView != null && mvpView.isRefreshing()) {
            QueryParams queryParams = new QueryParams(startJulian, endJulian);
            queryParams.setObject(calendarBeans);
            // Cancels any earlier token 2 query first, so only the newest range's result reaches
            // onResult.
            ContentWorkHandler.INSTANCE.cancel(this.requestId, 2);
            if (this.queryCallback == null) {
                this.queryCallback = new QueryCallback(this);
            }
            // Passing this as the DataCallback routes the loaded map into onResult.
            ContentWorkHandler.INSTANCE.startObservable(this.requestId, 2,
                    queryParams, this.queryCallback, this);
        }
    }

    /**
     * Picks a start time rounded forward to the next half hour. With java.util.Calendar fields 11,
     * 12 and 13 (hour of day, minute, second), 10:40 becomes 11:00, 10:30 becomes 11:00, and both
     * 10:10 and 10:00 become 10:30. Seconds are zeroed, and the editor opens with endTime 0 and
     * allDay false.
     */
    public final void createEventAtDate(CalendarBean date) {
        Calendar calendar = p_2.E(date, this.timeZoneId);
        int hour = calendar.get(11);
        if (calendar.get(12) >= 30) {
            hour++;
            calendar.set(11, hour);
            calendar.set(12, 0);
        } else {
            calendar.set(12, 30);
        }
        calendar.set(13, 0);
        Intent intent = new Intent(getView().getActivity(), EditEventActivity.class);
        intent.putExtra("beginTime", calendar.getTimeInMillis());
        intent.putExtra("endTime", 0L);
        intent.putExtra("allDay", false);
        getView().getActivity().startActivity(intent);
    }

    /**
     * Does nothing if the view is detached or the target is null; otherwise the view scrolls to
     * the target in the presenter's zone, when one is set.
     */
    public final void setCurrentCalendar(Calendar target) {
        if (isViewAttached() && target != null) {
            if (!TextUtils.isEmpty(this.timeZoneId)) {
                target.setTimeZone(TimeZone.getTimeZone(this.timeZoneId));
            }
            getView().scrollToDate(target, true);
        }
    }
}
