/*
 * Draws each day cell of a month grid and lets a per-day label bitmap take the place of the day
 * number. Each draw method looks up the day's CalendarExtra through findBean. When the extra
 * carries both a normal and a selected label bitmap, drawDayText draws nothing and the bitmap is
 * drawn in a centered labelSize square. Otherwise the number is drawn with a paint chosen by
 * selection and month. Days with events get a dot near the cell's bottom edge.
 */
package com.transsion.calendar.model.callbacks

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Rect
import android.util.TypedValue
import androidx.activity.p_2
import com.transsion.calendar.widgets.calendarview.MonthView
import com.transsion.calendar.widgets.calendarview.bean.CalendarBean
import kotlin.math.abs
import utils.NumberFormatter

class AeMonthView(context: Context) : MonthView(context) {
    val dotOffset = p_2.F(3)
    val labelSize = p_2.F(36)

    /**
     * Reused for every cell, so measuring text in drawDayText allocates nothing.
     */
    val textBounds: Rect = Rect()

    init {
        currentDayTextPaint.setFakeBoldText(true)
        selectedTextPaint.setFakeBoldText(true)
    }
    override fun drawLabel(
        canvas: Canvas,
        bean: CalendarBean,
        x: Int,
        y: Int
    ) {
        val extra = findBean(bean)?.extra as? CalendarExtra
        // The dot sits at the cell's horizontal center, dotOffset above its bottom, whenever
        // eventDisplayList has at least one entry.
        extra?.eventDisplayList?.takeIf { it.isNotEmpty() }?.let {
            canvas.drawCircle((x + itemWidth / 2).toFloat(), y + itemHeight - dotOffset.toFloat(), dotRadius, dotPaint)
        }

        val labelBitmap = extra?.labelBitmap
        val labelSelectBitmap = extra?.labelSelectBitmap

        if (labelSelectBitmap?.bitmap != null && labelBitmap?.bitmap != null) {
            // The selected bitmap is used only when this bean is the delegate's selected day.
            val dayLabel = labelSelectBitmap.takeIf { bean == delegate.selectedBean } ?: labelBitmap

            with(dayLabel) {
                val width = this.width
                val height = this.height
                val src = Rect(0, 0, width, height)
                src[0, 0, width] = height
                // Centers a labelSize square in the cell. With itemWidth 100 and labelSize 36,
                // left is x + 32 and right is x + 68.
                val dst = Rect(
                    x + abs(itemWidth - labelSize)/2, y + abs(itemHeight - labelSize)/2,
                    x + abs(itemWidth + labelSize)/2, y + abs(itemHeight + labelSize)/2
                )
                canvas.drawBitmap(bitmap, src, dst, selectedPaint)
            }
        }
    }

    override fun drawDayBackground(
        canvas: Canvas, calendar: CalendarBean, x: Int, y: Int
    ): Boolean {
        val cx = x + itemWidth / 2
        val cy = y + itemHeight / 2
        val extra = findBean(calendar)?.extra as? CalendarExtra
        val labelBitmap = extra?.labelSelectBitmap

        val paint = this.selectedPaint
        // Without a selected bitmap, the plain selection circle of selectedRadius is drawn at the
        // cell center and true is returned. Otherwise the bitmap goes into the same centered
        // square, the event dot is added, and false is returned.
        if (labelBitmap == null || extra?.labelSelectBitmap?.bitmap == null) {
            canvas.drawCircle(cx.toFloat(), cy.toFloat(), selectedRadius.toFloat(), paint)
            return true
        }
        with(extra.labelSelectBitmap!!) {
            val width = this.width
            val height = this.height
            val rect = Rect(0, 0, width, height)
            val right = Rect(
                x + abs(itemWidth - labelSize)/2, y + abs(itemHeight - labelSize)/2,
                x + abs(itemWidth + labelSize)/2, y + abs(itemHeight + labelSize)/2
            )
            canvas.drawBitmap(bitmap, rect, right, paint)
        }

        val hasEvent = !extra?.eventDisplayList.isNullOrEmpty()
        if (hasEvent) {
            canvas.drawCircle((x + itemWidth / 2).toFloat(), y + itemHeight - dotOffset.toFloat(), dotRadius, dotPaint)
        }

        return false
    }

    override fun drawDayText(
        canvas: Canvas, calendar: CalendarBean, x: Int, y: Int, hasScheme: Boolean, isSelected: Boolean
    ) {
        val extra = findBean(calendar)?.extra as? CalendarExtra
        // Both bitmaps present means the label replaces the number, so no text is drawn.
        if (extra?.labelSelectBitmap?.bitmap != null && extra?.labelBitmap?.bitmap != null) return

        val cx = x + itemWidth / 2
        val day = NumberFormatter.getInstance().format(calendar.day)

        val highlighted = p_2.Z(calendar)
        this.currentMonthTextPaint.setColor(
            if (highlighted) delegate.highlightTextColor else delegate.currentMonthTextColor
        )
        // Other-month text takes the highlight color only when the day also counts as the current
        // month.
        this.otherMonthTextPaint.color =
            if (highlighted && calendar.isCurrentMonth) delegate.highlightTextColor else delegate.otherMonthTextColor

        // Selection wins over today, today over current month, and current month over other month.
        val paint = if (isSelected) {
            selectedTextPaint
        } else if (calendar.isCurrentDay) {
            currentDayTextPaint
        } else if (calendar.isCurrentMonth) {
            currentMonthTextPaint
        } else {
            otherMonthTextPaint
        }

        val textBounds: Rect = this.textBounds
        paint.getTextBounds(day, 0, day.length, textBounds)
        // Centers the glyphs vertically. With itemHeight 120 and text bounds from top -30 to
        // bottom 0, v is 60 and the baseline is 75, so the text spans y + 45 to y + 75 around the
        // middle.
        val v = -textBounds.bottom + itemHeight / 2
        val baseline = v + textBounds.height() / 2
        // Selected days 10 and 12..19 are shifted slightly left
        if (isSelected && (
           calendar.day in 12..19 ||
           calendar.day == 10)) {
            // The 0.7 dp left shift, scaled by the system display metrics, applies only when the
            // formatted day equals its plain digits.
            if (calendar.day.toString() == day) {
                val offset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.7f,
                                Resources.getSystem().displayMetrics
                            )
                canvas.drawText(
                    day, cx - offset, (y + baseline).toFloat(), paint
                )
                return
            }
        }
        canvas.drawText(day, cx.toFloat(), (y + baseline).toFloat(), paint)
    }
}
