/*
 * A RecyclerView item decoration whose subclasses choose a divider drawable for each item
 * position, or none. getItemOffsets reserves the drawable's size below the item when orientation
 * is 1, or to its right otherwise. onDraw paints the divider into that space, with the canvas
 * drawn before the item views.
 */
package ui.divider;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * Scratch rectangle reused for every child's decorated bounds, so drawing does not allocate a
     * Rect for each item.
     */
    public final Rect bounds = new Rect();
    // 1 means vertical, anything else horizontal
    public int orientation = 1;

    // Divider to show below the item at the given position, or null for none
    public abstract Drawable getDrawable(int position);

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Here the layout position is used, while onDraw uses the adapter position. A position of
        // -1 (none yet) reserves no space.
        int position = parent.getChildLayoutPosition(view);
        if (position == -1) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        Drawable drawable = getDrawable(position);
        if (drawable == null) {
            outRect.set(0, 0, 0, 0);
        } else if (this.orientation == 1) {
            // The offset equals the drawable's intrinsic height; for example, a 2 px tall divider
            // adds 2 px under the item.
            outRect.set(0, 0, 0, drawable.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, drawable.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public final void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() == null) {
            return;
        }
        if (this.orientation == 1) {
            c.save();
            int right = 0;
            int left = 0;
            // With clipToPadding, the divider spans only the padded width and the canvas is
            // clipped to the padded area, so no divider shows inside the padding. Otherwise the
            // divider runs from 0 to the full width.
            if (parent.getClipToPadding()) {
                left = parent.getPaddingLeft();
                right = parent.getWidth() - parent.getPaddingRight();
                c.clipRect(left, parent.getPaddingTop(), right, parent.getHeight() - parent.getPaddingBottom());
            } else {
                right = parent.getWidth();
            }
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                // Children that are partly transparent (alpha below 1), such as items fading
                // during animations, get no divider, and neither do children with no adapter
                // position.
                if (!(child.getAlpha() < 1.0f)) {
                    int childAdapterPosition = parent.getChildAdapterPosition(child);
                    if (childAdapterPosition != -1) {
                        Drawable drawable = getDrawable(childAdapterPosition);
                        if (drawable != null) {
                            parent.getDecoratedBoundsWithMargins(child, this.bounds);
                            // The divider's bottom edge sits on the decorated bottom, which
                            // includes the offset reserved above, plus the rounded translationY,
                            // so it follows an item that is moving. For example, bounds.bottom
                            // 300, translationY 12.4 and a 2 px height give a divider from 310 to
                            // 312.
                            int bottom = this.bounds.bottom + Math.round(child.getTranslationY());
                            drawable.setBounds(left, bottom - drawable.getIntrinsicHeight(), right, bottom);
                            drawable.draw(c);
                        }
                    }
                }
            }
            // restore pairs with the save above, so the clip does not leak into later drawing on
            // the same canvas.
            c.restore();
            return;
        }
        c.save();
        int top = 0;
        int bottom2 = 0;
        // This is the horizontal mirror of the vertical case: the divider spans the padded or full
        // height, and clipping follows the same rule.
        if (parent.getClipToPadding()) {
            top = parent.getPaddingTop();
            bottom2 = parent.getHeight() - parent.getPaddingBottom();
            c.clipRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), bottom2);
        } else {
            bottom2 = parent.getHeight();
        }
        int childCount2 = parent.getChildCount();
        for (int i2 = 0; i2 < childCount2; i2++) {
            View child2 = parent.getChildAt(i2);
            if (!(child2.getAlpha() < 1.0f)) {
                int childAdapterPosition2 = parent.getChildAdapterPosition(child2);
                if (childAdapterPosition2 != -1) {
                    Drawable drawable2 = getDrawable(childAdapterPosition2);
                    if (drawable2 != null) {
                        parent.getLayoutManager().getDecoratedBoundsWithMargins(child2, this.bounds);
                        // The right edge follows the decorated right plus the rounded
                        // translationX, and the divider extends its intrinsic width to the left of
                        // it.
                        int right2 = this.bounds.right + Math.round(child2.getTranslationX());
                        drawable2.setBounds(right2 - drawable2.getIntrinsicWidth(), top, right2, bottom2);
                        drawable2.draw(c);
                    }
                }
            }
        }
        c.restore();
    }
}
