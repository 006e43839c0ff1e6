/*
 * Day-list model for a date header that wraps a CalendarBean, reports view type 1 with the date
 * header layout, and leaves binding to EventItemAdapter.
 */
package app.calendar.events;

import app.list.model.CalendarItemModel;

import com.transsion.calendar.R;
import com.transsion.calendar.widgets.calendarview.bean.CalendarBean;

/**
 * Date header item in the day list.
 */
public final class DateHeaderItem extends CalendarItemModel<CalendarBean> {

    public DateHeaderItem(CalendarBean data) {
        super(data);
    }

    @Override
    public int getViewType() {
        return 1;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.date_item_layout;
    }

    @Override
    public void bind() {

    }
}
