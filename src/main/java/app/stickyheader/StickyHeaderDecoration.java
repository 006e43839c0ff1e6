/*
 * Draws group headers for a RecyclerView laid out by a LinearLayoutManager, where each position
 * that has an entry in headers starts a group. getItemOffsets reserves headerHeight above such
 * positions and dividerHeight below items not followed by one. onDraw paints a header band into
 * that reserved gap for each visible header row. onDrawOver paints a pinned header for the first
 * visible item's group. The map is read on every layout and draw pass.
 */
package app.stickyheader;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

public final class StickyHeaderDecoration<Group, Child> extends RecyclerView.ItemDecoration {

    @SuppressLint("UseSparseArrays")
    public final HashMap headers = new HashMap();
    public int dividerHeight;
    public int headerHeight;
    public Paint headerPaint;
    public Paint backgroundPaint;
    public Paint textPaint;
    /**
     * This is added to the header's top edge to give the y of the text baseline.
     */
    public float textOffset;
    /**
     * Left x of the text when centerText is false.
     */
    public int textX;
    public boolean centerText;

    public StickyHeaderDecoration() {
        backgroundPaint = new Paint();
        backgroundPaint.setColor(0xfff5f7f8);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setAntiAlias(true);

        headerPaint = new Paint();
        headerPaint.setColor(0xff353535);
        headerPaint.setStyle(Paint.Style.FILL);
        headerPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setColor(0xff353535);
        textPaint.setAntiAlias(true);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildViewHolder(view).getAdapterPosition();
        if (headers.containsKey(position)) {
            // Example with keys 0 and 3: position 3 gets headerHeight above it, and position 2
            // gets no divider below because 3 opens the next group.
            outRect.set(0, headerHeight, 0, headers.containsKey(position + 1) ? 0 : dividerHeight);
        } else {
            outRect.set(0, 0, 0, headers.containsKey(position + 1) ? 0 : dividerHeight);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();

        for (int layoutPos = 0; layoutPos < childCount; layoutPos++) {
            final View child = parent.getChildAt(layoutPos);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // The layout position, not the adapter position, serves as the key here.
            final int adapterPos = params.getViewLayoutPosition();

            if (headers.containsKey(adapterPos)) {
                Object data = headers.get(params.getViewLayoutPosition());
                final int viewTop = child.getTop() - params.topMargin;
                // The band fills the headerHeight gap that getItemOffsets left above the child.
                final float top = viewTop - headerHeight;
                c.drawRect(left, top, right, viewTop, backgroundPaint);


                // A null group value draws an empty label instead of failing.
                String text = data instanceof String ? (String) data : data == null ? "" : data.toString();

                c.drawText(text, centerText ? getXForCenter(parent, text) : textX, top + textOffset,
                        textPaint);
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
        if (firstVisiblePos == RecyclerView.NO_POSITION) return;
        Group data = findGroupForPosition(firstVisiblePos);
        if (data == null) {
            return;
        }
        // draw header
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int top = parent.getPaddingTop();
        final int bottom = top + headerHeight;
        boolean drawingCollision = false;
        // If the next position resolves to a different group, it opens a new group whose inline
        // header can reach the pinned one.
        Group nextData = findGroupForPosition(firstVisiblePos + 1);

        if (nextData != null && !(data.equals(nextData))) {
            final RecyclerView.ViewHolder viewHolder = parent
                    .findViewHolderForAdapterPosition(firstVisiblePos);
            View itemView = viewHolder.itemView;
            int itemTop = itemView.getTop();
            int bottomOfItem = itemTop + itemView.getMeasuredHeight();
            // Once the first item's bottom rises above headerHeight, the pinned header is shifted
            // up by the difference. For example, a bottom of 40 with headerHeight 60 gives yDelta
            // -20.
            drawingCollision = bottomOfItem < headerHeight;
            if (drawingCollision) {
                c.save();
                int xDelta = 0;
                int yDelta = itemView.getTop() + itemView.getMeasuredHeight() - headerHeight;
                c.translate(xDelta, yDelta);
            }
        }
        c.drawRect(left, top, right, bottom, backgroundPaint);
        String text = data instanceof String ? (String) data : data.toString();

        if (!TextUtils.isEmpty(text)) {
            c.drawText(text, centerText ? getXForCenter(parent, text) : textX, top + textOffset,
                    textPaint);
            if (drawingCollision) {
                c.restore();
            }
        }
    }

    private int getXForCenter(RecyclerView parent, String text) {
        // Example: a width of 400 and text 100 wide gives x 150.
        int centerX = parent.getMeasuredWidth() / 2;
        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        return centerX - bounds.width() / 2;
    }

    /**
     * Walks back from pos to the nearest header key. With keys 0 and 3, pos 5 gives the group at
     * 3, pos 2 gives the group at 0, and the result is null when no key is at or before pos.
     */
    public Group findGroupForPosition(int pos) {
        for (int currentPosition = pos; currentPosition >= 0; currentPosition--) {
            if (headers.containsKey(currentPosition)) {
                Group potentialData = (Group) headers.get(currentPosition);
                return potentialData;
            }
        }
        return null;
    }
}
