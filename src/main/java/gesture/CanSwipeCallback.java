package gesture;

import android.view.View;

/** Asked when a drag or swipe starts on the view; true when the callback handled it. */
public interface CanSwipeCallback {
    boolean canHandleDrag(View view);
}
