package swipe.menu;

import android.view.View;

/**
 * The list item being swiped: its content view and the menus on its two sides.
 */
public class SwipeItemHolder {
    public final View contentView;
    public SwipeMenuBase leftMenu;
    public SwipeMenuBase rightMenu;

    public SwipeItemHolder(View contentView) {
        this.contentView = contentView;
    }
}
