/*
 * Removes all of an animator's listeners, this one included, when the animator ends or is
 * cancelled, so nothing stays attached to the finished tab icon animator.
 */
package app.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class IconColorAnimatorListener extends AnimatorListenerAdapter {
    @Override
    public final void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        animation.removeAllListeners();
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        animation.removeAllListeners();
    }
}
