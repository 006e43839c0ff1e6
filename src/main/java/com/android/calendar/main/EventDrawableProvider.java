/*
 * Supplies the drawable for each row of a divider decoration on the month fragment's list, chosen
 * by the type of the adapter item at that position.
 */
package com.android.calendar.main;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import com.android.calendar.R;
import com.transsion.calendar.events.bean.EventInfo;

import app.list.adapter.MultiTypeAdapter;
import ui.divider.AbstractDividerDecoration;
import app.calendar.events.BannerItem;
import app.calendar.events.CalendarSectionItem;
import app.calendar.events.GroupHeaderItem;
import app.calendar.events.NewsItem;
import app.calendar.events.SubscribeCardItem;
import app.calendar.events.SubscribeItem;
import app.calendar.events.WebCardItem;
import app.util2.ResourceHelper;

public final class EventDrawableProvider extends AbstractDividerDecoration {
    public final MonthFragment owner;
    public final Drawable eventIcon;
    public final Drawable recurringIcon;

    /**
     * Both icons are read once here; the event icon comes from the theme's
     * recyclerViewHeaderIconDateNext attribute.
     */
    public EventDrawableProvider(MonthFragment monthFragment) {
        this.owner = monthFragment;
        ResourceHelper instance = ResourceHelper.getInstance();
        int[] attrs = {R.attr.recyclerViewHeaderIconDateNext};
        TypedArray typedArray = instance.context.obtainStyledAttributes(attrs);
        Drawable drawable = typedArray.getDrawable(0);
        // The TypedArray must be recycled once the drawable has been read from it.
        typedArray.recycle();
        this.eventIcon = drawable;
        this.recurringIcon = ResourceHelper.getInstance().getDrawable(R.drawable.ic_comm_subscribe_recurring);
    }

    @Override 
    public final Drawable getDrawable(int position) {
        MonthFragment monthFragment = this.owner;
        MultiTypeAdapter multiTypeAdapter = monthFragment.monthAdapter;
        if (multiTypeAdapter == null) {
            return null;
        }
        Object item = multiTypeAdapter.getItem(position);
        if (item instanceof GroupHeaderItem) {
            return null;
        }
        boolean isEventInfo = item instanceof EventInfo;
        Drawable drawable = this.eventIcon;
        // Event, subscription, banner, web card and section rows get the event icon.
        if (isEventInfo || (item instanceof SubscribeItem) || (item instanceof BannerItem) || (item instanceof WebCardItem) || (item instanceof CalendarSectionItem)) {
            return drawable;
        }
        // A subscription card or news row gets the recurring icon only when the next row is the
        // same class. With three news rows in a row, the first two get it and the last one falls
        // back to the event icon.
        if ((item instanceof SubscribeCardItem) || (item instanceof NewsItem)) {
            Object nextItem = monthFragment.monthAdapter.getItem(position + 1);
            if (nextItem != null && item.getClass() == nextItem.getClass()) {
                return this.recurringIcon;
            }
        }
        return drawable;
    }

}
