package calendar.accessibility;

import com.transsion.calendar.widgets.calendarview.bean.CalendarBean;

/** Told by the calendar view when a day is long-pressed. */
public interface CalendarLongClickListener {
    void handleCalendarLongClick(CalendarBean bean);
}
