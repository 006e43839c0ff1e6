/*
 * Places the always-on-display provider at widget id 11 through WidgetHost and inserts one event
 * that is in progress now. It then builds the widget's list factory and checks the day label, the
 * title and the time range of the event's row.
 */
package com.android.calendar.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.widget.RemoteViewsService;

import com.android.calendar.R;
import com.transsion.calendar.appwidget.aod.AodAppWidgetEventProvider;
import com.transsion.calendar.appwidget.aod.AppWidgetEventListAodService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The always-on-display widget, placed by its host: a "Today" row, then today's events. */
@RunWith(RobolectricTestRunner.class)
public class AodWidgetTest {
    @Test
    public void aodWidgetListsTodaysEvents() throws Exception {
        WidgetHost host = new WidgetHost();
        long now = System.currentTimeMillis();
        // The event starts 600_000 ms (10 minutes) before now and ends 1_200_000 ms (20 minutes)
        // after it, so it falls on the current day.
        host.insertEvent("Standup", now - 600_000L, now + 1_200_000L);
        ComponentName provider = new ComponentName(host.app, AodAppWidgetEventProvider.class);
        host.place(provider, 11);

        // The same provider and id as in place are passed, and rows keeps reloading until the
        // factory reports at least one row.
        RemoteViewsService.RemoteViewsFactory rows = host.rows(AppWidgetEventListAodService.class, provider, 11);
        // The day row, the event row and the closing row.
        assertEquals(3, rows.getCount());
        assertEquals(host.app.getString(R.string.today), host.text(rows, 0, R.id.time));
        assertEquals("Standup", host.text(rows, 1, R.id.title));
        // Only the separator is checked, because the exact start and end times depend on the
        // clock.
        assertTrue(host.text(rows, 1, R.id.start_end_time).contains(" - "));
    }
}
