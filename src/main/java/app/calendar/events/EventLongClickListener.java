/*
 * Long-press handler for day-list event rows: with a saved down event it passes the view, that
 * event and its EventInfo to the adapter's listener and consumes the press, otherwise it returns
 * false.
 */
package app.calendar.events;

import android.view.View;

import com.transsion.calendar.events.bean.EventInfo;

/**
 * Long-press listener for day list event rows.
 */
public final class EventLongClickListener implements View.OnLongClickListener {
    public final EventItemAdapter owner;
    public final EventInfo eventInfo;

    public EventLongClickListener(EventItemAdapter owner, EventInfo eventInfo) {
        this.owner = owner;
        this.eventInfo = eventInfo;
    }

    @Override
    public boolean onLongClick(View v) {
        if (null == owner.downEvent) {
            return false;
        }
        owner.listener.onEventLongClick(v,owner.downEvent, eventInfo);
        return true;
    }
}
