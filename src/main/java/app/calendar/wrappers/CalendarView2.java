/*
 * View contract for the calendar screen: a presenter sets its calendar type, position, loading,
 * refreshing and empty states, scrolls it to a date, and reads its calendar beans and activity;
 * CalendarObserver casts a presenter's view to this type to fetch beans for event queries.
 */
package app.calendar.wrappers;

import androidx.fragment.app.FragmentActivity;

import mvpview.Callback;
import com.transsion.calendar.local.LocalCalendarType;
import com.transsion.calendar.widgets.calendarview.bean.CalendarBean;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

public interface CalendarView2 extends Callback {
    void setCalendarType(LocalCalendarType calendarType);

    void setCurrentPosition(int position);

    void setLoading(boolean loading);

    void scrollToDate(Calendar date, boolean animate);

    List<CalendarBean> getCalendarBeans();

    FragmentActivity getActivity();

    void setCalendarBeans(Map<String, CalendarBean> beans);

    void setRefreshing(boolean refreshing);

    boolean isRefreshing();

    void setEmptyState(boolean empty);
}
