/*
 * Draws one week as a time grid and turns touches into scrolling, event opening and event
 * creation. setSelectedDay picks the first shown day from the week-start setting. refresh bumps
 * loadToken and asks the DataSource for seven days; results come back through setEvents, which
 * keeps them only when their start day still matches. Each onDraw lays timed events out in lanes
 * and records their rectangles, and taps are matched against those rectangles, so hit tests follow
 * the last drawn frame. Vertical drags move offsetY within 0..maxOffsetY, and flings run on an
 * OverScroller driven by computeScroll.
 */
package com.android.calendar.main.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.activity.p_2;
import androidx.core.content.ContextCompat;

import bounce.BounceDecor;
import com.android.calendar.R;
import com.android.calendar.main.CalendarSettings;
import com.android.calendar.main.WeekAgendaFragment;
import com.transsion.calendar.events.bean.EventInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A week as a timeline: a header with the seven days, a strip of all-day events, then the 24
 * hours scrolled vertically with the timed events as blocks in their day's column. A tap on an
 * event opens it; a tap or long press on a free hour creates an event there.
 */
public class WeekAgendaView extends View {

    /** Where the view gets its events and settings. */
    public interface DataSource {
        String getTimeZoneId();

        /** Loads the events of days startDay .. startDay + days - 1 (Julian days). */
        void loadEvents(int startDay, int days);

        default void onRefreshRequested() {
        }

        default boolean isImmersiveMode() {
            return false;
        }

        default boolean hasDefaultBackground() {
            return true;
        }
    }

    /**
     * May be null: refresh then loads nothing, and updateToday uses the device's default zone.
     */
    public DataSource adapter;
    /**
     * Receives taps on events and free slots; while it is null, taps and long presses do nothing.
     */
    public WeekAgendaFragment listener;
    /**
     * Gets the pull distance when a drag goes past either end of the hours, and is released on up
     * or cancel.
     */
    public BounceDecor overScrollDecor;

    /** Julian day of the first shown day. */
    public int firstJulianDay;
    /**
     * In the header this day gets a faint circle when it is not today; today gets the full-colour
     * circle.
     */
    public int selectedJulianDay;
    /** Counts the event loads; results of an older load are dropped by the fragment. */
    public int loadToken;
    /**
     * Set by pause and checked only by refresh, which then loads nothing.
     */
    public boolean paused;
    /**
     * The first value uses the default zone; updateToday replaces it with one in the adapter's
     * zone.
     */
    public Calendar today = Calendar.getInstance();
    public int todayValue = p_2.H(today);
    /** Alpha of the event blocks (0xFF: opaque). */
    public int alpha = 0xFF;
    /**
     * The fade started by startFadeIn. It is cancelled before a new one starts, and pause ends it,
     * which jumps alpha to 0xFF.
     */
    public ValueAnimator runningAnimator;

    /** Bit 0x40: a touch is scrolling / a fling runs. */
    public int touchFlags;
    /**
     * The same 0x40 bit, for flings: set in onFling, cleared on down and once the scroller has
     * stopped.
     */
    public int scrollFlags;
    public boolean isVertical = true;
    public boolean hasPaging = true;
    public int offsetX;
    /**
     * Pixels the hour grid is scrolled up; every path that sets it clamps it to 0..maxOffsetY.
     */
    public int offsetY;
    public int maxOffsetX;
    /**
     * Height of 24 hours minus the visible part below the header and all-day strip, never below 0.
     */
    public int maxOffsetY;

    /**
     * Events of the week at firstJulianDay. It is cleared when the week changes, so events of an
     * old week are not drawn on the new days.
     */
    private final List<EventInfo> events = new ArrayList<>();
    /**
     * hitEvents and hitRects are parallel lists with one entry per timed block, in draw order, and
     * they are refilled on each draw. eventAt walks them backwards, so the last drawn block wins.
     */
    private final List<EventInfo> hitEvents = new ArrayList<>();
    private final List<RectF> hitRects = new ArrayList<>();
    private final float density;
    /**
     * Pixel sizes converted from dp once, at construction.
     */
    private final int headerHeight;
    private final int allDayHeight;
    private final int timeColumnWidth;
    private final int hourHeight;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final Paint eventPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint eventTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint todayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final OverScroller scroller;
    private final GestureDetector gestureDetector;
    private final int textColor;
    private final int secondaryColor;

    public WeekAgendaView(Context context) {
        this(context, null);
    }

    public WeekAgendaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        headerHeight = dp(48);
        allDayHeight = dp(24);
        timeColumnWidth = dp(44);
        hourHeight = dp(56);
        textColor = ContextCompat.getColor(context, R.color._calendar_item_text_color);
        secondaryColor = ContextCompat.getColor(context, R.color._calendar_item_desc_text_color);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
        eventTextPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
        eventTextPaint.setColor(0xFFFFFFFF);
        linePaint.setColor(ContextCompat.getColor(context, R.color._calendar_disable_text_color));
        // At least one pixel wide, else half a dp: density 3 gives a 1.5px line.
        linePaint.setStrokeWidth(Math.max(1f, density / 2));
        todayPaint.setColor(ContextCompat.getColor(context, R.color.default_calendar_theme_color));
        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new Gestures());
        // Starts on the current week. firstJulianDay is still 0 here, so this call sets it.
        setSelectedDay(Calendar.getInstance(), false);
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 5 dp at density 1.5 is 7.5, plus 0.5 gives 8.
        return (int) (value * density + 0.5f);
    }

    public void setAdapter(DataSource adapter) {
        this.adapter = adapter;
    }

    public void setOnWeekAgendaViewListener(WeekAgendaFragment listener) {
        this.listener = listener;
    }

    public void setIOverScrollDecor(BounceDecor decor) {
        this.overScrollDecor = decor;
    }

    /** Shows the week holding the day (marked as selected). */
    public void setSelectedDay(Calendar day, boolean animate) {
        selectedJulianDay = p_2.H(day);
        int weekStart = CalendarSettings.getInstance().getFirstDayOfWeek2();
        // A setting outside SUNDAY..SATURDAY (1..7) falls back to the locale's first day of the
        // week.
        if (weekStart < Calendar.SUNDAY || weekStart > Calendar.SATURDAY) {
            weekStart = Calendar.getInstance().getFirstDayOfWeek();
        }
        // Days back to the week start. A Wednesday (4) with a Monday start (2) gives (4-2+7)%7 =
        // 2; the +7 keeps the result non-negative, so a Sunday (1) gives 6.
        int back = (day.get(Calendar.DAY_OF_WEEK) - weekStart + 7) % 7;
        int first = selectedJulianDay - back;
        // Events are dropped only when the week moves, so selecting another day of the same week
        // keeps them.
        if (first != firstJulianDay) {
            firstJulianDay = first;
            events.clear();
        }
        if (animate) {
            startFadeIn();
        }
        invalidate();
    }

    public int getWeekStartJulianDay() {
        return firstJulianDay;
    }

    /** Loads the events of the shown week again. */
    public void refresh() {
        if (paused) {
            return;
        }
        loadToken++;
        // Runs before the load so that today's mark follows a changed home zone.
        updateToday();
        if (adapter != null) {
            adapter.loadEvents(firstJulianDay, 7);
        }
        invalidate();
    }

    /** Takes the events of the week starting on startDay (null: none). */
    public void setEvents(int startDay, List<?> list) {
        // A list for a week that is no longer shown is ignored, and the current events stay as
        // they are.
        if (startDay != firstJulianDay) {
            return;
        }
        events.clear();
        if (list != null) {
            for (Object item : list) {
                // Items of any other type are skipped.
                if (item instanceof EventInfo) {
                    events.add((EventInfo) item);
                }
            }
        }
        invalidate();
    }

    public void pause() {
        paused = true;
        // Stops any fling and ends the fade, so no animation keeps redrawing while paused.
        scroller.forceFinished(true);
        if (runningAnimator != null) {
            runningAnimator.end();
        }
    }

    /** Sizes again (the view or the day changed) and redraws. */
    public void updateLayout() {
        updateToday();
        computeMaxOffset();
        // Clamps the scroll in case the grid's visible part grew and maxOffsetY shrank.
        offsetY = Math.max(0, Math.min(offsetY, maxOffsetY));
        invalidate();
    }

    /** Forgets the shown events and goes back to the top of the scrolled hours. */
    public void reset() {
        events.clear();
        scroller.forceFinished(true);
        // Clears the scrolling and fling bits along with the stopped scroller.
        touchFlags = 0;
        scrollFlags = 0;
        invalidate();
    }

    public int getFirstVisibleHour() {
        // Whole hours scrolled past: offsetY 150 with 56px hours gives hour 2. The guard avoids a
        // division by zero.
        return hourHeight > 0 ? offsetY / hourHeight : 0;
    }

    public void setFirstVisibleHour(int hour) {
        computeMaxOffset();
        // Hour 20 with 56px hours asks for 1120px, which is cut to maxOffsetY when that is
        // smaller.
        offsetY = Math.max(0, Math.min(hour * hourHeight, maxOffsetY));
        invalidate();
    }

    private void updateToday() {
        String zone = adapter != null ? adapter.getTimeZoneId() : null;
        // A null or empty zone id uses the device's default zone.
        today = TextUtils.isEmpty(zone) ? Calendar.getInstance() : Calendar.getInstance(TimeZone.getTimeZone(zone));
        todayValue = p_2.H(today);
    }

    private void computeMaxOffset() {
        // Example at density 1: a height of 1000 minus 48 + 24 leaves 928, and 24 * 56 = 1344
        // gives a maxOffsetY of 416.
        int visible = getHeight() - headerHeight - allDayHeight;
        maxOffsetY = Math.max(0, 24 * hourHeight - visible);
        maxOffsetX = 0;
    }

    private void startFadeIn() {
        if (runningAnimator != null) {
            runningAnimator.cancel();
        }
        // Fades the event blocks from transparent to opaque over 200 ms; each frame stores alpha
        // and redraws.
        runningAnimator = ValueAnimator.ofInt(0, 0xFF);
        runningAnimator.setDuration(200);
        runningAnimator.addUpdateListener(animation -> {
            alpha = (Integer) animation.getAnimatedValue();
            invalidate();
        });
        runningAnimator.start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        computeMaxOffset();
        offsetY = Math.min(offsetY, maxOffsetY);
    }

    private float dayWidth() {
        // Seven equal columns to the right of the time column: a width of 1080 with a 44px column
        // gives 148px each.
        return (getWidth() - timeColumnWidth) / 7f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float dayWidth = dayWidth();
        int gridTop = headerHeight + allDayHeight;
        // Hours, scrolled.
        canvas.save();
        // The clip keeps scrolled hours and blocks off the fixed header and all-day strip, which
        // are drawn after the restore.
        canvas.clipRect(0, gridTop, getWidth(), getHeight());
        textPaint.setColor(secondaryColor);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        // 25 lines bound the 24 hours; labels skip 0 and 24, so none sits on a grid edge.
        for (int hour = 0; hour <= 24; hour++) {
            float y = gridTop + hour * hourHeight - offsetY;
            canvas.drawLine(timeColumnWidth, y, getWidth(), y, linePaint);
            if (hour > 0 && hour < 24) {
                canvas.drawText(String.format(Locale.getDefault(), "%02d:00", hour), timeColumnWidth - dp(4),
                        y + textPaint.getTextSize() / 3, textPaint);
            }
        }
        // Eight lines bound the seven day columns.
        for (int day = 0; day <= 7; day++) {
            float x = timeColumnWidth + day * dayWidth;
            canvas.drawLine(x, gridTop, x, getHeight(), linePaint);
        }
        eventPaint.setAlpha(alpha);
        // The hit lists are rebuilt with each draw, so taps match what is on screen.
        hitEvents.clear();
        hitRects.clear();
        for (int day = 0; day < 7; day++) {
            drawTimedEvents(canvas, firstJulianDay + day, timeColumnWidth + day * dayWidth, dayWidth, gridTop);
        }
        canvas.restore();
        // Header and all-day strip, fixed.
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int day = 0; day < 7; day++) {
            int julian = firstJulianDay + day;
            float cx = timeColumnWidth + day * dayWidth + dayWidth / 2;
            Calendar calendar = julianToCalendar(julian);
            boolean isToday = julian == todayValue;
            if (julian == selectedJulianDay || isToday) {
                todayPaint.setAlpha(isToday ? 0xFF : 0x55);
                // Full colour for today, 0x55 alpha for another selected day. The radius is a
                // quarter of the smaller of the column width and the header height.
                canvas.drawCircle(cx, headerHeight * 0.68f, Math.min(dayWidth, headerHeight) / 4f, todayPaint);
            }
            textPaint.setColor(secondaryColor);
            canvas.drawText(DateUtils.getDayOfWeekString(calendar.get(Calendar.DAY_OF_WEEK), DateUtils.LENGTH_SHORT),
                    cx, headerHeight * 0.32f, textPaint);
            // White text sits on today's filled circle.
            textPaint.setColor(isToday ? 0xFFFFFFFF : textColor);
            canvas.drawText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)), cx,
                    headerHeight * 0.68f + textPaint.getTextSize() / 3, textPaint);
            drawAllDayEvents(canvas, julian, timeColumnWidth + day * dayWidth, dayWidth);
        }
        canvas.drawLine(0, gridTop, getWidth(), gridTop, linePaint);
    }

    private void drawAllDayEvents(Canvas canvas, int julian, float left, float width) {
        List<EventInfo> allDay = new ArrayList<>();
        for (EventInfo event : events) {
            if (event.allDay != 0 && event.startDay <= julian && event.endDay >= julian) {
                allDay.add(event);
            }
        }
        if (allDay.isEmpty()) {
            return;
        }
        // The strip is split evenly among the day's all-day events: three events in 24dp at
        // density 1 get (24 - 2) / 3, about 7.3px each.
        float lane = (allDayHeight - dp(2)) / (float) allDay.size();
        for (int i = 0; i < allDay.size(); i++) {
            EventInfo event = allDay.get(i);
            rect.set(left + dp(1), headerHeight + i * lane + dp(1), left + width - dp(1),
                    headerHeight + (i + 1) * lane);
            drawBlock(canvas, event, rect);
        }
    }

    private void drawTimedEvents(Canvas canvas, int julian, float left, float width, int gridTop) {
        List<EventInfo> day = new ArrayList<>();
        for (EventInfo event : events) {
            if (event.allDay == 0 && event.startDay <= julian && event.endDay >= julian) {
                day.add(event);
            }
        }
        // Overlapping events share the column: each takes the first lane free at its start.
        List<Integer> laneEnds = new ArrayList<>();
        int[] lanes = new int[day.size()];
        // Sorting by start on this day lets the greedy pass below reuse a lane once its last event
        // has ended.
        day.sort((a, b) -> Integer.compare(startOn(a, julian), startOn(b, julian)));
        for (int i = 0; i < day.size(); i++) {
            int start = startOn(day.get(i), julian);
            int lane = 0;
            // laneEnds holds each lane's last end minute, and a lane is free when it ends at or
            // before this start. Example: 9:00-10:00, 9:30-11:00 and 10:00-10:30 get lanes 0, 1
            // and 0.
            while (lane < laneEnds.size() && laneEnds.get(lane) > start) {
                lane++;
            }
            if (lane == laneEnds.size()) {
                laneEnds.add(endOn(day.get(i), julian));
            } else {
                laneEnds.set(lane, endOn(day.get(i), julian));
            }
            lanes[i] = lane;
        }
        // The lane count covers the whole day, so two lanes halve the width of every block that
        // day, overlapping or not.
        int laneCount = Math.max(1, laneEnds.size());
        float laneWidth = width / laneCount;
        for (int i = 0; i < day.size(); i++) {
            EventInfo event = day.get(i);
            // Minutes map to pixels through hourHeight / 60: 9:30 with 56px hours is 570 * 56 / 60
            // = 532px below gridTop, before scrolling.
            float top = gridTop + startOn(event, julian) * hourHeight / 60f - offsetY;
            // Every block spans at least 20 minutes, so short or zero-length events stay visible.
            float bottom = gridTop + Math.max(endOn(event, julian), startOn(event, julian) + 20) * hourHeight / 60f - offsetY;
            rect.set(left + lanes[i] * laneWidth + dp(1), top + dp(1), left + (lanes[i] + 1) * laneWidth - dp(1), bottom - dp(1));
            hitEvents.add(event);
            hitRects.add(new RectF(rect));
            drawBlock(canvas, event, rect);
        }
    }

    private static int startOn(EventInfo event, int julian) {
        // An event that began on an earlier day starts at midnight in this column, and endOn runs
        // one that ends later to 24:00, so multi-day events fill their middle days.
        return event.startDay < julian ? 0 : event.startMinute;
    }

    private static int endOn(EventInfo event, int julian) {
        return event.endDay > julian ? 24 * 60 : event.endMinute;
    }

    private void drawBlock(Canvas canvas, EventInfo event, RectF block) {
        // An event with no colour (0) takes the theme colour held by todayPaint.
        eventPaint.setColor(event.displayColor != 0 ? event.displayColor : todayPaint.getColor());
        eventPaint.setAlpha(alpha);
        canvas.drawRoundRect(block, dp(3), dp(3), eventPaint);
        // The title is drawn only when the block is taller than the text, and the clip keeps a
        // long title inside the block.
        if (event.title != null && block.height() > eventTextPaint.getTextSize()) {
            canvas.save();
            canvas.clipRect(block);
            canvas.drawText(event.title, block.left + dp(2), block.top + eventTextPaint.getTextSize(), eventTextPaint);
            canvas.restore();
        }
    }

    private static Calendar julianToCalendar(int julian) {
        // Julian day 2440588 is 1970-01-01.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        calendar.setTimeInMillis((julian - 2440588L) * DateUtils.DAY_IN_MILLIS);
        return calendar;
    }

    /** The event under the point, or null. */
    private EventInfo eventAt(float x, float y) {
        int gridTop = headerHeight + allDayHeight;
        for (int i = hitRects.size() - 1; i >= 0; i--) {
            EventInfo event = hitEvents.get(i);
            // The gridTop test skips block parts scrolled under the header; the contains test
            // skips blocks whose event has since left events.
            if (y >= gridTop && hitRects.get(i).contains(x, y) && events.contains(event)) {
                return event;
            }
        }
        // In the all-day strip, the first all-day event of the tapped column is returned,
        // whichever lane was tapped.
        if (y >= headerHeight && y < gridTop) {
            int julian = firstJulianDay + (int) ((x - timeColumnWidth) / dayWidth());
            for (EventInfo event : events) {
                if (event.allDay != 0 && event.startDay <= julian && event.endDay >= julian) {
                    return event;
                }
            }
        }
        return null;
    }

    /** The day and hour under the point (in the home time zone), or null outside the hours. */
    private Calendar slotAt(float x, float y) {
        int gridTop = headerHeight + allDayHeight;
        if (x < timeColumnWidth || y < gridTop) {
            return null;
        }
        // The caps keep the right edge and the bottom of the grid from giving column 7 or hour 24.
        int day = Math.min(6, (int) ((x - timeColumnWidth) / dayWidth()));
        int hour = Math.min(23, (int) ((y - gridTop + offsetY) / hourHeight));
        Calendar utc = julianToCalendar(firstJulianDay + day);
        // The date fields of the UTC calendar are copied into a default-zone calendar at the
        // tapped hour, with minutes and seconds at zero.
        Calendar slot = Calendar.getInstance();
        slot.clear();
        slot.set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH), hour, 0, 0);
        return slot;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first; up and cancel also clear the scrolling bit and
        // release any over-scroll pull.
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touchFlags &= ~0x40;
            if (overScrollDecor != null) {
                overScrollDecor.release();
            }
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        // Drives a fling: each frame copies the scroller's position into offsetY until it
        // finishes, and then the fling bit is cleared.
        if (scroller.computeScrollOffset()) {
            offsetY = scroller.getCurrY();
            invalidate();
        } else {
            scrollFlags &= ~0x40;
        }
    }

    private final class Gestures extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // A new touch stops any fling, so the grid stays under the finger.
            scroller.forceFinished(true);
            scrollFlags &= ~0x40;
            // Returning true on down is what makes the detector report the later scroll, fling and
            // tap events.
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Mostly horizontal drags are not handled here.
            if (Math.abs(distanceY) < Math.abs(distanceX)) {
                return false;
            }
            touchFlags |= 0x40;
            // Keeps the parent from taking over a vertical drag.
            getParent().requestDisallowInterceptTouchEvent(true);
            int target = offsetY + (int) distanceY;
            // Past either end the pull goes to the decor and the scrolling bit is cleared; offsetY
            // still stops at the bound.
            if ((target < 0 || target > maxOffsetY) && overScrollDecor != null) {
                touchFlags &= ~0x40;
                overScrollDecor.onPull(distanceY);
            }
            offsetY = Math.max(0, Math.min(target, maxOffsetY));
            invalidate();
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (Math.abs(velocityY) < Math.abs(velocityX)) {
                return false;
            }
            scrollFlags |= 0x40;
            // The velocity is negated because a downward swipe lowers offsetY. The bounds are
            // 0..maxOffsetY, with no over-scroll.
            scroller.fling(0, offsetY, 0, (int) -velocityY, 0, 0, 0, maxOffsetY);
            postInvalidateOnAnimation();
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (listener == null) {
                return false;
            }
            // An event under the finger wins; otherwise a free hour slot starts event creation
            // with the "click" source.
            EventInfo event = eventAt(e.getX(), e.getY());
            if (event != null) {
                listener.openEventInfo(event);
                return true;
            }
            Calendar slot = slotAt(e.getX(), e.getY());
            if (slot != null) {
                listener.startCreateEvent(getContext(), slot, false, "click");
                return true;
            }
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // A long press on an event does nothing; only free slots start creation, with the
            // "long_click" source.
            if (listener == null || eventAt(e.getX(), e.getY()) != null) {
                return;
            }
            Calendar slot = slotAt(e.getX(), e.getY());
            if (slot != null) {
                performHapticFeedback(android.view.HapticFeedbackConstants.LONG_PRESS);
                listener.startCreateEvent(getContext(), slot, false, "long_click");
            }
        }
    }
}
