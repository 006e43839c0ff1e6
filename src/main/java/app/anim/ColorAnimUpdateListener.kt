/*
 * A per-frame update listener whose type decides what the animation drives: 0 sets a TextView's
 * text color from an Int value, 1 passes the animated fraction to a fade-through drawable, and any
 * other type scales an OSSeekbar thumb.
 */
package app.anim

import android.animation.ValueAnimator
import android.widget.TextView
import com.transsion.widgetslib.widget.seekbar.OSSeekbar

/**
 * 颜色、动画进度与 [OSSeekbar] 缩放的 [ValueAnimator] 回调 listener
 */
class ColorAnimUpdateListener(private val type: Int, private val target: Any) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (type) {
            0 -> (target as TextView).setTextColor(animation.animatedValue as Int)

            1 -> (target as com.google.android.material.internal.FadeThroughDrawable).setProgress(animation.animatedFraction)

            else -> with(target as OSSeekbar) {
                thumbScale = animation.animatedValue as Float
                // The zero check avoids a division by zero; e.g. ratio 0.2, thumbScale 1.5 and max
                // 1.5 give iconPadScale 0.8 + 1 = 1.8.
                if (thumbInMaxScale != 0f) {
                    iconPadScale = (1 - thumbScaleRatio) * thumbScale / thumbInMaxScale + 1
                }
                invalidate()
            }
        }
    }
}
