package com.transsion.calendar.widgets.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Holds the CalendarView and the content under it (headerView, the next child). In mode 0 a
 * vertical drag opens the whole month (expand) or folds it to the selected week (collapse);
 * mode 1 keeps the week row. The content gets the height the calendar leaves.
 */
public class CalendarLayout extends LinearLayout {

    /** Asked before a drag opens or folds the month; every answer defaults to yes. */
    public interface OnCalendarScrollListener extends ContentScrollState {
        @Override
        default boolean isAtTop() {
            return true;
        }

        default boolean isScrollAtTop() {
            return true;
        }

        default boolean isScrolledToTop() {
            return true;
        }

        default boolean isAllowCalendarSwipe() {
            return true;
        }

        /** After the month opened or folded. */
        default void onCalendarStateChanged() {
        }
    }

    /** A content that knows whether it is scrolled to its top. */
    public interface ScrollableChild {
        boolean isAtTop();

        /** Whether a drag over this content may open or fold the calendar at all. */
        default boolean isScrollEnabled() {
            return true;
        }
    }

    /** 0: the month may open and fold; 1: only the week row shows. */
    public int mode;
    public CalendarView calendarView;
    /** The content under the calendar. */
    public View headerView;
    /** The weekday row of the calendar. */
    public View weekHeader;

    private boolean expanded = true;
    private OnCalendarScrollListener scrollListener;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;

    public CalendarLayout(Context context) {
        this(context, null);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof CalendarView) {
                calendarView = (CalendarView) child;
                calendarView.calendarLayout = this;
                weekHeader = calendarView.header;
            } else if (calendarView != null && headerView == null) {
                headerView = child;
            }
        }
    }

    /** 0: the month may open and fold; 1: only the week row shows. */
    public void setMode(int mode) {
        this.mode = mode;
        requestLayout();
    }

    public void setOnCalendarScrollListener(OnCalendarScrollListener listener) {
        scrollListener = listener;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isExpand() {
        return expanded;
    }

    /** Shows the whole month. */
    public void expand(int duration) {
        expanded = true;
        if (calendarView != null && !calendarView.controller.yearMode) {
            calendarView.showMonthPager();
        }
        onStateChanged();
    }

    /** Folds the month to the week of the selected day. */
    public void collapse(int duration) {
        expanded = false;
        if (calendarView != null && !calendarView.controller.yearMode) {
            calendarView.showWeekPager();
        }
        onStateChanged();
    }

    private void onStateChanged() {
        if (calendarView != null && calendarView.controller.monthViewOpenStateListener != null) {
            calendarView.controller.monthViewOpenStateListener.onMonthViewOpenStateChanged(expanded);
        }
        if (scrollListener != null) {
            scrollListener.onCalendarStateChanged();
        }
        requestLayout();
    }

    /** Moves the content down by the offset (the year view uses the room above it). */
    public void setOffset(int offset) {
        if (headerView != null) {
            headerView.setTranslationY(offset);
        }
    }

    /** Puts the content back in place after the year view. */
    public void resetOffset() {
        if (headerView != null) {
            headerView.setTranslationY(0);
            headerView.setVisibility(VISIBLE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (calendarView == null || headerView == null || getChildCount() != 2
                || MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        boolean yearMode = calendarView.controller.yearMode;
        int childWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int inner = height - getPaddingTop() - getPaddingBottom();
        calendarView.measure(childWidth, MeasureSpec.makeMeasureSpec(inner,
                yearMode ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST));
        int rest = yearMode ? inner : Math.max(0, inner - calendarView.getMeasuredHeight());
        headerView.measure(childWidth, MeasureSpec.makeMeasureSpec(rest, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (calendarView == null || headerView == null || getChildCount() != 2) {
            super.onLayout(changed, l, t, r, b);
            return;
        }
        int left = getPaddingLeft();
        int top = getPaddingTop();
        calendarView.layout(left, top, left + calendarView.getMeasuredWidth(), top + calendarView.getMeasuredHeight());
        top += calendarView.getMeasuredHeight();
        headerView.layout(left, top, left + headerView.getMeasuredWidth(), top + headerView.getMeasuredHeight());
    }

    /** Whether the content under the point can scroll no further up. */
    private boolean contentAtTop(float x, float y) {
        if (scrollListener != null && !(scrollListener.isAtTop() && scrollListener.isScrollAtTop()
                && scrollListener.isScrolledToTop())) {
            return false;
        }
        if (headerView instanceof ScrollableChild) {
            ScrollableChild child = (ScrollableChild) headerView;
            return child.isScrollEnabled() && child.isAtTop();
        }
        return !canScrollUp(headerView, x - headerView.getLeft(), y - headerView.getTop());
    }

    private static boolean canScrollUp(View view, float x, float y) {
        if (view == null || view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                    if (canScrollUp(child, x - child.getLeft(), y - child.getTop())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private boolean mayDrag() {
        return mode == 0 && calendarView != null && !calendarView.controller.yearMode
                && calendarView.controller.isTouchEnabled
                && (scrollListener == null || scrollListener.isAllowCalendarSwipe());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging || !mayDrag()) {
                    return dragging;
                }
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                    boolean onCalendar = downY < calendarView.getBottom();
                    if (dy > 0 && !expanded && (onCalendar || contentAtTop(downX, downY))) {
                        dragging = true;
                        expand(0);
                    } else if (dy < 0 && expanded && (onCalendar || contentAtTop(downX, downY))) {
                        dragging = true;
                        collapse(0);
                    }
                }
                return dragging;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The rest of a drag that already opened or folded the month.
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            dragging = false;
        }
        return dragging || super.onTouchEvent(event);
    }
}
