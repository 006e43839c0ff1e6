/*
 * Binds a calendar cursor to a RecyclerView of picker rows. Each row shows a circle tinted with
 * the calendar's color and a checked text holding the calendar's label. The row at
 * selectedPosition is shown checked; that field is set in the constructor and changed by
 * CalendarItemClickListener, which each bind attaches to its row. The single cursor is shared by
 * all rows and repositioned on every bind, so its current row is only meaningful right after a
 * moveToPosition call.
 */
package com.android.calendar.event;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.calendar.dispatch.AppUtils;
import app.calendar.ui.ReminderViewHolder;
import app.calendar.ui.SystemServiceTask;

import app.util2.LogUtils;
import app.util2.StringUtils;

import com.android.calendar.R;
import com.transsion.widgetslib.view.OSCheckedTextView;

import java.util.regex.Pattern;

import graphics.TintedDrawable;

public final class CalendarListAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final Cursor cursor;
    public final LayoutInflater inflater;
    /**
     * Held as the empty marker interface, but the click listener casts it to SystemServiceTask to
     * reach the fragment, activity and dialog.
     */
    public final OnItemSelectListener listener;
    /**
     * Row index shown as checked. Holders copy it at bind time and compare it with their own
     * position.
     */
    public int selectedPosition;

    public interface OnItemSelectListener {
    }

    public CalendarListAdapter(Context context, Cursor cursor, int i, SystemServiceTask systemServiceTask) {
        this.context = context;
        this.cursor = cursor;
        this.inflater = LayoutInflater.from(context);
        this.listener = systemServiceTask;
        this.selectedPosition = i;
        // Stable ids here are just row positions (see getItemId).
        setHasStableIds(true);
    }

    @Override
    public final long getItemId(int i) {
        Cursor cursor = this.cursor;
        // The id equals the position, so row 3 has id 3. A null cursor or a position the cursor
        // cannot reach gives -1.
        return (cursor == null || !cursor.moveToPosition(i)) ? -1L : i;
    }

    @Override
    public final int getItemCount() {
        Cursor cursor = this.cursor;
        if (cursor == null) {
            // A null cursor yields an empty list rather than an exception.
            return 0;
        }
        return cursor.getCount();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ReminderViewHolder reminderViewHolder = (ReminderViewHolder) viewHolder;
        Cursor cursor = this.cursor;
        // A row the cursor cannot reach is logged and left unbound, keeping whatever the recycled
        // view showed before.
        boolean moveToPosition = cursor.moveToPosition(i);
        if (!moveToPosition) {
            LogUtils.errorWithTag("AlarmAdapter", "Failed to bind city " + i);
            return;
        }
        reminderViewHolder.position = this.selectedPosition;
        reminderViewHolder.cursor = cursor;
        // Named lookups throw IllegalArgumentException if the cursor lacks any of these columns.
        int colorColumn = cursor.getColumnIndexOrThrow("calendar_color");
        int displayNameColumn = cursor.getColumnIndexOrThrow("calendar_displayName");
        int nameColumn = cursor.getColumnIndexOrThrow("name");
        int accountNameColumn = cursor.getColumnIndexOrThrow("account_name");
        int accountTypeColumn = cursor.getColumnIndexOrThrow("account_type");
        cursor.getColumnIndexOrThrow("ownerAccount");
        ImageView imageView = reminderViewHolder.iconView;
        if (imageView != null) {
            int color = cursor.getInt(colorColumn);
            Pattern pattern = AppUtils.pattern;
            Context context = this.context;
            // A new tinted drawable is built on each bind, so one row's tint never leaks into
            // another.
            TintedDrawable create = TintedDrawable.create(context.getResources(), R.drawable.gradient_circle_op20_with_border, context.getTheme());
            create.setTint(color);
            imageView.setImageDrawable(create);
        }
        String accountType = cursor.getString(accountTypeColumn);
        OSCheckedTextView checkBox = reminderViewHolder.checkBox;
        if (checkBox != null) {
            checkBox.setVisibility(0);
            // Local accounts show a fixed label. Others use EventHelper.buildAccountLabel with the
            // account name, calendar name and display name.
            if (StringUtils.equalsNullSafe(accountType, "LOCAL") || StringUtils.equalsNullSafe(accountType, "Local Calendar")) {
                checkBox.setText(R.string.local_calendar);
            } else {
                checkBox.setText(EventHelper.buildAccountLabel(cursor.getString(accountNameColumn), cursor.getString(nameColumn), cursor.getString(displayNameColumn)));
            }
        }
        if (reminderViewHolder.position == i) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        // A fresh listener is attached on every bind. It reads the holder's adapter position when
        // tapped, not the bind-time index.
        CalendarItemClickListener calendarItemClickListener = new CalendarItemClickListener(this, reminderViewHolder);
        reminderViewHolder.itemView.setOnClickListener(calendarItemClickListener);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View inflate = this.inflater.inflate(R.layout.calendar_picker_item, viewGroup, false);
        return new ReminderViewHolder(inflate);
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        ReminderViewHolder reminderViewHolder = (ReminderViewHolder) viewHolder;
        // -1 clears the recorded selection for the recycled holder. The holder's reference to the
        // shared cursor is dropped here; the cursor itself stays open for other rows.
        reminderViewHolder.position = -1;
        reminderViewHolder.cursor = null;
    }
}
