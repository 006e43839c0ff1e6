/*
 * Handles a long press on a day-card event row: with a recorded touch it passes the view, that
 * touch and the event to the adapter's color config. It then dispatches an ACTION_CANCEL copy of
 * the touch to the view and recycles the copy. Without a recorded touch it returns false, so the
 * long click is not consumed.
 */
package app.calendar.events;

import android.view.MotionEvent;
import android.view.View;

import com.transsion.calendar.events.bean.EventInfo;

/**
 * Long-press listener for day-card event rows.
 */
public final class CardLongClickListener implements View.OnLongClickListener {
    public final DayEventAdapter owner;
    public final EventInfo eventInfo;

    public CardLongClickListener(DayEventAdapter owner, EventInfo eventInfo) {
        this.owner = owner;
        this.eventInfo = eventInfo;
    }

    @Override
    public boolean onLongClick(View v) {
        if (null == owner.lastTouchEvent) {
            return false;
        }
        owner.colorConfig.onEventLongClick(v, owner.lastTouchEvent, eventInfo);
        final MotionEvent cancelEvent = MotionEvent.obtain(owner.lastTouchEvent);
        cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
        v.dispatchTouchEvent(cancelEvent);
        cancelEvent.recycle();
        return true;
    }
}
