package app.calendar.dispatch;

import androidx.lifecycle.j0_2;

import java.util.List;

import app.calendar.events.EventItem;

/**
 * Holds list selection state; c() clears the selection flag and position but leaves items as they
 * are.
 */
public final class SelectionViewModel extends j0_2 {
    public int position;
    public boolean selected;
    public List<EventItem> items;

    @Override
    public final void c() {
        this.selected = false;
        this.position = 0;
    }
}
