package listeners;

import android.view.View;

/** Click on one row of a list adapter, with the row's adapter position and item. */
public interface ItemClickListener<T> {
    void onItemClick(int position, View view, T item);
}
