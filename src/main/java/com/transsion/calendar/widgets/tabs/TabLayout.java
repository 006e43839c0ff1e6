/*
 * A library TabLayout subclass that reworks tab selection by calling the parent's private methods
 * by name and writing its private selectedTab field through the r0_2 reflection helpers. After the
 * indicator animates, its animator is given a Bezier interpolator. updateSelectedTab either
 * reports a reselection, or moves the indicator, marks the new tab view, stores the new tab, and
 * then dispatches unselected followed by selected. Because everything is resolved by name,
 * renaming those parent members breaks the calls.
 */
package com.transsion.calendar.widgets.tabs;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.datastore.preferences.protobuf.r0_2;

import app.anim2.BezierInterpolator;

public class TabLayout extends com.transsion.widgetslib.widget.tablayout.TabLayout {
    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Writes the parent's private selected tab field
    private void setSelectedTabReflect(f_2 tab) {
        r0_2.C("selectedTab", this, tab);
    }

    /**
     * The int.class signature picks the exact private method to invoke.
     */
    private void setSelectedTabViewReflect(int position) {
        r0_2.h(this, "setSelectedTabView",
                new Class[]{int.class}, position);
    }

    /**
     * A position of -1 means no selection and is returned as null; any other position is delegated
     * to h.
     */
    public f_2 getSelectedTab() {
        int position = getSelectedTabPosition();
        if (position == -1) {
            return null;
        }
        return h(position);
    }

    @Override
    public final void o(f_2 tab, boolean updateIndicator) {
        // The parent does the selection first, and the indicator animator's interpolator is
        // replaced afterwards.
        super.o(tab, updateIndicator);
        applyIndicatorInterpolator();
    }

    public final void updateSelectedTab(f_2 tab, boolean updateIndicator) {
        final f_2 currentSelectedTab = getSelectedTab();

        // This also matches when both are null. In that case nothing happens, while a non-null tab
        // gets a reselect dispatch and animates to its own position.
        if (currentSelectedTab == tab) {
            if (currentSelectedTab != null) {
                r0_2.h(this, "dispatchTabReselected",
                        new Class[]{f_2.class}, tab);
                int position = tab.getPosition();
                r0_2.h(this, "animateToTab",
                        new Class[]{int.class}, position);
            }
        } else {
            final int newPosition = tab != null ? tab.getPosition() : -1;
            // The indicator animates when requested and either the old tab had a valid position or
            // the selection is being cleared. For example, going from tab 0 to tab 2 animates, but
            // going from no selection to tab 2 takes the q path with offset 0.
            if (updateIndicator
                    && ((currentSelectedTab != null && currentSelectedTab.getPosition() != -1)
                    || newPosition == -1)) {

                r0_2.h(this, "animateToTab",
                        new Class[]{int.class}, newPosition);
                // The interpolator is set right after the animation starts so that this move uses
                // the Bezier curve.
                applyIndicatorInterpolator();
            } else {

                q(newPosition, 0.f, true, true);
            }

            // -1 means the selection is being cleared, so there is no tab view to mark.
            if (newPosition != -1) {
                setSelectedTabViewReflect(newPosition);
            }

            // The tab is stored before the callbacks fire. The old tab is told it was unselected
            // first, then the new tab, which may be null, is dispatched as selected.
            setSelectedTabReflect(tab);

            if (currentSelectedTab != null) {
                r0_2.h(this, "dispatchTabUnselected",
                        new Class[]{f_2.class}, currentSelectedTab);
            }

            r0_2.h(this, "dispatchTabSelected",
                    new Class[]{f_2.class}, tab);

        }
    }

    // Replaces the interpolator of the tab strip's indicator animation
    public final void applyIndicatorInterpolator() {
        // The first child is taken as the tab strip; with no children, nothing changes.
        final View tabStrip = getChildAt(0);
        if (tabStrip == null) {
            return;
        }

        ValueAnimator animator = (ValueAnimator) r0_2.u(tabStrip, "indicatorAnimator");
        if (animator == null) {
            return;
        }
        // A fresh interpolator is set on the strip's animator on each call.
        animator.setInterpolator(new BezierInterpolator(0.2f, 0.9f));
    }
}
