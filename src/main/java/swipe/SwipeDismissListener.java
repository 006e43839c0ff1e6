/*
 * Performs a dismiss for a SwipeDismissBehavior when asked through CanSwipeCallback, with no drag
 * gesture involved. Whether it acts depends on behavior.t(view). The direction comes from
 * behavior.d combined with the view's layout direction.
 */
package swipe;

import action.CanSwipeCallback;

import android.view.View;

import androidx.core.view.ViewCompat;

import com.google.android.material.behavior.SwipeDismissBehavior;

public final class SwipeDismissListener implements CanSwipeCallback {
    public final SwipeDismissBehavior behavior;

    public SwipeDismissListener(SwipeDismissBehavior swipeDismissBehavior) {
        this.behavior = swipeDismissBehavior;
    }

    // Moves the view out by its width in the dismiss direction, hides it and tells the behavior's
    // dismiss listener
    @Override // action.CanSwipeCallback
    public final boolean onSwipe(View view) {
        int layoutRtl;
        boolean dismissToLeft = false;
        if (this.behavior.t(view)) {
            if (ViewCompat.getLayoutDirection(view) == 1) {
                layoutRtl = 1;
            } else {
                layoutRtl = 0;
            }
            int direction = this.behavior.d;
            // Moves left only for d 0 with RTL or d 1 with LTR. For example, d 0 in LTR moves
            // right by +width, and any other d value also moves right.
            if ((direction == 0 && layoutRtl != 0) || (direction == 1 && layoutRtl == 0)) {
                dismissToLeft = true;
            }
            int width = view.getWidth();
            if (dismissToLeft) {
                width = -width;
            }
            view.offsetLeftAndRight(width);
            view.setAlpha(0.0f);
            SwipeDismissBehavior.OnDismissListener listener = this.behavior.getListener();
            if (listener != null) {
                listener.onDismiss(view);
            }
            return true;
        }
        // When t(view) is false, nothing is changed and false is returned.
        return false;
    }
}
