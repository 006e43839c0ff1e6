/*
 * Draws a month grid with a column of week numbers on the left. Each cell gets either a label
 * bitmap or the day number with an optional lunar line, plus an event dot and a selection mark.
 * onDraw writes one week number per row before calling super.onDraw, and the cell overrides add
 * the row offset y to every vertical position. initPaints and onCellSizeMeasured prepare the paint
 * colors and circleRadius that onDrawSelected and onDrawText read. Per-cell content comes from the
 * CalendarExtraInfo attached to the calendar returned by getSchemeCalendar.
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
import com.android.calendar.main.CalendarSettings;
import com.transsion.calendar.widgets.calendarview.MonthView;
import com.transsion.calendar.widgets.calendarview.bean.CalendarBean;
import com.transsion.calendar.widgets.calendarview.bean.LabelBitmap;

import java.util.Locale;

public class MixMonthView extends MonthView {

    /**
     * 38 dp; half of it is the x position of the week number column.
     */
    public final int dayNumberInset;
    public final int dotGap;
    /**
     * Set by onCellSizeMeasured; only the gradient selection circle uses it, divided by 1.8.
     */
    public int circleRadius;
    /**
     * Side of the centered square, 36 dp, that label bitmaps are scaled into.
     */
    public final int labelBitmapSize;

    public MixMonthView(Context context) {
        super(context);

        dayNumberInset = AppUtils.dpToPxForContext(context, 38f);
        dotGap = AppUtils.dpToPxForContext(getContext(), 3f);
        labelBitmapSize = AppUtils.dpToPxForContext(getContext(), 36);
    }

    @Override
    public final void initPaints() {
        // Paints are changed only when d1_2.y() or d1_2.x() holds. The today paints take the theme
        // color when d1_2.y() holds, and calendar_today_text otherwise.
        if (d1_2.y()||d1_2.x()) {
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
            // Selected day numbers use 28 dp medium sans-serif.
            selectedTextPaint.setTextSize(AppUtils.dpToPxForContext(getContext(), 28f));
            selectedTextPaint.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        }
    }

    @Override
    public final void onCellSizeMeasured() {
        int multiple = getContext().getResources().
                getInteger(R.integer.month_view_circle_ratio);

        int h = (multiple * dotGap) / 2;

        // Integer math: for a 132 x 100 px cell, min is 100, 100 / 11 * 5 = 45, and subtracting
        // 1.5 * dotGap (13.5 at 9 px) gives 31 after the cast. With delegate.circleRatioEnabled, h
        // is subtracted instead.
        circleRadius = (int) (Math.min(itemWidth, itemHeight) / 11 * 5 - (delegate.circleRatioEnabled ? h : 1.5 * dotGap));
    }

    @Override
    public final void onDrawScheme(Canvas canvas, CalendarBean item, int x, int y) {

        CalendarBean calendarBean = getSchemeCalendar(item);
        if (calendarBean != null) {
            CalendarExtraInfo calendarExtraInfo = (CalendarExtraInfo) calendarBean.getExtra();

            // A null extra info draws nothing; otherwise the dot and the label are checked
            // independently.
            if (calendarExtraInfo != null) {

                if (CollectionUtils.isListNotEmpty(calendarExtraInfo.getEventList())) {
                    canvas.drawCircle(x + itemWidth / 2, y + itemHeight - dotGap, schemeRadius, schemePaint);
                }

                if (calendarExtraInfo.hasLabelBitmaps()) {

                    LabelBitmap labelBitmap;
                    // The selected cell uses the select bitmap, matching what onDrawSelected
                    // shows.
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

                    // Scales the whole bitmap into a labelBitmapSize square centered in the cell
                    // and shifted down by the row's y. With itemWidth 132 and a size of 108, it
                    // spans x + 12 to x + 120.
                    dex.set(x + Math.abs(itemWidth - labelBitmapSize) / 2,
                            y + Math.abs(itemHeight - labelBitmapSize) / 2,
                            x + Math.abs(itemWidth + labelBitmapSize) / 2,
                            y + Math.abs(itemHeight + labelBitmapSize) / 2);

                    canvas.drawBitmap(labelBitmap.getBitmap(),
                            src,
                            dex,
                            selectedPaint);
                }
            }
        }
    }

    @Override
    public final boolean onDrawSelected(Canvas canvas, CalendarBean calendar, int x, int y) {
        int cx = x + itemWidth / 2;
        int cy = y + itemHeight / 2;

        CalendarBean calendarBean = getSchemeCalendar(calendar);
        if (calendarBean != null) {
            CalendarExtraInfo calendarExtraInfo = (CalendarExtraInfo) calendarBean.getExtra();

            // A day with a select bitmap shows that bitmap and its event dot in place of a circle
            // and returns false. All other paths return true.
            if (calendarExtraInfo != null && null != calendarExtraInfo.getLabelSelectBitmap()
                    && calendarExtraInfo.getLabelSelectBitmap().getBitmap() != null) {
                LabelBitmap labelBitmap = calendarExtraInfo.getLabelSelectBitmap();
                int bw = labelBitmap.getWidth();
                int bh = labelBitmap.getHeight();

                Rect src = new Rect();
                src.set(0, 0, bw, bh);
                Rect dex = new Rect();

                dex.set(x + Math.abs(itemWidth - labelBitmapSize) / 2,
                        y + Math.abs(itemHeight - labelBitmapSize) / 2,
                        x + Math.abs(itemWidth + labelBitmapSize) / 2,
                        y + Math.abs(itemHeight + labelBitmapSize) / 2);

                canvas.drawBitmap(labelBitmap.getBitmap(),
                        src,
                        dex,
                        selectedPaint);

                if (CollectionUtils.isListNotEmpty(calendarExtraInfo.getEventList())) {
                    canvas.drawCircle(x + itemWidth / 2, y + itemHeight - dotGap, schemeRadius, schemePaint);
                }
                return false;
            }
        }

        // In gradient mode, the fill fades from the theme or today color to gradient_transparent,
        // starting just right of the cell center.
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

            // For a 120 px square cell with dotGap 9, the center is cx + 29 across and cy - 2
            // down, with a radius of circleRadius / 1.8.
            int circleCenterX = cx + (itemWidth / 2 - dotGap) / 2;
            int circleCenterY = cy + (itemHeight / 2 - dotGap) / 2;

            int OffsetX = dotGap / 2;
            int OffsetY = dotGap * 3;

            canvas.drawCircle(circleCenterX + OffsetX,
                    circleCenterY - OffsetY,
                    circleRadius / 1.8f, selectedPaint);
        }else {
            // Otherwise the circle is centered, with its radius capped at half the cell width.
            canvas.drawCircle(cx, cy, Math.min(this.selectedRadius, itemWidth / 2), selectedPaint);
        }

        return true;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Week numbers are drawn before super.onDraw, so anything the base class paints afterwards
        // lies on top of them.
        int dayOfMonth = 1;

        // weekNum and monthLastWeek are p_2.T's results for the first and last day of the month.
        // Each loop below draws one number per row, with row i at mTop + i * itemHeight.
        int weekNum = p_2.T(year, month, dayOfMonth, getWeekStartWith());
        //获取当前月份的天数
        int monthLastDay = p_2.J(year, month);
        int monthLastWeek = p_2.T(year, month, monthLastDay, getWeekStartWith());

        //draw the week number in front of every row

        float mTop = textBaseLine;
        // The column is centered at half of dayNumberInset from the left edge.
        int mLeft = dayNumberInset / 2;
        int top = -itemHeight / 16;
        // When getShowMuslim() is true, the numbers rise by itemHeight / 8 instead of itemHeight /
        // 16, for example 12 px instead of 6 for a 96 px row.
        if((boolean)CalendarSettings.getInstance().getShowMuslim().getValue()){
            top = -itemHeight / 8;
        }
        int heightUnit = itemHeight;
        if (month == 1) {
            if (weekNum != 1) {
                // the first row still belongs to the last week of the previous year
                int i = 0;
                // len is monthLastWeek + 1. With weekNum 53 and monthLastWeek 5 the rows read 53,
                // 1, 2, 3, 4, 5: row 0 shows weekNum and each later row shows its own index.
                int len = monthLastWeek + Math.max(0, 1/*开始的天*/);
                while (i <= len - 1) {
                    if (i == 0) {
                        canvas.drawText(String.format(Locale.getDefault(), "%d", weekNum), mLeft, mTop + i * heightUnit + top, weekNumberPaint);
                    } else {
                        canvas.drawText(String.format(Locale.getDefault(), "%d", i), mLeft, mTop + i * heightUnit + top, weekNumberPaint);
                    }
                    i++;
                }
            } else {
                int i = 0;
                // weekNum is 1 here, so the rows count up from 1 to monthLastWeek.
                while (weekNum <= monthLastWeek) {
                    canvas.drawText(String.format(Locale.getDefault(), "%d", weekNum), mLeft, mTop + i * heightUnit + top, weekNumberPaint);
                    i++;
                    weekNum++;
                }
            }
        } else if (month == 12) {

            if (monthLastWeek == 1) {
                // the last row already belongs to the first week of the next year
                monthLastDay = monthLastDay - 7;
                int previousRowWeek = p_2.T(year, month, monthLastDay, getWeekStartWith());
                int i = 0;
                // With weekNum 49 and previousRowWeek 52, the loop runs from 49 to 53, and the row
                // for 53 shows monthLastWeek instead, giving 49, 50, 51, 52, 1.
                while (weekNum <= previousRowWeek + 1) {
                    if (weekNum == previousRowWeek + 1) {
                        canvas.drawText(String.format(Locale.getDefault(), "%d", monthLastWeek), mLeft, mTop + i * heightUnit + top, weekNumberPaint);
                    } else {

                        canvas.drawText(String.format(Locale.getDefault(), "%d", weekNum), mLeft, mTop + i * heightUnit + top, weekNumberPaint);
                    }
                    i++;
                    weekNum++;
                }

            } else {
                int i = 0;
                while (weekNum <= monthLastWeek) {
                    canvas.drawText(String.format(Locale.getDefault(), "%d", weekNum), mLeft, mTop + i * heightUnit + top, weekNumberPaint);
                    i++;
                    weekNum++;

                }
            }
        } else {
            int i = 0;
            // For example, weekNum 14 and monthLastWeek 18 give five rows numbered 14 to 18.
            while (weekNum <= monthLastWeek) {
                canvas.drawText(String.format(Locale.getDefault(), "%d", weekNum), mLeft, mTop + i * heightUnit + top, weekNumberPaint);
                i++;
                weekNum++;
            }
        }

        super.onDraw(canvas);
    }

    @Override
    public final void onDrawText(Canvas canvas, CalendarBean calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        CalendarBean calendarBean = getSchemeCalendar(calendar);
        if (calendarBean != null) {
            CalendarExtraInfo calendarExtraInfo = (CalendarExtraInfo) calendarBean.getExtra();

            // A drawn label replaces the day number and lunar text entirely.
            if (calendarExtraInfo != null && calendarExtraInfo.hasLabelBitmaps()) {
                return;
            }
        }

        final int cx = x + itemWidth / 2;
        // With a lunar line, the day number rises by itemHeight / 16 and the lunar text sits
        // itemHeight / 6 below the base line, both added to the row's y.
        final int top = -itemHeight / 16;
        final int lunarPosition = itemHeight / 6;
        // Must run before getLunar() is read, so hasLunar reflects the filled text.
        LunarTextFiller.instance.fillLunarText(calendar);

        final boolean hasLunar = !TextUtils.isEmpty(calendar.getLunar());

        String day = ResourceHelper.getInstance().formatNumber(calendar.getDay());
        boolean isSelectDay = p_2.Z(calendar);

        // The shared month paints are recolored for each cell. When p_2.Z(calendar) holds they get
        // highlightTextColor, but other-month text gets it only if isCurrentMonth() is also true.
        this.curMonthTextPaint.setColor(isSelectDay ? delegate.highlightTextColor : delegate.currentMonthTextColor);
        this.otherMonthTextPaint.setColor(isSelectDay && calendar.isCurrentMonth() ? delegate.highlightTextColor : delegate.otherMonthTextColor);

        String outLunar = calendar.getLunar();
        // Lunar text that parses as an integer is reformatted with formatNumber, as the day number
        // is, so "15" becomes formatNumber(15). parseInt throws on anything else, and that text is
        // kept as it is.
        if (hasLunar) {

            try {
                int num = Integer.parseInt(calendar.getLunar());
                outLunar = ResourceHelper.getInstance().formatNumber(num);
            } catch (Exception e) {
                // not a number, the text is shown as it is
            }
        }

        // Selected cells use the selected paints. Others choose by priority: today, then the
        // current month, then other months.
        if(isSelected){
            if (hasLunar) {
                canvas.drawText(day, cx, y + this.textBaseLine + top, this.selectedTextPaint);
                canvas.drawText(outLunar, cx, y + this.textBaseLine + lunarPosition, this.selectedLunarPaint);
            } else {
                canvas.drawText(day, cx, y + this.textBaseLine, this.selectedTextPaint);
            }
        }else {
            if (hasLunar) {
                canvas.drawText(day, cx, y + this.textBaseLine + top, calendar.isCurrentDay() ? currentDayTextPaint : calendar.isCurrentMonth() ? this.curMonthTextPaint : this.otherMonthTextPaint);
                canvas.drawText(outLunar, cx, y + this.textBaseLine + lunarPosition, calendar.isCurrentDay() ? currentDayLunarPaint : calendar.isCurrentMonth() ? this.curMonthLunarPaint : this.otherMonthLunarPaint);
            } else {
                canvas.drawText(day, cx, y + this.textBaseLine, calendar.isCurrentDay() ? currentDayTextPaint : calendar.isCurrentMonth() ? this.curMonthTextPaint : this.otherMonthTextPaint);
            }
        }

    }
}
