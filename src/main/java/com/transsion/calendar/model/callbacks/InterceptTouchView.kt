/*
 * A plain View whose dispatchTouchEvent returns true without calling super, so it consumes every
 * touch reaching it and never runs its own touch handling.
 */
package com.transsion.calendar.model.callbacks

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

class InterceptTouchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // 拦截所有触摸事件，不传递给下层视图
        return true
    }
}
