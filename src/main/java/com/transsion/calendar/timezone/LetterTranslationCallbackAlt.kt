/*
 * Top-edge counterpart of the bottom callback; it copies each bounce translation onto the letter
 * selector's translationY.
 */
package com.transsion.calendar.timezone

import com.transsion.widgetslib.view.letter.LetterSelectorLayout
import overscroll.EdgeAnimationState

class LetterTranslationCallbackAlt(private val letterLayout: LetterSelectorLayout) :
    EdgeAnimationState.ProgressSink {
    override fun onTranslationChanged(v: Float) {
        letterLayout.translationY = v
    }
}
