/*
 * Moves the view down and back once per start call, restarting the bounce if one is still running.
 */
package anim;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/** A short downward bounce of a list when its header reaches the top. */
public final class BounceAnimator {
    public final View view;
    private ValueAnimator animator;

    public BounceAnimator(View view) {
        this.view = view;
    }

    public void start() {
        if (view == null) {
            return;
        }
        // Cancelling first keeps two animators from writing translationY at once.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        // 8 dp in pixels: at density 2.5 the peak is 20 px.
        float distance = 8 * view.getResources().getDisplayMetrics().density;
        // Going 0, distance, 0 leaves the view where it began.
        animator = ValueAnimator.ofFloat(0f, distance, 0f);
        animator.setDuration(300L);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> view.setTranslationY((Float) animation.getAnimatedValue()));
        animator.start();
    }
}
