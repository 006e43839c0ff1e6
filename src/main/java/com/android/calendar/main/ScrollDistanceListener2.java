/*
 * Adds up the vertical scroll distance of the month list in both directions and dismisses the
 * long-press popup once the total passes 150 pixels, then starts counting from zero again.
 */
package com.android.calendar.main;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollDistanceListener2 extends RecyclerView.OnScrollListener {
    public final MonthFragment owner;
    public int scrollOffset = 0;

    public ScrollDistanceListener2(MonthFragment monthFragment) {
        this.owner = monthFragment;
    }

    @Override    
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int i = this.scrollOffset;
        // Both directions add: scrolling 100 down then 60 up gives 160, which dismisses the popup.
        if (dy > 0) {
            i += dy;
        } else {
            i -= dy;
        }
        this.scrollOffset = i;
        if (i > 150) {
            this.owner.longClickPopHelper.dismissPopup();
            // Reset only after a dismissal, so small scrolls keep adding up.
            this.scrollOffset = 0;
        }
    }
}
