/*
 * A section header entry with no data that shares the section layout and view type 1.
 * DayEventAdapter.bindSpecialItem fills its tv_title with a fixed string resource.
 */
package app.calendar.events;

import com.android.calendar.R;
import app.list.model.CalendarItemModel;
import com.transsion.calendar.widgets.calendarview.bean.CalendarBean;

public final class CalendarSectionItem extends CalendarItemModel<CalendarBean> {
    public CalendarSectionItem() {
        // No backing calendar data, so null is passed up.
        super(null);
    }

    @Override
    public final int getLayoutRes() {
        return R.layout._calendar_day_item_cal_section;
    }

    @Override
    public final int getViewType() {
        return 1;
    }

    @Override
    public final void bindItem() {
    }
}
