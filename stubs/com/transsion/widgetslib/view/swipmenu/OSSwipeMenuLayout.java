// Stand-in for the vendor widget library's OSSwipeMenuLayout: content (first child) dragged sideways to show the menu (second child) behind it.
package com.transsion.widgetslib.view.swipmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

public class OSSwipeMenuLayout extends FrameLayout {
    /** The menu left open, if any; only one is open at a time. */
    public static OSSwipeMenuLayout openedMenu;

    public final SwipeHelper swipeHelper;

    public OSSwipeMenuLayout(Context context) { this(context, null); }
    public OSSwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeHelper = new SwipeHelper();
        setChildrenDrawingOrderEnabled(true);
    }

    /** The content (first child) is drawn over the menu. */
    @Override
    protected int getChildDrawingOrder(int childCount, int drawingPosition) {
        return childCount - 1 - drawingPosition;
    }

    public final class SwipeHelper extends ViewDragHelper.Callback {
        public final ViewDragHelper scroller = ViewDragHelper.create(OSSwipeMenuLayout.this, this);

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return getChildCount() > 1 && child == getChildAt(0);
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return Math.max(-menuWidth(), Math.min(0, left));
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return menuWidth();
        }

        @Override
        public void onViewReleased(View child, float xvel, float yvel) {
            boolean open = child.getLeft() < -menuWidth() / 2;
            scroller.settleCapturedViewAt(open ? -menuWidth() : 0, child.getTop());
            if (open) {
                if (openedMenu != null && openedMenu != OSSwipeMenuLayout.this) openedMenu.closeImmediately();
                openedMenu = OSSwipeMenuLayout.this;
            } else if (openedMenu == OSSwipeMenuLayout.this) {
                openedMenu = null;
            }
            invalidate();
        }
    }

    private int menuWidth() {
        return getChildCount() > 1 ? getChildAt(1).getWidth() : 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return swipeHelper.scroller.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        swipeHelper.scroller.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (swipeHelper.scroller.continueSettling(true)) postInvalidateOnAnimation();
    }

    /** Puts the content back over the menu at once. */
    public void closeImmediately() {
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            content.offsetLeftAndRight(-content.getLeft());
        }
        if (openedMenu == this) openedMenu = null;
    }
}
