/*
 * Checks EventDeleter's three delete modes against a weekly series stored in the registered
 * calendar provider. The default time zone is set to New York so the times computed by at line up
 * with the provider's expansion of the rule. setUp inserts a fresh calendar and series for each
 * test and loads it through EventLoader. Each test deletes an instance, then checks the Events
 * rows, the series' rule and the March instances read back through Instances. tearDown restores
 * the JVM-wide default zone.
 */
package eventdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Instances;

import app.eventmodel.Event;
import eventloader.EventLoader;
import host.HostProviders;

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
import org.robolectric.RuntimeEnvironment;

/** The three delete choices on a weekly event (Tuesdays 9:00 New York from 4 March 2025), as DeleteEventHelper runs them. */
@RunWith(RobolectricTestRunner.class)
public class EventDeleterTest {
    private static final ZoneId NEW_YORK = ZoneId.of("America/New_York");
    private static final String RULE = "FREQ=WEEKLY;BYDAY=TU;WKST=MO";
    /**
     * Captured at construction so tearDown can put back the zone that was default before setUp
     * changed it.
     */
    private final TimeZone savedZone = TimeZone.getDefault();
    private Context context;
    private ContentResolver resolver;
    private Event event;

    @Before
    public void setUp() {
        TimeZone.setDefault(TimeZone.getTimeZone(NEW_YORK));
        HostProviders.install();
        context = RuntimeEnvironment.getApplication();
        resolver = context.getContentResolver();
        // The calendar is inserted as a sync adapter would insert it: the caller-is-sync-adapter
        // flag plus the account name and type as query parameters.
        Uri asSyncAdapter = Calendars.CONTENT_URI.buildUpon().appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(Calendars.ACCOUNT_NAME, "me").appendQueryParameter(Calendars.ACCOUNT_TYPE, "LOCAL").build();
        ContentValues calendar = new ContentValues();
        calendar.put(Calendars.CALENDAR_DISPLAY_NAME, "Mine");
        calendar.put(Calendars.OWNER_ACCOUNT, "me");
        calendar.put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_OWNER);
        ContentValues v = new ContentValues();
        v.put(Events.CALENDAR_ID, ContentUris.parseId(resolver.insert(asSyncAdapter, calendar)));
        v.put(Events.TITLE, "Standup");
        v.put(Events.DTSTART, at(4));
        v.put(Events.EVENT_TIMEZONE, NEW_YORK.getId());
        v.put(Events.RRULE, RULE);
        // A recurring event takes DURATION instead of DTEND. P3600S is one hour, which is why each
        // instance's end is passed as begin + 3,600,000 ms.
        v.put(Events.DURATION, "P3600S");
        event = EventLoader.loadEvent(context, ContentUris.parseId(resolver.insert(Events.CONTENT_URI, v)));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(savedZone);
    }

    /**
     * 9:00 New York time on the given March 2025 day, in epoch ms. 4 March is EST (UTC-5) and 11
     * March onwards is EDT (UTC-4), so the UTC hour changes across 9 March.
     */
    private static long at(int marchDay) {
        return ZonedDateTime.of(2025, 3, marchDay, 9, 0, 0, 0, NEW_YORK).toInstant().toEpochMilli();
    }

    /** Begin times of the series' March instances. */
    private List<Long> marchInstances() {
        // The range runs from 1 March 9:00 to 1 April 0:00 local, so all four Tuesdays (4, 11, 18,
        // 25) fall inside it before any delete.
        Uri range = Uri.withAppendedPath(Instances.CONTENT_URI, at(1) + "/" + ZonedDateTime.of(2025, 4, 1, 0, 0, 0, 0, NEW_YORK).toInstant().toEpochMilli());
        List<Long> begins = new ArrayList<>();
        try (Cursor c = resolver.query(range, new String[] {Instances.BEGIN}, Instances.EVENT_ID + "=?",
                new String[] {String.valueOf(event.getEventId())}, null)) {
            while (c.moveToNext()) begins.add(c.getLong(0));
        }
        return begins;
    }

    @Test
    public void thisOneAddsCancelledException() {
        // DELETE_SELECTED on 11 March returns 1 and leaves the series alone, adding a cancelled
        // exception row instead.
        assertEquals(1, EventDeleter.delete(context, event, at(11), at(11) + 3_600_000L, EventDeleter.DELETE_SELECTED));
        try (Cursor c = resolver.query(Events.CONTENT_URI, new String[] {Events.ORIGINAL_INSTANCE_TIME, Events.STATUS, Events.DTSTART},
                Events.ORIGINAL_ID + "=?", new String[] {String.valueOf(event.getEventId())}, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals(at(11), c.getLong(0));
            assertEquals(Events.STATUS_CANCELED, c.getInt(1));
            assertEquals(at(11), c.getLong(2));
        }
        assertEquals(RULE, EventLoader.loadEvent(context, event.getEventId()).getRrule());
        assertEquals(List.of(at(4), at(18), at(25)), marchInstances());
    }

    @Test
    public void thisAndFollowingEndsSeriesBeforeInstance() {
        assertEquals(1, EventDeleter.delete(context, event, at(18), at(18) + 3_600_000L, EventDeleter.DELETE_ALL_FOLLOWING));
        // 18 March 9:00 EDT is 13:00Z, so ending the series one second earlier gives
        // UNTIL=20250318T125959Z, appended to the unchanged rule. Only 4 and 11 March remain.
        assertEquals(RULE + ";UNTIL=20250318T125959Z", EventLoader.loadEvent(context, event.getEventId()).getRrule());
        assertEquals(List.of(at(4), at(11)), marchInstances());
    }

    @Test
    public void thisAndFollowingFromFirstInstanceRemovesSeries() {
        // Deleting from the first instance on leaves no occurrence, so the whole event is gone and
        // loadEvent returns null.
        assertEquals(1, EventDeleter.delete(context, event, at(4), at(4) + 3_600_000L, EventDeleter.DELETE_ALL_FOLLOWING));
        assertNull(EventLoader.loadEvent(context, event.getEventId()));
    }

    @Test
    public void allRemovesEventAndItsExceptions() {
        // Makes a cancelled exception first, so the DELETE_ALL below must remove it as well as the
        // series.
        EventDeleter.delete(context, event, at(11), at(11) + 3_600_000L, EventDeleter.DELETE_SELECTED);
        assertEquals(1, EventDeleter.delete(context, event, at(18), at(18) + 3_600_000L, EventDeleter.DELETE_ALL));
        assertNull(EventLoader.loadEvent(context, event.getEventId()));
        // With no selection this reads the whole Events table; exception rows included, it must be
        // empty.
        try (Cursor c = resolver.query(Events.CONTENT_URI, new String[] {Events._ID}, null, null, null)) {
            assertEquals(0, c.getCount());
        }
        assertEquals(List.of(), marchInstances());
    }
}
