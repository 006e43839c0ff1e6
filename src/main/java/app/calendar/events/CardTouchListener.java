package app.calendar.events;

import android.view.MotionEvent;
import android.view.View;

/**
 * Tracks the last touch on a day-card event row so a follow-up long-click
 * can dispatch a synthetic cancel event to the view.
 */
public final class CardTouchListener implements View.OnTouchListener {
    public final DayEventAdapter owner;

    public CardTouchListener(DayEventAdapter owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Always returns false, so the row keeps its own click and long-click handling.
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stores a copy that CardLongClickListener needs after the original event is gone;
                // it is recycled on up or cancel.
                owner.lastTouchEvent = MotionEvent.obtain(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (null != owner.lastTouchEvent) {
                    owner.lastTouchEvent.recycle();
                    owner.lastTouchEvent = null;
                }
                break;
        }
        return false;
    }
}
