/*
 * Holds the icon and check views of one reminder list row, looked up once when the holder is
 * created.
 */
package app.calendar.ui;

import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.calendar.R;
import com.transsion.widgetslib.view.OSCheckedTextView;

public final class ReminderViewHolder extends RecyclerView.ViewHolder {
    public final ImageView iconView;
    public final OSCheckedTextView checkBox;
    public Cursor cursor;

    /**
     * Starts at 0 and is written by whoever binds the holder.
     */
    public int position = 0;

    public ReminderViewHolder(View view) {
        super(view);
        this.iconView = view.findViewById(R.id.item_icon);
        this.checkBox = view.findViewById(R.id.item_check);
    }
}
