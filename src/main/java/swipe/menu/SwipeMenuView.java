package swipe.menu;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The row of menu buttons revealed behind a swiped item: one child view per menu item, side by
 * side.
 */
public class SwipeMenuView extends LinearLayout {
    public final List<MenuItem2> menuItems = new ArrayList<>();

    public SwipeMenuView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    /** Adds the item with the view that shows it. */
    public void addMenuItem(MenuItem2 item, View itemView) {
        item.setPosition(menuItems.size());
        menuItems.add(item);
        addView(itemView);
    }

    public List<MenuItem2> getMenuItems() {
        return menuItems;
    }

    /** Width of all the menu's buttons together, as last measured. */
    public int getMenuTotalWidth() {
        int total = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                total += child.getMeasuredWidth();
            }
        }
        return total;
    }
}
