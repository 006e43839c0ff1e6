/*
 * Adds up the vertical scroll distance of the agenda list, ignoring direction, and dismisses the
 * long-click popup once the total passes 150 pixels, then counts again from zero.
 */
package com.android.calendar.main;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollDistanceListener
        extends RecyclerView.OnScrollListener {
    public final AgendaFragment host;
    public int scrollDistance = 0;

    public ScrollDistanceListener(AgendaFragment agendaFragment) {
        host = agendaFragment;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int n, int n2) {
        int distance = this.scrollDistance;
        int total;
        // Direction is ignored and horizontal movement is not counted: scrolling +100 and then -60
        // totals 160 and triggers a dismissal.
        if (n2 > 0) {
            total = distance + n2;
        } else {
            total = distance + -n2;
        }
        this.scrollDistance = total;
        // Dismiss once the accumulated vertical scroll exceeds the threshold.
        if (total > 150) {
            this.host.longClickHelper.dismissPopup();
            this.scrollDistance = 0;
        }
    }

}
