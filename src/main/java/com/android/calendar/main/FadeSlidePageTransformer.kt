package com.android.calendar.main

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import ui.display.DisplayUtils

/**
 * Page transformer that fades a page out as it moves away from the centre and shifts it sideways
 * in proportion to its position. It is fully opaque only at position 0 and fully transparent at or
 * beyond half a page.
 */
class FadeSlidePageTransformer : ViewPager2.PageTransformer {

    override fun transformPage(view: View, position: Float) {
        val alpha: Float
        val viewWidth = view.width
        // At or beyond one page left, the sign is flipped: with width 1000 and position -1, LTR
        // translationX is -1000, whereas at -0.4 it is 400.
        if (position <= -1.0f) {
            alpha = 0.0f
            //不在屏幕内滑动
            applyTranslation(view, viewWidth, -position)
        } else if (position <= -0.5) {//拖拽时暂不动画
            alpha = 0f
            applyTranslation(view, viewWidth, position)
        } else if (position <= 0.0f) { //a页面往左拖拽
            // With a slope of 1.7, alpha reaches about 0.15 just before -0.5 (at -0.4 it is 0.32),
            // and the next range cuts it to 0.
            alpha = 1.0f + 1.7f * position
            applyTranslation(view, viewWidth, position)
        } else if (position <= 0.5) { //a页面往右拖拽
            alpha = 1.0f - 1.7f * position
            applyTranslation(view, viewWidth, position)
        } else if (position <= 1.0f) {//结束时暂不动画
            alpha = 0f
            applyTranslation(view, viewWidth, -position)
        } else {
            // Past one page right, only alpha changes, and translationX keeps its last value.
            alpha = 0.0f
        }
        view.alpha = alpha
    }

    companion object {
        private fun applyTranslation(view: View, viewWidth: Int, position: Float) {
            val direction = viewWidth * position
            // RTL layouts use the opposite sign, so the shift follows the reading direction.
            if (DisplayUtils.isRtlLayout()) {
                view.translationX = direction
            } else {
                view.translationX = -direction
            }
        }
    }
}
