package appbar.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.core.math.MathUtils;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.core.view.ViewCompat;

/**
 * The behavior for a child view of {@link
 * androidx.coordinatorlayout.widget.CoordinatorLayout} which provides basic touch scrolling by
 * offsetting the view instead of scrolling its content.
 *
 * @param <V> The View type that this Behavior operate on.
 **/
public abstract class ScrollHeaderBehavior<V extends View> extends EventSpan<V> {

    // Runnable that steps a running fling
    public FlingRunnable flingRunnable;
    public OverScroller scroller;

    public boolean isBeingDragged;

    public int lastMotionY;
    /**
     * -1 means no pointer is being tracked.
     */
    public int activePointerId = -1;
    /**
     * -1 until the first intercept reads the scaled slop from ViewConfiguration.
     */
    public int touchSlop = -1;

    public VelocityTracker velocityTracker;

    public ScrollHeaderBehavior() {
        super();
    }

    /**
     * Returns {@code true} if the view given is allowed to be dragged.
     */
    public boolean canDragView(@NonNull V view) {
        // Default false, so without an override no drag ever starts.
        return false;
    }

    /**
     * Returns the drag offset that ends up being the maximum drag distance. This will drag until
     * the top of the screen.
     *
     * @param view the current view that is being dragged
     */
    public int getMaxDragOffset(@NonNull V view) {
        // Negative, because dragging up moves the offset from 0 toward -height.
        return -view.getHeight();
    }

    /**
     * Returns the default drag scroll range of the provided child view. This method returns the
     * full height of the view which can be overridden to restrict the drag scroll range to exclude
     * some part of a child view.
     */
    public int getScrollRange(@NonNull V view) {
        // by default, this should allow users to scroll the entire height of the header
        return view.getHeight();
    }

    /**
     * Returns the offset that drag scrolling starts from.
     */
    public int getTopAndBottomOffset() {
        return getOffset();
    }

    /**
     * Moves the view to {@code offset}, clamped to the given bounds, if the current offset lies
     * within them.
     *
     * @param parent    the parent layout
     * @param view      the header view which is currently being dragged
     * @param offset    the requested new offset
     * @param minOffset the lowest allowed offset
     * @param maxOffset the highest allowed offset
     * @return the distance the offset actually moved
     */
    public int applyClampedOffset(
            @NonNull CoordinatorLayout parent,
            @NonNull V view,
            int offset,
            int minOffset,
            int maxOffset) {
        int curOffset = getOffset();

        // When minOffset is 0, or the current offset already lies outside the bounds, nothing
        // moves and 0 is returned. Example: current -10, request -30 within [-100, 0] sets -30 and
        // returns 20.
        if (minOffset != 0 && curOffset >= minOffset && curOffset <= maxOffset) {
            offset = MathUtils.clamp(offset, minOffset, maxOffset);
            if (curOffset != offset) {
                setOffset(offset);
                return curOffset - offset;
            }
        }
        return 0;
    }

    public final void scrollByOffset(CoordinatorLayout parent, View view, int offset) {
        // Full int range, so the offset moves whenever it differs; fling steps pass absolute
        // positions here.
        applyClampedOffset(parent, (V) view, offset, Integer.MIN_VALUE, Integer.MAX_VALUE);
    }

    /**
     * Called when a fling has finished.
     */
    public void onFlingFinished(View layout, CoordinatorLayout parent) {
        // no-op
    }

    @Override
    public boolean onInterceptTouchEvent(
            @NonNull CoordinatorLayout parent, @NonNull V layout, @NonNull MotionEvent ev) {
        // Slop is fetched once and then cached.
        if (touchSlop < 0) {
            touchSlop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
        }
        final int action = ev.getActionMasked();
        // Shortcut since we're being dragged
        if (action == MotionEvent.ACTION_MOVE && isBeingDragged) {
            if (activePointerId == -1) {
                return false;
            }
            int pointerIndex = ev.findPointerIndex(activePointerId);
            if (pointerIndex == -1) {
                return false;
            }
            int y = (int) ev.getY(pointerIndex);
            int yDiff = Math.abs(y - lastMotionY);
            // Past the slop the gesture is claimed, and lastMotionY moves so the next check
            // measures from here.
            if (yDiff > touchSlop) {
                lastMotionY = y;
                return true;
            }
        }
        if (action == MotionEvent.ACTION_DOWN) {
            activePointerId = MotionEvent.INVALID_POINTER_ID;
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            // A drag begins only when canDragView allows it and parent.isPointInChildBounds accepts the touch point.
            isBeingDragged = canDragView(layout) && parent.isPointInChildBounds(layout, x, y);
            if (isBeingDragged) {
                lastMotionY = y;
                activePointerId = ev.getPointerId(0);
                if (velocityTracker == null) {
                    velocityTracker = android.view.VelocityTracker.obtain();
                }
                if (scroller != null && !scroller.isFinished()) {
                    // If we're already flinging, stop any current flings/scrolls and capture
                    // this MotionEvent
                    scroller.abortAnimation();
                    return true;
                }
            }
        }
        // Every event, claimed or not, feeds the tracker so a velocity is ready at ACTION_UP.
        if (velocityTracker != null) {
            velocityTracker.addMovement(ev);
        }

        return false;
    }

    @Override
    public final boolean onTouchEvent(
            @NonNull CoordinatorLayout parent, @NonNull V layout, @NonNull MotionEvent ev) {
        boolean handled = false;

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_UP:
                if (velocityTracker != null) {
                    velocityTracker.addMovement(ev);
                    // 1000 gives velocity in pixels per second, passed straight to the scroller.
                    velocityTracker.computeCurrentVelocity(1000);
                    float yVel = velocityTracker.getYVelocity(activePointerId);
                    // Flings are bounded to [-getScrollRange, 0].
                    flingWithScroller(parent, layout, -getScrollRange(layout), 0, yVel);
                    handled = true;
                }
                // $FALLTHROUGH
            case MotionEvent.ACTION_CANCEL:
                {
                    // Also reached from ACTION_UP by fallthrough, so both end the drag and recycle
                    // the tracker; the addMovement below then sees null.
                    isBeingDragged = false;
                    activePointerId = MotionEvent.INVALID_POINTER_ID;
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    break;
                }
            case MotionEvent.ACTION_POINTER_UP:
                int actionIndex = ev.getActionIndex();
                // Tracking moves to the other of the first two pointers: if index 0 lifts, index 1
                // takes over, otherwise index 0. Adding 0.5f rounds to nearest.
                int index = actionIndex == 0 ? 1 : 0;
                activePointerId = ev.getPointerId(index);
                lastMotionY = (int) (ev.getY(index) + 0.5f);
                break;
            case MotionEvent.ACTION_MOVE:
                int activePointerIndex = ev.findPointerIndex(activePointerId);
                if (activePointerIndex == -1) {
                    return false;
                }
                int y = (int) ev.getY(activePointerIndex);
                // dy is positive when the finger moves up, which lowers the offset.
                int dy = lastMotionY - y;
                lastMotionY = y;
                int maxOffset = getMaxDragOffset(layout);
                // Bounds are [getMaxDragOffset, 0]; a view of height 0 gives a minimum of 0, so
                // applyClampedOffset leaves it in place.
                applyClampedOffset(parent, layout, getTopAndBottomOffset() - dy, maxOffset, 0);
                break;
            default:
                break;
        }

        if (velocityTracker != null) {
            velocityTracker.addMovement(ev);
        }

        return isBeingDragged || handled;
    }

    private void flingWithScroller(
            @NonNull CoordinatorLayout parent, @NonNull V layout, int minOffset, int maxOffset, float yVel) {
        // Any earlier fling's runnable is removed first so two never step the same offset.
        if (flingRunnable != null) {
            layout.removeCallbacks(flingRunnable);
            flingRunnable = null;
        }

        if (scroller == null) {
            scroller = new OverScroller(layout.getContext());
        }

        // Only Y is flung, starting at the current offset, so getCurrY is an absolute offset.
        scroller.fling(
                0,
                getOffset(),
                /* velocityX= */ 0,
                Math.round(yVel),
                /* minX= */ 0,
                /* maxX= */ 0,
                minOffset,
                maxOffset);

        // If the fling is already over on the first step, finish at once without posting.
        if (scroller.computeScrollOffset()) {
            flingRunnable = new FlingRunnable(parent, layout);
            // Step the fling on the next animation frame
            ViewCompat.postOnAnimation(layout, flingRunnable);
        } else {
            onFlingFinished(layout, parent);
        }
    }

    /**
     * Steps one fling frame per animation frame until the scroller finishes.
     */
    public final class FlingRunnable implements Runnable {
        public final CoordinatorLayout parent;
        public final V view;

        public FlingRunnable(CoordinatorLayout parent, V layout) {
            this.parent = parent;
            view = layout;
        }

        @Override
        public void run() {
            // With no scroller it stops without calling onFlingFinished.
            if (view != null && scroller != null) {
                if (scroller.computeScrollOffset()) {
                    // currY is an absolute position, applied through scrollByOffset.
                    scrollByOffset(parent, view, scroller.getCurrY());

                    // Post ourselves so that we run on the next animation
                    ViewCompat.postOnAnimation(view, this);
                } else {
                    onFlingFinished(view, parent);
                }
            }
        }
    }

    /** Required for implementation. */
    public ScrollHeaderBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
