/*
 * Lets a RecyclerView that is the first child be dragged past its top or bottom edge and then
 * spring back. onFinishInflate picks up that child, and onLayout records its resting bounds in
 * contentRect. dispatchTouchEvent compares each move with a reference point; when the list is
 * already at its top and pulled down, or at its bottom and pushed up, it cancels the children's
 * gesture and lays the list out shifted by 30% of the drag. resetPosition puts the recorded bounds
 * back with a 240 ms slide, on release or on a touch outside the list.
 */
package com.transsion.calendar.common.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class OverScrollLayout extends LinearLayout {
    /**
     * Resting bounds of the list from the last layout. Every overscroll shift and the snap-back
     * are measured against it.
     */
    public final Rect contentRect = new Rect();
    public float downX;
    public float downY;
    /**
     * True while the list is laid out away from contentRect.
     */
    public boolean isOverScrolled = false;
    /**
     * Set false by a move that shifted the list, which makes the later release count as consumed
     * even when no child handled it.
     */
    public boolean isReleased = false;
    public RecyclerView recyclerView;

    public OverScrollLayout(Context context) {
        this(context, null);
    }

    public OverScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OverScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void resetPosition() {
        if (this.recyclerView != null) {
            // Starts at the current shift (the list's top minus its resting top, 60 after a 200 px
            // pull) and ends at 0, so the slide shows the list returning.
            TranslateAnimation anim = new TranslateAnimation(0.0f, 0.0f, (float) (this.recyclerView.getTop() - this.contentRect.top), 0.0f);
            anim.setDuration(240);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public final void onAnimationRepeat(Animation animation) {
                }

                @Override
                public final void onAnimationEnd(Animation animation) {
                    if (OverScrollLayout.this.recyclerView != null) {
                        OverScrollLayout.this.recyclerView.clearAnimation();
                    }
                }

                @Override
                public final void onAnimationStart(Animation animation) {
                }
            });
            this.recyclerView.startAnimation(anim);
            // The layout goes back to rest at once; during the 240 ms only the animation's
            // transform shows the offset, and the listener clears it at the end.
            this.recyclerView.layout(this.contentRect.left, this.contentRect.top, this.contentRect.right, this.contentRect.bottom);
            this.isOverScrolled = false;
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // Touches outside the list only snap it back.
        if (ev.getY() >= ((float) this.contentRect.bottom) || ev.getY() <= ((float) this.contentRect.top)) {
            if (this.isOverScrolled) {
                resetPosition();
            }
            // Events at or beyond the recorded top or bottom are consumed here and never reach the
            // children.
            return true;
        }
        // Action codes 0, 1, 2 and 3 are MotionEvent DOWN, UP, MOVE and CANCEL.
        switch (ev.getAction()) {
            case 0:
                this.downY = ev.getY();
                this.downX = ev.getX();
                // A fresh press has no offset yet and goes on to reset the state below.
            case 2:
                // Distances from the press or from the last move that did not overscroll. Casting
                // to int drops fractions of a pixel.
                int deltaY = (int) (ev.getY() - this.downY);
                int deltaX = (int) (ev.getX() - this.downX);
                // Only mostly vertical motion can overscroll: a move of 10 down and 20 across
                // falls through to normal dispatch.
                if (Math.abs(deltaY) > Math.abs(deltaX)) {
                    boolean atTop = false;
                    if (deltaY > 0) {
                        // For a downward pull the list counts as at its top unless the first
                        // visible item is past position 0 in a non-empty adapter, or the first
                        // child's top sits above the list's top.
                        boolean notAtFirstItem = this.recyclerView != null && this.recyclerView.getAdapter() != null
                                && this.recyclerView.getLayoutManager() instanceof LinearLayoutManager
                                && ((LinearLayoutManager) this.recyclerView.getLayoutManager()).findFirstVisibleItemPosition() != 0
                                && this.recyclerView.getAdapter().getItemCount() != 0;
                        atTop = !(notAtFirstItem
                                || (this.recyclerView.getChildCount() > 0 ? this.recyclerView.getChildAt(0).getTop() : 0) < 0);
                    }
                    boolean atBottom = false;
                    if (deltaY < 0 && this.recyclerView != null && this.recyclerView.getAdapter() != null
                            && (this.recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
                        int itemCount = this.recyclerView.getAdapter().getItemCount() - 1;
                        int lastPosition = ((LinearLayoutManager) this.recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                        if (lastPosition >= itemCount) {
                            // Capped at the last child index so getChildAt stays in range. With 10
                            // items itemCount is 9, so findLastVisibleItemPosition must return at least 9 to get here.
                            int pos = Math.min(lastPosition - ((LinearLayoutManager) this.recyclerView.getLayoutManager()).findFirstVisibleItemPosition(), this.recyclerView.getChildCount() - 1);
                            View child = this.recyclerView.getChildAt(pos);
                            // At the bottom only when the last visible child's bottom lies within
                            // the list's own height, that is, when the last item is fully shown.
                            atBottom = child != null && child.getBottom() <= this.recyclerView.getBottom() - this.recyclerView.getTop();
                        }
                    }
                    if (atTop || atBottom) {
                        // Cancel the children's gesture and drag the list by a damped offset.
                        ev.setAction(3);
                        super.dispatchTouchEvent(ev);
                        // Damped by 0.3, so a 200 px drag moves the list 60 px. deltaY keeps its
                        // sign, so pushing up shifts the list up.
                        int offset = (int) (((float) deltaY) * 0.3f);
                        if (this.recyclerView != null) {
                            this.recyclerView.layout(this.contentRect.left, this.contentRect.top + offset, this.contentRect.right, this.contentRect.bottom + offset);
                        }
                        this.isOverScrolled = true;
                        this.isReleased = false;
                        // Returning here skips the re-anchoring below, so the delta keeps growing
                        // from the same reference point while the drag lasts.
                        return true;
                    }
                }
                // No overscroll on this event: the reference point moves to it, so a later
                // overscroll is measured from where the list reached its edge.
                this.downY = ev.getY();
                this.downX = ev.getX();
                this.isOverScrolled = false;
                this.isReleased = true;
                break;
            case 1:
                break;
            default:
                return super.dispatchTouchEvent(ev);
        }
        // Release and ordinary moves reach the children here, and a list still shifted is then
        // slid back.
        boolean handled = super.dispatchTouchEvent(ev);
        if (this.isOverScrolled) {
            resetPosition();
        }
        // After an overscroll drag isReleased is still false, so the release is consumed whatever
        // the children returned.
        if (!this.isReleased || handled) {
            return true;
        }
        return false;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Only a RecyclerView in first position is adopted. Otherwise recyclerView stays null and
        // every list step is skipped.
        if (getChildCount() > 0 && (getChildAt(0) instanceof RecyclerView)) {
            this.recyclerView = (RecyclerView) getChildAt(0);
        }
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (this.recyclerView != null) {
            // Taken after super.onLayout has placed the list, so this is the position
            // resetPosition returns it to.
            this.contentRect.set(this.recyclerView.getLeft(), this.recyclerView.getTop(), this.recyclerView.getRight(), this.recyclerView.getBottom());
        }
    }
}
