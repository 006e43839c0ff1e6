/*
 * Builds the list that fills an event's long-press popup: a wrap-content RecyclerView whose
 * adapter makes one padded TextView per menu entry. The adapter reads the holder's
 * itemClickListener and popupWindow fields only when a tap happens, so both can be set or replaced
 * after binding. A tap first reads the listener, then dismisses the popup, then delivers the
 * entry.
 */
package popup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The long-press menu of an event: a list of menu entries (id, title, icon, text colour) in a
 * popup window; a tap hands the entry to itemClickListener and closes the popup.
 */
public final class EventPopupHolder {
    public final RecyclerView recyclerView;
    public final View contentView;
    public List<PopupItem> menuItems;
    public PopupAdapter adapter;
    public PopupWindow popupWindow;
    public OnItemClickListener itemClickListener;

    public static final class PopupItem {
        public int id;
        public CharSequence title;
        public Drawable icon;
        /** Text colour; 0 keeps the theme's. */
        public int color;
    }

    public interface OnItemClickListener {
        default void onItemClick(PopupItem item) {
        }
    }

    public EventPopupHolder(Context context) {
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Wrap-content in both directions lets the popup size itself to the widest entry and to
        // the total height of the entries.
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        contentView = recyclerView;
    }

    public final class PopupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List<PopupItem> items;

        public PopupAdapter(List<PopupItem> items) {
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            TextView view = new TextView(context);
            // 16 dp converted to pixels is the base unit. For example, at density 2.0 it is 32 px,
            // which gives 32 px side padding, 16 px top and bottom padding and icon gap, and a 256
            // px minimum width.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                    context.getResources().getDisplayMetrics());
            view.setPadding(padding, padding / 2, padding, padding / 2);
            view.setGravity(Gravity.CENTER_VERTICAL);
            view.setCompoundDrawablePadding(padding / 2);
            view.setMinWidth(padding * 8);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final PopupItem item = items.get(position);
            TextView view = (TextView) holder.itemView;
            view.setText(item.title);
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(item.icon, null, null, null);
            if (item.color != 0) {
                view.setTextColor(item.color);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read before dismiss because the popup's dismiss listener
                    // (PopupDismissAction) clears itemClickListener; reading it afterwards would
                    // lose the tap.
                    OnItemClickListener listener = itemClickListener;
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    if (listener != null) {
                        listener.onItemClick(item);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null items list shows nothing instead of failing.
            return items == null ? 0 : items.size();
        }
    }
}
