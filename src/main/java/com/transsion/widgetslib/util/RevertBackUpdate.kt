/*
 * Writes a ValueAnimator's current Int value into the window's y offset on each frame, moving the
 * window toward 0.
 */
package com.transsion.widgetslib.util

import android.animation.ValueAnimator
import android.view.Window
import androidx.datastore.preferences.core.LOG

internal class RevertBackUpdate(private val animator: ValueAnimator) : (Window) -> Unit {
    override fun invoke(it: Window) {
        val animatedValue = animator.animatedValue as Int
        LOG.d(null, "revertBack: animatedValue = $animatedValue attributes.y = ${it.attributes.y}")
        it.attributes.y = animatedValue
        // Reassigning attributes applies the new y; mutating the field alone has no visible
        // effect.
        it.attributes = it.attributes
    }
}
