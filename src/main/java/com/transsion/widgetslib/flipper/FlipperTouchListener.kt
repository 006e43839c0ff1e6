package com.transsion.widgetslib.flipper

import android.view.MotionEvent
import android.view.View

import com.transsion.widgetslib.util.FoldUtils

/**
 * flipper page切换手势监听
 */
internal class FlipperTouchListener(private val parent: FlipperLayout) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                parent.touchStartX = event.x
            }
            MotionEvent.ACTION_UP -> {
                // The same x on down and up counts as a click; any horizontal movement flips
                // exactly one page.
                if (parent.touchStartX == event.x) {
                    v.performClick()
                } else {
                    // 判断滑动方向
                    val isRtl = FoldUtils.isRtl()
                    // Inside run, `parent` would name the pager's own parent view, so the layout is bound here.
                    val parent = this.parent
                    parent.viewPager.run {
                        // In a right-to-left layout the direction is reversed: a leftward swipe
                        // goes back a page instead of forward.
                        if (isRtl) {
                            if (parent.touchStartX > event.x) {
                                setPageSafely(this, parent.currentPage - 1, true)
                            } else {
                                setPageSafely(this, parent.currentPage + 1, true)
                            }
                        } else {
                            if (parent.touchStartX > event.x) {
                                setPageSafely(this, parent.currentPage + 1, true)
                            } else {
                                setPageSafely(this, parent.currentPage - 1, true)
                            }
                        }
                    }
                }
            }
        }
        // Returning true consumes every event, so v's own onTouchEvent never receives them.
        return true
    }
}
