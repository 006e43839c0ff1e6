/*
 * Applies a ValueAnimator's current Int value as the window's vertical offset, so each animation
 * frame moves the window.
 */
package com.transsion.widgetslib.util

import android.animation.ValueAnimator
import android.view.Window
import androidx.datastore.preferences.core.LOG

internal class AdaptPositionUpdate(
    private val animator: ValueAnimator
) :
    (Window) -> Unit {
    override fun invoke(it: Window) {
        val animatedValue = animator.animatedValue as Int
        LOG.d(null, "adaptPosition : animatedValue = $animatedValue attributes.y = ${it.attributes.y}")
        it.attributes.y = animatedValue
        // Reassigning attributes pushes the changed y to the window; changing the field alone does
        // not.
        it.attributes = it.attributes
    }

}
