/*
 * Click handler for BaseItemAdapter rows: at click time it asks the holder for its current
 * position, takes that item from the adapter's items and passes position, view and item to the
 * adapter's itemClickListener.
 */
package app.list.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemClickListener implements View.OnClickListener {
	public final BaseItemAdapter adapter;
    public final ItemViewHolder holder;

    public ItemClickListener(BaseItemAdapter adapter, ItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
	public final void onClick(View v) {
        BaseItemAdapter adapter = this.adapter;
        ItemViewHolder holder = this.holder;
		if (adapter.itemClickListener != null) {
			Object itemObj;
            int position;
			RecyclerView.ViewHolder vh = holder;
			position = vh.getBindingAdapterPosition();
			// NO_POSITION means the holder has no current binding, such as during a pending
			// update, so the click is dropped.
			if (position == RecyclerView.NO_POSITION) {
            	return;
			}
			itemObj = position >= 0 && adapter.items != null && adapter.items.size() > position
					? adapter.items.get(position) : null;
			// A null item is never reported.
			if (itemObj != null) {
				adapter.itemClickListener.onItemClick(position, v, itemObj);
			}
		}
	}
}
