/*
 * Fades ViewPager2 pages and their matching indicator dots according to scroll position. On the
 * first transform it moves the FlipperLayout's start and end padding onto the pages, and it pairs
 * each page with a dot through view tags. While the layout's animator runs, the fade follows
 * alphaRatio and alphaPageOutRatio, which this class never sets itself; otherwise it follows the
 * page position.
 */
package com.transsion.widgetslib.flipper

import android.view.View

import androidx.viewpager2.widget.ViewPager2

/**
 * 页面切换动画
 */
internal class FlipperPageTransformer : ViewPager2.PageTransformer {
    /**
     * Null until the first transform, so it also marks that the layout's padding has been moved.
     */
    private var startPadding: Int? = null
    private var endPadding = 0
    /**
     * The span a dot's alpha moves across, 0.53 by default, from alphaFloRatio up to
     * alphaCurRatio.
     */
    var alphaRange = 0.65f - 0.12f
    var alphaFloRatio: Float = 0.12f
    var alphaCurRatio: Float = 0.65f

    internal var alphaRatio = 0f
    internal var alphaPageOutRatio = 0f

    var layout: FlipperLayout? = null

    override fun transformPage(page: View, position: Float) {

        layout?.run {
            startPadding ?: run {
                paddingStart.let {
                    startPadding = it
                }
                paddingEnd.let {
                    endPadding = it
                }
                setPaddingRelative(0, paddingTop, 0, paddingBottom)

                // Mirrors flipperImage horizontally in RTL, on a later turn of the message loop.
                post {
                    if (isRTL()) {
                        flipperImage?.scaleX = -1f
                    }
                }
            }
        }

        // Move the layout's original start/end padding onto each page
        startPadding?.run {
            if (this != page.paddingStart || endPadding != page.paddingEnd) {
                page.setPaddingRelative(this, 0, endPadding, 0)
            }
        }

        // A page keeps its dot in its tag, and a dot's tag holds its index to mark it as taken, so
        // each dot is paired with at most one page.
        if (page.tag == null) {
            layout?.dotLayout?.run {
                val indicatorCount = childCount
                for (i in 0 until indicatorCount) {
                    val indicator = getChildAt(i)
                    if (indicator.tag == null) {
                        indicator.tag = i
                        page.tag = indicator

                        return@run
                    }
                }
            }
        }

        val indicator = page.tag as? View ?: null
        var isRunning = false
        layout?.run {
            animator?.run {
                isRunning = isRunning()
            }
        }

        // Pages more than one width away are hidden, and their dot drops to the faded alpha.
        if (position < -1f) { // [-Infinity,-1)
            page.alpha = 0f
            indicator?.alpha = alphaFloRatio
        } else if (position <= 1f) { // [-1,1]
            if (isRunning) {
                if (position > 0) { // (0,1]
                    val rRatio = 1 - alphaRatio
                    page.alpha = 1f - 1f * rRatio
                    indicator?.alpha = alphaCurRatio - alphaRange * rRatio
                }

                if (position <= 0) { // [-1,0]
                    page.alpha = 1f + 1f * (alphaPageOutRatio - 1)

                    indicator?.alpha = alphaCurRatio - alphaRange * alphaRatio
                }
            } else {
                // For example, at position 0.4 the page alpha is 0.6 and its dot is 0.65 -
                // 0.53*0.4 = 0.438.
                if (position > 0) { // (0,1]
                    page.alpha = 1f - 1f * position
                    indicator?.alpha = alphaCurRatio - alphaRange * position
                }

                if (position <= 0) { // [-1,0]
                    page.alpha = 1f + 1f * position
                    indicator?.alpha = alphaCurRatio + alphaRange * position
                }
            }

        } else { // (1,+Infinity]
            page.alpha = 0f;
            indicator?.alpha = alphaFloRatio
        }
    }
}
