/*
 * Day-list model for a single day row wrapping a CalendarBean, with view type 1 and the day
 * layout; EventItemAdapter binds its date, weekday and a no-holiday title.
 */
package app.calendar.events;

import app.list.model.CalendarItemModel;

import com.transsion.calendar.R;
import com.transsion.calendar.widgets.calendarview.bean.CalendarBean;

/**
 * Day item in the day list.
 */
public final class DayItem extends CalendarItemModel<CalendarBean> {

    public DayItem(CalendarBean data) {
        super(data);
    }

    @Override
    public int getViewType() {
        return 1;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.day_item_layout;
    }

    @Override
    public void bind() {

    }
}
