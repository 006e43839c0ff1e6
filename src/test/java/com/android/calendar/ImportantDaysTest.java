package com.android.calendar;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.ExtendedProperties;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

/** Important days: the second bottom tab lists the provider's important days. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ImportantDaysTest {
    @Test
    public void importantDayTabListsTheImportantDay() throws Exception {
        HostProviders.install();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        long start = LocalDate.now().plusDays(10).atTime(9, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        insertImportantDay(app, "Anniversary", start);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(AllInOneActivity.class, launch).setup().get();
        View root = activity.getWindow().getDecorView();
        idle();
        String tabTitle = app.getString(R.string.important_day);
        TextView tab = null;
        List<TextView> texts = new ArrayList<>();
        collect(root, TextView.class, texts);
        for (TextView t : texts) {
            tab = tab == null && t.isShown() && tabTitle.contentEquals(t.getText()) ? t : tab;
        }
        assertTrue("tab shown: " + visible(root), tab != null);
        ((View) tab.getParent()).performClick();
        idle();
        for (int i = 0; i < 50 && !visible(root).contains("Anniversary"); i++) {
            Thread.sleep(100);
            idle();
        }
        assertTrue(String.valueOf(visible(root)), visible(root).contains("Anniversary"));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void insertImportantDay(Application app, String title, long start) {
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
        long eventId = ContentUris.parseId(app.getContentResolver().insert(Events.CONTENT_URI, event));
        ContentValues property = new ContentValues();
        property.put(ExtendedProperties.EVENT_ID, eventId);
        property.put(ExtendedProperties.NAME, "ts_calendars_gather");
        property.put(ExtendedProperties.VALUE, "10");
        Uri properties = ExtendedProperties.CONTENT_URI.buildUpon().appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(Calendars.ACCOUNT_NAME, "me").appendQueryParameter(Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL).build();
        app.getContentResolver().insert(properties, property);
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
