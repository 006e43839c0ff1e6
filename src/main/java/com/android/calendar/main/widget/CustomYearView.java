/*
 * Draws the small month grids of a year page: month titles, weekday headers and day numbers, each
 * through an override that the base YearView calls with a position. The constructor loads weekday
 * names from WeekNameStore. initTextPaints measures a sample day number, and onDrawDayText uses
 * that width to shrink text that would overflow a cell. Month titles come from a fixed table of
 * twelve string resources and switch to right alignment in right-to-left layouts.
 */
package com.android.calendar.main.widget;

import app.util.AppUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.android.calendar.R;
import com.transsion.calendar.widgets.calendarview.YearView;
import com.transsion.calendar.widgets.calendarview.bean.CalendarBean;

import app.util2.ResourceHelper;
import ui.LayoutUtils;
import week.WeekNameStore;

public class CustomYearView extends YearView {

    /**
     * Taken from WeekNameStore and indexed by dayIndex; a missing or empty entry falls back to
     * week_string_array.
     */
    public final String[] weekNames;

    public final int dotGap;
    public final int dayLabelInset;
    /**
     * Width of "27" in dayTextPaint, set by initTextPaints. It is 0 until then, which leaves text
     * unscaled.
     */
    public float maxDayTextWidth;

    /**
     * Indexed by month - 1, so month 1 maps to cd_month_january.
     */
    public final int[] monthNameResIds = new int[]{
            R.string.cd_month_january,
            R.string.cd_month_february,
            R.string.cd_month_march,
            R.string.cd_month_april,
            R.string.cd_month_may,
            R.string.cd_month_june,
            R.string.cd_month_july,
            R.string.cd_month_august,
            R.string.cd_month_september,
            R.string.cd_month_october,
            R.string.cd_month_november,
            R.string.cd_month_december,
    };

    public CustomYearView(Context context) {
        super(context);
        dotGap = AppUtils.dpToPxForContext(context, 3f);
        dayLabelInset = context.getResources().getDimensionPixelOffset(R.dimen.dp_16);
        WeekNameStore weekNameStore = WeekNameStore.instance;
        // load() runs before weekNames is read, so the field receives the loaded array.
        weekNameStore.load();
        weekNames = weekNameStore.weekNames;
    }

    @Override
    public final void onPrepare() {
        // no op
    }

    @Override
    public final void onFinish() {

    }

    @Override
    public final void onDrawDayText(Canvas canvas, CalendarBean calendar, int x, int y, boolean hasScheme, boolean isSelect) {

        float top = y + dayTextBaseLine;
        int cx = x + cellWidth / 2;

        Paint textPaint;

        textPaint = calendar.isCurrentDay() ? this.todayTextPaint : dayTextPaint;
        float textSize = textPaint.getTextSize();

        // shrink the text so that the widest day number fits into the cell
        if (maxDayTextWidth > cellWidth) {
            // The size shrinks in proportion: a 40 px cell, 30 px text and a measured width of 50
            // give 24 px.
            float scale = (float) cellWidth * textSize / maxDayTextWidth;
            textPaint.setTextSize(scale);
        }

        canvas.drawText(ResourceHelper.getInstance().formatNumber(calendar.getDay()), cx, top, textPaint);

        // Every cell shares the paint, so its size is restored after each draw.
        textPaint.setTextSize(textSize);
    }


    @Override
    public final void onDrawMonthTitle(Canvas canvas, int year, int month, int x, int y, int sum) {
        int monthStringRes = monthNameResIds[month - 1];
        int realX = x + cellWidth / 2 - dotGap;
        Paint textPaint = monthTitlePaint;
        float realY = y + monthTextBaseLine;

        Paint todayPaint = currentMonthTitlePaint;

        boolean isRtl = LayoutUtils.isRtl();
        // In right-to-left layouts both title paints are right aligned, and the text ends at x +
        // sum less dotGap and dayLabelInset.
        if (isRtl) {
            textPaint.setTextAlign(Paint.Align.RIGHT);
            todayPaint.setTextAlign(Paint.Align.RIGHT);
            realX = x + sum - dotGap - dayLabelInset;
        }
        final CalendarBean current_day = getCurrentDay();
        // Only the month that matches getCurrentDay() in both year and month uses
        // currentMonthTitlePaint.
        boolean isCurrentMonth = year == current_day.getYear() && month == current_day.getMonth();

        canvas.drawText(getResources().getString(monthStringRes), realX, realY, isCurrentMonth ? todayPaint : textPaint);

    }

    @Override
    public final void onDrawWeekText(Canvas canvas, int dayIndex, int x, int y, int sum) {
        String s;
        if (dayIndex >= 0 &&
                weekNames != null &&
                dayIndex < weekNames.length) {
            s = weekNames[dayIndex];
        } else {
            s = null;
        }

        // Falls back to the week_string_array resource at the same index.
        if (TextUtils.isEmpty(s)) {
            s = getContext().getResources().getStringArray(R.array.week_string_array)[dayIndex];
        }

        // Indices 0 and 6, the two ends of the row, use weekendTextPaint. The text is centered at
        // half of sum.
        canvas.drawText(s,
                x + sum / 2,
                y + weekTextBaseLine,
                dayIndex == 0 || dayIndex == 6 ?
                        this.weekendTextPaint : this.weekTextPaint);
    }

    @Override
    public final void initTextPaints() {
        Typeface labelTypeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
        currentMonthTitlePaint.setTypeface(labelTypeface);
        monthTitlePaint.setTypeface(labelTypeface);

        // Measured once here; onDrawDayText compares cellWidth against this width.
        String maxDayString = String.format("%d", 27);
        maxDayTextWidth = dayTextPaint.measureText(maxDayString);
    }
}
