/*
 * Supplies the rows of the Aod event widget list. There is a date header for each WidgetDayInfo,
 * an event row for each WidgetEventInfo, and one fixed footer row after the last item. Items are
 * read from the shared WidgetDataSource at construction and on each onDataSetChanged, so the list
 * changes only after that call. Each event row carries a hidden slash-separated detail string
 * whose field count depends on the installed widget version read in the constructor. Building an
 * event row also sends a tracking record.
 */
package widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.RemoteViews;

import app.animation.RemoteViewsApi;
import app.calendar.CalendarDate;
import app.calendar.DateFormatUtils;
import app.calendar2.EventFlags;
import app.tracking.Tracker;
import app.util2.ArrayUtils;
import app.util2.CollectionUtils;
import app.util2.DateTimeUtils;
import app.util2.LogUtils;
import app.util2.ParseIntFunction;
import app.util2.ResourceHelper;
import app.util2.StringUtils;

import calendar.widget.ListItem;
import calendar.widget.RemoteViewsFactory;
import calendar.widget.WidgetDayInfo;
import calendar.widget.WidgetEventInfo;

import com.android.calendar.main.CalendarSettings;
import com.transsion.calendar.common.track.TrackEvent;
import com.transsion.secondaryhome.tools.WidgetRemoteInvoke;

import holiday.HolidayCalendarHelper;

import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public final class AodEventRemoteViewsFactory implements RemoteViewsFactory {
    public final Context context;
    public List<ListItem> items;
    public final WidgetDataSource source;
    public final int[] widgetVersion;

    public AodEventRemoteViewsFactory(Context context, WidgetDataSource source) {
        int[] versionParts;
        this.context = context;
        this.source = source;
        this.items = source.items;
        String versionName = WidgetRemoteInvoke.getInstance().getWidgetVersion(context, "com.transsion.calendar", "appwidgetAod");
        if (StringUtils.isBlank(versionName)) {
            versionParts = null;
        } else {
            // The string is split on literal dots. Any part count other than four gives null,
            // which makes isOldWidgetVersion false so the longer detail format is used.
            String[] segment = versionName.split("\\.");
            versionParts = segment.length == 4 ? ArrayUtils.mapToInts(segment, new ParseIntFunction()) : null;
        }
        this.widgetVersion = versionParts;
    }

    @Override // calendar.widget.RemoteViewsFactory
    public int getCount() {
        // One slot is added for the footer, but an empty list gives 0, so the footer never shows
        // alone. For example, 3 items give a count of 4, with the footer at position 3.
        return CollectionUtils.isListEmpty(this.items) ? 0 : this.items.size() + 1;
    }

    @Override // calendar.widget.RemoteViewsFactory
    public long getItemId(int position) {
        return (long) position;
    }

    @Override // calendar.widget.RemoteViewsFactory
    public RemoteViews getLoadingView() {
        return new RemoteViews(this.context.getPackageName(), 2131492911);
    }

    @Override // calendar.widget.RemoteViewsFactory
    public int getViewTypeCount() {
        // The three row types are footer, day header and event.
        return 3;
    }

    @Override // calendar.widget.RemoteViewsFactory
    public void hasStableIds() {
    }

    @Override // calendar.widget.RemoteViewsFactory
    public void onDataSetChanged() {
        // This re-reads the source's list reference. getCount and getViewAt use the held list
        // until the next call.
        this.items = this.source.items;
        LogUtils.d("AodEventAppWidget", "onDataSetChanged");
    }

    @Override // calendar.widget.RemoteViewsFactory
    public RemoteViews getViewAt(int position) {
        // Out-of-range positions give null instead of throwing.
        if (position < 0 || position >= getCount()) {
            return null;
        }
        // The last position is always the footer. Items are only read at positions 0 to size minus
        // 1, so the get below stays in range.
        if (position == getCount() - 1) {
            return new RemoteViews(this.context.getPackageName(), 2131492982);
        }
        ListItem item = this.items.get(position);
        if (item instanceof WidgetDayInfo) {
            WidgetDayInfo dayInfo = (WidgetDayInfo) item;
            RemoteViews dayView = new RemoteViews(this.context.getPackageName(), 2131492983);
            CalendarDate day = new CalendarDate();
            day.fromJulianDay(dayInfo.day);
            // The header text is one fixed string when the day is today and another when the day
            // before it is today. Otherwise it is MM/dd within the current year and yyyy/MM/dd in
            // any other year.
            if (DateFormatUtils.isToday(day)) {
                dayView.setTextViewText(2131297337, ResourceHelper.getInstance().getString(2131952487));
            } else {
                CalendarDate dayBefore = new CalendarDate(day);
                dayBefore.addDays(-1);
                if (DateFormatUtils.isToday(dayBefore)) {
                    dayView.setTextViewText(2131297337, ResourceHelper.getInstance().getString(2131952490));
                } else if (new CalendarDate().getYear() == day.getYear()) {
                    dayView.setTextViewText(2131297337, DateFormatUtils.formatLocalDate(day, "MM/dd"));
                } else {
                    dayView.setTextViewText(2131297337, DateFormatUtils.formatLocalDate(day, "yyyy/MM/dd"));
                }
            }
            // The all-day marker shows only when dayInfo.allDay is set, and is removed from layout
            // otherwise.
            dayView.setViewVisibility(2131296389, dayInfo.allDay ? View.VISIBLE : View.GONE);
            return dayView;
        } else if (!(item instanceof WidgetEventInfo)) {
            return null;
        } else {
            WidgetEventInfo eventInfo = (WidgetEventInfo) item;
            RemoteViews eventView = new RemoteViews(this.context.getPackageName(), 2131492981);
            eventView.setTextViewText(2131297349, eventInfo.title);
            // This privacy value goes into the longer detail string. It starts at 3, becomes 2
            // when the gather property holds the private flag, and becomes 1 for a holiday-account
            // event. The holiday check comes last, so it overrides the private flag.
            int privacy = 3;
            if (CollectionUtils.isMapNotEmpty(eventInfo.extendedProperties)) {
                String string = (String) eventInfo.extendedProperties.get("ts_calendars_gather");
                if (StringUtils.isNotBlank(string) && EventFlags.isPrivateFlagString(string)) {
                    privacy = 2;
                }
            }
            if (HolidayCalendarHelper.isHolidayAccount(eventInfo.accountType)) {
                privacy = 1;
            }
            // Old widget versions get six fields: id, begin, end, access level, calendar access
            // level, and all-day as 1 or 0. For example, id 42 spanning 1000 to 2000 with levels 0
            // and 700, not all-day, gives 42/1000/2000/0/700/0. Newer versions append the title,
            // the privacy value and one more field. Locale.US keeps the digits ASCII whatever the
            // device locale.
            if (isOldWidgetVersion()) {
                eventView.setTextViewText(2131297338, String.format(Locale.US, "%s/%s/%s/%s/%s/%s", Long.valueOf(eventInfo.eventId), Long.valueOf(eventInfo.begin), Long.valueOf(eventInfo.end), Integer.valueOf(eventInfo.accessLevel), Integer.valueOf(eventInfo.calendarAccessLevel), Integer.valueOf(eventInfo.allDay ? 1 : 0)));
            } else {
                eventView.setTextViewText(2131297338, String.format(Locale.US, "%s/%s/%s/%s/%s/%s/%s/%s/%s", Long.valueOf(eventInfo.eventId), Long.valueOf(eventInfo.begin), Long.valueOf(eventInfo.end), Integer.valueOf(eventInfo.accessLevel), Integer.valueOf(eventInfo.calendarAccessLevel), Integer.valueOf(eventInfo.allDay ? 1 : 0), eventInfo.title, Integer.valueOf(privacy), null));
            }
            // The detail text is set on the row but never shown.
            eventView.setViewVisibility(2131297338, View.GONE);
            // Holiday events use one fixed resource colour for both the title and the image tint.
            // Other events use white text and the event's own colour as the tint.
            if (HolidayCalendarHelper.isHolidayAccount(eventInfo.accountType)) {
                int color = ResourceHelper.getInstance().getColor(2131099764);
                eventView.setTextColor(2131297349, color);
                eventView.setInt(2131296348, "setColorFilter", color);
            } else {
                eventView.setTextColor(2131297349, Color.WHITE);
                eventView.setInt(2131296348, "setColorFilter", eventInfo.color);
            }
            if (Build.VERSION.SDK_INT >= 31) {
                RemoteViewsApi.apply(eventView);
            }
            if (eventInfo.allDay) {
                eventView.setTextViewText(2131297284, ResourceHelper.getInstance().getString(2131952126));
            } else {
                // Times are formatted in the calendar's home time zone, not the device's zone, and
                // follow the device's 12- or 24-hour setting.
                boolean is24HourFormat = DateFormat.is24HourFormat(this.context);
                TimeZone timeZone = TimeZone.getTimeZone(CalendarSettings.getInstance().getHomeTimeZone());
                String formatTime = DateTimeUtils.formatTime(eventInfo.begin, timeZone, is24HourFormat);
                TimeZone timeZone2 = TimeZone.getTimeZone(CalendarSettings.getInstance().getHomeTimeZone());
                String formatTime2 = DateTimeUtils.formatTime(eventInfo.end, timeZone2, is24HourFormat);
                // Layout direction 1 is right-to-left, so the end time is placed first in the
                // string and the range reads start-to-end once mirrored.
                if (this.context.getResources().getConfiguration().getLayoutDirection() == 1) {
                    eventView.setTextViewText(2131297284, String.format(Locale.US, "%s - %s", formatTime2, formatTime));
                } else {
                    eventView.setTextViewText(2131297284, String.format(Locale.US, "%s - %s", formatTime, formatTime2));
                }
            }
            Tracker.TrackRecord trackRecord = Tracker.createRecord(TrackEvent.OUT_SCREEN_SCHEDULE_SHOW);
            // Calendar id 200 is tracked as type 1 and every other calendar as type 3. A record is
            // sent each time an event row is built, including rebuilds of the same row.
            trackRecord.putInt(eventInfo.calendarId != 200 ? 3 : 1, "type");
            trackRecord.send();
            return eventView;
        }
    }

    // True for widget versions 1.0.x.y with x <= 1 and y <= 5, which use the shorter detail format.
    private boolean isOldWidgetVersion() {
        int[] ver = this.widgetVersion;
        return ver != null && ver[0] == 1 && ver[1] == 0 && ver[2] <= 1 && ver[3] <= 5;
    }
}
