/*
 * Wraps another RecyclerView edge-effect factory so that overscroll bounce at the list's top or
 * bottom also moves the letter selector. It takes the effect from the wrapped factory and falls
 * back to the default one when that gives null. For bounce effects, it binds a callback that
 * copies the bounce translation onto the letter layout's translationY. Binding is skipped when the
 * letter layout carries a stabilized tag for that edge, or when the effect's animation state is
 * already bound.
 */
package com.transsion.calendar.timezone

import android.widget.EdgeEffect
import androidx.datastore.preferences.protobuf.r0_2
import androidx.recyclerview.widget.RecyclerView
import com.transsion.widgetslib.view.letter.LetterSelectorLayout
import slider.BounceEdgeEffect

class LetterEdgeEffectFactory(
    private val wrappedFactory: RecyclerView.EdgeEffectFactory,
    private val letterLayout: LetterSelectorLayout
) : RecyclerView.EdgeEffectFactory() {
    public override fun createEdgeEffect(view: RecyclerView, direction: Int): EdgeEffect {
        // The wrapped factory's createEdgeEffect is protected, so it is called reflectively
        val original = r0_2.h(
            wrappedFactory,
            "createEdgeEffect",
            arrayOf<Class<*>>(RecyclerView::class.java, Int::class.java),
            *arrayOf<Any>(view, direction)
        ) as EdgeEffect? ?: super.createEdgeEffect(view, direction)

        // Only the top and bottom directions get a callback; left and right effects are returned
        // untouched.
        when (direction) {
            RecyclerView.EdgeEffectFactory.DIRECTION_TOP -> {

                val decorator = (original as? BounceEdgeEffect)?.animationState
                // A non-null stabilized_top tag on the letter layout turns the link off for this
                // edge; a non-bounce effect gives a null state and is left alone.
                if (letterLayout.getTag(com.transsion.widgetslistitemlayout.R.id.stabilized_top) == null && decorator != null) {
                    try {
                        if (!decorator.isBound) decorator.bind(
                            LetterTranslationCallbackAlt(
                                letterLayout = letterLayout
                            )
                        )
                    } catch (_: Throwable) {
                    }
                }
            }

            RecyclerView.EdgeEffectFactory.DIRECTION_BOTTOM -> {
                val decorator = (original as? BounceEdgeEffect)?.animationState
                // Mirrors the top case, using the stabilized_bottom tag and the bottom-edge
                // callback class.
                if (letterLayout.getTag(com.transsion.widgetslistitemlayout.R.id.stabilized_bottom) == null && decorator != null) {
                    try {
                        if (!decorator.isBound) decorator.bind(
                            LetterTranslationCallback(
                                letterLayout = letterLayout
                            )
                        )
                    } catch (_: Throwable) {
                    }
                }
            }
        }

        // The same effect instance is returned whether or not a callback was bound.
        return original
    }

}
