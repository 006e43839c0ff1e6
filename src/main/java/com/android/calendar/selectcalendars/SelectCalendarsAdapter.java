/*
 * Shows one row per calendar, with the name in the calendar's colour, the account name as subtitle
 * and a switch that shows `checked`. `setItems` replaces all rows and redraws them. A tap on a row
 * goes to `itemClickListener` with the row's current position, the view and its `CalendarItem`.
 * The adapter never flips `checked` itself, so the listener must change the item and rebind the
 * row for the switch to move.
 */
package com.android.calendar.selectcalendars;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.transsion.widgetslistitemlayout.OSListItemView;

import java.util.ArrayList;
import java.util.List;

import app.widgets.listitem.OsListItemViewKt;
import listeners.ItemClickListener;

/** Rows of the calendars with a switch each: on means the calendar's events are shown. */
public final class SelectCalendarsAdapter extends RecyclerView.Adapter<SelectCalendarsAdapter.Holder> {

    /** One calendar: its id (key), names, colour and whether it is shown. */
    public static final class CalendarItem {
        /**
         * Calendar id, used as the key when the rows are mapped back to calendars.
         */
        public final long key;
        public final String name;
        public final String accountName;
        public final int color;
        /**
         * Not final, so a click handler can change it in place before the row is rebound.
         */
        public boolean checked;

        public CalendarItem(long key, String name, String accountName, int color, boolean checked) {
            this.key = key;
            this.name = name;
            this.accountName = accountName;
            this.color = color;
            this.checked = checked;
        }
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final OSListItemView row;

        Holder(OSListItemView row) {
            super(row);
            this.row = row;
        }
    }

    private final Context context;
    /**
     * Public and mutable. Any change made without a notify call leaves the shown rows out of step
     * with the list.
     */
    public final List<CalendarItem> items = new ArrayList<>();
    /**
     * May be null; taps are then ignored.
     */
    public ItemClickListener<Object> itemClickListener;

    public SelectCalendarsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the entries into `items` rather than keeping the caller's list, so later changes to
     * that list do not reach the adapter.
     */
    public void setItems(List<CalendarItem> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is built in code and sized to the full list width and its own content height.
        OSListItemView row = new OSListItemView(LayoutInflater.from(context).getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The switch ignores taps, so touches fall through to the row's click listener and are
        // handled in one place.
        row.getSwitch().setClickable(false);
        return new Holder(row);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        CalendarItem item = items.get(position);
        holder.row.getViewTitle().setText(item.name);
        // Forces the alpha byte to opaque, since a stored colour may carry no alpha: 0x003366CC
        // becomes 0xFF3366CC.
        holder.row.getViewTitle().setTextColor(item.color | 0xFF000000);
        OsListItemViewKt.setSubtitleTextAndVisibility(holder.row, item.accountName);
        OsListItemViewKt.setSwitchChecked(holder.row, item.checked);
        holder.row.setOnClickListener(v -> {
            // The position is read at click time because the bound `position` can go stale after
            // inserts or removals. NO_POSITION means the holder is no longer bound, so the tap is
            // dropped.
            int at = holder.getBindingAdapterPosition();
            if (itemClickListener != null && at != RecyclerView.NO_POSITION) {
                itemClickListener.onItemClick(at, v, items.get(at));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
