package com.transsion.calendar.widgets.calendarview;

import android.content.Context;
import android.graphics.Canvas;

import com.transsion.calendar.widgets.calendarview.bean.CalendarBean;

/**
 * A week row drawn cell by cell; x is the cell's left edge, the row starts at y 0. Each hook's
 * default hands on to the next name the app's subclasses override: drawSelectedMark →
 * onDrawSelected, drawEventMark → onDrawScheme, drawDayText → onDrawText. A selection hook
 * returns true when the marks should still be drawn over it.
 */
public class WeekView extends BaseWeekView {

    public WeekView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (delegate == null) {
            return;
        }
        CalendarBean selected = delegate.selectedCalendar;
        for (int i = 0; i < items.size(); i++) {
            CalendarBean bean = items.get(i);
            int x = getStartPadding() + i * itemWidth;
            boolean isSelected = bean.equals(selected);
            boolean hasScheme = findBean(bean) != null;
            if (hasScheme) {
                boolean drawMarks = !isSelected || drawSelectedMark(canvas, bean, x);
                if (drawMarks) {
                    drawEventMark(canvas, bean, x);
                }
            } else if (isSelected) {
                drawSelectedMark(canvas, bean, x);
            }
            drawDayText(canvas, bean, x, hasScheme, isSelected);
        }
    }

    public boolean drawSelectedMark(Canvas canvas, CalendarBean bean, int x) {
        return onDrawSelected(canvas, bean, x);
    }

    /** Default selection: a circle in the theme colour. */
    public boolean onDrawSelected(Canvas canvas, CalendarBean bean, int x) {
        canvas.drawCircle(x + itemWidth / 2f, itemHeight / 2f, Math.min(selectedRadius, itemWidth / 2f), selectedPaint);
        return true;
    }

    public void drawEventMark(Canvas canvas, CalendarBean bean, int x) {
        onDrawScheme(canvas, bean, x);
    }

    /** Default mark: a dot under the number of a day the app handed a bean for. */
    public void onDrawScheme(Canvas canvas, CalendarBean bean, int x) {
        canvas.drawCircle(x + itemWidth / 2f, itemHeight - 3 * schemeRadius, schemeRadius, schemePaint);
    }

    public void drawDayText(Canvas canvas, CalendarBean bean, int x, boolean hasScheme, boolean isSelected) {
        onDrawText(canvas, bean, x, hasScheme, isSelected);
    }

    public void onDrawText(Canvas canvas, CalendarBean bean, int x, boolean hasScheme, boolean isSelected) {
        drawPlainText(canvas, bean, x, 0, isSelected);
    }
}
