/*
 * Fade-in listener: on start it makes the page VISIBLE at alpha 0, and on end or cancel it calls
 * resetViewState with type 1, which leaves the view as it is and only runs the callback.
 */
package app.animation2

import android.animation.Animator
import android.view.View
import app.animation2.PageFadeAnimator.EndCallback
import com.transsion.widgetsbottomsheet.bottomsheet.OSPageView
import java.lang.ref.WeakReference

class ShowOnStartListener(view: OSPageView, private val viewRef: WeakReference<View>, private val callback: EndCallback?) :
    Animator.AnimatorListener {
    /**
     * Held strongly for onAnimationStart. End and cancel go through viewRef instead, so the
     * callback is skipped if that reference was cleared.
     */
    val view: View = view

    override fun onAnimationRepeat(animation: Animator) {}
    override fun onAnimationStart(animation: Animator) {
        view.visibility = View.VISIBLE
        view.alpha = 0f
    }

    override fun onAnimationEnd(animation: Animator) {
        PageFadeAnimator.resetViewState(
            viewRef,
            1,
            callback
        )
    }

    override fun onAnimationCancel(animation: Animator) {
        PageFadeAnimator.resetViewState(
            viewRef,
            1,
            callback
        )
    }

}
