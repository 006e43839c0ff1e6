/*
 * Drives several float properties of views from one ValueAnimator. animate runs a linear 0-to-1
 * animator for totalDuration. On every frame, FloatPropertyUpdater turns the fraction into elapsed
 * milliseconds and gives each FloatPropertySpec a value eased over that spec's own duration.
 */
package app.animation2

import android.animation.ValueAnimator
import android.util.Property
import android.view.View
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import kotlin.math.max
import kotlin.math.min

internal object PropertyAnimator {
    private val linearInterpolator = LinearInterpolator()
    fun animate(totalDuration: Long, vararg floatProps: FloatPropertySpec): ValueAnimator {
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.setDuration(totalDuration)
        // Linear, so the fraction maps directly to elapsed time; each spec's interpolator supplies
        // the easing.
        animator.setInterpolator(linearInterpolator)
        animator.addUpdateListener(FloatPropertyUpdater(*floatProps))
        return animator
    }

    private class FloatPropertyUpdater(vararg floatProp: FloatPropertySpec) : ValueAnimator.AnimatorUpdateListener {
        private val specs = ArrayList<FloatPropertySpec>()

        init {
            specs.addAll(listOf(*floatProp))
        }

        override fun onAnimationUpdate(animation: ValueAnimator) {
            val duration = animation.getDuration()
            // Elapsed milliseconds rebuilt from the fraction: 0.5 of a 400 ms animator is 200.
            val currentPlayTime = animation.getAnimatedFraction() * duration
            if (specs.isEmpty()) {
                return
            }
            for (i in specs.indices.reversed()) {
                val spec = specs[i]
                // Per-spec progress is clamped to 0..1. With spec duration 100, at 200 ms it is 1,
                // so a shorter spec holds its end value while the animator keeps running.
                val timeInterpolated =
                    min(1f, max(0f, currentPlayTime - spec.delay) / spec.duration)
                val t = spec.interpolator.getInterpolation(timeInterpolated)
                // Linear blend of the two values: t 0.25 with start 0 and end 100 gives 25.
                val value = spec.endValue * t + (1 - t) * spec.startValue
                spec.property[spec.target] = value
            }
        }
    }

    internal class FloatPropertySpec(
        val target: View,
        val property: Property<View, Float>,
        val startValue: Float,
        val endValue: Float,
        val duration: Float,
        interpolator: PathInterpolator
    ) {
        /**
         * Fixed at 0, so every spec starts together with the animator.
         */
        val delay = 0f
        val interpolator: Interpolator = interpolator
    }
}
