/*
 * A second multiplexed androidx Observer: the int kind picked at construction decides how
 * onChanged casts its stored target and the emitted value. Kinds 0 to 4 each have a branch, and
 * every other kind reaches the CalendarPresenter default. Kinds 2 and 4 use the emission only as a
 * signal and never read its value. Kind 3 turns an emitted time into a one-page step in whichever
 * calendar pager is showing.
 */
package app.calendar.dispatch;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.android.calendar.AllInOneActivity;
import com.android.calendar.event.EditEventFragments;
import com.android.calendar.main.AgendaFragment;
import com.android.calendar.main.CalendarFragment;
import com.android.calendar.main.WeekAgendaFragment;
import com.android.calendar.main.presenter.CalendarPresenter;
import com.android.calendar.main.widget.WeekAgendaView;
import com.transsion.calendar.widgets.calendarview.CalendarView;
import com.transsion.calendar.widgets.calendarview.MonthViewPager;
import com.transsion.calendar.widgets.calendarview.YearViewPager;
import com.transsion.calendar.widgets.calendarview.bean.CalendarBean;

import app.calendar.events.EventItemAdapter;
import app.calendar.wrappers.CalendarView2;
import app.calendar2.EventFlags;
import app.widgets.listitem.OsListItemViewKt;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Objects;

public final class LiveDataObserverDispatcher implements Observer {
    public final int kind;
    public final Object target;

    public LiveDataObserverDispatcher(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.kind;
        Object receiver = this.target;
        switch (i) {
            case 0:
                AllInOneActivity allInOneActivity = (AllInOneActivity) receiver;
                CalendarBean bean = (CalendarBean) obj;
                boolean started = AllInOneActivity.sCalendarFlag;
                // The emitted bean becomes the second argument, after homeViewModel.currentBean's
                // current value.
                allInOneActivity.updateCalendarTabState(allInOneActivity.homeViewModel.currentBean.getValue(), bean);
                return;
            case 1:
                EditEventFragments editEventFragments = (EditEventFragments) receiver;
                Integer num = (Integer) obj;
                StringBuilder sb = EditEventFragments.timeBuilder;
                Objects.requireNonNull(editEventFragments);
                // The Integer is unboxed, so a null emission throws NullPointerException. The
                // switch shows checked exactly when EventFlags.isPrivateFlag accepts the value.
                OsListItemViewKt.setSwitchChecked(editEventFragments.binding.options.switchItem, EventFlags.isPrivateFlag(num.intValue()));
                return;
            case 2:
                AgendaFragment agendaFragment = (AgendaFragment) receiver;
                Boolean formatChanged = (Boolean) obj;
                EventItemAdapter eventItemAdapter = agendaFragment.agendaAdapter;
                if (eventItemAdapter != null) {
                    // A new SimpleDateFormat("E") takes the default locale as it is at this
                    // moment, and every row then rebinds with it. The Boolean value itself is not
                    // read.
                    eventItemAdapter.weekFormat = new SimpleDateFormat("E");
                    eventItemAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            case 3:
                CalendarFragment calendarFragment = (CalendarFragment) receiver;
                Long time = (Long) obj;
                // Step one page forward or back in whichever pager is showing
                if (time.longValue() > calendarFragment.calendarView.getSelectedDateTime()) {
                    CalendarView calendarView = calendarFragment.calendarView;
                    // The year pager is checked first, then the week pager, and the month pager is
                    // used when neither is VISIBLE. Every jump uses setCurrentItem with
                    // smoothScroll false.
                    boolean yearVisible = calendarView.yearViewPager.getVisibility() == View.VISIBLE;
                    if (yearVisible) {
                        YearViewPager yearViewPager = calendarView.yearViewPager;
                        // The current item comes from YearViewPager itself, but the move goes
                        // through its inner viewPager.
                        yearViewPager.viewPager.setCurrentItem(yearViewPager.getCurrentItem() + 1, false);
                        return;
                    } else if (calendarView.weekViewPager.getVisibility() == View.VISIBLE) {
                        ViewPager viewPager = calendarView.weekViewPager;
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, false);
                        return;
                    } else {
                        MonthViewPager monthViewPager = calendarView.monthViewPager;
                        monthViewPager.setCurrentItem(monthViewPager.getCurrentItem() + 1, false);
                        return;
                    }
                } else {
                    CalendarView calendarView = calendarFragment.calendarView;
                    boolean yearVisible = calendarView.yearViewPager.getVisibility() == View.VISIBLE;
                    if (yearVisible) {
                        YearViewPager yearViewPager = calendarView.yearViewPager;
                        yearViewPager.viewPager.setCurrentItem(yearViewPager.getCurrentItem() - 1, false);
                        return;
                    } else if (calendarView.weekViewPager.getVisibility() == View.VISIBLE) {
                        ViewPager viewPager = calendarView.weekViewPager;
                        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, false);
                        return;
                    } else {
                        MonthViewPager monthViewPager = calendarView.monthViewPager;
                        monthViewPager.setCurrentItem(monthViewPager.getCurrentItem() - 1, false);
                        return;
                    }
                }
            case 4:
                WeekAgendaFragment weekAgendaFragment = (WeekAgendaFragment) receiver;
                CalendarBean calendarBean = (CalendarBean) obj;
                // Both the shown view and the view the switcher holds next get a fresh today, so
                // either page draws the current date after a swap. The emitted bean is not read.
                WeekAgendaView currentView = (WeekAgendaView) weekAgendaFragment.switcher.getCurrentView();
                if (currentView != null) {
                    currentView.today = Calendar.getInstance();
                    // todayValue is recomputed from the new today through p_2.H before
                    // invalidate() redraws the view.
                    currentView.todayValue = androidx.activity.p_2.H(currentView.today);
                    currentView.invalidate();
                }
                WeekAgendaView nextView = (WeekAgendaView) weekAgendaFragment.switcher.getNextView();
                if (nextView != null) {
                    nextView.today = Calendar.getInstance();
                    nextView.todayValue = androidx.activity.p_2.H(nextView.today);
                    nextView.invalidate();
                    return;
                }
                return;
            default:
                CalendarPresenter calendarPresenter = (CalendarPresenter) receiver;
                Boolean loading = (Boolean) obj;
                if (calendarPresenter.isViewAttached()) {
                    ((CalendarView2) calendarPresenter.getView()).setLoading(loading);
                    return;
                }
                return;
        }
    }
}
