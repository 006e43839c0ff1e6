/*
 * Turns an AppBarLayout's vertical offset into one of three states. It calls onStateChanged only
 * when the new state differs from the one held in the state field, so a run of offsets inside the
 * same range reports once.
 */
package com.transsion.calendar.common.listener;

import com.google.android.material.appbar.AppBarLayout;

public class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {
    /**
     * Starting as IDLE means a first offset that falls between the two ends does not call
     * onStateChanged.
     */
    public State state = State.IDLE;

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    // Overridden by subclasses that react to state changes.
    public void onStateChanged(State state) {
        throw null;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // An offset of 0 means expanded. An offset whose magnitude reaches the total scroll range
        // means collapsed: with a range of 300, -300 qualifies but -299 is IDLE.
        if (verticalOffset == 0) {
            if (this.state != State.EXPANDED) {
                onStateChanged(State.EXPANDED);
            }
            this.state = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            if (this.state != State.COLLAPSED) {
                onStateChanged(State.COLLAPSED);
            }
            this.state = State.COLLAPSED;
        } else {
            if (this.state != State.IDLE) {
                onStateChanged(State.IDLE);
            }
            this.state = State.IDLE;
        }
    }
}
