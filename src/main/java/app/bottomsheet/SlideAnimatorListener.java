/*
 * Pushes each animation frame's float value into the EventDisplay held by the behavior as its
 * interpolation, and does nothing while the behavior holds none.
 */
package app.bottomsheet;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.display.EventDisplay;

public final class SlideAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final BottomSheetBehavior behavior;

    public SlideAnimatorListener(BottomSheetBehavior bsb) {
        this.behavior = bsb;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The cast assumes the animator produces Float values, such as one built with ofFloat;
        // other value types throw ClassCastException.
        float value = (float) animation.getAnimatedValue();
        EventDisplay eventDisplay = behavior.i;
        if (eventDisplay != null) {
            eventDisplay.setInterpolation(value);
        }
    }
}
