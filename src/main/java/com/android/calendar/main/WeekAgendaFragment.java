/*
 * Shows one week of agenda in a ViewSwitcher that holds two WeekAgendaViews, sliding to the other
 * view when the selected day falls outside the shown week. The selected day comes from
 * HomeViewModel.currentBean and is stored in selectedCalendar. onResume and updateWeekView compare
 * its day number with the current view's firstJulianDay to pick a direction. loadEvents, part of
 * WeekAgendaView.DataSource, starts a query through ContentWorkHandler under the presenter's
 * requestId. The results come back to onEventsLoaded and are applied only if they match the
 * current view's week start. openEventInfo and startCreateEvent open the event detail and edit
 * screens.
 */
package com.android.calendar.main;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewSwitcher;

import androidx.activity.p_2;
import androidx.datastore.preferences.protobuf.d1_2;
import androidx.lifecycle.Observer;

import accessibility.AccessibilityHelper;
import bounce.BounceDecor;
import bounce.ReflectiveBounceController;
import app.calendar.callbacks.BaseMvpFragment;
import com.transsion.calendar.model.callbacks.EventInfoActivity;
import com.android.calendar.R;
import com.android.calendar.base.mvp.IPresenter;
import com.android.calendar.event.EditEventActivity;
import com.android.calendar.main.presenter.WeekAgendaPresenter;
import com.android.calendar.main.widget.WeekAgendaView;
import com.transsion.calendar.common.track.TrackEvent;
import com.transsion.calendar.events.bean.EventInfo;
import com.transsion.calendar.events.bean.QueryParams;
import com.transsion.calendar.widgets.calendarview.CalendarLayout;
import com.transsion.calendar.widgets.calendarview.bean.CalendarBean;
import app.calendar.dispatch.LiveDataObserverDispatcher;
import app.calendar2.ContentWorkHandler;
import slider.NestScrollHelper;
import app.tracking.Tracker;
import app.calendar.ui.EventLiveDataObserver;
import wrappers.EventQueryCallback;
import app.calendar.wrappers.WeekAgendaMvpView;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class WeekAgendaFragment extends BaseMvpFragment implements
        CalendarLayout.OnCalendarScrollListener, WeekAgendaView.DataSource, WeekAgendaMvpView {

    public static final int DEFAULT_INDEX = 0;
    /**
     * Holds the two week views built in initViews. After showNext, getCurrentView and getNextView
     * swap which of the two they return.
     */
    public ViewSwitcher switcher;
    /**
     * Created in onCreate and overwritten in place by setSelectedDate. The week views and the
     * direction checks read the same object.
     */
    public Calendar selectedCalendar;

    /**
     * The forward pair is used when the selected day lies after the shown week. The backward pair
     * is used otherwise, which includes forced redraws inside the same week.
     */
    public Animation forwardInAnimation;
    public Animation backwardInAnimation;
    public Animation forwardOutAnimation;
    public Animation backwardOutAnimation;

    public HomeViewModel homeViewModel;

    @Override
    public final int getLayoutId() {
        // The layout must contain the switcher, weekView1 and weekView2 ids that initViews looks
        // up.
        return 2131492962;
    }

    @Override
    public final void initViewModel() {
        // homeViewModel must be set before initViews, because setupWeekView reads currentBean from
        // it.
        homeViewModel = getViewModel(HomeViewModel.class);
    }

    @Override
    public final void initViews(View root) {
        // Both week views get the same setup, so either can act as the current or the next view of
        // the switcher.
        switcher = root.findViewById(R.id.switcher);
        WeekAgendaView weekAgendaView1 = root.findViewById(R.id.weekView1);
        setupWeekView(weekAgendaView1);

        WeekAgendaView weekAgendaView2 = root.findViewById(R.id.weekView2);
        setupWeekView(weekAgendaView2);

        AccessibilityHelper.setDelegate(switcher, null);
        AccessibilityHelper.setDelegate(weekAgendaView1, null);
        AccessibilityHelper.setDelegate(weekAgendaView2, null);
    }

    @Override
    public final void observeViewModel() {
        CalendarSettings.getInstance().homeTimeZone.observe(getViewLifecycleOwner(), new MainObserver(1, this));

        CalendarSettings.getInstance().weekStart.observe(getViewLifecycleOwner(),
                new EventLiveDataObserver(3, this));

        // Each change of the calendar page's day updates selectedCalendar. The week only moves
        // while the fragment is resumed; otherwise onResume repeats the same check when the page
        // comes back.
        homeViewModel.currentBean.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public final void onChanged(Object o) {
                CalendarBean calendarBean = (CalendarBean) o;
                setSelectedDate(calendarBean);
                if (isResumed()) {
                    updateWeekView(false);
                }
            }
        });

        homeViewModel.selectDayEvent.observe(getViewLifecycleOwner(), new LiveDataObserverDispatcher(4, this));
    }

    @Override
    public final String getTimeZoneId() {
        return CalendarSettings.getInstance().getHomeTimeZone();
    }

    @Override
    public final IPresenter createPresenter() {
        return new WeekAgendaPresenter();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 创建动画对象
        forwardInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.week_forward_in);
        forwardOutAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.week_forward_out);
        backwardInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.week_backward_in);
        backwardOutAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.week_backward_out);

        forwardInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // After the switch, getNextView returns the view that just slid out. Resetting
                // loadToken and giving it null events drops its old week, so it shows nothing
                // stale the next time it comes in.
                if (isResumed() && switcher != null) {
                    WeekAgendaView weekAgendaView = (WeekAgendaView) switcher.getNextView();
                    if (weekAgendaView != null) {
                        weekAgendaView.loadToken = 0;
                        weekAgendaView.setEvents(weekAgendaView.firstJulianDay, null);
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        backwardInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Same clean-up as the forward listener: the view that slid out loses its token
                // and events.
                if (isResumed() && switcher != null) {
                    WeekAgendaView weekAgendaView = (WeekAgendaView) switcher.getNextView();
                    if (weekAgendaView != null) {
                        weekAgendaView.loadToken = 0;
                        weekAgendaView.setEvents(weekAgendaView.firstJulianDay, null);
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // This must exist before initViews, since setupWeekView writes into it through
        // setSelectedDate.
        selectedCalendar = Calendar.getInstance();
    }

    @Override
    public final void onDestroyView() {
        // Observers tied to the view lifecycle owner are removed before super.onDestroyView runs,
        // while getViewLifecycleOwner still returns that owner.
        CalendarSettings.getInstance().homeTimeZone.removeObservers(getViewLifecycleOwner());
        CalendarSettings.getInstance().weekStart.removeObservers(getViewLifecycleOwner());
        homeViewModel.currentBean.removeObservers(getViewLifecycleOwner());
        homeViewModel.selectDayEvent.removeObservers(getViewLifecycleOwner());
        super.onDestroyView();
    }

    @Override
    public final boolean isImmersiveMode() {
        return d1_2.y() || d1_2.x();
    }

    @Override
    public final boolean hasDefaultBackground() {
        return true;
    }

    /**
     * Wires one week view to this fragment as both its data source and its listener. If
     * currentBean is still null, the view starts on the day selectedCalendar already holds, which
     * is the time onCreate ran.
     */
    public final void setupWeekView(WeekAgendaView weekAgendaView) {
        weekAgendaView.setAdapter(this);
        weekAgendaView.setOnWeekAgendaViewListener(this);

        CalendarBean currentBean = homeViewModel.currentBean.getValue();
        if (currentBean != null) {
            setSelectedDate(currentBean);
        }
        weekAgendaView.setSelectedDay(selectedCalendar, false);

        // The same view is passed twice: once as the target for the callback's base class, and
        // once as the source of the offsets and flags checked by isAtStart and isAtEnd.
        WeekAgendaOverScrollCallback callback = new WeekAgendaOverScrollCallback(weekAgendaView, weekAgendaView);
        BounceDecor overScrollDecor;
        // Bounce over-scroll is only attached when NestScrollHelper.enabled is set; otherwise the
        // view gets null.
        if (!NestScrollHelper.enabled) {
            overScrollDecor = null;
        } else {
            NestScrollHelper.attach(weekAgendaView, weekAgendaView.getClass());
            Log.d("OverScrollDecorHelper", "clazz:" + weekAgendaView.getClass().toString());
            overScrollDecor = new BounceDecor(callback);
            overScrollDecor.controller = new ReflectiveBounceController(weekAgendaView, weekAgendaView.getClass());
        }
        weekAgendaView.setIOverScrollDecor(overScrollDecor);
    }

    @Override
    public final void onCalendarStateChanged() {
    }

    /**
     * Both views are paused. Each has any running animator cancelled and its alpha set back to
     * 0xFF, so neither is left part-way through an animation while the page is hidden.
     */
    @Override
    public final void onPause() {
        super.onPause();
        WeekAgendaView weekAgendaView;

        weekAgendaView = (WeekAgendaView) switcher.getCurrentView();
        weekAgendaView.pause();
        weekAgendaView = (WeekAgendaView) switcher.getNextView();
        weekAgendaView.pause();
        if (weekAgendaView.runningAnimator != null) {
            weekAgendaView.runningAnimator.cancel();
        }
        weekAgendaView.alpha = 0xFF;
        weekAgendaView = (WeekAgendaView) switcher.getCurrentView();
        if (weekAgendaView.runningAnimator != null) {
            weekAgendaView.runningAnimator.cancel();
        }
        weekAgendaView.alpha = 0xFF;
    }

    @Override
    public final void refreshCurrentView() {
        // This returns without doing anything until initViews has set the switcher.
        if (switcher == null) {
            return;
        }
        final WeekAgendaView weekAgendaView = (WeekAgendaView) switcher.getCurrentView();
        weekAgendaView.refresh();
    }

    @Override
    public final void onResume() {
        super.onResume();
        WeekAgendaView weekAgendaView = (WeekAgendaView) switcher.getCurrentView();
        CalendarBean currentBean = homeViewModel.currentBean.getValue();
        if (currentBean != null) {
            setSelectedDate(currentBean);
        }
        // -1: selected day lies before the shown week, 1: after it, 0: inside it
        int julianDay = p_2.H(selectedCalendar);
        int weekStart = weekAgendaView.firstJulianDay;
        int direction;
        if (julianDay < weekStart) {
            direction = -1;
        } else {
            weekStart += 7;
            direction = weekStart <= julianDay ? 1 : 0;
        }
        // A day outside the shown week runs a full animated switch. A day inside it only relays
        // out the current view and resets the hidden one, so stale content is not shown on the
        // next switch.
        if (direction != 0) {
            updateWeekView(false);
        } else {
            weekAgendaView.updateLayout();
            WeekAgendaView otherView = (WeekAgendaView) switcher.getNextView();
            otherView.reset();
            otherView.updateLayout();
        }
    }

    /**
     * CalendarBean months start at 1 while Calendar months start at 0, so month 3 becomes
     * Calendar.MARCH (2). The time is set to 12:00:00, and milliseconds keep whatever value they
     * had.
     */
    public final void setSelectedDate(CalendarBean calendarBean) {
        int year = calendarBean.getYear();
        int month = calendarBean.getMonth();
        int dayOfMonth = calendarBean.getDay();
        selectedCalendar.set(year, month - 1, dayOfMonth, 12, 0, 0);
    }

    /**
     * When force is true, the views switch even if the selected day is already in the shown week.
     * With direction 0, the backward animations are used.
     */
    public final void updateWeekView(boolean force) {
        if (switcher == null) {
            return;
        }
        WeekAgendaView weekAgendaView = (WeekAgendaView) switcher.getCurrentView();
        if (weekAgendaView == null) {
            return;
        }
        // The current view is unpaused and relaid out first, so its firstJulianDay is current
        // before the direction check.
        weekAgendaView.paused = false;
        weekAgendaView.updateLayout();
        // -1: selected day lies before the shown week, 1: after it, 0: inside it
        int julianDay = p_2.H(selectedCalendar);
        int weekStart = weekAgendaView.firstJulianDay;
        int direction;
        if (julianDay < weekStart) {
            direction = -1;
        } else {
            weekStart += 7;
            if (weekStart <= julianDay) {
                direction = 1;
            } else {
                direction = 0;
            }
        }

        if (direction != 0 || force) {
            if (direction > 0) {
                switcher.setInAnimation(forwardInAnimation);
                switcher.setOutAnimation(forwardOutAnimation);
            } else {
                switcher.setInAnimation(backwardInAnimation);
                switcher.setOutAnimation(backwardOutAnimation);
            }

            // The incoming view takes over the current view's first visible hour, so the vertical
            // position survives the switch. It then takes the new selected day and is refreshed
            // before showNext makes it visible.
            WeekAgendaView nextView = (WeekAgendaView) switcher.getNextView();
            nextView.paused = false;
            nextView.setFirstVisibleHour(weekAgendaView.getFirstVisibleHour());
            nextView.setSelectedDay(selectedCalendar, true);
            nextView.refresh();
            switcher.showNext();
            nextView.updateLayout();
        }
    }

    @Override
    public final void onEventsLoaded(Object cookie, List events) {
        // Results only apply when the cookie's start day equals the current view's week start. For
        // example, a query for day 1000 that returns after the user has moved to day 1007 is
        // dropped.
        if (cookie instanceof QueryParams) {
            QueryParams params = (QueryParams) cookie;
            WeekAgendaView weekAgendaView = (WeekAgendaView) switcher.getCurrentView();
            if (weekAgendaView != null && weekAgendaView.getWeekStartJulianDay() == params.getStartDay()) {
                weekAgendaView.setEvents(params.getStartDay(), events);
            }
        }
    }

    @Override
    public final void onRefreshRequested() {
        refreshCurrentView();
    }

    @Override
    public final void loadEvents(int startDay, int days) {
        WeekAgendaPresenter presenter = (WeekAgendaPresenter) this.presenter;
        ContentWorkHandler handler = ContentWorkHandler.INSTANCE;
        // Cancelling the pending query with the same requestId and 1 before starting a new one
        // keeps only the latest week's request alive.
        handler.cancel(presenter.requestId, 1);
        int token = presenter.requestId;
        // The end is built as startDay plus days, so startDay 1000 with 7 days gives
        // QueryParams(1000, 1007).
        QueryParams params = new QueryParams(startDay, days + startDay);
        // The callback is created once per presenter and reused by every later query.
        if (presenter.queryCallback == null) {
            presenter.queryCallback = new EventQueryCallback(presenter);
        }
        handler.startQuery(token, 1, params, presenter.queryCallback, presenter);
    }

    public final void openEventInfo(EventInfo eventInfo) {
        Context activity = getActivity();
        // Nothing is started if the fragment has no activity or no event is given.
        if (activity != null && eventInfo != null) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventInfo.eventId));
            intent.setClass(activity, EventInfoActivity.class);
            intent.setFlags(537001984);
            // The extras carry the begin and end values from getDiffBegin and getDiffEnd, not raw
            // event times.
            intent.putExtra("beginTime", eventInfo.getDiffBegin());
            intent.putExtra("endTime", eventInfo.getDiffEnd());
            activity.startActivity(intent);
        }
    }

    public final void startCreateEvent(Context context, Calendar calendar, boolean isAllDay, String type) {
        Tracker.TrackRecord trackRecord = Tracker.createRecord(TrackEvent.CREATE_EVENT_IN_WEEK_VIEW);
        Tracker.TrackRecord trackDay = Tracker.createRecord(TrackEvent.CLICK_CREATE_EVENT);
        // The match ignores case. "long_click" tags both records with type 1 and "click" with type
        // 2; any other value sends them without a type. type must not be null.
        if (type.equalsIgnoreCase("long_click")) {
            trackRecord.putInt(1, "type");
            trackDay.putInt(1, "type");
        } else if (type.equalsIgnoreCase("click")) {
            trackRecord.putInt(2, "type");
            trackDay.putInt(2, "type");
        }
        trackRecord.send();
        trackDay.send();
        Calendar beginTime = Calendar.getInstance();
        // clear() zeroes all fields before the home time zone and the date are set. The copied
        // fields are read in the zone of the given calendar and then read again in the home zone.
        // For example, 14:37 becomes 14:00:01 in the home time zone.
        beginTime.clear();
        beginTime.setTimeZone(TimeZone.getTimeZone(CalendarSettings.getInstance().getHomeTimeZone()));
        beginTime.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY), 0, 1);
        Intent intent = new Intent(context, EditEventActivity.class);
        intent.putExtra("beginTime", beginTime.getTimeInMillis());
        intent.putExtra("endTime", 0L);
        intent.putExtra("allDay", isAllDay);
        context.startActivity(intent);
    }
}
