/*
 * Builds 100 ms alpha fades for an OSPageView. fadeOut animates to 0, and HideOnEndListener then
 * sets the view GONE with alpha back at 1. fadeIn uses ShowOnStartListener, which makes the view
 * VISIBLE at alpha 0 when the animation starts, then animates to 1. Both listeners finish through
 * resetViewState, which reaches the view through a weak reference.
 */
package app.animation2

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import android.view.animation.PathInterpolator
import com.transsion.widgetsbottomsheet.bottomsheet.OSPageView
import java.lang.ref.WeakReference

object PageFadeAnimator {
    var animatorSet = AnimatorSet()
    /**
     * A cubic Bézier with control points (0.33, 0) and (0.66, 1), giving an ease-in-out curve
     * shared by both fades.
     */
    val interpolator = PathInterpolator(0.33f, 0f, 0.66f, 1f)
    private val rubberInterpolator = PathInterpolator(0.25f, 0f, 0f, 1f)

    public interface EndCallback {
        public fun onAnimationDone()
    }

    /**
     * type 0 hides the view and restores its alpha, 1 leaves it unchanged,
     * 2..5 reset translationX, translationY, scaleX and scaleY.
     * Nothing happens, and the callback is not called, once the view is gone.
     */
    fun resetViewState(
        viewRef: WeakReference<View>?,
        type: Int,
        callback: EndCallback?
    ) {
        val view = viewRef?.get() ?: return
        when (type) {
            0 -> {
                view.visibility = View.GONE
                view.alpha = 1f
            }
            2 -> view.translationX = 0f
            3 -> view.translationY = 0f
            4 -> view.scaleX = 1f
            5 -> view.scaleY = 1f
            else -> {
            }
        }
        // Runs for type 1 and any unknown type as well, so those callers get only the callback.
        callback?.onAnimationDone()
    }

    fun fadeOut(view: OSPageView): ObjectAnimator {
        // The listener gets only a weak reference, so cleanup is skipped if the view has been
        // collected by the time the fade ends.
        val viewRef = WeakReference<View>(view)
        val fadeOut = ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat("alpha", 0f)
        )
        fadeOut.duration = 100
        fadeOut.interpolator = interpolator
        fadeOut.addListener(HideOnEndListener(viewRef))
        return fadeOut
    }

    fun fadeIn(view: OSPageView, endCallback: EndCallback?): ObjectAnimator {
        val viewRef = WeakReference<View>(view)
        val fadeIn = ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat("alpha", 1f)
        )
        fadeIn.duration = 100
        fadeIn.interpolator = interpolator
        fadeIn.setStartDelay(0)
        fadeIn.addListener(ShowOnStartListener(view, viewRef, endCallback))
        return fadeIn
    }
}
