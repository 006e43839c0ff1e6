/*
 * Handles per-frame animation updates for three kinds of target, chosen by type. Type 0 resizes a
 * checkbox, 1 passes the frame to Material's clear-text icon scale lambda, and any other value
 * redraws an OSMaskImageView's circular mask. Each branch casts target and the animated value to
 * the types it needs.
 */
package app.calendar.dispatch

import android.animation.ValueAnimator
import android.graphics.Path
import com.transsion.widgetslib.widget.OSMaskImageView

class AnimationUpdateListener(@JvmField val type: Int, @JvmField val target: Any) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (type) {
            0 -> {
                val base = target as CheckBoxAnimations.CheckAnimatorBase
                val value = animation.animatedValue as Int
                // Width and height get the same Int, so the box stays square, and requestLayout
                // makes the new params take effect.
                val lp = base.box.layoutParams
                lp.width = value
                lp.height = value
                base.box.requestLayout()
            }
            1 -> {
                // The clear-text end icon's scale; ClearTextEndIconDelegate is package-private in
                // Material 1.9.0, so its own update lambda is called.
                Class.forName("com.google.android.material.textfield.ClearTextEndIconDelegate")
                    .getDeclaredMethod("lambda\$getScaleAnimator\$4", ValueAnimator::class.java)
                    .apply { isAccessible = true }.invoke(target, animation)
            }
            else -> {
                val view = target as OSMaskImageView
                (animation.animatedValue as? Float)?.let {
                    // The path is reset before each circle is added, so each frame draws only one
                    // circle with the animated Float as its radius; frames whose value is not a
                    // Float are skipped.
                    view.mPath.reset()
                    view.mPath.addCircle(view.mRectF.centerX(), view.mRectF.height(), it, Path.Direction.CCW)
                    view.invalidate()
                }
            }
        }
    }
}
