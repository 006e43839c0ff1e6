package listeners;

import com.transsion.calendar.widgets.calendarview.bean.CalendarBean;

/** Told by the calendar view when a day becomes selected: by a tap (isClick) or by paging. */
public interface OnCalendarSelectListener {
    void onCalendarSelected(CalendarBean calendar, boolean isClick);
}
