/*
 * Applies each bounce translation from a bottom-edge animation directly as the letter selector's
 * vertical offset.
 */
package com.transsion.calendar.timezone

import com.transsion.widgetslib.view.letter.LetterSelectorLayout
import overscroll.EdgeAnimationState

class LetterTranslationCallback(private val letterLayout: LetterSelectorLayout) :
    EdgeAnimationState.ProgressSink {
    override fun onTranslationChanged(v: Float) {
        letterLayout.translationY = v
    }
}
