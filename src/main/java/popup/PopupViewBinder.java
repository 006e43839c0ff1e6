package popup;

import com.android.calendar.R;

import java.util.List;
import java.util.function.Predicate;

/**
 * Rebuilds the popup's entries from the full menu: an entry stays when the adapter shows it now,
 * and the passport entry (only for ordinary events) is brought back.
 */
public final class PopupViewBinder implements Predicate<EventPopupHolder.PopupItem> {
    public final List<EventPopupHolder.PopupItem> shown;

    public PopupViewBinder(List<EventPopupHolder.PopupItem> shown) {
        this.shown = shown;
    }

    @Override
    public boolean test(EventPopupHolder.PopupItem item) {
        return (shown != null && shown.contains(item)) || item.id == R.id.item_passport_excl;
    }
}
