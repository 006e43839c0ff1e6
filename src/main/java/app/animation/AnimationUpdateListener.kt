package app.animation

import android.animation.ValueAnimator
import android.view.View
import androidx.core.view.ViewPropertyAnimatorUpdateListener
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.shape.MaterialShapeDrawable
import com.transsion.widgetslib.flipper.FlipperLayout
import kotlin.jvm.internal.Ref

// Shared update listener; mode selects which owner and payload it serves.
class AnimationUpdateListener(
    val source: Any?,
    val mode: Int,
    val extra: Any?
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> {
                val thisAdapter = source as ViewPropertyAnimatorUpdateListener
                // Mode 0 hands the animated view (extra) to the action bar's listener, which
                // redraws the parent of its container view.
                thisAdapter.onAnimationUpdate(extra as View)
            }

            1 -> {
                // AppBarLayout's lift-on-scroll color animation (Material 1.9.0, private): sets the
                // background's alpha and, while it has a fill color, tells the lift-on-scroll
                // listeners.
                AppBarLayout::class.java.getDeclaredMethod(
                    "lambda\$initializeLiftOnScrollWithColor\$0",
                    MaterialShapeDrawable::class.java,
                    ValueAnimator::class.java
                ).apply { isAccessible = true }.invoke(source as AppBarLayout, extra, animation)
            }

            else -> {
                // Every mode other than 0 and 1 takes this flipper path.
                val calendarGridView = source as FlipperLayout
                val refAdapter = extra as Ref.IntRef
                FlipperLayout.onFlipAnimationUpdate(calendarGridView, refAdapter, animation)
            }
        }
    }
}
