package com.android.calendar;

import static host.Views.all;
import static host.Views.idle;
import static host.Views.visibleTexts;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.transsion.calendar.widgets.calendarview.BaseMonthView;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;

import host.CalendarRows;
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
        CalendarRows.insertEvent(app.getContentResolver(), "Dentist", day.atTime(10, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(AllInOneActivity.class, launch).setup().get();
        View root = activity.getWindow().getDecorView();
        idle();
        List<BaseMonthView> pages = all(root, BaseMonthView.class);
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

        for (int i = 0; i < 50 && !visibleTexts(root).contains("Dentist"); i++) {
            Thread.sleep(100);
            idle();
        }
        assertTrue(String.valueOf(visibleTexts(root)), visibleTexts(root).contains("Dentist"));
    }
}
