/*
 * A section list entry with no data: it has the shared section layout, view type 1 and an empty
 * bindItem. It matches none of the branches in DayEventAdapter.bindSpecialItem, so nothing is
 * bound into its view.
 */
package app.calendar.events;

import com.android.calendar.R;
import app.list.model.CalendarItemModel;
import com.transsion.calendar.widgets.calendarview.bean.CalendarBean;

public final class CalendarDividerItem  extends CalendarItemModel<CalendarBean> {

    public CalendarDividerItem() {
        // The model is null because the row shows no calendar data.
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
