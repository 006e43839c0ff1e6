/*
 * Item decoration that adds vertical spacing in pixels between RecyclerView rows.
 */
package app.calendar.events;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 第一个 View 顶部间距为 0，其余为 spacing；底部间距均为 spacing
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position (NO_POSITION, -1) is treated like any row after the
        // first.
        if (position == 0) {
            outRect.top = 0;
        } else {
            outRect.top = spacing;
        }
        outRect.bottom = spacing;
    }
}
