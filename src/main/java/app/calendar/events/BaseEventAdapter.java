/*
 * Keeps the item and view bookkeeping shared by the event list adapters. Each bound row view is
 * tagged with its item, and releaseResources tears down what the adapter holds: it drops the click
 * listener, releases each ListItem entry, empties the cache and drops the activity reference.
 */
package app.calendar.events;

import android.content.Context;

import app.list.adapter.ItemViewHolder;
import app.list.adapter.SingleTypeAdapter;
import x6.ListItem;
import com.transsion.calendar.events.bean.EventInfo;

public abstract class BaseEventAdapter extends SingleTypeAdapter<Object> {
    public BaseEventAdapter(Context context) {
        super(context);

    }

    @Override
    public final void onBindViewHolder(final ItemViewHolder holder, int position) {
        // The base binding runs first, then the view is tagged with the same item, so code holding
        // only the view can read back what it shows.
        super.onBindViewHolder(holder, position);
        holder.itemView.setTag(getItem(position));
    }

    /**
     * Meant for teardown, since it nulls the click listener and activity reference without
     * restoring them. Entries that are not ListItem instances, such as plain event objects, are
     * left alone.
     */
    public final void releaseResources() {
        clickListener = null;
        if (items != null && !items.isEmpty()) {
            for (Object object : items) {
                if (object instanceof ListItem) {
                    ((ListItem) object).release();
                }
            }
        }
        if (cache != null) {
            cache.clear();
        }
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
    }
}
