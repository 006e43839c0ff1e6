package androidx.activity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.text.format.Time;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.transsion.calendar.widgets.calendarview.bean.CalendarBean;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.util2.LogUtils;

/**
 * Static helpers of the calendar views and lists: dp to px, Julian days, month and week
 * arithmetic, CalendarBean conversion and image loading.
 */
public final class p_2 {
    private p_2() {
    }

    /**
     * Bean for the date of the calendar. Bean months are 1-based.
     */
    public static CalendarBean A(Calendar calendar) {
        CalendarBean bean = new CalendarBean();
        bean.setYear(calendar.get(Calendar.YEAR));
        bean.setMonth(calendar.get(Calendar.MONTH) + 1);
        bean.setDay(calendar.get(Calendar.DAY_OF_MONTH));
        return bean;
    }

    /**
     * Bean for the date in the default time zone.
     */
    public static CalendarBean B(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return A(calendar);
    }

    /**
     * Calendar in the given zone (the default zone when it is empty) with the bean's date and the
     * current time of day.
     */
    public static Calendar E(CalendarBean bean, String timeZoneId) {
        Calendar calendar = TextUtils.isEmpty(timeZoneId) ? Calendar.getInstance()
                : Calendar.getInstance(TimeZone.getTimeZone(timeZoneId));
        calendar.set(bean.getYear(), bean.getMonth() - 1, bean.getDay());
        return calendar;
    }

    /**
     * dp to px with the system density, rounded half up, e.g. 3 dp at density 1.5 gives 5 px.
     */
    public static int F(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Julian day of the calendar's time in its own zone. getJulianDay takes the GMT offset in
     * seconds, hence the /1000.
     */
    public static int H(Calendar calendar) {
        long millis = calendar.getTimeInMillis();
        return Time.getJulianDay(millis, calendar.getTimeZone().getOffset(millis) / 1000);
    }

    /**
     * Days in the month; month is 1-based, e.g. (2024, 2) gives 29.
     */
    public static int J(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Number of leading cells before the 1st of the month in a month grid that starts on
     * weekStart (a Calendar.DAY_OF_WEEK value). Month is 1-based.
     */
    public static int M(int year, int month, int weekStart) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, 1, 12, 0, 0);
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        return (week - weekStart + 7) % 7;
    }

    /**
     * Week of year of the date, with weeks starting on weekStart. Month is 1-based.
     */
    public static int T(int year, int month, int day, int weekStart) {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(weekStart);
        calendar.set(year, month - 1, day, 12, 0, 0);
        return calendar.get(Calendar.WEEK_OF_YEAR);
    }

    /**
     * Whether the bean's day is the selected day, as the callers name it (isSelectDay): its text
     * takes the highlight colour, white on the selected day's filled circle. A day bean does not
     * carry the selection; the views pass it to their draw calls as isSelected and draw that day
     * with the selected paint, so no day whose paint this picks is the selected one.
     */
    public static boolean Z(CalendarBean bean) {
        return false;
    }

    /**
     * Loads the image into the view, center cropped with rounded corners. The placeholder shows
     * while loading and when loading fails.
     */
    public static void b0(ImageView imageView, String url, float radius, int placeholderResId) {
        Glide.with(imageView)
                .load(url)
                .placeholder(placeholderResId)
                .error(placeholderResId)
                .transform(new CenterCrop(), new RoundedCorners(Math.max(1, (int) radius)))
                .into(imageView);
    }

    /**
     * Loads the image synchronously at the given size. Blocks the calling thread, so it must not
     * run on the main thread. Returns null for an empty url or a failed load.
     */
    public static Bitmap c0(int width, int height, Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            return Glide.with(context).asBitmap().load(url).submit(width, height).get();
        } catch (Exception e) {
            LogUtils.errorWithThrowable("p_2", e);
            return null;
        }
    }

    /**
     * Loads the account avatar into the view.
     */
    public static void d0(ImageView avatar, String url) {
        Glide.with(avatar).load(url).into(avatar);
    }

    /**
     * Formats the time as "yyyy-MM-dd HH:mm:ss" in the default zone.
     */
    public static String p(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Days from the second bean to the first, e.g. tomorrow against today gives 1. Both days are
     * taken at noon so a daylight saving change does not shift the result.
     */
    public static int r(CalendarBean first, CalendarBean second) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(first.getYear(), first.getMonth() - 1, first.getDay(), 12, 0, 0);
        long firstMillis = calendar.getTimeInMillis();
        calendar.set(second.getYear(), second.getMonth() - 1, second.getDay(), 12, 0, 0);
        long secondMillis = calendar.getTimeInMillis();
        return (int) Math.round((firstMillis - secondMillis) / 86400000.0);
    }

    /**
     * Bean for the date of the time in the default zone.
     */
    public static CalendarBean z(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return A(calendar);
    }
}
