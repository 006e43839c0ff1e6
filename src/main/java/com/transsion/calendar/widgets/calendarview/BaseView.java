package com.transsion.calendar.widgets.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.ViewCompat;

import calendar.accessibility.CalendarAccessibilityHelper;
import calendar.accessibility.CalendarViewController;
import calendar.accessibility.VirtualView;
import com.transsion.calendar.widgets.calendarview.bean.CalendarBean;

import java.util.ArrayList;
import java.util.List;

/**
 * What a month page and a week row share: the shared settings (delegate), the day beans, the
 * cell size, the paints and the tap handling. The paints and sizes are offered under each name
 * the app's subclasses use (one object behind the aliases).
 */
public abstract class BaseView extends View {
    public CalendarViewController delegate;
    public List<CalendarBean> items = new ArrayList<>();

    public int itemWidth;
    public int itemHeight;
    /** Baseline of the day number inside a cell, from the cell top. */
    public float textBaseLine;

    public final Paint currentMonthTextPaint = textPaint();
    public final Paint curMonthTextPaint = currentMonthTextPaint;
    public final Paint otherMonthTextPaint = textPaint();
    public final Paint currentMonthLunarTextPaint = textPaint();
    public final Paint curMonthLunarPaint = currentMonthLunarTextPaint;
    public final Paint otherMonthLunarTextPaint = textPaint();
    public final Paint otherMonthLunarPaint = otherMonthLunarTextPaint;
    public final Paint currentDayTextPaint = textPaint();
    public final Paint currentDayLunarTextPaint = textPaint();
    public final Paint currentDayLunarPaint = currentDayLunarTextPaint;
    public final Paint selectedTextPaint = textPaint();
    public final Paint selectedLunarTextPaint = textPaint();
    public final Paint selectedLunarPaint = selectedLunarTextPaint;
    public final Paint weekNumberPaint = textPaint();
    public final Paint selectedPaint = fillPaint();
    public final Paint schemePaint = fillPaint();
    public final Paint eventDotPaint = schemePaint;
    public final Paint dotPaint = schemePaint;
    public final Paint markPaint = schemePaint;

    public float schemeRadius;
    public float eventDotRadius;
    public float dotRadius;
    public float markRadius;
    public float selectedRadius;
    public float selectRadius;

    private final GestureDetector gestureDetector;
    /** Serves the days to touch exploration as virtual views. */
    private final CalendarAccessibilityHelper accessibility;

    public BaseView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        setRadius(2 * density, 0);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                CalendarBean bean = beanAt(e.getX(), e.getY());
                if (bean != null && delegate != null && delegate.calendarView != null) {
                    playSoundEffect(android.view.SoundEffectConstants.CLICK);
                    delegate.calendarView.onDayClicked(bean);
                    return true;
                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                CalendarBean bean = beanAt(e.getX(), e.getY());
                if (bean != null && delegate != null && delegate.longClickListener != null) {
                    performHapticFeedback(android.view.HapticFeedbackConstants.LONG_PRESS);
                    delegate.longClickListener.handleCalendarLongClick(bean);
                }
            }
        });
        accessibility = newAccessibilityHelper();
        ViewCompat.setAccessibilityDelegate(this, accessibility);
    }

    /** The page's touch-exploration helper, made once at the end of the constructor. */
    protected abstract CalendarAccessibilityHelper newAccessibilityHelper();

    private static Paint textPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        return paint;
    }

    private static Paint fillPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        return paint;
    }

    private void setRadius(float scheme, float selected) {
        schemeRadius = eventDotRadius = dotRadius = markRadius = scheme;
        if (selected > 0) {
            selectedRadius = selectRadius = selected;
        }
    }

    /** Takes the shared settings, colours the paints, then lets the subclass adjust them. */
    public void setup(CalendarViewController delegate) {
        this.delegate = delegate;
        currentMonthTextPaint.setColor(delegate.currentMonthTextColor);
        otherMonthTextPaint.setColor(delegate.otherMonthTextColor);
        currentMonthLunarTextPaint.setColor(delegate.lunarTextColor);
        otherMonthLunarTextPaint.setColor(delegate.otherMonthTextColor);
        currentDayTextPaint.setColor(delegate.currentDayTextColor);
        currentDayLunarTextPaint.setColor(delegate.currentDayTextColor);
        selectedTextPaint.setColor(delegate.highlightTextColor);
        selectedLunarTextPaint.setColor(delegate.highlightTextColor);
        weekNumberPaint.setColor(delegate.weekNumberTextColor);
        selectedPaint.setColor(delegate.selectedThemeColor);
        schemePaint.setColor(delegate.schemeColor);
        for (Paint paint : new Paint[]{currentMonthTextPaint, otherMonthTextPaint, currentDayTextPaint,
                selectedTextPaint}) {
            paint.setTextSize(delegate.dayTextSize);
        }
        for (Paint paint : new Paint[]{currentMonthLunarTextPaint, otherMonthLunarTextPaint,
                currentDayLunarTextPaint, selectedLunarTextPaint, weekNumberPaint}) {
            paint.setTextSize(delegate.lunarTextSize);
        }
        itemHeight = delegate.itemHeight;
        initPaint();
        initPaints();
        requestLayout();
        invalidate();
        refresh();
    }

    /** Builds the day beans again (today, first day of week may have changed). */
    public abstract void refresh();

    /** How many rows of cells the page shows. */
    protected abstract int rowCount();

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        measureItems(width);
        int bottom = delegate != null ? delegate.bottomOffset : 0;
        setMeasuredDimension(width, rowCount() * itemHeight + bottom);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        accessibility.setVirtualViews(virtualViews());
    }

    @Override
    protected boolean dispatchHoverEvent(MotionEvent event) {
        return accessibility.dispatchHoverEvent(event) || super.dispatchHoverEvent(event);
    }

    /** Hook: adjust the paints once the settings are known. */
    public void initPaint() {
    }

    /** Hook: adjust the paints once the settings are known. */
    public void initPaints() {
    }

    /** Hook: sizes derived from itemWidth/itemHeight, after each measure. */
    public void prepareItemSize() {
    }

    /** Hook: sizes derived from itemWidth/itemHeight, after each measure. */
    public void onCellSizeMeasured() {
    }

    /** Hook: sizes derived from itemWidth/itemHeight, after each measure. */
    public void onItemSizeMeasured() {
    }

    /** Left edge of the first column. */
    public int getStartPadding() {
        return delegate != null ? delegate.calendarPaddingStart : 0;
    }

    /** Works out the cell size for the given width and tells the subclass. */
    protected final void measureItems(int width) {
        if (delegate == null) {
            return;
        }
        itemHeight = delegate.itemHeight;
        itemWidth = Math.max(0, (width - getStartPadding() - delegate.calendarPaddingEnd) / 7);
        Paint.FontMetrics metrics = currentMonthTextPaint.getFontMetrics();
        textBaseLine = itemHeight / 2f - metrics.descent + (metrics.bottom - metrics.top) / 2f;
        setRadius(schemeRadius, Math.min(itemWidth, itemHeight) * 2f / 5f);
        prepareItemSize();
        onCellSizeMeasured();
        onItemSizeMeasured();
    }

    /** The day under the point, or null. */
    public abstract CalendarBean beanAt(float x, float y);

    /** The cell of the item at the index, in view coordinates. */
    public abstract Rect cellRect(int index);

    /** The bean the app handed in for the same day (its events, labels), or null. */
    public final CalendarBean findBean(CalendarBean bean) {
        return delegate != null ? delegate.findScheme(bean) : null;
    }

    public final CalendarBean getSchemeBean(CalendarBean bean) {
        return findBean(bean);
    }

    public final CalendarBean getSchemeCalendar(CalendarBean bean) {
        return findBean(bean);
    }

    public final CalendarBean findMarkedBean(CalendarBean bean) {
        return findBean(bean);
    }

    public final int getWeekStartWith() {
        return delegate != null ? delegate.firstDayOfWeek : java.util.Calendar.SUNDAY;
    }

    public final CalendarBean getCurrentDay() {
        return delegate.currentDate;
    }

    /** Virtual views for touch exploration: one per day, id yyyyMMdd. */
    protected final ArrayList<VirtualView> virtualViews() {
        ArrayList<VirtualView> views = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            views.add(new VirtualView(Integer.parseInt(items.get(i).toString()), cellRect(i)));
        }
        return views;
    }

    /** The default day text: number, and the lunar text below it when there is one. */
    protected final void drawPlainText(Canvas canvas, CalendarBean bean, int x, int y, boolean isSelected) {
        if (delegate.showLunar) {
            app.anim.LunarTextFiller.instance.fillLunarText(bean);
        } else {
            bean.setLunar("");
        }
        boolean hasLunar = bean.getLunar() != null && !bean.getLunar().isEmpty();
        String day = String.valueOf(bean.getDay());
        float cx = x + itemWidth / 2f;
        Paint textPaint = isSelected ? selectedTextPaint : bean.isCurrentDay() ? currentDayTextPaint
                : bean.isCurrentMonth() ? currentMonthTextPaint : otherMonthTextPaint;
        if (hasLunar) {
            Paint lunarPaint = isSelected ? selectedLunarTextPaint : bean.isCurrentDay() ? currentDayLunarTextPaint
                    : bean.isCurrentMonth() ? currentMonthLunarTextPaint : otherMonthLunarTextPaint;
            canvas.drawText(day, cx, y + textBaseLine - itemHeight / 16f, textPaint);
            canvas.drawText(bean.getLunar(), cx, y + textBaseLine + itemHeight / 6f, lunarPaint);
        } else {
            canvas.drawText(day, cx, y + textBaseLine, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (delegate != null && !delegate.isTouchEnabled) {
            return false;
        }
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
