package com.transsion.calendar.widgets.calendarview;

import android.content.Context;
import android.graphics.Canvas;

import com.transsion.calendar.widgets.calendarview.bean.CalendarBean;

/**
 * A month page drawn cell by cell. Each hook has a default that hands on to the next name the
 * app's subclasses override: drawDayBackground → drawSelected → onDrawSelected (selection),
 * drawLabel → drawScheme → onDrawScheme (marks of the app's day beans), drawDayText → onDrawText.
 * A selection hook returns true when the marks should still be drawn over it.
 */
public class MonthView extends BaseMonthView {

    public MonthView(Context context) {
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
            int x = getStartPadding() + (i % 7) * itemWidth;
            int y = (i / 7) * itemHeight;
            boolean isSelected = bean.isCurrentMonth() && bean.equals(selected);
            boolean hasScheme = findBean(bean) != null;
            if (hasScheme) {
                boolean drawMarks = !isSelected || drawDayBackground(canvas, bean, x, y);
                if (drawMarks) {
                    drawLabel(canvas, bean, x, y);
                }
            } else if (isSelected) {
                drawDayBackground(canvas, bean, x, y);
            }
            drawDayText(canvas, bean, x, y, hasScheme, isSelected);
        }
    }

    public boolean drawDayBackground(Canvas canvas, CalendarBean bean, int x, int y) {
        return drawSelected(canvas, bean, x, y);
    }

    public boolean drawSelected(Canvas canvas, CalendarBean bean, int x, int y) {
        return onDrawSelected(canvas, bean, x, y);
    }

    /** Default selection: a circle in the theme colour. */
    public boolean onDrawSelected(Canvas canvas, CalendarBean bean, int x, int y) {
        canvas.drawCircle(x + itemWidth / 2f, y + itemHeight / 2f, Math.min(selectedRadius, itemWidth / 2f),
                selectedPaint);
        return true;
    }

    public void drawLabel(Canvas canvas, CalendarBean bean, int x, int y) {
        drawScheme(canvas, bean, x, y);
    }

    public void drawScheme(Canvas canvas, CalendarBean bean, int x, int y) {
        onDrawScheme(canvas, bean, x, y);
    }

    /** Default mark: a dot under the number of a day the app handed a bean for. */
    public void onDrawScheme(Canvas canvas, CalendarBean bean, int x, int y) {
        canvas.drawCircle(x + itemWidth / 2f, y + itemHeight - 3 * schemeRadius, schemeRadius, schemePaint);
    }

    public void drawDayText(Canvas canvas, CalendarBean bean, int x, int y, boolean hasScheme, boolean isSelected) {
        onDrawText(canvas, bean, x, y, hasScheme, isSelected);
    }

    public void onDrawText(Canvas canvas, CalendarBean bean, int x, int y, boolean hasScheme, boolean isSelected) {
        drawPlainText(canvas, bean, x, y, isSelected);
    }
}
