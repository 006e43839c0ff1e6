/*
 * Wraps an EventInfo as a list model that reports view type 1 and inflates the event list row
 * layout; its placeholder binding does nothing.
 */
package app.calendar.events;

import com.android.calendar.R;
import com.transsion.calendar.events.bean.EventInfo;

import app.list.model.CalendarItemModel;

public final class EventItem extends CalendarItemModel<EventInfo> {

    public EventItem(EventInfo data) {
        super(data);
    }

    @Override
    public int getViewType() {
        return 1;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.calendar_event_list_item;
    }

    @Override
    public void bindPlaceholder() {

    }
}
