/*
 * A per-frame update listener whose type picks the target. Type 0 scrolls a ViewPager2 with fake
 * drags. Type 1 hands the frame to the dropdown end icon's own alpha update. Any other type moves
 * an OSSeekbar thumb and shrinks its press scale and track width. Type 0 reads AnimState.lastValue
 * as the previous frame's value, so it needs that value reset before a new pager animation starts,
 * and it needs a fake drag already begun, as PagerAnimListener does.
 */
package app.anim

import android.animation.ValueAnimator
import androidx.viewpager2.widget.ViewPager2
import app.math.Interpolation
import com.transsion.widgetslib.widget.seekbar.OSSeekbar
import ui.display.DisplayUtils

/**
 * View [ValueAnimator] 回调 listener
 */
class ViewAnimUpdateListener(private val type: Int, private val target: Any) :
    ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (type) {
            0 -> {
                val animValue = animation.animatedValue as Int
                (target as ViewPager2).let {
                    // Only the change since the last frame is dragged; e.g. values 0, 120, 300
                    // drag by 120 then 180, with the sign flipped outside RTL layouts.
                    val delta = (animValue - AnimState.lastValue).toFloat()
                    if (DisplayUtils.isRtlLayout()) it.fakeDragBy(delta) else it.fakeDragBy(-delta)
                    AnimState.lastValue = animValue
                }
            }

            // The dropdown end icon's fade; DropdownMenuEndIconDelegate is package-private in
            // Material 1.9.0, so its own update lambda is called.
            1 -> Class.forName("com.google.android.material.textfield.DropdownMenuEndIconDelegate")
                .getDeclaredMethod("lambda\$getAlphaAnimator\$6", ValueAnimator::class.java)
                .apply { isAccessible = true }.invoke(target, animation)

            else -> (target as OSSeekbar).apply {
                val fraction = animation.animatedValue as Float
                val animThumbX = Interpolation.interpolate(animEndX, animStartX, fraction, animStartX)
                thumbX = animThumbX
                thumbPressScale = if (isSpringMode) {
                    Interpolation.interpolate(1f, lastThumbPressScale, fraction, lastThumbPressScale)
                } else {
                    // Non-spring mode shrinks the press scale linearly to zero; e.g. last scale
                    // 1.2 at fraction 0.25 gives 1.2 - 0.3 = 0.9.
                    lastThumbPressScale - (lastThumbPressScale * fraction)
                }
                // Progress is taken from the newly set thumb position, so the value tracks the
                // thumb on every frame.
                progressValue = positionToProgress(animThumbX)
                val width = if (isSpringMode) {
                    // Spring mode narrows the track linearly from animStartWidth to
                    // trackStrokeWidth; e.g. 20 to 8 at fraction 0.5 gives 14.
                    animStartWidth - (animStartWidth - trackStrokeWidth) * fraction
                } else {
                    Interpolation.interpolate(
                        trackWidthMax,
                        animStartWidth,
                        fraction,
                        animStartWidth
                    )
                }
                activeTrackWidth = width
                secondActiveWidth = width
                invalidate()
            }
        }
    }
}
