/*
 * Wraps an animation in a ViewPager2 fake drag, which begins on start and ends on end, so
 * per-frame fakeDragBy calls run inside it; cancel and repeat do nothing.
 */
package app.anim

import android.animation.Animator
import androidx.viewpager2.widget.ViewPager2

class PagerAnimListener(private val viewPager: ViewPager2) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        viewPager.beginFakeDrag()
    }

    override fun onAnimationEnd(animation: Animator) {
        viewPager.endFakeDrag()
    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {

    }
}
