/*
 * On every frame, asks the engine to run an AdaptPositionFunction for the stored animator on its
 * window.
 */
package com.transsion.widgetslib.util

import android.animation.ValueAnimator

class AdaptPositionUpdateListener(val engine: InputDialogFoldEngine,val runningAnimator:ValueAnimator) : ValueAnimator.AnimatorUpdateListener{
    override fun onAnimationUpdate(animation: ValueAnimator) {
        engine.runOnWindow(AdaptPositionFunction(this.runningAnimator))
    }
}
