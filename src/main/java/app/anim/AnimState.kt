/*
 * Process-wide holder for the running pager animator and its last animated value.
 */
package app.anim

import android.animation.ValueAnimator

/**
 * 跟踪当前动画状态
 */
object AnimState {

    var animator: ValueAnimator? = null

    /**
     * 用于跟踪与之前动画值的差异
     */
    var lastValue: Int = 0
}
