package app.animation

import android.animation.ValueAnimator
import android.view.View
import androidx.core.view.ViewPropertyAnimatorUpdateListener
import app.shape.FillShapeDrawable
import com.google.android.material.appbar.AppBarLayout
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
                val appBarLayout = source as AppBarLayout
                val stateListAnimator = extra as FillShapeDrawable
                val i = AppBarLayout.L
                val animatedValue = animation.getAnimatedValue() as Float
                // Truncates toward zero, so an animated value of 127.9 gives alpha 127.
                val alpha = animatedValue.toInt()
                stateListAnimator.setAlpha(alpha)
                val it = (appBarLayout.E as ArrayList<AppBarLayout.f_2>).iterator()
                while (it.hasNext()) {
                    val element = it.next()
                    val colorStateList = stateListAnimator.state.fillColor
                    // Listeners are told only while the drawable has a fill color; with none, the
                    // alpha still changes silently.
                    if (colorStateList != null) {
                        colorStateList.withAlpha(alpha).defaultColor
                        element.a()
                    }
                }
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
