/*
 * Draws one small month of the year overview through YearView's hooks, using the paints
 * YearView.setup prepares; the per-draw and paint hooks stay empty.
 */
package com.transsion.calendar.widgets.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.format.DateUtils;

import com.transsion.calendar.widgets.calendarview.bean.CalendarBean;

import java.util.Calendar;
import java.util.Locale;

/** The plain year-overview month: month name, weekday initials, numbers, today in bold. */
public class DefaultYearView extends YearView {

    public DefaultYearView(Context context) {
        super(context);
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onDrawDayText(Canvas canvas, CalendarBean calendar, int x, int y, boolean hasScheme, boolean isSelect) {
        // The circle is centred in the cell with half its shorter side as radius; today's number
        // takes the bold today paint.
        float cx = x + cellWidth / 2f;
        if (isSelect) {
            canvas.drawCircle(cx, y + cellHeight / 2f, Math.min(cellWidth, cellHeight) / 2f, selectedPaint);
        }
        Paint paint = calendar.isCurrentDay() ? todayTextPaint : dayTextPaint;
        canvas.drawText(String.valueOf(calendar.getDay()), cx, y + dayTextBaseLine, paint);
    }

    @Override
    public void onDrawMonthTitle(Canvas canvas, int year, int month, int x, int y, int sum) {
        // clear() drops the fields of the fresh instance, and month - 1 maps the 1-based month
        // onto Calendar's 0-based months, so March (3) is set as 2.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        String name = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
        CalendarBean today = getCurrentDay();
        // The current-month paint is used only when today is known and falls in this year and
        // month; a null name falls back to the number.
        boolean current = today != null && today.getYear() == year && today.getMonth() == month;
        canvas.drawText(name == null ? String.valueOf(month) : name, x + cellWidth / 4f, y + monthTextBaseLine,
                current ? currentMonthTitlePaint : monthTitlePaint);
    }

    @Override
    public void onDrawWeekText(Canvas canvas, int dayIndex, int x, int y, int sum) {
        // dayIndex + 1 is a Calendar.DAY_OF_WEEK value, 1 Sunday to 7 Saturday, so indexes 0 and 6
        // get the weekend paint; the centre-aligned text sits half a cell in.
        String text = DateUtils.getDayOfWeekString(dayIndex + 1, DateUtils.LENGTH_SHORTEST);
        canvas.drawText(text, x + sum / 2f, y + weekTextBaseLine,
                dayIndex == 0 || dayIndex == 6 ? weekendTextPaint : weekTextPaint);
    }

    @Override
    public void initTextPaints() {
    }
}
