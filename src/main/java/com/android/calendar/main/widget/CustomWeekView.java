/*
 * Draws one week row of the calendar, where each day cell gets either a label bitmap or its day
 * number with an optional lunar line, plus an event dot and a selection mark. The base WeekView
 * calls these overrides, and initPaints and onItemSizeMeasured fill in the paint colors and
 * circleRadius that the draw methods later read. For each cell, the CalendarExtraInfo attached to
 * the calendar from getSchemeCalendar decides what is drawn, through its event list and its label
 * bitmaps. When a label bitmap is present, onDrawText draws nothing and onDrawSelected draws the
 * selected label instead of a circle. When d1_2.y() or d1_2.x() holds, paints are recolored and
 * the selection becomes a smaller gradient circle offset from the cell center.
 */
package com.android.calendar.main.widget;

import app.util.AppUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextUtils;

import androidx.activity.p_2;
import androidx.datastore.preferences.protobuf.d1_2;

import compat.ColorCompat;
import app.anim.LunarTextFiller;
import app.util2.CollectionUtils;
import app.util2.ResourceHelper;

import com.android.calendar.R;
import com.android.calendar.main.CalendarExtraInfo;
import com.transsion.calendar.widgets.calendarview.WeekView;
import com.transsion.calendar.widgets.calendarview.bean.CalendarBean;
import com.transsion.calendar.widgets.calendarview.bean.LabelBitmap;

public class CustomWeekView extends WeekView {

    /**
     * Set by onItemSizeMeasured; only the gradient selection circle reads it, divided by 1.8.
     */
    public int circleRadius;
    /**
     * Three dp in pixels: the event dot's distance above the cell bottom, and the unit for the
     * gradient and circle offsets.
     */
    public final int dotGap = AppUtils.dpToPxForContext(getContext(), 3f);
    /**
     * Side of the square, 36 dp, that label bitmaps are scaled into, centered in the cell.
     */
    public final int labelBitmapSize = AppUtils.dpToPxForContext(getContext(), 36);

    public CustomWeekView(Context context) {
        super(context);
    }

    @Override
    public final void initPaints() {
        // Paints change only when d1_2.y() or d1_2.x() holds; otherwise they keep what the base
        // class set. Both today paints take the theme color, or default_calendar_theme_color when
        // the theme has none, if d1_2.y() holds, and calendar_today_text otherwise.
        if (d1_2.y()||d1_2.x()){
            int schemeColor = ResourceHelper.getInstance().
                    getThemeColor(R.attr.cts_calendar_theme_color,
                            ResourceHelper.getInstance().getColor(R.color.default_calendar_theme_color));

            int todayColor = ResourceHelper.getInstance().getColor(R.color.calendar_today_text);
            currentDayTextPaint.setColor(d1_2.y() ?
                    schemeColor : todayColor);
            currentDayLunarPaint.setColor(d1_2.y() ?
                    schemeColor : todayColor);

            selectedTextPaint.setColor(ColorCompat.Impl.getColor(getContext(),
                    R.color.calendar_high_light_text_color));
            selectedLunarPaint.setColor(ColorCompat.Impl.getColor(getContext(),
                    R.color.calendar_high_light_text_color));
            // Selected day numbers are drawn larger, at 28 dp in a medium sans-serif face.
            selectedTextPaint.setTextSize(AppUtils.dpToPxForContext(getContext(), 28f));
            selectedTextPaint.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        }
    }

    @Override
    public final void onItemSizeMeasured() {
        int multiple = getContext().getResources().
                getInteger(R.integer.month_view_circle_ratio);

        // Half of month_view_circle_ratio times dotGap; a ratio of 2 with dotGap 9 px gives 9.
        int h = (multiple * dotGap) / 2;

        // Integer math: for a 120 px square cell, 120 / 11 * 5 = 50, minus 1.5 * 9 = 13.5 gives 36
        // after the cast, or 50 - 9 = 41 when delegate.circleRatioEnabled selects h.
        circleRadius = (int) (Math.min(itemWidth, itemHeight) / 11 * 5 - (delegate.circleRatioEnabled ? h : 1.5 * dotGap));
    }

    @Override
    public final void onDrawScheme(Canvas canvas, CalendarBean item, int x) {
        CalendarBean calendarBean = getSchemeCalendar(item);
        if (calendarBean != null) {
            CalendarExtraInfo calendarExtraInfo = (CalendarExtraInfo) calendarBean.getExtra();

            // The event dot is drawn centered, dotGap above the cell bottom, whenever the event
            // list is non-empty, even if a label is also drawn.
            if (calendarExtraInfo != null && CollectionUtils.isListNotEmpty(calendarExtraInfo.getEventList())) {
                canvas.drawCircle(x + itemWidth / 2, itemHeight - dotGap, schemeRadius, schemePaint);
            }

            if (calendarExtraInfo != null && calendarExtraInfo.hasLabelBitmaps()) {

                LabelBitmap labelBitmap;
                // The selected cell uses the select bitmap, so it matches what onDrawSelected
                // draws.
                if (item.equals(delegate.selectedCalendar)) {
                    labelBitmap = calendarExtraInfo.getLabelSelectBitmap();
                } else {
                    labelBitmap = calendarExtraInfo.getLabelBitmap();
                }
                int bw = labelBitmap.getWidth();
                int bh = labelBitmap.getHeight();

                Rect src = new Rect();
                src.set(0, 0, bw, bh);
                Rect dex = new Rect();

                // The whole bitmap is scaled into a labelBitmapSize square centered in the cell:
                // with itemWidth 120 and a size of 108, left is x + 6 and right is x + 114.
                dex.set(x + Math.abs(itemWidth - labelBitmapSize) / 2,
                        Math.abs(itemHeight - labelBitmapSize) / 2,
                        x + Math.abs(itemWidth + labelBitmapSize) / 2,
                        Math.abs(itemHeight + labelBitmapSize) / 2);

                canvas.drawBitmap(labelBitmap.getBitmap(),
                        src,
                        dex,
                        selectedPaint);
            }
        }
    }

    @Override
    public final boolean onDrawSelected(Canvas canvas, CalendarBean calendar, int x) {

        int cx = x + itemWidth / 2;
        // No row offset, because the week view draws a single row starting at 0.
        int cy = itemHeight / 2;

        CalendarBean calendarBean = getSchemeCalendar(calendar);
        if (calendarBean != null) {
            CalendarExtraInfo calendarExtraInfo = (CalendarExtraInfo) calendarBean.getExtra();

            // A day with a select bitmap shows that bitmap and its event dot instead of a circle,
            // and returns false. Every other path returns true.
            if (calendarExtraInfo != null && null != calendarExtraInfo.getLabelSelectBitmap()
                    && calendarExtraInfo.getLabelSelectBitmap().getBitmap() != null) {

                LabelBitmap labelBitmap = calendarExtraInfo.getLabelSelectBitmap();
                int bw = labelBitmap.getWidth();
                int bh = labelBitmap.getHeight();

                Rect src = new Rect();
                src.set(0, 0, bw, bh);
                Rect dex = new Rect();

                dex.set(x + Math.abs(itemWidth - labelBitmapSize) / 2,
                        Math.abs(itemHeight - labelBitmapSize) / 2,
                        x + Math.abs(itemWidth + labelBitmapSize) / 2,
                        Math.abs(itemHeight + labelBitmapSize) / 2);

                canvas.drawBitmap(labelBitmap.getBitmap(),
                        src,
                        dex,
                        selectedPaint);

                if (CollectionUtils.isListNotEmpty(calendarExtraInfo.getEventList())) {
                    canvas.drawCircle(cx, itemHeight - dotGap, schemeRadius, schemePaint);
                }
                return false;
            }
        }

        // In gradient mode, the circle fades from the theme or today color to gradient_transparent
        // along a line running from just right of the center toward the lower right.
        if (d1_2.y()||d1_2.x()){
            int schemeColor = ResourceHelper.getInstance().
                    getThemeColor(R.attr.cts_calendar_theme_color,
                            ResourceHelper.getInstance().getColor(R.color.default_calendar_theme_color));

            int todayColor = ResourceHelper.getInstance().getColor(R.color.calendar_today_text);
            int[] colors;
            colors = new int[]{d1_2.y() ?
                    schemeColor : todayColor, ResourceHelper.getInstance().getColor(R.color.gradient_transparent)};

            selectedPaint.setShader(new LinearGradient(cx + dotGap, cy - dotGap * 2,
                    cx + itemWidth / 2 - dotGap * 2, cy + itemHeight / 2 - dotGap * 5,
                    colors, null, Shader.TileMode.CLAMP));

            // For a 120 px cell with dotGap 9 and circleRadius 36, the center lands at cx + 25 + 4
            // = cx + 29 and at 60 + 25 - 27 = 58, with a radius of 20.
            int circleCenterX = cx + (itemWidth / 2 - dotGap) / 2;
            int circleCenterY = cy + (itemHeight / 2 - dotGap) / 2;

            int OffsetX = dotGap / 2;
            int OffsetY = dotGap * 3;

            canvas.drawCircle(circleCenterX + OffsetX,
                    circleCenterY - OffsetY,
                    circleRadius / 1.8f, selectedPaint);

        }else {
            // Otherwise a circle sits at the cell center, with its radius capped at half the cell
            // width so it stays inside the cell horizontally.
            canvas.drawCircle(cx, cy, Math.min(this.selectedRadius, itemWidth / 2), selectedPaint);
        }
        return true;
    }

    @Override
    public final void onDrawText(Canvas canvas, CalendarBean calendar, int x, boolean hasScheme, boolean isSelected) {

        CalendarBean calendarBean = getSchemeCalendar(calendar);
        if (calendarBean != null) {
            CalendarExtraInfo calendarExtraInfo = (CalendarExtraInfo) calendarBean.getExtra();

            // A cell whose label is drawn draws no text, because the label replaces the day
            // number.
            if (calendarExtraInfo != null && calendarExtraInfo.hasLabelBitmaps()) {
                return;
            }
        }

        // With a lunar line, the day number moves up by itemHeight / 16 and the lunar text sits
        // itemHeight / 6 below the base line; for a 96 px cell these are -6 and +16.
        int cx = x + itemWidth / 2;
        int top = -itemHeight / 16;
        int bottom = itemHeight / 6;
        // Runs before getLunar() is read, so hasLunar sees what the filler sets.
        LunarTextFiller.instance.fillLunarText(calendar);
        boolean hasLunar = !TextUtils.isEmpty(calendar.getLunar());
        String day = ResourceHelper.getInstance().formatNumber(calendar.getDay());
        boolean isSelectDay = p_2.Z(calendar);
        // The shared month paints are recolored on every call. When p_2.Z(calendar) holds they
        // take highlightTextColor, but the other-month paint takes it only if isCurrentMonth() is
        // also true.
        this.curMonthTextPaint.setColor(isSelectDay ? delegate.highlightTextColor : delegate.currentMonthTextColor);
        this.otherMonthTextPaint.setColor(isSelectDay && calendar.isCurrentMonth() ? delegate.highlightTextColor : delegate.otherMonthTextColor);
        // Selected cells use the selected paints. Otherwise the paint goes by priority: today
        // first, then the current month, then other months.
        if(isSelected){
            if (hasLunar) {
                canvas.drawText(day, cx, this.textBaseLine + top, this.selectedTextPaint);
                canvas.drawText(calendar.getLunar(), cx, this.textBaseLine + bottom, this.selectedLunarPaint);
            } else {
                canvas.drawText(day, cx, this.textBaseLine, this.selectedTextPaint);
            }
        }else {
            if (hasLunar) {
                canvas.drawText(day, cx, this.textBaseLine + top, calendar.isCurrentDay() ? currentDayTextPaint : calendar.isCurrentMonth() ? this.curMonthTextPaint : this.otherMonthTextPaint);
                canvas.drawText(calendar.getLunar(), cx, this.textBaseLine + bottom, calendar.isCurrentDay() ? currentDayLunarPaint : calendar.isCurrentMonth() ? this.curMonthLunarPaint : this.otherMonthLunarPaint);
            } else {
                canvas.drawText(day, cx, this.textBaseLine, calendar.isCurrentDay() ? currentDayTextPaint : calendar.isCurrentMonth() ? this.curMonthTextPaint : this.otherMonthTextPaint);
            }
        }

    }

}
