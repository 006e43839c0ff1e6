/*
 * Abstract base for one side of a swipe menu: it binds a fixed direction to a SwipeMenuView and
 * derives menu width and item count from that view. Subclasses lay out and draw items, compute the
 * revealed bounds and map touches to actions. screenWidth stays zero until setScreenWidth is
 * called.
 */
package swipe.menu;

import android.graphics.Rect;
import android.view.MotionEvent;

public abstract class SwipeMenuBase {

    /**
     * Asks the view on each call, so the result follows the view's current items.
     */
    public int getMenuWidth() {
        return menuView.getMenuTotalWidth();
    }
    public abstract boolean canSwipe(int direction);
    public int getMenuItemCount() {
        return menuView.getMenuItems().size();
    }
    public abstract void layoutItem(SwipeItemHolder itemView, int l, int t);
    public abstract void layoutItemAt(SwipeItemHolder itemView, int l, int t, int direction);
    public abstract void drawItem(SwipeItemHolder itemView, int l, int t);
    public abstract void drawItemAt(SwipeItemHolder itemView, int l, int t, int offsetFromEndEdge);
    public SwipeMenuView getMenuView() {
        return menuView;
    }
    public abstract Rect computeBounds(float contentOffset, int menuStart, int menuEnd, int screenWidth, boolean fromLeft);
    public abstract int resolveTouchAction(int menuStart, float downX, MotionEvent event, boolean fromLeft);

    public final int direction;
    /**
     * getMenuWidth and getMenuItemCount dereference this view, so a null view makes them throw
     * NullPointerException.
     */
    public final SwipeMenuView menuView;
    public int screenWidth;

    public SwipeMenuBase(int direction, SwipeMenuView menuView) {
        this.direction = direction;
        this.menuView = menuView;
    }

    public int getDirection() {
        return direction;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public int getScreenWidth() {
        return screenWidth;
    }
}
