package com.android.calendar;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.transsion.calendar.widgets.calendarview.BaseMonthView;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import host.HostProviders;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Month view: tapping a day of the grid lists that day's events under it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MonthDayEventsTest {
    @Test
    public void tappingADayListsItsEvents() throws Exception {
        HostProviders.install();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        LocalDate today = LocalDate.now();
        LocalDate day = today.getDayOfMonth() < 20 ? today.plusDays(3) : today.minusDays(3);
        insertEvent(app, "Dentist", day.atTime(10, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(AllInOneActivity.class, launch).setup().get();
        View root = activity.getWindow().getDecorView();
        idle();
        List<BaseMonthView> pages = new ArrayList<>();
        collect(root, BaseMonthView.class, pages);
        BaseMonthView page = null;
        for (BaseMonthView p : pages) {
            page = p.isShown() && p.year == today.getYear() && p.month == today.getMonthValue() ? p : page;
        }
        assertTrue("month page shown", page != null);
        int index = -1;
        for (int i = 0; i < page.items.size(); i++) {
            index = page.items.get(i).isCurrentMonth() && page.items.get(i).getDay() == day.getDayOfMonth() ? i : index;
        }
        Rect cell = page.cellRect(index);
        long now = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, cell.exactCenterX(), cell.exactCenterY(), 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, cell.exactCenterX(), cell.exactCenterY(), 0));

        for (int i = 0; i < 50 && !visible(root).contains("Dentist"); i++) {
            Thread.sleep(100);
            idle();
        }
        assertTrue(String.valueOf(visible(root)), visible(root).contains("Dentist"));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void insertEvent(Application app, String title, long start) {
        Uri calendars = Calendars.CONTENT_URI.buildUpon().appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(Calendars.ACCOUNT_NAME, "me").appendQueryParameter(Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL).build();
        ContentValues calendar = new ContentValues();
        calendar.put(Calendars.CALENDAR_DISPLAY_NAME, "Mine");
        calendar.put(Calendars.OWNER_ACCOUNT, "me");
        calendar.put(Calendars.VISIBLE, 1);
        calendar.put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_OWNER);
        long calendarId = ContentUris.parseId(app.getContentResolver().insert(calendars, calendar));
        ContentValues event = new ContentValues();
        event.put(Events.CALENDAR_ID, calendarId);
        event.put(Events.TITLE, title);
        event.put(Events.DTSTART, start);
        event.put(Events.DTEND, start + 3_600_000L);
        event.put(Events.EVENT_TIMEZONE, ZoneId.systemDefault().getId());
        app.getContentResolver().insert(Events.CONTENT_URI, event);
    }

    private static List<String> visible(View root) {
        List<TextView> views = new ArrayList<>();
        collect(root, TextView.class, views);
        return views.stream().filter(View::isShown).map(v -> v.getText().toString()).collect(java.util.stream.Collectors.toList());
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> out) {
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }
}
