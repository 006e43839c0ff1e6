/*
 * Pairs an animator with a flag that tracks a mid-run reversal, with the duration fixed at 250 ms.
 */
package app.footer

import android.animation.ValueAnimator

class ReversibleAnimator constructor(val animator: ValueAnimator) {
    var reversed = false

    init {
        animator.duration = 250
    }
}
