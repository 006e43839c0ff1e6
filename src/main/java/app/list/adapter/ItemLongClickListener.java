/*
 * Long-click handler for BaseItemAdapter rows that always returns false, so the long click is
 * never consumed.
 */
package app.list.adapter;

import android.view.View;

public final class ItemLongClickListener implements View.OnLongClickListener {
	public final BaseItemAdapter adapter;
    public ItemLongClickListener(BaseItemAdapter adapter, ItemViewHolder holder) {
        this.adapter = adapter;
    }

    @Override
	public final boolean onLongClick(View v) {
        ItemLongClickListener.this.adapter.getClass();
		return false;
	}
}
