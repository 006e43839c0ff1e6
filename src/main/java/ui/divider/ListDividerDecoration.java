/*
 * A RecyclerView item decoration that draws the theme's listDivider drawable beneath items, with
 * an optional DividerFilter that decides which adapter positions get a divider. The drawable is
 * read once in the constructor, and both getItemOffsets and onDraw do nothing while it is null.
 * The orientation is fixed at 1, so dividers sit below items and span the list width.
 */
package ui.divider;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ListDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * The array has a single entry, so index 0 in the TypedArray is listDivider.
     */
    public static final int[] ATTRS = {android.R.attr.listDivider};
    /**
     * Scratch rectangle reused for every child's decorated bounds while drawing.
     */
    public final Rect bounds = new Rect();
    /**
     * Null by default. getItemOffsets and onDraw treat a null filter differently: see those
     * methods.
     */
    public DividerFilter dividerFilter;
    public Drawable divider;
    // 1 means vertical, anything else horizontal
    public final int orientation = 1;

    /**
     * Reads android:listDivider from the context's theme. recycle hands the TypedArray back, so it
     * must come after getDrawable.
     */
    public ListDividerDecoration(Context context) {
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        this.divider = a.getDrawable(0);
        if (this.divider == null) {
            Log.w("DividerItem", "@android:attr/listDivider was not set in the theme used for this DividerItemDecoration. Please set that attribute all call setDrawable()");
        }
        a.recycle();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (this.divider == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        // The position may be -1 (no adapter position) and is passed to the filter unchanged.
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        DividerFilter divFiler = this.dividerFilter;
        // Space is reserved only when a filter is set and accepts the position; with a null
        // filter, every item gets a zero offset.
        if (divFiler != null && divFiler.accept(childAdapterPosition)) {
            if (this.orientation == 1) {
                // The offset is the divider's intrinsic height; for example, a 1 px divider adds 1
                // px under the item.
                outRect.set(0, 0, 0, this.divider.getIntrinsicHeight());
            } else {
                outRect.set(0, 0, this.divider.getIntrinsicWidth(), 0);
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Nothing is drawn without a layout manager or a divider drawable.
        if (parent.getLayoutManager() != null && this.divider != null) {
            if (this.orientation == 1) {
                c.save();
                int right = 0;
                int left = 0;
                // With clipToPadding, the divider spans the padded width and the canvas is clipped
                // to the padded area; otherwise it spans the full width.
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
                    // Partly transparent children and children with no adapter position are
                    // skipped.
                    if (!(child.getAlpha() < 1.0f)) {
                        int childAdapterPosition = parent.getChildAdapterPosition(child);
                        if (childAdapterPosition != -1) {
                            DividerFilter divFiler = this.dividerFilter;
                            // Here a null filter lets every position draw, whereas getItemOffsets
                            // reserves no space for a null filter.
                            if (divFiler == null || divFiler.accept(childAdapterPosition)) {
                                parent.getDecoratedBoundsWithMargins(child, this.bounds);
                                // The bottom edge follows the decorated bottom plus the rounded
                                // translationY. For example, bounds.bottom 200, translationY 0 and
                                // a 1 px divider give a divider from 199 to 200.
                                int bottom = this.bounds.bottom + Math.round(child.getTranslationY());
                                int top = bottom - this.divider.getIntrinsicHeight();
                                this.divider.setBounds(left, top, right, bottom);
                                this.divider.draw(c);
                            }
                        }
                    }
                }
                // restore pairs with the save above, so the clip does not reach later drawing.
                c.restore();
                return;
            }
            // This is the horizontal mirror of the vertical case: the divider fills the padded or
            // full height, and its right edge sits on the decorated right plus translationX.
            c.save();
            int top2 = 0;
            int bottom2 = 0;
            if (parent.getClipToPadding()) {
                top2 = parent.getPaddingTop();
                bottom2 = parent.getHeight() - parent.getPaddingBottom();
                c.clipRect(parent.getPaddingLeft(), top2, parent.getWidth() - parent.getPaddingRight(), bottom2);
            } else {
                bottom2 = parent.getHeight();
            }
            int childCount2 = parent.getChildCount();
            for (int i2 = 0; i2 < childCount2; i2++) {
                View child2 = parent.getChildAt(i2);
                // The adapter position is read before the alpha test here; the set of children
                // drawn is the same as in the vertical path.
                int childAdapterPosition2 = parent.getChildAdapterPosition(child2);
                if (!(child2.getAlpha() < 1.0f) && childAdapterPosition2 != -1) {
                    DividerFilter divFiler2 = this.dividerFilter;
                    if (divFiler2 == null || divFiler2.accept(childAdapterPosition2)) {
                        parent.getLayoutManager().getDecoratedBoundsWithMargins(child2, this.bounds);
                        int right2 = this.bounds.right + Math.round(child2.getTranslationX());
                        int left2 = right2 - this.divider.getIntrinsicWidth();
                        this.divider.setBounds(left2, top2, right2, bottom2);
                        this.divider.draw(c);
                    }
                }
            }
            c.restore();
        }
    }

    // Decides whether the item at the given adapter position gets a divider
    public interface DividerFilter {
        /**
         * The position is an adapter position and may be -1 when called from getItemOffsets.
         * Returning true draws a divider and, because a filter is then set, also reserves space
         * for it.
         */
        boolean accept(int position);
    }
}
