/*
 * Resets the bottom margin of the agenda's empty view when the watched view's bottom edge jumps by
 * more than 200dp while that empty view is visible. A bottom that moves up removes the margin, and
 * a bottom that moves down sets it to offset minus inset.
 */
package com.android.calendar.main;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.AppUtils;

public final class BottomMarginLayoutListener
        implements View.OnLayoutChangeListener {
    public final AgendaFragment fragment;
    public final int offset;
    public final int inset;

    public BottomMarginLayoutListener(AgendaFragment agendaFragment, int offset, int inset) {
        fragment = agendaFragment;
        this.offset = offset;
        this.inset = inset;
    }


    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft,
                                     int oldTop,
                                     int oldRight, int oldBottom) {
        // A first layout reports an old bottom of 0, so neither branch runs; moves of 200dp or
        // less are ignored, and visibility 0 is View.VISIBLE.
        AgendaFragment agendaFragment = fragment;
        // Adjust the empty view's bottom margin when the layout height changes by more than 200dp.
        if (oldBottom != 0 && bottom != 0 && oldBottom - bottom > AppUtils.dpToPx(200.0f)
                && agendaFragment.emptyView.getVisibility() == 0) {
            // The cast requires the empty view's parent to be a ConstraintLayout, or it throws
            // ClassCastException.
            ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) agendaFragment.emptyView.getLayoutParams();
            layoutParams.bottomMargin = 0;
            agendaFragment.emptyView.setLayoutParams(layoutParams);
        } else if (oldBottom != 0 && bottom != 0 && bottom - oldBottom > AppUtils.dpToPx(200.0f)
                && agendaFragment.emptyView.getVisibility() == 0) {
            // Both values are fixed at construction: an offset of 120 px and an inset of 40 px
            // give a bottom margin of 80 px.
            int n8 = this.offset - this.inset;
            ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) agendaFragment.emptyView.getLayoutParams();
            layoutParams.bottomMargin = n8;
            agendaFragment.emptyView.setLayoutParams(layoutParams);
        }
    }

}
