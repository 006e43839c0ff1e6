/*
 * Base RecyclerView adapter for lists that use one row layout: subclasses give getLayoutId and
 * bindItem, and the adapter keeps the items, inflates rows and hands each row's item to bindItem.
 * Every created row gets an ItemClickListener, which reads the tapped item back out of this
 * adapter's items and reports it to itemClickListener, plus an ItemLongClickListener. setItems
 * copies the new contents in, empties cache and redraws every row.
 */
package app.list.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import listeners.*;

import app.util2.ActivityUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BaseItemAdapter<T> extends RecyclerView.Adapter {

	/**
	 * Filled by copying in setItems, so the caller's list is never held here.
	 */
	public ArrayList items = new ArrayList();
	/**
	 * Weak, so the adapter does not keep the Activity alive; once it is gone, onCreateViewHolder
	 * inflates with the parent's context instead.
	 */
	public final WeakReference<Activity> activityRef;
	/**
	 * Emptied on every setItems; nothing in this class reads it.
	 */
	public final HashMap cache = new HashMap();
	public listeners.ItemClickListener<T> itemClickListener;
	/**
	 * The parent passed to the first onCreateViewHolder call, kept from then on.
	 */
	public ViewGroup recyclerView;

	public BaseItemAdapter(Context context) {
		this.activityRef = new WeakReference(ActivityUtils.findActivity(context));
	}

	@Override
	public final long getItemId(int position) {
		// With stable ids the position itself is the id, so an id follows the slot, not the item;
		// otherwise -1, RecyclerView's "no id".
		return this.hasStableIds() ? position : -1L;
	}

    @Override
    public final int getItemCount() {
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		ItemViewHolder holder = (ItemViewHolder) viewHolder;
		Object item = null;
		// Out-of-range positions bind a null item instead of throwing, so bindItem must accept
		// null.
		if (position >= 0 && this.items != null && this.items.size() > position) {
			item = this.items.get(position);
		}
		this.bindItem(holder, (T) item, position);
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
		Activity activity = null;
		if (this.activityRef != null && this.activityRef.get() != null) {
			activity = this.activityRef.get();
		}
		Context context = activity;
		if (context == null && viewGroup != null) {
			context = viewGroup.getContext();
		}
		int layoutId = this.getLayoutId();
		int vt = ItemViewHolder.defaultViewType;
		// attachToRoot is false because RecyclerView attaches the row itself; the parent only
		// supplies layout params.
		View view = LayoutInflater.from(context).inflate(layoutId, viewGroup, false);
		ItemViewHolder viewHolder = new ItemViewHolder(view);
		if (this.recyclerView == null) {
			this.recyclerView = viewGroup;
		}
		BaseItemAdapter adapter = this;
        // Both listeners keep the holder so the position can be looked up when the click happens.
        view.setOnClickListener(new ItemClickListener(adapter, viewHolder));
        view.setOnLongClickListener(new ItemLongClickListener(adapter, viewHolder));
		return (RecyclerView.ViewHolder) viewHolder;
	}

    public final void setItems(List<T> items) {
        // Skipped when the caller passes this very list, because clear() would empty the source
        // before addAll() copied it.
        if (this.items != items) {
            if (this.items == null) {
				 this.items = new ArrayList();
            }
            if (items != null && !items.isEmpty()) {
                this.items.clear();
                this.items.addAll(items);
            } else {
                this.items.clear();
            }
        }
        // Runs even for the same list, so a repeat call still clears cache and redraws.
        if (this.cache != null) {
            this.cache.clear();
        }

		notifyDataSetChanged();
    }

    public abstract void bindItem(ItemViewHolder viewHolder, T item, int position);
	public abstract int getLayoutId();
}
