/*
 * Hides the weakly held view when an animation ends or is cancelled, by calling
 * PageFadeAnimator.resetViewState with type 0.
 */
package app.animation2

import android.animation.Animator
import android.view.View
import app.animation2.PageFadeAnimator.EndCallback
import java.lang.ref.WeakReference

class HideOnEndListener(private val viewRef: WeakReference<View>) : Animator.AnimatorListener {
    private val callback: EndCallback? = null

    override fun onAnimationRepeat(animation: Animator) {}
    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        PageFadeAnimator.resetViewState(
            viewRef,
            0,
            callback
        )
    }

    /**
     * Cancel behaves the same as end, so a fade-out interrupted midway still leaves the view GONE
     * at alpha 1.
     */
    override fun onAnimationCancel(animation: Animator) {
        PageFadeAnimator.resetViewState(
            viewRef,
            0,
            callback
        )
    }
}
