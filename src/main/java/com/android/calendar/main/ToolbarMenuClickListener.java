/*
 * Handles the important-day toolbar menu. One item logs tracking events and opens the event editor
 * prefilled as an all-day event with a rounded start time; the other logs a tracking event and
 * opens calendar settings marked as coming from this screen. Every click, including unknown items,
 * returns true, so it counts as handled.
 */
package com.android.calendar.main;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import app.math.EventTracker;
import app.tracking.Tracker;
import com.android.calendar.event.EditEventActivity;
import com.android.calendar.settings.CalendarSettingsActivity;
import com.transsion.calendar.common.track.TrackEvent;

import java.util.Calendar;

public final class ToolbarMenuClickListener
        implements Toolbar.OnMenuItemClickListener {
    public final ImportantDayFragment fragment;

    public ToolbarMenuClickListener(ImportantDayFragment importantDayFragment) {
        fragment = importantDayFragment;
    }


    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int n = menuItem.getItemId();
        if (n == 2131296325) {
            EventTracker.trackWithParam(TrackEvent.CLICK_CREATE_EVENT, 2, "source");
            Tracker.report(TrackEvent.OPEN_NEW_IMPORTANT_DAY);
            Context activity = fragment.getActivity();
            Calendar calendar = Calendar.getInstance();
            // Round the start time up to the next half hour.
            int hour = calendar.get(11);
            if (calendar.get(12) >= 30) {
                calendar.set(11, hour + 1);
                calendar.set(12, 0);
            } else {
                calendar.set(12, 30);
            }
            calendar.set(13, 0);
            Intent intent = new Intent(activity, EditEventActivity.class);
            intent.putExtra("beginTime", calendar.getTimeInMillis());
            intent.putExtra("endTime", 0L);
            intent.putExtra("allDay", true);
            intent.putExtra("key_extended_properties_value", 10);
            activity.startActivity(intent);
        } else if (n == 2131296339) {
            Tracker.report(TrackEvent.CLICK_SETTING_BUTTON);
            Context activity = fragment.getActivity();
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setClass(activity, CalendarSettingsActivity.class);
            intent.putExtra("from", "from_important_day");
            intent.setFlags(537001984);
            try {
                // A failure to launch is swallowed, and the click still returns true.
                activity.startActivity(intent);
            } catch (Exception exception) {}
        }
        return true;
    }
}
