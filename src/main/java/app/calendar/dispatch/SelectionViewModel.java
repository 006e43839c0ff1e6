package app.calendar.dispatch;

import androidx.lifecycle.ViewModel;

import java.util.List;

import app.calendar.events.EventItem;

/**
 * Holds list selection state; onCleared() clears the selection flag and position but leaves items as they
 * are.
 */
public final class SelectionViewModel extends ViewModel {
    public int position;
    public boolean selected;
    public List<EventItem> items;

    @Override
    public final void onCleared() {
        this.selected = false;
        this.position = 0;
    }
}
