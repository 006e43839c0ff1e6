/*
 * Base RecyclerView adapter that shows an optional headers list followed by items, each row
 * inflated from a layout chosen by view type. getItem maps an adapter position to a header or an
 * item; getItemViewType uses a ListItem's layout resource as the type; onCreateViewHolder inflates
 * it; onBindViewHolder sends ListItems to bindSpecialItem and other objects to bindItem. On a
 * grid, each ListItem's column count sets its span. Click and long-click handlers are installed
 * only if itemClickListener or itemLongClickListener is set before rows are created, and both find
 * the holder through the parent_tag_vh view tag.
 */
package app.list.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import listeners.ItemClickListener;
import listeners.ItemLongClickListener;

import app.calendar.ui.ViewClickDispatcher;

import com.transsion.calendar.common.R;

import app.util2.ActivityUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import x6.ListItem;

public abstract class MultiTypeAdapter<T, H extends BaseViewItem> extends RecyclerView.Adapter<ItemViewHolder> {
	public List items = new ArrayList();
	public ArrayList headers;
	public WeakReference<Activity> activityRef;
	public final HashMap cache = new HashMap();
	public ItemLongClickListener itemLongClickListener;
	public SelectionLongClickListener longClickListener;
	public ViewClickDispatcher clickListener;
	public ItemClickListener itemClickListener;
	public ViewGroup recyclerView;

	public MultiTypeAdapter(Context context) {
		this.activityRef = new WeakReference(ActivityUtils.findActivity(context));
	}

	@Override
    public final int getItemViewType(int position) {
		// A position counts as a header only when headers and items hold the same object at that
		// index; that object's layout resource is then the type.
		boolean isHeader = this.headers != null
                    && this.items != null && position >= 0 && position < this.items.size()
                    && position < this.headers.size()
                    && this.headers.get(position) == this.items.get(position);
        int type;
		if (!isHeader) {
            Object obj = items != null && position >= 0 && position < items.size()
					? this.items.get(position) instanceof BaseViewItem ? (BaseViewItem) this.items.get(position) : null : null;
            // Non-ListItem entries get type 0, which onCreateViewHolder turns into getSpecialLayoutId().
            Object item = this.getItem(position);
            if (item instanceof ListItem) {
                type = ((ListItem) item).getLayoutRes();
            } else {
                type = 0;
            }
        } else {
        	BaseViewItem baseViewItem = ((BaseViewItem) items.get(position));
			type = baseViewItem.getLayoutRes();
        }
        return type;
    }

	@Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
		if (recyclerView != null) {
			RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
			// The lookup is installed only if the grid layout manager is already set when the
			// adapter is attached.
			if (layoutManager instanceof GridLayoutManager) {
				GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
				GridLayoutManager.SpanSizeLookup target = new GridLayoutManager.SpanSizeLookup() {
					@Override
					public final int getSpanSize(int position) {
						MultiTypeAdapter<T, H> adapter = MultiTypeAdapter.this;
						// Example: getSpanCount() = 6 and a column count of 3 gives 2 spans, so three items
						// share a row; a count of 0 or a non-ListItem takes 1 span.
						return adapter.getItem(position) instanceof ListItem
								&& ((ListItem) adapter.getItem(position)).getColumnCount() != 0
								? gridLayoutManager.getSpanCount() / ((ListItem) adapter.getItem(position)).getColumnCount() : 1;
					}
				};
				gridLayoutManager.setSpanSizeLookup(target);
				gridLayoutManager.setSpanCount(gridLayoutManager.getSpanCount());
			}
		}
	}

	@Override
	public final int getItemCount() {
		// Headers come first: 2 headers and 5 items give 7 rows, positions 0–1 headers and 2–6
		// items 0–4.
		int headerSize = this.headers != null ? this.headers.size() : 0;
		int itemSize = this.items != null ? this.items.size() : 0;
		return headerSize + itemSize;
	}

	@Override
    public final ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
		// The view type is the layout to inflate; the adapter's layout is used when it is 0
		int layoutId = this.getSpecialLayoutId();
		if (layoutId == 0) {
			layoutId = type;
		}
		// With getSpecialLayoutId() returning L, type 0 inflates L and any other type inflates
		// itself; when it returns 0, the type itself is inflated.
		int resource = type == 0 || layoutId == 0 || type == layoutId ? layoutId : type;
		Context context = getActivity();
		if (context == null && viewGroup != null) {
			context = viewGroup.getContext();
		}
		int vt = ItemViewHolder.defaultViewType;
		View view = LayoutInflater.from(context).inflate(resource, viewGroup, false);
		ItemViewHolder viewHolder = new ItemViewHolder(view);
		if (this.recyclerView == null) {
			this.recyclerView = viewGroup;
		}
        // The holder is stored as a tag so the shared handler can recover it from the clicked
        // view; one ViewClickDispatcher is created lazily and reused for every row.
        if (this.itemClickListener != null) {
			view.setTag(R.id.parent_tag_vh, viewHolder);
			if (this.clickListener == null) {
				this.clickListener = new ViewClickDispatcher(5, this);
			}
			view.setOnClickListener(this.clickListener);
        }
        if (this.itemLongClickListener != null) {
            view.setTag(R.id.parent_tag_vh, viewHolder);
            if (this.longClickListener == null) {
				this.longClickListener = new SelectionLongClickListener(this);
            }
            view.setOnLongClickListener(this.longClickListener);
        }
		return viewHolder;
	}

	/**
	 * Null once the Activity has been collected; callers fall back or return null.
	 */
	public final Activity getActivity() {
		if (this.activityRef != null && this.activityRef.get() != null) {
			return this.activityRef.get();
		}
		return null;
	}

	public final Object getItem(int position) {
		if (this.headers != null && position >= 0 && position < this.headers.size()) {
			return this.headers.get(position);
		} else {
			// Example: with 2 headers, position 4 maps to items index 2; past the end the result
			// is null.
			position = this.headers != null && this.headers.size() > 0 ? position - this.headers.size() : position;
			return position >= 0 && this.items != null && position < this.items.size() ? this.items.get(position) : null;
		}
	}

	/**
	 * Returns null when no Activity is reachable.
	 */
	public final String getString2(int resid) {
		String text;
		if (this.getActivity() != null) {
			String value = this.getActivity().getString(resid);

			text = value;
		} else {
			text = null;
		}
		return text;
	}

	@Override
	public void onBindViewHolder(ItemViewHolder viewHolder, int position) {
		Object item = this.getItem(position);
		if (item instanceof ListItem) {
			((ListItem) item).prepare();
			this.bindSpecialItem(viewHolder, (ListItem) item, position);
		} else {
            this.bindItem(viewHolder, (T) item, position);
		}
	}

	/**
	 * Keeps the caller's list itself, so later changes to it show after the next notify; null
	 * leaves only the headers counted.
	 */
	public void setItems(List items) {
		this.items = items;
		if (this.cache != null) {
			this.cache.clear();
		}
		notifyDataSetChanged();
	}

	public abstract void bindSpecialItem(ItemViewHolder viewHolder, ListItem item, int position);
	public abstract void bindItem(ItemViewHolder viewHolder, T item, int position);
	public abstract int getSpecialLayoutId();
}
