/*
 * Checks the registered calendar provider against the queries the app makes. It covers recurrence
 * expansion into Instances by time range, by Julian day and by search text, and the alarm a
 * reminder schedules. setUp installs the providers with New York as the default zone, which at,
 * the recurrence and the queryEvents call all use; tearDown restores the zone. insertCalendar and
 * insertEvent build the rows each test needs. Each event is one hour long, stored either as a
 * recurring series with DURATION and EXDATE or as a single event with DTEND.
 */
package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.CalendarAlerts;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Instances;
import android.provider.CalendarContract.Reminders;

import org.robolectric.RuntimeEnvironment;

import app.calendar2.CalendarProjections;
import app.calendar2.EventInfoUtils;

import com.transsion.calendar.events.bean.EventInfo;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowPendingIntent;

/** The calendar provider stand-in: a weekly event's occurrences through Instances, and a reminder's alarm. */
@RunWith(RobolectricTestRunner.class)
public class CalendarHostProviderTest {
    private static final ZoneId NEW_YORK = ZoneId.of("America/New_York");
    private final TimeZone savedZone = TimeZone.getDefault();
    private ContentResolver resolver;

    @Before
    public void setUp() {
        TimeZone.setDefault(TimeZone.getTimeZone(NEW_YORK));
        HostProviders.install();
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(savedZone);
    }

    private long insertCalendar() {
        // The calendar is inserted as a sync adapter would insert it, with the account name and
        // type on the URI.
        Uri asSyncAdapter = Calendars.CONTENT_URI.buildUpon().appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(Calendars.ACCOUNT_NAME, "me").appendQueryParameter(Calendars.ACCOUNT_TYPE, "LOCAL").build();
        ContentValues v = new ContentValues();
        v.put(Calendars.CALENDAR_DISPLAY_NAME, "Mine");
        v.put(Calendars.OWNER_ACCOUNT, "me");
        v.put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_OWNER);
        return ContentUris.parseId(resolver.insert(asSyncAdapter, v));
    }

    private long insertEvent(long calendarId, long dtstart, String rrule, String exdate) {
        ContentValues v = new ContentValues();
        v.put(Events.CALENDAR_ID, calendarId);
        v.put(Events.TITLE, "Standup");
        v.put(Events.DTSTART, dtstart);
        v.put(Events.EVENT_TIMEZONE, NEW_YORK.getId());
        // Recurring events take DURATION (one hour) and EXDATE; a single event takes DTEND, also
        // one hour later. Either way each occurrence ends at begin + 3,600,000 ms.
        if (rrule != null) {
            v.put(Events.RRULE, rrule);
            v.put(Events.DURATION, "P3600S");
            v.put(Events.EXDATE, exdate);
        } else {
            v.put(Events.DTEND, dtstart + 3_600_000L);
        }
        return ContentUris.parseId(resolver.insert(Events.CONTENT_URI, v));
    }

    private static long at(int month, int day, int hour) {
        return ZonedDateTime.of(2025, month, day, hour, 0, 0, 0, NEW_YORK).toInstant().toEpochMilli();
    }

    /**
     * Weekly on Tuesdays at 9:00 New York time from 4 March 2025, 18 March excluded: in March the
     * instances are 4, 11 and 25 March, all at 9:00 local across the change to summer time on 9
     * March. Read as the app reads instances (CalendarProjections.INSTANCES_PROJECTION into
     * EventInfoUtils.queryEvents), by time, by day and by search text.
     */
    @Test
    public void weeklyEventOccurrencesThroughInstances() {
        // EXDATE 20250318T130000Z is 18 March 9:00 EDT written in UTC, which removes that Tuesday.
        long eventId = insertEvent(insertCalendar(), at(3, 4, 9), "FREQ=WEEKLY;BYDAY=TU;WKST=MO", "20250318T130000Z");
        // Range in epoch ms, from 1 March 0:00 to 1 April 0:00 New York time.
        Uri range = Uri.withAppendedPath(Instances.CONTENT_URI, at(3, 1, 0) + "/" + at(4, 1, 0));
        List<Long> begins = new ArrayList<>();
        for (EventInfo info : read(resolver.query(range, CalendarProjections.INSTANCES_PROJECTION, null, null, null))) {
            assertEquals(eventId, info.eventId);
            // 540 = 9 × 60: every instance starts at 9:00 local, even though its UTC hour moves
            // from 14 to 13 after the 9 March switch.
            assertEquals(540, info.startMinute);
            assertEquals(info.begin + 3_600_000L, info.end);
            begins.add(info.begin);
        }
        assertEquals(List.of(at(3, 4, 9), at(3, 11, 9), at(3, 25, 9)), begins);

        // 2440588 is the Julian day number of 1970-01-01, so adding it to the epoch day gives the
        // Julian day the by-day URIs take.
        int march11 = (int) LocalDate.of(2025, 3, 11).toEpochDay() + 2440588;
        // By-day range of 11 to 18 March inclusive. 18 March is excluded, so only the 11 March
        // instance comes back.
        Uri byDay = Instances.CONTENT_BY_DAY_URI.buildUpon().appendPath(String.valueOf(march11)).appendPath(String.valueOf(march11 + 7)).build();
        List<EventInfo> week = read(resolver.query(byDay, CalendarProjections.INSTANCES_PROJECTION, "visible=1", null, null));
        assertEquals(1, week.size());
        assertEquals(at(3, 11, 9), week.get(0).begin);
        assertEquals(march11, week.get(0).startDay);
        assertEquals("Standup", week.get(0).title);
        // Search from 4 to 31 March for lowercase standup, which matches the title Standup. The
        // three instances found are 4, 11 and 25 March.
        Uri search = Instances.CONTENT_SEARCH_BY_DAY_URI.buildUpon().appendPath(String.valueOf(march11 - 7))
                .appendPath(String.valueOf(march11 + 20)).appendPath("standup").build();
        assertEquals(3, read(resolver.query(search, CalendarProjections.INSTANCES_PROJECTION, null, null, null)).size());
    }

    private List<EventInfo> read(Cursor instances) {
        return EventInfoUtils.queryEvents(resolver, instances, NEW_YORK.getId(), false);
    }

    /** A reminder 15 minutes before an event two hours ahead: a scheduled CalendarAlerts row and an EVENT_REMINDER alarm then. */
    @Test
    public void reminderSchedulesEventReminderAlarm() {
        // Start is floored to a whole minute and set 120 minutes ahead: for example, now 10:07:30
        // gives 12:07:00. The alarm at begin − 15 min is then still in the future and falls on a
        // minute.
        long begin = (System.currentTimeMillis() / 60_000L + 120) * 60_000L;
        long eventId = insertEvent(insertCalendar(), begin, null, null);
        ContentValues reminder = new ContentValues();
        reminder.put(Reminders.EVENT_ID, eventId);
        reminder.put(Reminders.MINUTES, 15);
        reminder.put(Reminders.METHOD, Reminders.METHOD_ALERT);
        resolver.insert(Reminders.CONTENT_URI, reminder);

        // Due 15 minutes before begin, the reminder's MINUTES.
        long alarmTime = begin - 15 * 60_000L;
        AlarmManager alarms = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
        List<ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
        // Exactly one alarm is set, and it holds a broadcast PendingIntent.
        assertEquals(1, scheduled.size());
        assertEquals(alarmTime, scheduled.get(0).getTriggerAtMs());
        ShadowPendingIntent operation = shadowOf(scheduled.get(0).operation);
        assertTrue(operation.isBroadcastIntent());
        assertEquals(CalendarContract.ACTION_EVENT_REMINDER, operation.getSavedIntent().getAction());
        // The broadcast's data URI ends with the alarm time in ms.
        assertEquals(Uri.parse("content://com.android.calendar/" + alarmTime), operation.getSavedIntent().getData());
        // The matching CalendarAlerts row is found by that same alarm time. It carries the event,
        // its begin, the scheduled state and the title.
        try (Cursor c = resolver.query(CalendarAlerts.CONTENT_URI, new String[] {CalendarAlerts.EVENT_ID, CalendarAlerts.BEGIN, CalendarAlerts.STATE,
                CalendarAlerts.TITLE}, CalendarAlerts.ALARM_TIME + "=?", new String[] {String.valueOf(alarmTime)}, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals(eventId, c.getLong(0));
            assertEquals(begin, c.getLong(1));
            assertEquals(CalendarAlerts.STATE_SCHEDULED, c.getInt(2));
            assertEquals("Standup", c.getString(3));
        }
    }
}
