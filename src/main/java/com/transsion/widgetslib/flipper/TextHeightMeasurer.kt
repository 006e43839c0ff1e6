/*
 * Once layout has run, sizes the FlipperLayout's text area to fit its tallest title and subtitle
 * pair. For each index it lays both texts out at the text views' available widths, turns the line
 * counts into heights from font metrics, and keeps the largest sum in totalHeight. That total then
 * becomes textParent's height. The listener removes itself on its first call.
 */
package com.transsion.widgetslib.flipper

import android.text.DynamicLayout
import android.text.Layout
import android.view.ViewTreeObserver

internal class TextHeightMeasurer(
    private val parent: FlipperLayout,
    private val titles: List<CharSequence>,
    private val subTitles: List<CharSequence>
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val primaryTextView = parent.primaryText!!
        primaryTextView.viewTreeObserver.removeOnGlobalLayoutListener(this)

        val primaryTextPaint = primaryTextView.paint
        val secondaryTextView = parent.secondaryText!!
        val secondaryTextPaint = secondaryTextView.paint

        val primaryTextViewW = parent.width - primaryTextView.paddingLeft - primaryTextView.paddingRight

        val secondaryTextViewW = parent.width - secondaryTextView.paddingLeft - secondaryTextView.paddingRight

        // subTitles must hold at least as many items as titles, or the indexing below throws.
        titles.indices.forEach { index1 ->
            if (primaryTextViewW >= 0) {
                val getTextLayout = DynamicLayout.Builder.obtain(
                    titles[index1],
                    primaryTextPaint,
                    primaryTextViewW
                )
                    .setAlignment(Layout.Alignment.ALIGN_CENTER)
                    .build()
                val fh =
                    primaryTextPaint.fontMetrics.bottom - primaryTextPaint.fontMetrics.top +
                            primaryTextPaint.fontMetrics.leading
                // One extra line is reserved for the title: 2 lines at a 20px line height plus 8px
                // of padding gives 68px.
                parent.primaryHeight = (getTextLayout.lineCount + 1) * fh + primaryTextView.paddingTop + primaryTextView.paddingBottom
            }

            if (secondaryTextViewW >= 0) {
                val getSubLayout = DynamicLayout.Builder.obtain(
                    subTitles[index1],
                    secondaryTextPaint,
                    secondaryTextViewW
                )
                    .setAlignment(Layout.Alignment.ALIGN_CENTER)
                    .build()
                val fh =
                    secondaryTextPaint.fontMetrics.bottom - secondaryTextPaint.fontMetrics.top +
                            secondaryTextPaint.fontMetrics.leading
                parent.secondaryHeight = getSubLayout.lineCount * fh + secondaryTextView.paddingTop + secondaryTextView.paddingBottom
            }
            // totalHeight only grows, so it ends at the largest pair and never drops below the
            // value it had before this pass.
            if (parent.totalHeight < parent.secondaryHeight + parent.primaryHeight) {
                parent.totalHeight = parent.secondaryHeight + parent.primaryHeight
            }
        }
        parent.textParent.layoutParams.height = parent.totalHeight.toInt()
    }
}
