package com.android.calendar.main.widget;

import android.content.Context;
import android.graphics.Canvas;

import androidx.activity.p_2;

import app.util.AppUtils;

import java.util.Calendar;
import java.util.Locale;

/**
 * The week row of CustomWeekView with its week number in front, as MixMonthView draws them for
 * each row of the month.
 */
public class MixWeekView extends CustomWeekView {

    /** Horizontal space of the week-number column; the number is drawn at half of it. */
    public final int dayNumberInset;

    public MixWeekView(Context context) {
        super(context);
        dayNumberInset = AppUtils.dpToPxForContext(context, 38f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (delegate != null && weekStart != null) {
            int weekNum = p_2.T(weekStart.get(Calendar.YEAR), weekStart.get(Calendar.MONTH) + 1,
                    weekStart.get(Calendar.DAY_OF_MONTH), getWeekStartWith());
            canvas.drawText(String.format(Locale.getDefault(), "%d", weekNum), dayNumberInset / 2f,
                    textBaseLine - itemHeight / 16f, weekNumberPaint);
        }
        super.onDraw(canvas);
    }
}
