package calendar.accessibility;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;

import androidx.activity.p_2;
import androidx.core.content.ContextCompat;

import app.calendar.dispatch.CallbackAdapter;
import com.android.calendar.R;
import com.transsion.calendar.widgets.calendarview.CalendarView;
import com.transsion.calendar.widgets.calendarview.MonthView;
import com.transsion.calendar.widgets.calendarview.WeekView;
import com.transsion.calendar.widgets.calendarview.bean.CalendarBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import listeners.OnCalendarSelectListener;

/**
 * The settings and state shared by a calendar view and all its pages: range, first day of the
 * week, today, the selected day, the scheme map the app hands in, colours, sizes, view classes
 * and the listeners. Months are 1-based everywhere.
 */
public class CalendarViewController {
    public int minYear = 1970;
    public int minYearMonth = 1;
    public int maxYear = 2036;
    public int maxYearMonth = 12;
    /** The range a tap in the year view may open (inclusive). */
    public int startYear = minYear;
    public int startMonth = minYearMonth;
    public int endYear = maxYear;
    public int endMonth = maxYearMonth;

    /** A Calendar.DAY_OF_WEEK value. */
    public int firstDayOfWeek = Calendar.SUNDAY;
    public boolean isTouchEnabled = true;

    public Class<?> monthViewClass = MonthView.class;
    public Class<?> weekViewClass = WeekView.class;
    public Class<?> yearViewClass;
    public String yearViewClassName;

    /** Today, in the zone of calendarConfig. */
    public CalendarBean currentDate;
    public Calendar calendarConfig;
    public CalendarBean selectedCalendar;
    /** Day beans with the app's extras, keyed by CalendarBean.toString() (yyyyMMdd). */
    public Map<String, CalendarBean> schemes = new HashMap<>();
    public boolean showLunar;

    public int highlightTextColor;
    public int currentMonthTextColor;
    public int otherMonthTextColor;
    public int currentDayTextColor;
    public int lunarTextColor;
    public int selectedThemeColor;
    public int schemeColor;
    public int weekTextColor;
    public int weekendTextColor;
    public int weekNumberTextColor;

    public float dayTextSize;
    public float lunarTextSize;
    public int itemHeight;
    public int weekBarHeight;
    public int yearViewMonthHeight;

    /** The compact style: the selection is drawn as a small gradient circle. */
    public boolean tableStyle;
    public boolean circleRatioEnabled;
    public int calendarPaddingStart;
    public int calendarPaddingEnd;
    /** Space below the rows of a month or week. */
    public int bottomOffset;
    /** Offset of the page content under the app bar, as the fragment sets it per tab. */
    public int baseOffset;
    /** Width kept at the start of each row (room for week numbers). */
    public int rowOffset;

    public boolean yearMode;
    public boolean yearViewShowing;

    public CalendarSelectListener selectListener;
    public OnCalendarSelectListener calendarSelectListener;
    public CalendarLongClickListener longClickListener;
    public MonthChangeListener monthChangeListener;
    public ViewListener viewListener;
    public ItemListener yearChangeListener;
    public YearViewChangeListener yearViewChangeListener;
    public MonthViewOpenStateListener monthViewOpenStateListener;
    public CallbackAdapter yearViewClickListener;

    public CalendarView calendarView;

    public CalendarViewController(Context context) {
        highlightTextColor = ContextCompat.getColor(context, R.color.calendar_high_light_text_color);
        currentMonthTextColor = ContextCompat.getColor(context, R.color._calendar_item_text_color);
        otherMonthTextColor = ContextCompat.getColor(context, R.color._calendar_disable_text_color);
        lunarTextColor = ContextCompat.getColor(context, R.color._calendar_item_desc_text_color);
        currentDayTextColor = ContextCompat.getColor(context, R.color.calendar_today_text);
        int fallback = ContextCompat.getColor(context, R.color.default_calendar_theme_color);
        TypedArray array = context.obtainStyledAttributes(new int[]{R.attr.cts_calendar_theme_color});
        selectedThemeColor = array.getColor(0, fallback);
        array.recycle();
        schemeColor = selectedThemeColor;
        weekTextColor = lunarTextColor;
        weekendTextColor = lunarTextColor;
        weekNumberTextColor = otherMonthTextColor;
        float density = context.getResources().getDisplayMetrics().density;
        float scaled = context.getResources().getDisplayMetrics().scaledDensity;
        dayTextSize = 16 * scaled;
        lunarTextSize = 10 * scaled;
        itemHeight = (int) (56 * density + 0.5f);
        weekBarHeight = (int) (40 * density + 0.5f);
        yearViewMonthHeight = (int) (160 * density + 0.5f);
        calendarPaddingStart = (int) (10 * density + 0.5f);
        calendarPaddingEnd = calendarPaddingStart;
        rowOffset = calendarPaddingStart;
        setToday(Calendar.getInstance());
        selectedCalendar = currentDate.clone();
    }

    public final void setToday(Calendar calendar) {
        calendarConfig = (Calendar) calendar.clone();
        currentDate = p_2.A(calendar);
        currentDate.setCurrentDay(true);
        currentDate.setCurrentMonth(true);
        currentDate.setTimeZone(calendar.getTimeZone());
    }

    /** Makes the calendar's day today; select also makes it the selected day. */
    public final void setCurrentDate(Calendar calendar, boolean select) {
        setToday(calendar);
        if (select) {
            selectedCalendar = currentDate.clone();
        }
    }

    /** Today (Kotlin callers read it as today). */
    public final CalendarBean getToday() {
        return currentDate;
    }

    public final CalendarBean getSelectedBean() {
        return selectedCalendar;
    }

    public final CalendarBean getCalendarBean() {
        return selectedCalendar;
    }

    public final int getSelectedTextColor() {
        return highlightTextColor;
    }

    public final int getWeekStart() {
        return firstDayOfWeek;
    }

    public final String getYearViewClassName() {
        if (!TextUtils.isEmpty(yearViewClassName)) {
            return yearViewClassName;
        }
        return yearViewClass != null ? yearViewClass.getName() : null;
    }

    /** Scheme bean of the same day, or null. */
    public final CalendarBean findScheme(CalendarBean bean) {
        if (bean == null || schemes == null) {
            return null;
        }
        return schemes.get(bean.toString());
    }

    public final boolean isInRange(int year, int month) {
        int value = year * 12 + month;
        return value >= minYear * 12 + minYearMonth && value <= maxYear * 12 + maxYearMonth;
    }

    /** Position of the month in the month pager. */
    public final int monthPosition(int year, int month) {
        return (year - minYear) * 12 + month - minYearMonth;
    }

    public final int monthCount() {
        return monthPosition(maxYear, maxYearMonth) + 1;
    }

    /** Makes the calendar's day "today" again (zone changes, midnight) and selects it. */
    public final void scrollToCalendar(Calendar calendar, boolean smooth) {
        setToday(calendar);
        if (!isInRange(currentDate.getYear(), currentDate.getMonth())) {
            return;
        }
        selectedCalendar = currentDate.clone();
        if (calendarView != null) {
            calendarView.scrollToSelected(smooth);
        }
    }

    /** The days of the month's grid: leading days of the month before, the month, the days after. */
    public final List<CalendarBean> monthBeans(int year, int month) {
        int diff = p_2.M(year, month, firstDayOfWeek);
        int count = p_2.J(year, month);
        int rows = (diff + count + 6) / 7;
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1, 12, 0, 0);
        calendar.add(Calendar.DAY_OF_MONTH, -diff);
        List<CalendarBean> beans = new ArrayList<>(rows * 7);
        for (int i = 0; i < rows * 7; i++) {
            CalendarBean bean = dayBean(calendar);
            bean.setCurrentMonth(bean.getYear() == year && bean.getMonth() == month);
            beans.add(bean);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return beans;
    }

    /** The seven days of the week that starts on the given day. */
    public final List<CalendarBean> weekBeans(Calendar weekStart) {
        Calendar calendar = (Calendar) weekStart.clone();
        List<CalendarBean> beans = new ArrayList<>(7);
        CalendarBean selected = selectedCalendar;
        for (int i = 0; i < 7; i++) {
            CalendarBean bean = dayBean(calendar);
            bean.setCurrentMonth(selected == null || (bean.getYear() == selected.getYear()
                    && bean.getMonth() == selected.getMonth()));
            beans.add(bean);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return beans;
    }

    private CalendarBean dayBean(Calendar calendar) {
        CalendarBean bean = p_2.A(calendar);
        bean.setCurrentDay(bean.equals(currentDate));
        bean.setDiffToCurrentDay(p_2.r(bean, currentDate));
        return bean;
    }

    /** The day that starts the week holding the given day, at noon. */
    public final Calendar weekStartOf(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, 12, 0, 0);
        int back = (calendar.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
        calendar.add(Calendar.DAY_OF_MONTH, -back);
        return calendar;
    }

    /** Tells the listeners about a newly selected day. */
    public final void notifySelected(CalendarBean bean, boolean isClick) {
        bean.setClick(isClick);
        if (selectListener != null) {
            selectListener.onCalendarClicked(bean, isClick);
        }
        if (calendarSelectListener != null) {
            calendarSelectListener.onCalendarSelected(bean, isClick);
        }
    }
}
