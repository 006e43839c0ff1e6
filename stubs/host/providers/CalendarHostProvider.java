// Stands in for the phone's system calendar provider (authority com.android.calendar), which Robolectric lacks.
package host.providers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.CalendarAlerts;
import android.text.TextUtils;

import net.fortuna.ical4j.model.Date;
import net.fortuna.ical4j.model.DateList;
import net.fortuna.ical4j.model.DateTime;
import net.fortuna.ical4j.model.Recur;
import net.fortuna.ical4j.model.parameter.Value;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A small calendar provider on SQLite with the tables and URIs the app uses: Calendars, Events
 * (rows joined with their calendar's columns), Reminders, ExtendedProperties, CalendarAlerts,
 * schedule_alarms_remove, and Instances by time, by day and by search text, repeating events
 * expanded with ical4j. For the next reminder due it writes CalendarAlerts rows and sets an alarm
 * that broadcasts {@code android.intent.action.EVENT_REMINDER} to the app.
 */
public class CalendarHostProvider extends ContentProvider {
    public static final String AUTHORITY = CalendarContract.AUTHORITY;
    private static final int CALENDARS = 1, EVENTS = 2, REMINDERS = 3, PROPERTIES = 4, ALERTS = 5,
            WHEN = 6, BY_DAY = 7, SEARCH = 8, SEARCH_BY_DAY = 9, ALARMS_REMOVE = 10;
    private static final String[] TABLES = {null, "Calendars", "Events", "Reminders", "ExtendedProperties", "CalendarAlerts"};
    private static final String[] VIEWS = {null, "Calendars", "view_events", "Reminders", "ExtendedProperties", "view_alerts"};
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    private static final long DAY = 86_400_000L, HORIZON = 4_102_444_800_000L; // 2100-01-01: expansions stop there
    private static final int JULIAN_EPOCH = 2440588, MAX_INSTANCES = 2000;
    /** Alarm times are those of reminders that pop up (default, alert, alarm); mail and SMS are not. */
    private static final String ALERT_METHODS = "(0,1,4)";
    private static final String PROVIDER_ALERT = "state=0 AND alarmTime>? AND alarmTime=begin-minutes*60000";

    static {
        String[] paths = {"calendars", "events", "reminders", "extendedproperties", "calendar_alerts"};
        for (int i = 0; i < paths.length; i++) {
            MATCHER.addURI(AUTHORITY, paths[i], i + 1);
            MATCHER.addURI(AUTHORITY, paths[i] + "/#", (i + 1) | 0x100);
        }
        MATCHER.addURI(AUTHORITY, "instances/when/#/#", WHEN);
        MATCHER.addURI(AUTHORITY, "instances/whenbyday/#/#", BY_DAY);
        MATCHER.addURI(AUTHORITY, "instances/search/#/#/*", SEARCH);
        MATCHER.addURI(AUTHORITY, "instances/searchbyday/#/#/*", SEARCH_BY_DAY);
        MATCHER.addURI(AUTHORITY, "schedule_alarms_remove", ALARMS_REMOVE);
    }

    private SQLiteDatabase db;
    private long scheduledAlarm = -1;

    @Override
    public boolean onCreate() {
        db = new SQLiteOpenHelper(getContext(), "host_calendar.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase d) {
                StringBuilder sync = new StringBuilder();
                for (int i = 1; i <= 10; i++) sync.append(", cal_sync").append(i).append(" TEXT");
                d.execSQL("CREATE TABLE Calendars (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_name TEXT, account_type TEXT,"
                        + " _sync_id TEXT, dirty INTEGER DEFAULT 0, mutators TEXT, name TEXT, calendar_displayName TEXT,"
                        + " calendar_color INTEGER, calendar_color_index TEXT, calendar_access_level INTEGER DEFAULT 700,"
                        + " visible INTEGER NOT NULL DEFAULT 1, sync_events INTEGER NOT NULL DEFAULT 0, calendar_location TEXT,"
                        + " calendar_timezone TEXT, ownerAccount TEXT, isPrimary INTEGER, canOrganizerRespond INTEGER NOT NULL DEFAULT 1,"
                        + " canModifyTimeZone INTEGER DEFAULT 1, canPartiallyUpdate INTEGER DEFAULT 0, maxReminders INTEGER DEFAULT 5,"
                        + " allowedReminders TEXT DEFAULT '0,1', allowedAvailability TEXT DEFAULT '0,1',"
                        + " allowedAttendeeTypes TEXT DEFAULT '0,1,2', deleted INTEGER NOT NULL DEFAULT 0" + sync + ")");
                d.execSQL("CREATE TABLE Events (_id INTEGER PRIMARY KEY AUTOINCREMENT, calendar_id INTEGER NOT NULL, _sync_id TEXT,"
                        + " dirty INTEGER DEFAULT 0, mutators TEXT, lastSynced INTEGER DEFAULT 0, title TEXT, eventLocation TEXT,"
                        + " description TEXT, eventColor INTEGER, eventColor_index TEXT, eventStatus INTEGER,"
                        + " selfAttendeeStatus INTEGER NOT NULL DEFAULT 0, dtstart INTEGER, dtend INTEGER, eventTimezone TEXT,"
                        + " eventEndTimezone TEXT, duration TEXT, allDay INTEGER NOT NULL DEFAULT 0, accessLevel INTEGER NOT NULL DEFAULT 0,"
                        + " availability INTEGER NOT NULL DEFAULT 0, hasAlarm INTEGER NOT NULL DEFAULT 0,"
                        + " hasExtendedProperties INTEGER NOT NULL DEFAULT 0, rrule TEXT, rdate TEXT, exrule TEXT, exdate TEXT,"
                        + " original_id INTEGER, original_sync_id TEXT, originalInstanceTime INTEGER, originalAllDay INTEGER,"
                        + " lastDate INTEGER, hasAttendeeData INTEGER NOT NULL DEFAULT 0, guestsCanModify INTEGER NOT NULL DEFAULT 0,"
                        + " guestsCanInviteOthers INTEGER NOT NULL DEFAULT 1, guestsCanSeeGuests INTEGER NOT NULL DEFAULT 1,"
                        + " organizer TEXT, isOrganizer INTEGER, deleted INTEGER NOT NULL DEFAULT 0, customAppPackage TEXT,"
                        + " customAppUri TEXT, uid2445 TEXT" + sync.toString().replace("cal_sync", "sync_data") + ")");
                d.execSQL("CREATE TABLE Reminders (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER, minutes INTEGER DEFAULT -1, method INTEGER NOT NULL DEFAULT 0)");
                d.execSQL("CREATE TABLE ExtendedProperties (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER, name TEXT, value TEXT)");
                d.execSQL("CREATE TABLE CalendarAlerts (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER, begin INTEGER NOT NULL,"
                        + " \"end\" INTEGER NOT NULL, alarmTime INTEGER NOT NULL, creationTime INTEGER NOT NULL DEFAULT 0,"
                        + " receivedTime INTEGER NOT NULL DEFAULT 0, notifyTime INTEGER NOT NULL DEFAULT 0, state INTEGER NOT NULL DEFAULT 0,"
                        + " minutes INTEGER)");
                d.execSQL("CREATE TABLE Instances (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER, begin INTEGER,"
                        + " \"end\" INTEGER, startDay INTEGER, endDay INTEGER, startMinute INTEGER, endMinute INTEGER)");
                StringBuilder cal = new StringBuilder();
                for (String c : ("account_name account_type calendar_displayName calendar_color calendar_color_index"
                        + " calendar_access_level visible sync_events calendar_timezone ownerAccount isPrimary canOrganizerRespond"
                        + " canModifyTimeZone canPartiallyUpdate maxReminders allowedReminders allowedAvailability"
                        + " allowedAttendeeTypes").split(" ")) {
                    cal.append(", c.").append(c);
                }
                d.execSQL("CREATE VIEW view_events AS SELECT e.*" + cal + ", COALESCE(e.eventColor, c.calendar_color) AS displayColor"
                        + " FROM Events e JOIN Calendars c ON e.calendar_id = c._id");
                StringBuilder eventColumns = new StringBuilder();
                try (Cursor c = d.rawQuery("SELECT * FROM view_events LIMIT 0", null)) {
                    for (String name : c.getColumnNames()) {
                        if (!name.equals("_id")) eventColumns.append(", e.").append(name);
                    }
                }
                d.execSQL("CREATE VIEW view_instances AS SELECT i._id AS _id, i.event_id AS event_id, i.begin AS begin,"
                        + " i.\"end\" AS \"end\", i.startDay AS startDay, i.endDay AS endDay, i.startMinute AS startMinute,"
                        + " i.endMinute AS endMinute" + eventColumns + " FROM Instances i JOIN view_events e ON i.event_id = e._id");
                d.execSQL("CREATE VIEW view_alerts AS SELECT a.*" + eventColumns + " FROM CalendarAlerts a JOIN view_events e ON a.event_id = e._id");
            }

            @Override
            public void onUpgrade(SQLiteDatabase d, int from, int to) {
            }
        }.getWritableDatabase();
        IntentFilter filter = new IntentFilter(CalendarContract.ACTION_EVENT_REMINDER);
        filter.addDataScheme("content");
        getContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long fired = parseLong(intent.getData() == null ? null : intent.getData().getLastPathSegment(), 0);
                scheduleNextAlarm(Math.max(fired, System.currentTimeMillis()));
            }
        }, filter, Context.RECEIVER_EXPORTED);
        scheduleNextAlarm(System.currentTimeMillis());
        return true;
    }

    @Override
    public String getType(Uri uri) {
        int match = MATCHER.match(uri);
        // Any URI other than events, including an unknown one, gets null here, where the phone's
        // provider also types reminders, calendar alerts and instances and throws for an unknown
        // URI.
        if ((match & 0xff) != EVENTS) return null;
        return (match & 0x100) != 0 ? "vnd.android.cursor.item/event" : "vnd.android.cursor.dir/event";
    }

    private static boolean syncAdapter(Uri uri) {
        return "true".equalsIgnoreCase(uri.getQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER));
    }

    /** The match without the "/#" flag, and the selection narrowed to the row id when the URI has one. */
    private static int match(Uri uri, String[] where, String[][] args) {
        int match = MATCHER.match(uri);
        // Attendees, colors and event-days URIs match nothing here and throw
        // IllegalArgumentException, though the phone's calendar provider serves them.
        if (match < 0) throw new IllegalArgumentException("Unknown URI " + uri);
        if ((match & 0x100) != 0) {
            where[0] = "_id=?" + (TextUtils.isEmpty(where[0]) ? "" : " AND (" + where[0] + ")");
            String[] old = args[0] == null ? new String[0] : args[0];
            String[] merged = new String[old.length + 1];
            merged[0] = uri.getLastPathSegment();
            System.arraycopy(old, 0, merged, 1, old.length);
            args[0] = merged;
        }
        return match & 0xff;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] where = {selection};
        String[][] args = {selectionArgs};
        int match = match(uri, where, args);
        Cursor cursor;
        if (match >= WHEN && match <= SEARCH_BY_DAY) {
            cursor = queryInstances(uri, match, projection, where[0], args[0], sortOrder);
        } else if (match <= ALERTS) {
            cursor = db.query(VIEWS[match], projection, where[0], args[0], null, null, sortOrder);
        } else {
            throw new IllegalArgumentException("Cannot query " + uri);
        }
        cursor.setNotificationUri(getContext().getContentResolver(), CalendarContract.CONTENT_URI);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = match(uri, new String[1], new String[1][]);
        // Any caller may insert a calendar here, where the phone's provider lets only a sync
        // adapter insert calendars.
        if (match > ALERTS || MATCHER.match(uri) != match) throw new IllegalArgumentException("Cannot insert into " + uri);
        ContentValues v = new ContentValues(values);
        if (match == CALENDARS) {
            for (String key : new String[] {CalendarContract.Calendars.ACCOUNT_NAME, CalendarContract.Calendars.ACCOUNT_TYPE}) {
                if (!v.containsKey(key) && uri.getQueryParameter(key) != null) v.put(key, uri.getQueryParameter(key));
            }
        } else if (match == EVENTS) {
            // Only these three columns are checked, where the phone's provider also refuses an
            // event that has neither dtend nor duration.
            for (String key : new String[] {"calendar_id", "dtstart", "eventTimezone"}) {
                if (v.get(key) == null) throw new IllegalArgumentException(key + " is required");
            }
            if (!syncAdapter(uri)) v.put("dirty", 1);
        }
        long id = db.insertOrThrow(TABLES[match], null, v);
        if (match == EVENTS) updateLastDate(id);
        if (match == EVENTS && !v.containsKey("organizer")) { // as the phone's: a new event's organizer is its calendar's owner
            db.execSQL("UPDATE Events SET organizer=(SELECT ownerAccount FROM Calendars WHERE Calendars._id=Events.calendar_id) WHERE _id=?", new Object[] {id});
        }
        if (match == REMINDERS && v.getAsLong("event_id") != null) {
            db.execSQL("UPDATE Events SET hasAlarm=1 WHERE _id=?", new Object[] {v.getAsLong("event_id")});
        }
        if (match == PROPERTIES && v.getAsLong("event_id") != null) {
            db.execSQL("UPDATE Events SET hasExtendedProperties=1 WHERE _id=?", new Object[] {v.getAsLong("event_id")});
        }
        changed(match);
        return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String[] where = {selection};
        String[][] args = {selectionArgs};
        int match = match(uri, where, args);
        if (match == ALARMS_REMOVE) {
            int removed = db.delete("CalendarAlerts", PROVIDER_ALERT, new String[] {String.valueOf(System.currentTimeMillis())});
            cancelAlarm();
            scheduleNextAlarm(System.currentTimeMillis());
            return removed;
        }
        if (match > ALERTS) throw new UnsupportedOperationException("Cannot update " + uri);
        ContentValues v = new ContentValues(values);
        if (match == EVENTS && !syncAdapter(uri) && !v.containsKey("dirty")) v.put("dirty", 1);
        List<Long> ids = ids(TABLES[match], where[0], args[0]);
        int count = db.update(TABLES[match], v, where[0], args[0]);
        if (match == EVENTS) for (long id : ids) updateLastDate(id);
        if (count > 0) changed(match);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String[] where = {selection};
        String[][] args = {selectionArgs};
        int match = match(uri, where, args);
        if (match > ALERTS) throw new UnsupportedOperationException("Cannot delete " + uri);
        int count;
        if (match == EVENTS || match == CALENDARS) {
            List<Long> ids = ids(TABLES[match], where[0], args[0]);
            count = ids.size();
            for (long id : ids) {
                if (match == CALENDARS) {
                    for (long event : ids("Events", "calendar_id=?", new String[] {String.valueOf(id)})) deleteEvent(event);
                    db.delete("Calendars", "_id=?", new String[] {String.valueOf(id)});
                } else if (!syncAdapter(uri) && hasSyncId(id)) {
                    db.execSQL("UPDATE Events SET deleted=1, dirty=1 WHERE _id=?", new Object[] {id});
                } else {
                    deleteEvent(id);
                }
            }
        } else {
            List<Long> events = new ArrayList<>();
            if (match == REMINDERS) {
                try (Cursor c = db.query(true, "Reminders", new String[] {"event_id"}, where[0], args[0], null, null, null, null)) {
                    while (c.moveToNext()) events.add(c.getLong(0));
                }
            }
            count = db.delete(TABLES[match], where[0], args[0]);
            for (long event : events) {
                db.execSQL("UPDATE Events SET hasAlarm=EXISTS(SELECT 1 FROM Reminders WHERE event_id=?) WHERE _id=?", new Object[] {event, event});
            }
        }
        if (count > 0) changed(match);
        return count;
    }

    private boolean hasSyncId(long event) {
        try (Cursor c = db.rawQuery("SELECT _sync_id FROM Events WHERE _id=?", new String[] {String.valueOf(event)})) {
            return c.moveToFirst() && c.getString(0) != null;
        }
    }

    private void deleteEvent(long id) {
        String[] arg = {String.valueOf(id)};
        for (String table : new String[] {"Reminders", "ExtendedProperties", "CalendarAlerts"}) db.delete(table, "event_id=?", arg);
        for (long exception : ids("Events", "original_id=?", arg)) deleteEvent(exception);
        db.delete("Events", "_id=?", arg);
    }

    private List<Long> ids(String table, String where, String[] args) {
        List<Long> ids = new ArrayList<>();
        try (Cursor c = db.query(table, new String[] {"_id"}, where, args, null, null, null)) {
            while (c.moveToNext()) ids.add(c.getLong(0));
        }
        return ids;
    }

    /**
     * Sets the next reminder alarm when events, reminders or calendars changed, and tells observers
     * of the calendar, of the written table and of the events (a phone reaches those below
     * content://com.android.calendar with the first; Robolectric needs each named).
     */
    private void changed(int match) {
        if (match != ALERTS && match != PROPERTIES) scheduleNextAlarm(System.currentTimeMillis());
        String[] paths = {null, "calendars", "events", "reminders", "extendedproperties", "calendar_alerts"};
        for (String path : new LinkedHashSet<>(Arrays.asList("", paths[match], match == ALERTS ? "" : "events"))) {
            getContext().getContentResolver().notifyChange(Uri.withAppendedPath(CalendarContract.CONTENT_URI, path), null);
        }
    }

    // ---- Instances ----

    /** One event row as the expansion needs it. */
    private static final class Event {
        long id, dtstart, duration;
        boolean allDay;
        String rrule, rdate, exdate;
        ZoneId zone;
        final TreeSet<Long> exceptions = new TreeSet<>();

        Event(Cursor c) {
            id = c.getLong(0);
            dtstart = c.getLong(1);
            allDay = c.getInt(4) != 0;
            zone = ZoneOffset.UTC;
            if (!allDay) {
                try {
                    zone = ZoneId.of(c.getString(5), ZoneId.SHORT_IDS);
                } catch (RuntimeException noZone) {
                    zone = TimeZone.getDefault().toZoneId();
                }
            }
            rrule = c.getString(6);
            rdate = c.getString(7);
            exdate = c.getString(8);
            duration = Math.max(0, !TextUtils.isEmpty(c.getString(3)) ? parseDuration(c.getString(3)) : c.isNull(2) ? 0 : c.getLong(2) - dtstart);
        }
    }

    private static final String EVENT_COLUMNS = "_id, dtstart, dtend, duration, allDay, eventTimezone, rrule, rdate, exdate";

    private Cursor queryInstances(Uri uri, int match, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> segments = uri.getPathSegments();
        long first = Long.parseLong(segments.get(2)), last = Long.parseLong(segments.get(3));
        boolean byDay = match == BY_DAY || match == SEARCH_BY_DAY;
        ZoneId local = TimeZone.getDefault().toZoneId();
        long from = byDay ? LocalDate.ofEpochDay(first - JULIAN_EPOCH).atStartOfDay(local).toInstant().toEpochMilli() : first;
        long to = byDay ? LocalDate.ofEpochDay(last + 1 - JULIAN_EPOCH).atStartOfDay(local).toInstant().toEpochMilli() : last;
        List<String> args = new ArrayList<>(selectionArgs == null ? List.of() : Arrays.asList(selectionArgs));
        StringBuilder where = new StringBuilder(TextUtils.isEmpty(selection) ? "1" : "(" + selection + ")");
        if (match == SEARCH || match == SEARCH_BY_DAY) {
            // Each whitespace-separated word must appear in the title, description or location,
            // where the phone's provider also matches attendee names and emails and keeps a quoted
            // phrase as one token.
            for (String token : segments.get(4).trim().split("\\s+")) {
                if (token.isEmpty()) continue;
                String like = "%" + token.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_") + "%";
                where.append(" AND (title LIKE ? ESCAPE '\\' OR description LIKE ? ESCAPE '\\' OR eventLocation LIKE ? ESCAPE '\\')");
                args.addAll(List.of(like, like, like));
            }
        }
        synchronized (this) {
            db.beginTransaction();
            try {
                List<Event> events = new ArrayList<>();
                // Deleted events and cancelled exceptions (a series' removed instance) have no instances.
                try (Cursor c = db.rawQuery("SELECT " + EVENT_COLUMNS + " FROM Events WHERE dtstart IS NOT NULL AND deleted=0"
                        + " AND COALESCE(eventStatus, 0)<>?", new String[] {String.valueOf(CalendarContract.Events.STATUS_CANCELED)})) {
                    while (c.moveToNext()) events.add(new Event(c));
                }
                try (Cursor c = db.rawQuery("SELECT original_id, originalInstanceTime FROM Events WHERE original_id IS NOT NULL", null)) {
                    while (c.moveToNext()) {
                        for (Event e : events) if (e.id == c.getLong(0)) e.exceptions.add(c.getLong(1));
                    }
                }
                for (Event e : events) {
                    for (long begin : occurrences(e, from - e.duration - DAY, Math.min(to, HORIZON) + DAY)) {
                        long end = begin + e.duration;
                        if (byDay ? !(julianDay(begin, e, local, false) <= last && julianDay(end, e, local, true) >= first)
                                : !(begin <= to && end >= from)) {
                            continue;
                        }
                        ContentValues row = new ContentValues();
                        row.put("event_id", e.id);
                        row.put("begin", begin);
                        row.put("end", end);
                        row.put("startDay", julianDay(begin, e, local, false));
                        row.put("endDay", julianDay(end, e, local, true));
                        row.put("startMinute", minute(begin, e, local, false));
                        row.put("endMinute", minute(end, e, local, true));
                        db.insert("Instances", null, row);
                    }
                }
                try (Cursor c = db.query("view_instances", projection, where.toString(), args.toArray(new String[0]), null, null,
                        sortOrder == null ? "begin ASC" : sortOrder)) {
                    return copy(c);
                }
            } finally {
                db.endTransaction(); // rolled back: the expansion lives only for this query
            }
        }
    }

    /** Begin times of an event's occurrences that start in [from, to): dtstart, RRULE and RDATE, less EXDATE and exceptions. */
    private static TreeSet<Long> occurrences(Event e, long from, long to) {
        TreeSet<Long> result = new TreeSet<>();
        to = Math.min(to, HORIZON);
        if (TextUtils.isEmpty(e.rrule) && TextUtils.isEmpty(e.rdate)) {
            if (e.dtstart >= from && e.dtstart < to) result.add(e.dtstart);
        } else {
            if (e.dtstart >= from && e.dtstart < to) result.add(e.dtstart);
            if (!TextUtils.isEmpty(e.rrule)) {
                try {
                    // ical4j expands the rule in UTC on the event's wall-clock times, so a weekly 9:00 stays 9:00 across DST.
                    Recur recur = new Recur(e.rrule);
                    if (recur.getUntil() instanceof DateTime) recur.setUntil(utc(wall(recur.getUntil().getTime(), e.zone)));
                    DateList dates = recur.getDates(utc(wall(e.dtstart, e.zone)), utc(wall(from, e.zone) - DAY),
                            utc(wall(to, e.zone) + DAY), Value.DATE_TIME, MAX_INSTANCES);
                    for (Date d : dates) { // ical4j counts in seconds: the start's milliseconds are added back
                        long begin = LocalDateTime.ofEpochSecond(Math.floorDiv(d.getTime(), 1000), 0, ZoneOffset.UTC)
                                .atZone(e.zone).toInstant().toEpochMilli() + Math.floorMod(e.dtstart, 1000);
                        if (begin >= from && begin < to) result.add(begin);
                    }
                } catch (Exception ex) {
                    android.util.Log.w("CalendarHostProvider", "bad rrule " + e.rrule, ex);
                }
            }
            for (long rdate : parseDates(e.rdate, e.zone)) if (rdate >= from && rdate < to) result.add(rdate);
            result.removeAll(parseDates(e.exdate, e.zone));
        }
        result.removeAll(e.exceptions);
        return result;
    }

    private static DateTime utc(long millis) {
        DateTime d = new DateTime(millis);
        d.setUtc(true);
        return d;
    }

    /** The wall-clock time of an instant in a zone, read as if it were UTC. */
    private static long wall(long millis, ZoneId zone) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), zone).toInstant(ZoneOffset.UTC).toEpochMilli();
    }

    /** RDATE/EXDATE values: "[TZID;]20250108T100000Z,20250115T100000Z" or dates "20250108". */
    private static List<Long> parseDates(String text, ZoneId zone) {
        List<Long> result = new ArrayList<>();
        if (TextUtils.isEmpty(text)) return result;
        for (String line : text.split("\n")) {
            ZoneId z = zone;
            int semi = line.indexOf(';');
            if (semi >= 0) {
                z = ZoneId.of(line.substring(0, semi));
                line = line.substring(semi + 1);
            }
            for (String value : line.split(",")) {
                Matcher m = Pattern.compile("(\\d{4})(\\d\\d)(\\d\\d)(?:T(\\d\\d)(\\d\\d)(\\d\\d)(Z?))?").matcher(value.trim());
                if (!m.matches()) continue;
                LocalDateTime t = LocalDateTime.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)),
                        m.group(4) == null ? 0 : Integer.parseInt(m.group(4)), m.group(4) == null ? 0 : Integer.parseInt(m.group(5)),
                        m.group(4) == null ? 0 : Integer.parseInt(m.group(6)));
                ZoneId at = m.group(4) == null ? ZoneOffset.UTC : "Z".equals(m.group(7)) ? ZoneOffset.UTC : z;
                result.add(t.atZone(at).toInstant().toEpochMilli());
            }
        }
        return result;
    }

    /** RFC 2445 durations as the calendar stores them: "P3600S", "PT1H", "P1D", "P2W". */
    static long parseDuration(String text) {
        if (TextUtils.isEmpty(text)) return 0;
        long total = 0;
        Matcher m = Pattern.compile("(\\d+)([WDHMS])").matcher(text.toUpperCase());
        while (m.find()) {
            long n = Long.parseLong(m.group(1));
            total += n * switch (m.group(2)) {
                case "W" -> 7 * DAY;
                case "D" -> DAY;
                case "H" -> 3_600_000L;
                case "M" -> 60_000L;
                default -> 1000L;
            };
        }
        return text.startsWith("-") ? -total : total;
    }

    /** The Julian day (as Time.getJulianDay counts) of a time in the phone's zone, all-day events in UTC. */
    private static int julianDay(long millis, Event e, ZoneId local, boolean end) {
        ZonedDateTime t = Instant.ofEpochMilli(millis).atZone(e.allDay ? ZoneOffset.UTC : local);
        int day = (int) (t.toLocalDate().toEpochDay() + JULIAN_EPOCH);
        return end && e.allDay && e.duration > 0 && t.toLocalTime().toSecondOfDay() == 0 ? day - 1 : day;
    }

    private static int minute(long millis, Event e, ZoneId local, boolean end) {
        ZonedDateTime t = Instant.ofEpochMilli(millis).atZone(e.allDay ? ZoneOffset.UTC : local);
        int minute = t.getHour() * 60 + t.getMinute();
        return end && e.allDay && e.duration > 0 && minute == 0 ? 1440 : minute;
    }

    private static Cursor copy(Cursor c) {
        MatrixCursor out = new MatrixCursor(c.getColumnNames(), c.getCount());
        while (c.moveToNext()) {
            Object[] row = new Object[c.getColumnCount()];
            for (int i = 0; i < row.length; i++) {
                switch (c.getType(i)) {
                    case Cursor.FIELD_TYPE_INTEGER -> row[i] = c.getLong(i);
                    case Cursor.FIELD_TYPE_FLOAT -> row[i] = c.getDouble(i);
                    case Cursor.FIELD_TYPE_STRING -> row[i] = c.getString(i);
                    case Cursor.FIELD_TYPE_BLOB -> row[i] = c.getBlob(i);
                    default -> row[i] = null;
                }
            }
            out.addRow(row);
        }
        return out;
    }

    /** lastDate: the end of the last occurrence, none for a rule without COUNT or UNTIL. */
    private void updateLastDate(long id) {
        try (Cursor c = db.rawQuery("SELECT " + EVENT_COLUMNS + " FROM Events WHERE _id=?", new String[] {String.valueOf(id)})) {
            if (!c.moveToFirst()) return;
            Event e = new Event(c);
            Long lastDate = e.dtstart + e.duration;
            if (!TextUtils.isEmpty(e.rrule)) {
                Recur recur = new Recur(e.rrule);
                TreeSet<Long> all = recur.getCount() > 0 || recur.getUntil() != null
                        ? occurrences(e, e.dtstart, HORIZON) : null;
                lastDate = all == null ? null : all.isEmpty() ? lastDate : all.last() + e.duration;
            }
            ContentValues v = new ContentValues();
            v.put("lastDate", lastDate);
            db.update("Events", v, "_id=?", new String[] {String.valueOf(id)});
        } catch (Exception ex) {
            android.util.Log.w("CalendarHostProvider", "lastDate of event " + id, ex);
        }
    }

    // ---- Reminder alarms ----

    /**
     * Finds the next reminder time after {@code now} among the reminders of events in visible
     * calendars, writes a scheduled CalendarAlerts row for each reminder due then and sets one
     * alarm that broadcasts EVENT_REMINDER with data content://com.android.calendar/<alarm time>.
     */
    synchronized void scheduleNextAlarm(long now) {
        db.delete("CalendarAlerts", PROVIDER_ALERT, new String[] {String.valueOf(now)});
        long next = Long.MAX_VALUE;
        List<long[]> due = new ArrayList<>();
        try (Cursor c = db.rawQuery("SELECT " + EVENT_COLUMNS.replace("_id", "e._id").replace("dtstart", "e.dtstart")
                + ", r.minutes FROM Events e JOIN Calendars cal ON e.calendar_id=cal._id JOIN Reminders r ON r.event_id=e._id"
                + " WHERE e.deleted=0 AND cal.visible=1 AND r.method IN " + ALERT_METHODS + " AND r.minutes>=0", null)) {
            while (c.moveToNext()) {
                Event e = new Event(c);
                long lead = c.getLong(9) * 60_000L;
                for (long begin : occurrences(e, now + lead + 1, Math.min(now + lead + 366 * DAY, HORIZON))) {
                    long alarm = begin - lead;
                    if (alarm > now && alarm <= next) {
                        if (alarm < next) due.clear();
                        next = alarm;
                        due.add(new long[] {e.id, begin, begin + e.duration, c.getLong(9)});
                    }
                    break; // the first occurrence after now is this reminder's next alarm
                }
            }
        }
        if (next == Long.MAX_VALUE) {
            cancelAlarm();
            return;
        }
        for (long[] d : due) {
            ContentValues v = new ContentValues();
            v.put(CalendarAlerts.EVENT_ID, d[0]);
            v.put(CalendarAlerts.BEGIN, d[1]);
            v.put(CalendarAlerts.END, d[2]);
            v.put(CalendarAlerts.ALARM_TIME, next);
            v.put(CalendarAlerts.CREATION_TIME, now);
            v.put(CalendarAlerts.STATE, CalendarAlerts.STATE_SCHEDULED);
            v.put(CalendarAlerts.MINUTES, d[3]);
            db.insert("CalendarAlerts", null, v);
        }
        if (next != scheduledAlarm) {
            cancelAlarm();
            AlarmManager alarms = getContext().getSystemService(AlarmManager.class);
            try {
                alarms.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, next, reminderIntent(next));
            } catch (SecurityException noExactAlarms) {
                alarms.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, next, reminderIntent(next));
            }
            scheduledAlarm = next;
        }
    }

    private void cancelAlarm() {
        if (scheduledAlarm >= 0) getContext().getSystemService(AlarmManager.class).cancel(reminderIntent(scheduledAlarm));
        scheduledAlarm = -1;
    }

    private PendingIntent reminderIntent(long alarmTime) {
        Intent intent = new Intent(CalendarContract.ACTION_EVENT_REMINDER,
                ContentUris.withAppendedId(CalendarContract.CONTENT_URI, alarmTime));
        // The reminder broadcast reaches only this app's package, where on a phone it goes to any
        // app that listens for EVENT_REMINDER.
        intent.setPackage(getContext().getPackageName());
        return PendingIntent.getBroadcast(getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private static long parseLong(String text, long fallback) {
        try {
            return Long.parseLong(text);
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
