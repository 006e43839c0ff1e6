/*
 * Row holder that caches child views by id, so repeated binds skip findViewById, and keeps a weak
 * reference to the row's Activity.
 */
package app.list.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util2.ActivityUtils;

import java.lang.ref.WeakReference;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
	public final WeakReference<Activity> activityRef;
    public final SparseArray<View> views = new SparseArray();

    static {
        defaultViewType = 0;
    }

    public ItemViewHolder(View view) {
        super(view);
        this.activityRef = new WeakReference(ActivityUtils.findActivity(view.getContext()));
    }

    public final Resources getResources2() {
        return this.itemView.getContext().getResources();
    }

    public final <T extends View> T findView(int id) {
		ItemViewHolder holder = this;
        // A lookup that found nothing is stored as null, which reads as a miss, so such an id is
        // searched again on every call.
        View view = holder.views.get(id);
        if (view == null) {
            view = holder.itemView.findViewById(id);
            holder.views.put(id, view);
        }
        // Unchecked cast: asking for the wrong view type fails with ClassCastException at the
        // caller.
        return (T) view;
    }

	public static final int defaultViewType;
}
