/*
 * Builds the rows of the event widget's list from the event list and color list held by an
 * EventWidgetProvider. The adapter holds references to the provider's lists: onDataSetChanged
 * re-reads the events reference, and getViewAt re-reads colors. getCount allows at most three
 * rows. Positions 0 and 1 each show one event with its color bar, title and, for timed events, a
 * time range. Position 2 is an overflow row with color tiles and a "more" count for the remaining
 * events. Each event row that is bound also sends a tracking record with a type code.
 */
package app.widget.event;

import com.android.calendar.R;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.android.calendar.main.CalendarSettings;
import com.android.calendar.widget.WidgetActivity;
import com.transsion.calendar.common.track.TrackEvent;

import app.calendar.dispatch.AppUtils;
import app.calendar.widget.WidgetUtils;
import app.calendar2.EventFlags;
import app.tracking.Tracker;
import app.util2.AppHolder;
import app.util2.CollectionUtils;
import app.util2.DateTimeUtils;
import app.util2.LogUtils;
import app.util2.StringUtils;

import calendar.widget.RemoteViewsFactory;
import calendar.widget.WidgetEventInfo;

import holiday.HolidayCalendarHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

public final class EventListAdapter implements RemoteViewsFactory {
    public final Context context;
    public final EventWidgetProvider provider;
    /**
     * Points at the provider's current list, which the provider swaps for a new list after a
     * changed load or sets to null when nothing loads.
     */
    public List<WidgetEventInfo> events;
    /**
     * The provider's colors field is a final list that it clears and refills in place, so this
     * reference stays current once set.
     */
    public ArrayList colors;

    public EventListAdapter(Context c, EventWidgetProvider eventWidgetProvider) {
        this.context = c;
        this.provider = eventWidgetProvider;
        this.events = eventWidgetProvider.events;
        this.colors = eventWidgetProvider.colors;
    }

    @Override
    public final int getCount() {
        // A null or empty list gives zero rows, so the host asks for no views at all.
        if (CollectionUtils.isListEmpty(this.events)) {
            return 0;
        }
        // Capped at three rows, for two event rows and one overflow row. For example, seven events
        // give 3 rows and two events give 2.
        int eventCount = 3;
        return Math.min(eventCount, this.events.size());
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final RemoteViews getLoadingView() {
        return new RemoteViews(this.context.getPackageName(), R.layout.adapter_loading_view);
    }

    @Override
    public final RemoteViews getViewAt(int position) {
        LogUtils.debugWithTag("IosCalendarEventListAdapter", "get widget list item:" + position);
        // Positions outside the current count return null, for example when the list shrank after
        // the host took its count.
        if (position < 0 || position >= this.getCount()) {
            return null;
        }
        RemoteViews remoteViews;
        int nType;
        int eventCount;
        int countSize;
        Context context = this.context;
        List<WidgetEventInfo> events;
        WidgetEventInfo event;
        // With the count capped at three, only position 2 reaches this branch, and only when there
        // are at least three events.
        if (position > 1) {
            int[] imageViews;
            int idx;

            // Overflow row: color tiles of the remaining events and a "more" count
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.ios_calendar_appwidget_event_item_detail);
            this.colors = this.provider.colors;
            eventCount = this.events.size();
            countSize = this.colors.size();
            if (countSize > 0 && eventCount > 2) {
                remoteViews.setViewVisibility(2131297440, View.VISIBLE);
                Resources resources = context.getResources();
                // The count covers every event after the first two. For example, seven events show
                // the "more" text with 5.
                int tiledResCount = eventCount - 2;
                remoteViews.setTextViewText(R.id.more_events, resources.getString(R.string.widget_events_more, Integer.valueOf(tiledResCount)));
            }
            // An empty color list hides the tile area again, overriding the visibility set just
            // above.
            if (CollectionUtils.isListEmpty(this.colors)) {
                remoteViews.setViewVisibility(2131297440, View.GONE);
            } else {
                // Only three tiles exist. With five colors the first three are shown, and with one
                // color tiles 1 and 2 are hidden.
                imageViews = new int[]{R.id.tile0, R.id.tile1, R.id.tile2};
                for (idx = 0; idx < imageViews.length; idx++) {
                    if (idx < countSize) {
                        Object temp = (Integer) this.colors.get(idx);
                        remoteViews.setImageViewBitmap(imageViews[idx], WidgetUtils.createTintedBitmap(context, (Integer) temp));
                        remoteViews.setViewVisibility(imageViews[idx], View.VISIBLE);
                    } else {
                        remoteViews.setViewVisibility(imageViews[idx], View.GONE);
                    }
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setClass(context, WidgetActivity.class);
                intent.putExtra("show_all_in_one_activity", true);
                intent.putExtra("defaultAppWidget", true);
                // Fill-in intents are merged into the pending intent template that the provider's
                // updateAppWidgetViews sets on the list.
                remoteViews.setOnClickFillInIntent(R.id.item_holder, intent);
            }
            return remoteViews;
        } else {
            events = this.events;
            event = (WidgetEventInfo) events.get(position);
            // All-day events use a layout without the hour line. Timed events use the hour layout,
            // which gets a start-end range below.
            remoteViews = event.allDay ? new RemoteViews(context.getPackageName(), R.layout.ios_calendar_appwidget_event_item) : new RemoteViews(context.getPackageName(), R.layout.ios_calendar_appwidget_event_item_hour);
            if (!event.allDay) {
                Context appContext = AppHolder.getContext();
                // Times use the device's 12- or 24-hour setting and the home time zone from the
                // calendar settings, and are joined as "start - end".
                boolean value = DateFormat.is24HourFormat(appContext);
                CalendarSettings instance = CalendarSettings.getInstance();
                String timeZone = instance.getHomeTimeZone();
                Locale locale = Locale.getDefault();
                Object[] formatArray = new Object[2];
                long startTime = event.begin;
                TimeZone timeZoneInstance = TimeZone.getTimeZone(timeZone);
                String startTimeString = DateTimeUtils.formatTime(startTime, timeZoneInstance, value);
                formatArray[0] = startTimeString;
                String endTimeString = DateTimeUtils.formatTime(event.end, timeZoneInstance, value);
                formatArray[1] = endTimeString;
                String formattedString = String.format(locale, "%s - %s", formatArray);
                remoteViews.setTextViewText(R.id.title_hour, formattedString);
            }
            int textColorId = event.color;
            Pattern pattern = AppUtils.PATTERN;
            remoteViews.setTextViewText(R.id.title, event.title);
            remoteViews.setViewVisibility(R.id.title, View.VISIBLE);

            int nightMode = context.getResources().getConfiguration().uiMode;
            if ((nightMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                // Night mode: cap the brightness of the event color
                float[] filteredColor = new float[3];
                Color.colorToHSV(event.color, filteredColor);
                // HSV value is set to exactly 0.8 whatever it was before, keeping hue and
                // saturation, so the title, hour text and bar share this adjusted color.
                filteredColor[2] = 0.8F;
                textColorId = Color.HSVToColor(filteredColor);
            }

            remoteViews.setTextColor(R.id.title, textColorId);
            // Keeps the RGB bits and replaces the alpha byte with 0x99. For example, 0xFF3366CC
            // becomes 0x993366CC, a translucent version of the title color.
            int resId = textColorId & 0xffffff | 0x99000000;
            remoteViews.setTextColor(R.id.title_hour, resId);
            Bitmap bitmap = WidgetUtils.createTintedBitmap(context, textColorId);
            remoteViews.setImageViewBitmap(R.id.color, bitmap);
            Intent launchIntent = new Intent(Intent.ACTION_VIEW);
            launchIntent.setClass(context, WidgetActivity.class);
            launchIntent.putExtra("show_all_in_one_activity", true);
            launchIntent.putExtra("defaultAppWidget", true);
            remoteViews.setOnClickFillInIntent(R.id.item_holder, launchIntent);
            // A tracking record is sent each time an event row is bound, so redraws of the same
            // row send it again.
            Tracker.TrackRecord eventTrack = Tracker.createRecord(TrackEvent.WIDGET_SCHEDULE_SHOW);
            boolean isPrivateEvent = false;
            if (CollectionUtils.isMapNotEmpty(event.extendedProperties)) {
                String extendedProps = (String) event.extendedProperties.get("ts_calendars_gather");
                if (StringUtils.isNotBlank(extendedProps) && EventFlags.isPrivateFlagString(extendedProps)) {
                    isPrivateEvent = true;
                }
            }
            // Events flagged private in the "ts_calendars_gather" extended property get type 2,
            // and all others get 3. A holiday account below overrides both with type 1.
            if (!isPrivateEvent) {
                nType = 3;
            } else {
                nType = 2;
            }
            if (HolidayCalendarHelper.isHolidayAccount(event.accountType)) {
                nType = 1;
            }
            eventTrack.putInt(nType, "type");
            eventTrack.send();

            return remoteViews;
        }
    }

    @Override
    public final int getViewTypeCount() {
        // Reports five view types, while rows here use three layouts: all-day, hour and overflow.
        return 5;
    }

    @Override
    public final void hasStableIds() {
    }

    @Override
    public final void onDataSetChanged() {
        // Picks up the list the provider assigned after its last load, which may be null after
        // onEmpty. The colors list is re-read in getViewAt instead.
        EventWidgetProvider eventWidgetProvider = this.provider;
        this.events = eventWidgetProvider.events;
        eventWidgetProvider.getClass();
        Log.d("IosCalendarEventAppWidget", "onDataSetChanged!");
    }
}
