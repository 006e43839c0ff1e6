package calendar.accessibility;

import com.transsion.calendar.widgets.calendarview.bean.CalendarBean;

/** Told by the calendar view when a day becomes selected: by a tap (isClick) or by paging. */
public interface CalendarSelectListener {
    void onCalendarClicked(CalendarBean bean, boolean isClick);

    /** A tapped day outside the view's range; nothing is selected. */
    default void onCalendarOutOfRange(CalendarBean bean) {
    }
}
