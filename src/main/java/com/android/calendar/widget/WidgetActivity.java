/*
 * A screen that a widget click opens only to pass the click on. It reports the click and reuses
 * its own intent, extras included, to start one of three screens. When the source extra names the
 * default widget, it also records an open-calendar event. It then finishes at once.
 */
package com.android.calendar.widget;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.android.calendar.AllInOneActivity;
import com.transsion.calendar.model.callbacks.EventInfoActivity;
import com.android.calendar.event.EditEventActivity;
import com.transsion.calendar.common.track.TrackEvent;

import app.tracking.Tracker;

import app.util2.LogUtils;
import app.util2.StringUtils;

public class WidgetActivity extends AppCompatActivity {

    private static final String TAG = "WidgetActivity";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Intent activityIntent;
        super.onCreate(savedInstanceState);
        Tracker.report(TrackEvent.WIDGET_CLICK);
        activityIntent = getIntent();
        boolean isFromEvent;
        try {
            // If both flags are set, the all-in-one screen wins. If neither is set, the intent
            // falls through to the event-details screen.
            isFromEvent = getIntent().getBooleanExtra("show_all_in_one_activity", false);
            boolean isFromDate = getIntent().getBooleanExtra("show_create_event_activity", false);
            if (isFromEvent) {
                activityIntent.setClass(this, AllInOneActivity.class);
                // The extra launch flags are added only on API level 30 and below.
                if (Build.VERSION.SDK_INT <= 30) {
                    activityIntent.addFlags(603979776);
                }
                startActivity(activityIntent);
            } else if (isFromDate) {
                activityIntent.setClass(this, EditEventActivity.class);
                startActivity(activityIntent);
            } else {
                activityIntent.setClass(this, EventInfoActivity.class);
                startActivity(activityIntent);
            }
            // Turning off both animations hides the hop through this screen.
            overridePendingTransition(0, 0);
            String value = activityIntent.getStringExtra("source");
            // The "source" extra is preferred, and "source_from" is read only when "source" is
            // absent.
            if (value == null) {
                value = activityIntent.getStringExtra("source_from");
            }
            String source = value;
            boolean isOpenByWidget = StringUtils.equalsNullSafe(source, "defaultAppWidget");
            if (isOpenByWidget) {
                Tracker.TrackRecord record = Tracker.createRecord(TrackEvent.OPEN_CALENDAR);
                record.putInt(2, "source");
                record.send();
            }
        } catch (SecurityException e) {
            // A SecurityException from starting the target screen is only logged.
            LogUtils.debugWithTag(TAG, "Exception SecurityException ");
        } finally {
            // This runs after success or a caught exception, so the screen closes in both cases.
            finish();
        }
    }


}
