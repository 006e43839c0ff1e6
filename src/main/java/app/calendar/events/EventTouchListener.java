/*
 * Keeps the adapter's downEvent in step with the gesture: a copy is obtained on ACTION_DOWN, then
 * recycled and cleared on UP or CANCEL. The long-click handler therefore finds it only while a
 * press is in progress, and returning false leaves the event to the view's own click handling.
 */
package app.calendar.events;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps a copy of the last down event on a day list row for the long-click listener.
 */
public final class EventTouchListener implements View.OnTouchListener {
    public final EventItemAdapter owner;

    public EventTouchListener(EventItemAdapter eventItemAdapter) {
        this.owner = eventItemAdapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                owner.downEvent = MotionEvent.obtain(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (null != owner.downEvent) {
                    owner.downEvent.recycle();
                    owner.downEvent = null;
                }
                break;
        }
        return false;
    }
}
