/*
 * Draws each day cell of a week row: an event dot, an optional label image that takes the place of
 * the day number, and the selection mark, all placed from itemWidth, itemHeight and the cell's x
 * offset. Each hook looks the day up with findMarkedBean and reads a CalendarExtra from its extra;
 * a missing bean or another extra type means no dot and no label.
 */
package com.transsion.calendar.model.callbacks

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Rect
import android.util.TypedValue
import androidx.activity.p_2
import com.transsion.calendar.widgets.calendarview.WeekView
import com.transsion.calendar.widgets.calendarview.bean.CalendarBean
import app.util2.ResourceHelper
import kotlin.math.abs

class AeWeekView(
    context: Context
) : WeekView(context) {

    // 事件标记圆点的垂直偏移量
    private val markerOffset = p_2.F(3)

    // 标签图标尺寸
    private val labelSize = p_2.F(36)

    // 复用 Rect 对象，避免重复分配内存
    private val textBounds = Rect()

    init {
        // 加粗文本
        selectedTextPaint.isFakeBoldText = true
    }

    /**
     * The dot is centered horizontally, markerOffset above the cell bottom, and is drawn only when
     * the day has display entries.
     */
    override fun drawEventMark(canvas: Canvas, bean: CalendarBean, offset: Int) {
        // 1. 绘制事件标记
        val calendar = findMarkedBean(bean)
        val extra = calendar?.extra as? CalendarExtra

        val displayList = extra?.eventDisplayList

        if (!displayList.isNullOrEmpty()) {
            canvas.drawCircle(
                (itemWidth / 2 + offset).toFloat(),
                (itemHeight - markerOffset).toFloat(),
                markRadius,
                markPaint
            )
        }

        // 2. 绘制标签图标
        val labelSelect = extra?.labelSelectBitmap
        val labelNormal = extra?.labelBitmap

        // Needs both label images; the selected one is drawn when bean equals
        // delegate.selectedCalendar.
        if (labelSelect?.bitmap != null && labelNormal?.bitmap != null) {
            // 根据是否选中日期决定绘制哪个版本
            val iconBitmap = if (bean == delegate.selectedCalendar) labelSelect else labelNormal

            val width = iconBitmap!!.width
            val height = iconBitmap.height

            val srcRect = Rect(0, 0, width, height)
            // A labelSize square centered in the cell: with itemWidth 100 and labelSize 36, left
            // is 64 / 2 = 32 and right is 136 / 2 = 68, plus offset; srcRect covers the
            // LabelBitmap's width and height, so the image is scaled to fit that square.
            val desRect = Rect(
                abs(itemWidth - labelSize) / 2 + offset,
                abs(itemHeight - labelSize) / 2,
                abs(itemWidth + labelSize) / 2 + offset,
                abs(itemHeight + labelSize) / 2
            )

            canvas.drawBitmap(
                iconBitmap.bitmap,
                srcRect,
                desRect,
                selectedPaint
            )
        }
    }

    /**
     * With no selected label image it draws a selectedRadius circle at the cell center and returns
     * true; otherwise it draws that image in drawEventMark's square, then the event dot, and
     * returns false.
     */
    override fun drawSelectedMark(
        canvas: Canvas,
        bean: CalendarBean,
        offset: Int
    ): Boolean {

        // 1. 绘制选中日期标记
        val x = (itemWidth / 2 + offset).toFloat()
        val y = (itemHeight / 2).toFloat()

        val cal = findMarkedBean(bean)
        val extra = cal?.extra as? CalendarExtra
        val bitmap = extra?.labelSelectBitmap
        val paint = selectedPaint

        if (bitmap == null || extra?.labelSelectBitmap?.bitmap == null) {
            canvas.drawCircle(x, y, selectedRadius, paint)
            return true
        }

        val width = extra.labelSelectBitmap!!.width
        val height = extra.labelSelectBitmap!!.height

        val srcRect = Rect(0, 0, width, height)
        val desRect = Rect(
            abs(itemWidth - labelSize) / 2 + offset,
            abs(itemHeight - labelSize) / 2,
            abs(itemWidth + labelSize) / 2 + offset,
            abs(itemHeight + labelSize) / 2
        )

        canvas.drawBitmap(
            extra.labelSelectBitmap!!.bitmap,
            srcRect,
            desRect,
            paint
        )

        // 2. 绘制事件标记
        val displayList = extra.eventDisplayList

        if (!displayList.isNullOrEmpty()) {
            canvas.drawCircle(
                (itemWidth / 2 + offset).toFloat(),
                (itemHeight - markerOffset).toFloat(),
                markRadius,
                markPaint
            )
        }

        return false
    }


    override fun drawDayText(
        canvas: Canvas,
        bean: CalendarBean,
        offset: Int,
        isSelected: Boolean,
        isWeek: Boolean
    ) {
        // 如果当日有标签图标，则不绘制日期文本
        val cal = findMarkedBean(bean)
        val extra = cal?.extra as? CalendarExtra
        // Same both-images test as drawEventMark, so a labelled day never has its number drawn
        // over the image.
        if (extra?.labelSelectBitmap?.bitmap != null && extra?.labelBitmap?.bitmap != null) {
            return
        }

        val cx = itemWidth / 2 + offset
        val day = ResourceHelper.getInstance().formatNumber(bean.day)
        val isSelectedDay = p_2.Z(bean)

        // Shared paints are recolored on every call; other-month text takes the selected color
        // only when the bean also reports isCurrentMonth.
        currentMonthTextPaint.color =
            if (isSelectedDay) delegate.selectedTextColor else delegate.currentMonthTextColor
        otherMonthTextPaint.color =
            if (isSelectedDay && bean.isCurrentMonth) delegate.selectedTextColor else delegate.otherMonthTextColor

        val bounds = textBounds
        // Week mode draws every day with selectedTextPaint, made fake-bold in init.
        if (isWeek) {
            val paint = selectedTextPaint
            paint.getTextBounds(day, 0, day.length, bounds)
            // Centers the glyph box: bounds from -30 to 2 (height 32) give baseline itemHeight/2 +
            // 14, so the text spans itemHeight/2 - 16 to itemHeight/2 + 16.
            val baseline = itemHeight / 2 - bounds.bottom + bounds.height() / 2
            // Days 10 and 12 to 19 shift 0.7 dp left, but only when the formatted text equals the
            // plain decimal day.
            if (bean.day in 12..19 || bean.day == 10) {
                if ("${bean.day}" == day) {
                    canvas.drawText(
                        day,
                        cx - TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            0.7f,
                            Resources.getSystem().displayMetrics
                        ),
                        baseline.toFloat(),
                        paint
                    )
                } else {
                    canvas.drawText(day, cx.toFloat(), baseline.toFloat(), paint)
                }
            } else {
                canvas.drawText(day, cx.toFloat(), baseline.toFloat(), paint)
            }
        } else {
            // Current day is checked first, so today outside the current month still uses
            // currentDayTextPaint, whose color is not set here.
            val paint = when {
                bean.isCurrentDay -> currentDayTextPaint
                !bean.isCurrentMonth -> otherMonthTextPaint
                else -> currentMonthTextPaint
            }
            paint.getTextBounds(day, 0, day.length, bounds)
            val baseline = itemHeight / 2 - bounds.bottom + bounds.height() / 2
            canvas.drawText(day, cx.toFloat(), baseline.toFloat(), paint)
        }
    }
}
