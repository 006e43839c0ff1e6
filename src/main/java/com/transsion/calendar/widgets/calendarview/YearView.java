package com.transsion.calendar.widgets.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;

import androidx.activity.p_2;

import calendar.accessibility.CalendarViewController;
import com.transsion.calendar.widgets.calendarview.bean.CalendarBean;

/**
 * One small month of the year overview: title, weekday initials and the day numbers in a
 * 7-column grid. Subclasses draw the parts through the hooks; onPrepare/onFinish wrap a draw.
 */
public abstract class YearView extends View {
    public CalendarViewController delegate;
    public int year;
    public int month;
    /** Leading cells before the 1st, and the days in the month. */
    public int diff;
    public int count;

    public int cellWidth;
    public int cellHeight;
    public int monthTitleHeight;
    public int weekTextHeight;
    public float monthTextBaseLine;
    public float weekTextBaseLine;
    public float dayTextBaseLine;
    public final int sidePadding;

    public final Paint monthTitlePaint = paint();
    public final Paint currentMonthTitlePaint = paint();
    public final Paint weekTextPaint = paint();
    public final Paint weekendTextPaint = paint();
    public final Paint dayTextPaint = paint();
    public final Paint todayTextPaint = paint();
    public final Paint selectedPaint = paint();
    public final Paint schemePaint = paint();

    public YearView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        monthTitleHeight = (int) (28 * density + 0.5f);
        weekTextHeight = (int) (18 * density + 0.5f);
        cellHeight = (int) (18 * density + 0.5f);
        sidePadding = (int) (4 * density + 0.5f);
    }

    private static Paint paint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        return paint;
    }

    public void setup(CalendarViewController delegate) {
        this.delegate = delegate;
        float scaled = getResources().getDisplayMetrics().scaledDensity;
        monthTitlePaint.setTextAlign(Paint.Align.LEFT);
        currentMonthTitlePaint.setTextAlign(Paint.Align.LEFT);
        monthTitlePaint.setTextSize(14 * scaled);
        currentMonthTitlePaint.setTextSize(14 * scaled);
        monthTitlePaint.setColor(delegate.currentMonthTextColor);
        currentMonthTitlePaint.setColor(delegate.currentDayTextColor);
        currentMonthTitlePaint.setTypeface(Typeface.DEFAULT_BOLD);
        weekTextPaint.setTextSize(9 * scaled);
        weekendTextPaint.setTextSize(9 * scaled);
        weekTextPaint.setColor(delegate.weekTextColor);
        weekendTextPaint.setColor(delegate.weekendTextColor);
        dayTextPaint.setTextSize(10 * scaled);
        todayTextPaint.setTextSize(10 * scaled);
        dayTextPaint.setColor(delegate.currentMonthTextColor);
        todayTextPaint.setColor(delegate.currentDayTextColor);
        todayTextPaint.setFakeBoldText(true);
        selectedPaint.setColor(delegate.selectedThemeColor);
        schemePaint.setColor(delegate.schemeColor);
        monthTextBaseLine = baseline(monthTitlePaint, monthTitleHeight);
        weekTextBaseLine = baseline(weekTextPaint, weekTextHeight);
        dayTextBaseLine = baseline(dayTextPaint, cellHeight);
        initTextPaints();
    }

    private static float baseline(Paint paint, int height) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return height / 2f - metrics.descent + (metrics.bottom - metrics.top) / 2f;
    }

    /** Shows the month (1-based) of the year. */
    public void bind(int year, int month) {
        this.year = year;
        this.month = month;
        int weekStart = delegate != null ? delegate.firstDayOfWeek : java.util.Calendar.SUNDAY;
        diff = p_2.M(year, month, weekStart);
        count = p_2.J(year, month);
        invalidate();
    }

    /** Height the month needs: title, weekday row and six rows of days. */
    public int getContentHeight() {
        return monthTitleHeight + weekTextHeight + 6 * cellHeight;
    }

    public final CalendarBean getCurrentDay() {
        return delegate.currentDate;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = getContentHeight();
        // The group hands each month its share of the page; a month never gets less than it needs.
        height = Math.max(height, MeasureSpec.getSize(heightMeasureSpec));
        setMeasuredDimension(width, height);
        cellWidth = (width - 2 * sidePadding) / 7;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (delegate == null || year == 0) {
            return;
        }
        int weekStart = delegate.firstDayOfWeek;
        diff = p_2.M(year, month, weekStart);
        onPrepare();
        onDrawMonthTitle(canvas, year, month, sidePadding, 0, getWidth() - 2 * sidePadding);
        for (int i = 0; i < 7; i++) {
            int dayIndex = (weekStart - 1 + i) % 7;
            onDrawWeekText(canvas, dayIndex, sidePadding + i * cellWidth, monthTitleHeight, cellWidth);
        }
        int top = monthTitleHeight + weekTextHeight;
        CalendarBean selected = delegate.selectedCalendar;
        for (int day = 1; day <= count; day++) {
            int index = diff + day - 1;
            CalendarBean bean = new CalendarBean();
            bean.setYear(year);
            bean.setMonth(month);
            bean.setDay(day);
            bean.setCurrentMonth(true);
            bean.setCurrentDay(bean.equals(delegate.currentDate));
            int x = sidePadding + (index % 7) * cellWidth;
            int y = top + (index / 7) * cellHeight;
            onDrawDayText(canvas, bean, x, y, delegate.findScheme(bean) != null, bean.equals(selected));
        }
        onFinish();
    }

    /** Before a draw. */
    public abstract void onPrepare();

    /** After a draw. */
    public abstract void onFinish();

    /** Draws one day number; x, y is the cell's top left. */
    public abstract void onDrawDayText(Canvas canvas, CalendarBean calendar, int x, int y, boolean hasScheme,
                                       boolean isSelect);

    /** Draws the month name; sum is the width of the grid. */
    public abstract void onDrawMonthTitle(Canvas canvas, int year, int month, int x, int y, int sum);

    /** Draws a weekday initial; dayIndex is Calendar.DAY_OF_WEEK - 1, sum the cell width. */
    public abstract void onDrawWeekText(Canvas canvas, int dayIndex, int x, int y, int sum);

    /** Adjusts the paints once the settings are known. */
    public abstract void initTextPaints();
}
