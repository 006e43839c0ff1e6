/*
 * When any animation it listens to ends, this clears the shared AnimState.animator reference.
 */
package app.anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * 动画结束后清除动画引用
 */
class AnimatorEndClearListener : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        AnimState.animator = null
    }
}
