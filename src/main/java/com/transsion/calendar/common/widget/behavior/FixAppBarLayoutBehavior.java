/*
 * An app bar behavior that can be turned off, and that ends a fling-driven nested scroll as soon
 * as the app bar is fully expanded or fully collapsed. This stops the scrolling child from
 * flinging against a bar that cannot move any further. Both nested-scroll callbacks run the
 * default handling first and only then check the offset, so the check sees the position after this
 * step has moved the bar.
 */
package com.transsion.calendar.common.widget.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.NestedScrollingChild2;

import com.google.android.material.appbar.AppBarLayout;

public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {

    public FixAppBarLayoutBehavior() {
    }

    public FixAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This flag is read only when a nested scroll starts. Setting it to false makes the app bar
     * ignore new nested scrolls, but a scroll already under way keeps going through the callbacks
     * below.
     */
    public boolean enabled = true;

    @Override
    public final void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx,
            int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        stopNestedScrollIfNeeded(dy, child, target, type);
    }

    @Override
    public final void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target,
            int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed,
                type, consumed);
        // Passes the unconsumed distance, which is the part of the scroll the child could not take
        // itself.
        stopNestedScrollIfNeeded(dyUnconsumed, child, target, type);
    }

    @Override
    public final boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child,
            View directTargetChild, View target, int axes, int type) {
        if (!enabled) {
            return false;
        }
        return super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type);
    }

    public final void stopNestedScrollIfNeeded(int dy, AppBarLayout abl, View target, int type) {
        // Stop the non-touch (fling) nested scroll once the app bar has reached either end.
        if (type == 1) {
            int curOffset = getTopAndBottomOffset();
            // The offset runs from 0 when fully expanded down to minus the total scroll range when
            // fully collapsed. With a range of 200, an offset of -200 and a dy of 30 (still
            // scrolling up), the bar cannot collapse further, so the fling is stopped.
            if ((dy < 0 && curOffset == 0) || (dy > 0 && curOffset == -abl.getTotalScrollRange())) {
                if (target instanceof NestedScrollingChild2) {
                    ((NestedScrollingChild2) target).stopNestedScroll(1);
                }
            }
        }
    }
}
