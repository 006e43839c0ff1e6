/*
 * Builds a calendar from a weekday bar above a frame that stacks a month pager, a week pager and a
 * year pager, and keeps all of them on one selected day held in the shared controller. Taps, page
 * swipes and app calls first replace controller.selectedCalendar, then move the pagers, then call
 * controller.notifySelected and notifyMonthChange. notifyMonthChange reports month and year
 * changes against the year and month saved before the change. An enclosing CalendarLayout decides
 * whether the month or the folded week shows. onMeasure lets the year pager fill the height while
 * the other pagers wrap.
 */
package com.transsion.calendar.widgets.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.activity.p_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.calendar.dispatch.CallbackAdapter;
import calendar.accessibility.CalendarLongClickListener;
import calendar.accessibility.CalendarSelectListener;
import calendar.accessibility.CalendarViewController;
import calendar.accessibility.ItemListener;
import calendar.accessibility.MonthChangeListener;
import calendar.accessibility.MonthViewOpenStateListener;
import calendar.accessibility.YearViewChangeListener;
import com.transsion.calendar.widgets.calendarview.bean.CalendarBean;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import listeners.OnCalendarSelectListener;

/**
 * The month/week/year calendar: a weekday bar over a month pager, a week pager (the folded
 * month) and a year pager. A tap selects a day and tells the listeners; paging selects a day of
 * the new page. The app hands in its day beans (events, labels) as the scheme map.
 */
public class CalendarView extends LinearLayout {
    /**
     * Shared settings, listeners, today and the selected day for the bar and every pager; each of
     * them is handed this object in setup. delegate holds the same object under a second name.
     */
    public final CalendarViewController controller;
    public final CalendarViewController delegate;
    public WeekBar header;
    /**
     * Each pager is reachable through two fields that hold the same object: monthPager and
     * monthViewPager, weekPager and weekViewPager, yearViewPager and yearPager.
     */
    public final MonthViewPager monthPager;
    public final MonthViewPager monthViewPager;
    public final WeekViewPager weekPager;
    public final WeekViewPager weekViewPager;
    public final YearViewPager yearViewPager;
    public final YearViewPager yearPager;
    /**
     * Set by CalendarLayout when it finds this view among its children. It stays null when the
     * calendar stands alone, and updateViewMode then always shows the whole month.
     */
    public CalendarLayout calendarLayout;
    /**
     * Holds the three pagers on top of one another. onMeasure rewrites its height and weight on
     * every pass.
     */
    private final FrameLayout frameContent;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        controller = new CalendarViewController(context);
        delegate = controller;
        // Gives the controller a link back to this view.
        controller.calendarView = this;

        header = new WeekBar(context);
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, controller.weekBarHeight));

        frameContent = new FrameLayout(context);
        // Height 0 with weight 1 is only the starting state, because onMeasure sets both again
        // before each measure.
        addView(frameContent, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        monthPager = new MonthViewPager(context);
        monthViewPager = monthPager;
        frameContent.addView(monthPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        weekPager = new WeekViewPager(context);
        weekViewPager = weekPager;
        // Only the month pager starts visible. The week pager replaces it when the layout folds
        // the month.
        weekPager.setVisibility(GONE);
        frameContent.addView(weekPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        yearViewPager = new YearViewPager(context);
        yearPager = yearViewPager;
        yearViewPager.setVisibility(GONE);
        // The year pager matches its parent because in year mode the frame takes all the leftover
        // height.
        frameContent.addView(yearViewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        yearViewPager.setOnMonthSelectedListener(new app.calendar.ui.CallbackAdapter(0, this));
        // The first call here finds no month adapter and creates all pagers; any later call takes
        // the refresh branch instead.
        setup();
    }

    /** (Re)applies the settings to the bar and the pagers, and shows the selected day. */
    public void setup() {
        header.setup(controller);
        header.setVisibility(header.isHeaderVisible() ? VISIBLE : GONE);
        // A missing month adapter marks the first call. Only that call sets up the pagers and
        // registers the page callback, so the callback is never added twice.
        if (monthPager.getAdapter() == null) {
            monthPager.setup(controller);
            weekPager.setup(controller);
            yearViewPager.setup(controller);
            yearViewPager.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    // A year change from the pager is reported only while the year view is on
                    // screen, so moving the hidden pager stays quiet. Position 0 is minYear: with
                    // minYear 1900, position 125 reports 2025.
                    if (controller.yearChangeListener != null && yearViewPager.getVisibility() == VISIBLE) {
                        controller.yearChangeListener.onValueChanged(controller.minYear + position);
                    }
                }
            });
        } else {
            monthPager.notifyDataChanged();
            weekPager.rebuildPages();
            yearViewPager.refreshMonthDiffs();
        }
        // Each setup ends by moving every pager to the selected day without animation.
        scrollToSelected(false);
    }

    // ---- what the app reads ----

    /** Today. */
    public CalendarBean getCurrentDate() {
        return controller.currentDate;
    }

    public CalendarBean getSelectedCalendar() {
        return controller.selectedCalendar;
    }

    public long getSelectedDateTime() {
        return controller.selectedCalendar.getTimeInMillis();
    }

    public int getCurYear() {
        return controller.currentDate.getYear();
    }

    public int getCurMonth() {
        return controller.currentDate.getMonth();
    }

    public int getCurDay() {
        return controller.currentDate.getDay();
    }

    /** The days of the month page on screen (with the neighbouring months' days of its grid). */
    public List<CalendarBean> getCurrentMonthCalendars() {
        int position = monthPager.getCurrentItem();
        // The pager turns its current position into a year and a month, and the controller builds
        // that month's bean grid.
        return controller.monthBeans(monthPager.yearAt(position), monthPager.monthAt(position));
    }

    public Map<String, CalendarBean> getAllSchemes() {
        return controller.schemes;
    }

    /** Takes the app's day beans keyed by CalendarBean.toString() and redraws. */
    public void setAllSchemes(Map<String, CalendarBean> schemes) {
        // A null map is replaced by an empty one, so this method never leaves controller.schemes
        // null.
        controller.schemes = schemes != null ? schemes : new HashMap<>();
        invalidatePages();
    }

    public void setSchemes(Map<String, CalendarBean> schemes) {
        setAllSchemes(schemes);
    }

    public CalendarBean findSchemeBean(CalendarBean bean) {
        return controller.findScheme(bean);
    }

    public CalendarBean findScheme(CalendarBean bean) {
        return controller.findScheme(bean);
    }

    /** The app's bean of the selected day, or null. */
    public CalendarBean getSelectedSchemeDate() {
        return controller.findScheme(controller.selectedCalendar);
    }

    public boolean isInValidRange(Calendar calendar) {
        // Calendar.MONTH is 0-based, so 1 is added to match the controller's 1-based months. A
        // null calendar counts as out of range.
        return calendar != null && controller.isInRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
    }

    // ---- settings ----

    /** The compact style: small gradient selection circles. */
    public void enableCompactLayout() {
        controller.tableStyle = true;
        controller.circleRatioEnabled = true;
        // Only the month and week pages are redrawn; the year view is not told about the style.
        monthPager.notifyDataChanged();
        weekPager.notifyDataChanged();
    }

    public void setShowLunar(boolean showLunar) {
        controller.showLunar = showLunar;
        invalidatePages();
    }

    public void setMonthView(Class<?> cls) {
        // A null or unchanged class returns early, so the pages are rebuilt only for a real
        // change.
        if (cls == null || cls == controller.monthViewClass) {
            return;
        }
        controller.monthViewClass = cls;
        monthPager.updateMonthViewClass();
    }

    public void setWeekView(Class<?> cls) {
        if (cls == null || cls == controller.weekViewClass) {
            return;
        }
        controller.weekViewClass = cls;
        // The week pages are rebuilt because their view class changed. The pager is then moved
        // back to the selected day's week.
        weekPager.rebuildPages();
        showSelectedWeek(false);
    }

    public void setYearView(Class<?> cls) {
        controller.yearViewClass = cls;
        // The class and its name are kept together, and a null class clears both.
        controller.yearViewClassName = cls != null ? cls.getName() : null;
    }

    /** Padding under the calendar (the pages' own space under their rows is controller.bottomOffset). */
    public void setOffsetBottom(int offset) {
        // Only the bottom padding changes; the other three sides keep their values.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), offset);
    }

    /** Applies controller.rowOffset/bottomOffset to the bar and the pages. */
    public void notifyOffsetChanged() {
        // The row offset becomes the start padding. The bar is set up again and the pages redrawn
        // so both take the new value.
        controller.calendarPaddingStart = controller.rowOffset;
        header.setup(controller);
        monthPager.notifyDataChanged();
        weekPager.notifyDataChanged();
        requestLayout();
    }

    /** Takes today again (the date may have changed) and redraws the current pages. */
    public void refreshCurrentMonth() {
        // Today is read in the calendar's configured time zone, not the device default.
        Calendar now = Calendar.getInstance(controller.calendarConfig.getTimeZone());
        controller.setToday(now);
        monthPager.notifyDataChanged();
        weekPager.notifyDataChanged();
        // Unlike invalidatePages, this redraws the year views even while they are hidden.
        yearViewPager.invalidateYearViews();
    }

    /** Takes the calendar's day as today; true when today changed (the pages need redrawing). */
    public boolean updateCurrentDate(Calendar calendar) {
        CalendarBean day = p_2.A(calendar);
        // An unchanged day returns false. This method never redraws, so a caller that gets true
        // has to redraw the pages itself.
        if (day.equals(controller.currentDate)) {
            return false;
        }
        controller.setToday(calendar);
        return true;
    }

    private void setWeekStart(int weekStart) {
        // Setting the same first weekday again does nothing.
        if (controller.firstDayOfWeek == weekStart) {
            return;
        }
        controller.firstDayOfWeek = weekStart;
        // Every part that lays out weeks follows the new start: the bar's weekday order, the month
        // grids, the rebuilt week pages, the week pager's position on the selected day, and the
        // year pager through refreshMonthDiffs.
        header.onWeekStartChange(weekStart);
        monthPager.notifyDataChanged();
        weekPager.rebuildPages();
        showSelectedWeek(false);
        yearViewPager.refreshMonthDiffs();
    }

    public void setFirstDaySunday() {
        // The argument is a java.util.Calendar weekday constant, from SUNDAY = 1 to SATURDAY = 7.
        setWeekStart(Calendar.SUNDAY);
    }

    public void setFirstDayMonday() {
        setWeekStart(Calendar.MONDAY);
    }

    public void setFirstDayTuesday() {
        setWeekStart(Calendar.TUESDAY);
    }

    public void setFirstDayWednesday() {
        setWeekStart(Calendar.WEDNESDAY);
    }

    public void setFirstDayThursday() {
        setWeekStart(Calendar.THURSDAY);
    }

    public void setFirstDayFriday() {
        setWeekStart(Calendar.FRIDAY);
    }

    public void setFirstDaySaturday() {
        setWeekStart(Calendar.SATURDAY);
    }

    /**
     * The setWeekStartWith methods do the same as the setFirstDay methods above.
     */
    public void setWeekStartWithSunday() {
        setWeekStart(Calendar.SUNDAY);
    }

    public void setWeekStartWithMonday() {
        setWeekStart(Calendar.MONDAY);
    }

    public void setWeekStartWithTuesday() {
        setWeekStart(Calendar.TUESDAY);
    }

    public void setWeekStartWithWednesday() {
        setWeekStart(Calendar.WEDNESDAY);
    }

    public void setWeekStartWithThursday() {
        setWeekStart(Calendar.THURSDAY);
    }

    public void setWeekStartWithFriday() {
        setWeekStart(Calendar.FRIDAY);
    }

    public void setWeekStartWithSaturday() {
        setWeekStart(Calendar.SATURDAY);
    }

    // ---- listeners ----

    public void setOnCalendarSelectListener(CalendarSelectListener listener) {
        controller.selectListener = listener;
    }

    /**
     * This overload stores into a different controller field than the one above, so an app can set
     * one listener of each type.
     */
    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        controller.calendarSelectListener = listener;
    }

    public void setOnCalendarLongClickListener(CalendarLongClickListener listener) {
        controller.longClickListener = listener;
    }

    public void setOnMonthChangeListener(MonthChangeListener listener) {
        controller.monthChangeListener = listener;
    }

    public void setOnYearChangeListener(ItemListener listener) {
        controller.yearChangeListener = listener;
    }

    public void setOnYearViewChangeListener(YearViewChangeListener listener) {
        controller.yearViewChangeListener = listener;
    }

    public void setOnMonthViewOpenStateListener(MonthViewOpenStateListener listener) {
        controller.monthViewOpenStateListener = listener;
    }

    /** The listener a tap on a month of the year view reaches (it opens that month). */
    public void setYearViewClickListener(CallbackAdapter listener) {
        // The listener is stored on the controller and the year pager, and is also pushed into
        // each year page already attached to the pager.
        controller.yearViewClickListener = listener;
        yearViewPager.setYearViewClickListener(listener);
        // ViewPager2 keeps its pages in a RecyclerView that is its first child. Each attached
        // child is cast to YearGroupView, so every one of them has to be one.
        RecyclerView recyclerView = (RecyclerView) yearViewPager.viewPager.getChildAt(0);
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            ((YearGroupView) recyclerView.getChildAt(i)).setYearViewClickListener(listener);
        }
    }

    // ---- selection and paging ----

    /** Selects the day (month 1-based) and shows it. */
    public void selectDate(int year, int month, int day) {
        // An out-of-range month is dropped silently; unlike onDayClicked, no out-of-range callback
        // fires.
        if (!controller.isInRange(year, month)) {
            return;
        }
        CalendarBean bean = new CalendarBean();
        bean.setYear(year);
        bean.setMonth(month);
        // A day larger than p_2.J(year, month) is lowered to that value.
        bean.setDay(Math.min(day, p_2.J(year, month)));
        bean.setCurrentMonth(true);
        // The bean is marked as today when it equals controller.currentDate.
        bean.setCurrentDay(bean.equals(controller.currentDate));
        bean.setDiffToCurrentDay(p_2.r(bean, controller.currentDate));
        // The old year and month are saved before the selection is replaced, so notifyMonthChange
        // can tell whether either moved.
        int oldYear = controller.selectedCalendar.getYear();
        int oldMonth = controller.selectedCalendar.getMonth();
        controller.selectedCalendar = bean;
        scrollToSelected(false);
        // false marks a selection made by code or paging; only onDayClicked passes true.
        controller.notifySelected(bean, false);
        notifyMonthChange(oldYear, oldMonth);
    }

    /** Selects today and shows it (the back-to-today button). */
    public void scrollToCurrent() {
        CalendarBean today = controller.currentDate;
        // This goes through selectDate, so a today outside the allowed range is ignored.
        selectDate(today.getYear(), today.getMonth(), today.getDay());
    }

    /** Shows and selects the day (month 1-based), as a jump to a picked date. */
    public void showDate(int year, int month, int day) {
        selectDate(year, month, day);
    }

    /** Opens the month at the position of the month pager (from the year view). */
    public void scrollToPosition(int position) {
        // Positions outside 0 to monthCount() - 1 are ignored.
        if (position < 0 || position >= controller.monthCount()) {
            return;
        }
        int year = monthPager.yearAt(position);
        int month = monthPager.monthAt(position);
        CalendarBean today = controller.currentDate;
        // Today's month opens on today, and any other month opens on its 1st. With today
        // 2024-05-14, May 2024 selects the 14th and June 2024 selects the 1st.
        int day = today.getYear() == year && today.getMonth() == month ? today.getDay() : 1;
        if (controller.yearMode) {
            // Year mode is left first, so the month or week pager is visible again before the day
            // is selected.
            updateViewMode();
        }
        selectDate(year, month, day);
    }

    /** Shows the selected day in every pager, without telling the listeners. */
    public void scrollToSelected(boolean smooth) {
        CalendarBean selected = controller.selectedCalendar;
        // Only a visible pager animates; a hidden pager jumps straight to its page.
        monthPager.showMonth(selected.getYear(), selected.getMonth(), smooth && monthPager.getVisibility() == VISIBLE);
        showSelectedWeek(smooth && weekPager.getVisibility() == VISIBLE);
        // The year pager moves unless the year view is both visible and in year mode, so an open
        // year view stays where the user paged it. Its index is years since minYear.
        if (yearViewPager.getVisibility() != VISIBLE || !controller.yearMode) {
            yearViewPager.setCurrentItem(selected.getYear() - controller.minYear);
        }
        invalidatePages();
    }

    private void showSelectedWeek(boolean smooth) {
        CalendarBean selected = controller.selectedCalendar;
        weekPager.showWeek(selected.getYear(), selected.getMonth(), selected.getDay(), smooth);
    }

    /** A tap on a day of a month or week page. */
    public void onDayClicked(CalendarBean bean) {
        // A tap on a day whose month is out of range only reaches onCalendarOutOfRange, and
        // nothing changes.
        if (!controller.isInRange(bean.getYear(), bean.getMonth())) {
            if (controller.selectListener != null) {
                controller.selectListener.onCalendarOutOfRange(bean);
            }
            return;
        }
        int oldYear = controller.selectedCalendar.getYear();
        int oldMonth = controller.selectedCalendar.getMonth();
        CalendarBean selected = bean.clone();
        // A day of a neighbouring month shown in the grid becomes the selection with its
        // current-month flag set.
        selected.setCurrentMonth(true);
        controller.selectedCalendar = selected;
        // Visible pagers animate to the tapped day, which turns the page when the day lies in the
        // previous or next month.
        scrollToSelected(true);
        controller.notifySelected(selected, true);
        notifyMonthChange(oldYear, oldMonth);
    }

    /** The user paged the month pager: the new month's today or its 1st becomes selected. */
    public void onMonthPageSelected(int year, int month) {
        CalendarBean today = controller.currentDate;
        // As in scrollToPosition, today's month selects today and any other month selects its 1st.
        int day = today.getYear() == year && today.getMonth() == month ? today.getDay() : 1;
        int oldYear = controller.selectedCalendar.getYear();
        int oldMonth = controller.selectedCalendar.getMonth();
        CalendarBean bean = new CalendarBean();
        bean.setYear(year);
        bean.setMonth(month);
        bean.setDay(day);
        bean.setCurrentMonth(true);
        bean.setCurrentDay(bean.equals(today));
        bean.setDiffToCurrentDay(p_2.r(bean, today));
        controller.selectedCalendar = bean;
        // The month pager already sits on the new page, so only the week pager is moved.
        showSelectedWeek(false);
        invalidatePages();
        controller.notifySelected(bean, false);
        notifyMonthChange(oldYear, oldMonth);
    }

    /** The user paged the week pager: the same weekday of the new week becomes selected. */
    public void onWeekPageSelected(Calendar weekStart) {
        CalendarBean old = controller.selectedCalendar;
        Calendar oldStart = controller.weekStartOf(old.getYear(), old.getMonth(), old.getDay());
        // weekStart is cloned, so the pager's own Calendar is not shifted.
        Calendar day = (Calendar) weekStart.clone();
        // The new day is weekStart moved by the difference between p_2.H of the old day and p_2.H
        // of the old day's week start.
        day.add(Calendar.DAY_OF_MONTH, p_2.H(p_2.E(old, null)) - p_2.H(oldStart));
        CalendarBean bean = p_2.A(day);
        bean.setCurrentMonth(true);
        bean.setCurrentDay(bean.equals(controller.currentDate));
        bean.setDiffToCurrentDay(p_2.r(bean, controller.currentDate));
        controller.selectedCalendar = bean;
        // Only the month pager moves, because the week pager is already on this week. A week that
        // spans two months can change the selected month here.
        monthPager.showMonth(bean.getYear(), bean.getMonth(), false);
        invalidatePages();
        controller.notifySelected(bean, false);
        notifyMonthChange(old.getYear(), old.getMonth());
    }

    private void notifyMonthChange(int oldYear, int oldMonth) {
        CalendarBean selected = controller.selectedCalendar;
        // Nothing is reported when the month is unchanged. The month listener hears every month
        // change, but the year listener hears only a year change: December 2024 to January 2025
        // calls both, while March to April of one year calls only the first.
        if (selected.getYear() == oldYear && selected.getMonth() == oldMonth) {
            return;
        }
        if (controller.monthChangeListener != null) {
            controller.monthChangeListener.onMonthChange(selected.getYear(), selected.getMonth());
        }
        if (selected.getYear() != oldYear && controller.yearChangeListener != null) {
            controller.yearChangeListener.onValueChanged(selected.getYear());
        }
    }

    // ---- month / week / year modes ----

    /** Shows the whole month. */
    public void showMonthPager() {
        CalendarBean selected = controller.selectedCalendar;
        monthPager.showMonth(selected.getYear(), selected.getMonth(), false);
        monthPager.setVisibility(VISIBLE);
        weekPager.setVisibility(GONE);
        monthPager.invalidatePages();
    }

    /** Shows the week of the selected day only. */
    public void showWeekPager() {
        // The week pager is moved and redrawn before it becomes visible and the month pager is
        // hidden.
        showSelectedWeek(false);
        weekPager.invalidatePages();
        weekPager.setVisibility(VISIBLE);
        monthPager.setVisibility(GONE);
    }

    /** Leaves the year view if it was open and shows the month or week as the layout wants. */
    public void updateViewMode() {
        // The year view counts as open when either the flag or the pager's visibility says so. The
        // listener is then told it closed even if only one of the two was set.
        boolean wasYear = controller.yearMode || yearViewPager.getVisibility() == VISIBLE;
        controller.yearMode = false;
        controller.yearViewShowing = false;
        yearViewPager.setVisibility(GONE);
        header.setVisibility(header.isHeaderVisible() ? VISIBLE : GONE);
        // Without a CalendarLayout the month always shows. With one, the month shows only in mode
        // 0 while the layout is expanded.
        boolean month = calendarLayout == null || (calendarLayout.mode == 0 && calendarLayout.isExpanded());
        if (calendarLayout != null) {
            // Clears the content's translation and makes it visible again, undoing what the year
            // view set through setOffset.
            calendarLayout.resetOffset();
        }
        if (month) {
            showMonthPager();
        } else {
            showWeekPager();
        }
        // onYearViewChange(false) fires only when an open year view was actually left.
        if (wasYear && controller.yearViewChangeListener != null) {
            controller.yearViewChangeListener.onYearViewChange(false);
        }
        requestLayout();
    }

    /** Opens the year overview on the selected year. */
    public void showYearView() {
        controller.yearMode = true;
        controller.yearViewShowing = true;
        header.setVisibility(GONE);
        monthPager.setVisibility(GONE);
        weekPager.setVisibility(GONE);
        yearViewPager.setVisibility(VISIBLE);
        // The year page index is the selected year minus minYear.
        yearViewPager.setCurrentItem(controller.selectedCalendar.getYear() - controller.minYear);
        if (controller.yearViewChangeListener != null) {
            controller.yearViewChangeListener.onYearViewChange(true);
        }
        requestLayout();
    }

    private void invalidatePages() {
        monthPager.invalidatePages();
        weekPager.invalidatePages();
        // Year views are redrawn only while the year pager is visible.
        if (yearViewPager.getVisibility() == VISIBLE) {
            yearViewPager.invalidateYearViews();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Outside the year view the calendar is as tall as its bar and the visible pager.
        LayoutParams params = (LayoutParams) frameContent.getLayoutParams();
        boolean year = controller.yearMode || yearViewPager.getVisibility() == View.VISIBLE;
        // In year view the frame takes all leftover height through weight 1. Otherwise it wraps
        // the visible pager, so CalendarLayout, which measures this view AT_MOST, gets the bar
        // plus the pager height and gives the rest to the content.
        params.height = year ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT;
        params.weight = year ? 1f : 0f;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
