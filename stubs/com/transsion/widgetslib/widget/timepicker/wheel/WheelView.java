// Stand-in for the vendor widget library's WheelView: a vertical wheel of items, dragged to pick one, drawn in code.
package com.transsion.widgetslib.widget.timepicker.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WheelView<T> extends View {
    /** Wheel callbacks: a() drag started, b(old, new) selection changed, c() drag ended, d() selection settled. */
    public interface c_2 {
        void a();

        void b(int oldPosition, int newPosition);

        void c();

        void d();
    }

    /**
     * In month-day mode the items are days of the calendar's year, shown as month name and day; otherwise a wheel
     * given a month list holds Calendar's 0-based months, shown by name.
     */
    public Calendar calendar;
    public boolean monthDayMode;
    private List<String> monthList;
    private List<T> data = new ArrayList<>();
    private int visibleItems = 5;
    private boolean cyclic;
    private int selectedPosition;
    private c_2 listener;
    private float downY;
    private int downPosition;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelView(Context context) { this(context, null); }
    public WheelView(Context context, AttributeSet attrs) { this(context, attrs, 0); }
    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float size = 16 * context.getResources().getDisplayMetrics().scaledDensity;
        paint.setTextSize(size);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setTextSize(size * 1.2f);
        selectedPaint.setColor(Color.BLACK);
        selectedPaint.setTextAlign(Paint.Align.CENTER);
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<>() : data;
        if (selectedPosition >= this.data.size()) selectedPosition = Math.max(0, this.data.size() - 1);
        invalidate();
    }

    public void setMonthList(List<String> monthList) {
        this.monthList = monthList;
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = Math.max(1, count);
        requestLayout();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setOnWheelChangedListener(c_2 listener) {
        this.listener = listener;
    }

    public int getSelectedItemPosition() {
        return selectedPosition;
    }

    public void setSelectedItemPosition(int position) {
        int size = data.size();
        if (size == 0) return;
        int newPosition = cyclic ? ((position % size) + size) % size : Math.max(0, Math.min(size - 1, position));
        if (newPosition == selectedPosition) return;
        int old = selectedPosition;
        selectedPosition = newPosition;
        invalidate();
        if (listener != null) listener.b(old, newPosition);
    }

    private float itemHeight() {
        return Math.max(1f, (float) getHeight() / visibleItems);
    }

    private String label(int position) {
        T item = data.get(position);
        if (monthDayMode && calendar != null && item instanceof Integer) {
            Calendar day = (Calendar) calendar.clone();
            day.set(Calendar.DAY_OF_YEAR, (Integer) item);
            int month = day.get(Calendar.MONTH);
            String monthName = monthList != null && month < monthList.size() ? monthList.get(month) : String.valueOf(month + 1);
            return monthName + " " + day.get(Calendar.DAY_OF_MONTH);
        }
        if (monthList != null && item instanceof Integer && (Integer) item < monthList.size()) {
            return monthList.get((Integer) item);
        }
        return String.valueOf(item);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (visibleItems * (selectedPaint.getTextSize() * 2));
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = data.size();
        if (size == 0) return;
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        int half = visibleItems / 2;
        for (int offset = -half; offset <= half; offset++) {
            int position = selectedPosition + offset;
            if (cyclic) position = ((position % size) + size) % size;
            else if (position < 0 || position >= size) continue;
            Paint p = offset == 0 ? selectedPaint : paint;
            float y = centerY + offset * h - (p.descent() + p.ascent()) / 2f;
            canvas.drawText(label(position), getWidth() / 2f, y, p);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downPosition = selectedPosition;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.a();
                return true;
            case MotionEvent.ACTION_MOVE:
                setSelectedItemPosition(downPosition - Math.round((event.getY() - downY) / itemHeight()));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.c();
                    listener.d();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
