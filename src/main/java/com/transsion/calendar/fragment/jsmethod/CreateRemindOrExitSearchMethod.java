/*
 * Answers one native call from the web page, chosen by the mode fixed at construction. Mode 0 only
 * replies code 0. Any other mode parses the match parameters and builds its key and start time,
 * then skips matches already saved and otherwise writes an event, a reminder and a tournamentId
 * property to the calendar provider. Replies are maps with code 0 on success and -1 on failure;
 * with a null responder the work still runs but nothing is sent back.
 */
package com.transsion.calendar.fragment.jsmethod;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import app.jsbridge.JsBridge;
import app.jsbridge.JsResponder;
import app.util2.AppHolder;
import app.util2.LogUtils;
import db.CursorUtils;

/**
 * Mode 1 ("createTournamentRemind") saves a match as a calendar event with a reminder and the
 * match key as its tournamentId extended property; mode 0 ("exitSearchMode") ends the page's
 * search mode.
 */
public final class CreateRemindOrExitSearchMethod implements JsBridge.NativeMethodHandler {
    /**
     * Two hours in milliseconds (2 × 3,600,000 = 7,200,000), added to the start to make DTEND.
     */
    private static final long MATCH_DURATION = 2 * 60 * 60 * 1000L;

    public final WebViewJsBridge bridge;
    public final int mode;

    public CreateRemindOrExitSearchMethod(WebViewJsBridge bridge, int mode) {
        this.bridge = bridge;
        this.mode = mode;
    }

    @Override
    public final void invoke(JsonObject param, JsResponder responder) {
        // Only 0 exits search mode; every other value, not just 1, creates a reminder.
        if (mode == 0) {
            exitSearchMode(responder);
        } else {
            createRemind(param, responder);
        }
    }

    private void exitSearchMode(JsResponder responder) {
        if (responder != null) {
            HashMap<String, Object> result = new HashMap<>();
            result.put("code", 0);
            responder.respond(result);
        }
    }

    private void createRemind(JsonObject param, JsResponder responder) {
        CalendarEventManager.MatchParams match = CalendarEventManager.MatchParams.parse(param);
        HashMap<String, Object> result = new HashMap<>();
        // A failed parse leaves match null, so key is null and start is -1, and the first branch
        // below reports missing params.
        String key = match == null ? null : CalendarEventManager.buildFullKey(match);
        long start = match == null ? -1 : parseTime(match.matchTime, match.timezone);
        if (key == null || start < 0) {
            result.put("code", -1);
            result.put("message", "require necessary params!");
        } else if (CalendarEventManager.findEventByTournament(key) != null) {
            // Already saved: nothing is added twice.
            result.put("code", 0);
        } else {
            // insertEvent returns the new event id or -1, so any id above 0 counts as success.
            result.put("code", insertEvent(match, key, start) > 0 ? 0 : -1);
        }
        if (responder != null) {
            // Echoes the parsed match back, or null when parsing failed.
            result.put("param", match);
            responder.respond(result);
        }
    }

    /**
     * matchTime is epoch milliseconds, or "yyyy-MM-dd HH:mm[:ss]" in the given zone (default the
     * phone's); -1 when it can't be read.
     */
    static long parseTime(String time, String timezone) {
        if (TextUtils.isEmpty(time)) {
            return -1;
        }
        // A string of digits only is taken as epoch milliseconds as it stands; a sign or a decimal
        // point sends it on to the date patterns.
        if (TextUtils.isDigitsOnly(time)) {
            return Long.parseLong(time);
        }
        // The pattern with seconds is tried first; a time that ends at the minutes fails it with a
        // ParseException and is read by the second pattern.
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"}) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            // TimeZone.getTimeZone falls back to GMT for an ID it does not know, so a bad timezone
            // shifts the time instead of failing.
            format.setTimeZone(TextUtils.isEmpty(timezone) ? TimeZone.getDefault() : TimeZone.getTimeZone(timezone));
            try {
                return format.parse(time).getTime();
            } catch (ParseException ignored) {
            }
        }
        return -1;
    }

    private static long insertEvent(CalendarEventManager.MatchParams match, String key, long start) {
        ContentResolver resolver = AppHolder.getContext().getContentResolver();
        long calendarId = -1;
        String accountName = null;
        String accountType = null;
        Cursor cursor = null;
        try {
            // A visible calendar the user may write to; the phone's local calendar first.
            cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                    new String[]{CalendarContract.Calendars._ID, CalendarContract.Calendars.ACCOUNT_NAME,
                            CalendarContract.Calendars.ACCOUNT_TYPE},
                    CalendarContract.Calendars.VISIBLE + "=1 AND " + CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL + ">=?",
                    new String[]{String.valueOf(CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR)},
                    CalendarContract.Calendars._ID);
            while (cursor != null && cursor.moveToNext()) {
                // Column indexes 0, 1 and 2 follow the projection: _ID, ACCOUNT_NAME and
                // ACCOUNT_TYPE.
                boolean local = CalendarContract.ACCOUNT_TYPE_LOCAL.equals(cursor.getString(2));
                // The first row is kept as a fallback and is replaced by a local-account row,
                // which ends the loop; for example, rows with ids 3 (another account) and then 5
                // (local) give calendar 5.
                if (calendarId == -1 || local) {
                    calendarId = cursor.getLong(0);
                    accountName = cursor.getString(1);
                    accountType = cursor.getString(2);
                    if (local) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.errorWithThrowable("CalendarManager", e);
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        // No visible writable calendar, or a failed query, leaves -1, which createRemind reports
        // as code -1.
        if (calendarId == -1) {
            return -1;
        }
        try {
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            event.put(CalendarContract.Events.TITLE, match.tournamentName);
            event.put(CalendarContract.Events.DTSTART, start);
            event.put(CalendarContract.Events.DTEND, start + MATCH_DURATION);
            // The provider requires a time zone for events that are not all-day.
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            // Marks the event as having a reminder, which is inserted just below.
            event.put(CalendarContract.Events.HAS_ALARM, 1);
            Uri uri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
            if (uri == null) {
                return -1;
            }
            // insert returns the new row's URI, whose last segment is the event id.
            long eventId = Long.parseLong(uri.getLastPathSegment());
            ContentValues reminder = new ContentValues();
            reminder.put(CalendarContract.Reminders.EVENT_ID, eventId);
            // reminderTime is the number of minutes before DTSTART at which the alert fires.
            reminder.put(CalendarContract.Reminders.MINUTES, match.reminderTime);
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
            // Extended properties may only be written as the calendar's sync adapter.
            Uri propertyUri = CalendarContract.ExtendedProperties.CONTENT_URI.buildUpon()
                    .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                    .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, accountName)
                    .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, accountType)
                    .build();
            ContentValues property = new ContentValues();
            property.put(CalendarContract.ExtendedProperties.EVENT_ID, eventId);
            property.put(CalendarContract.ExtendedProperties.NAME, "tournamentId");
            property.put(CalendarContract.ExtendedProperties.VALUE, key);
            resolver.insert(propertyUri, property);
            return eventId;
        } catch (Exception e) {
            LogUtils.errorWithThrowable("CalendarManager", e);
            return -1;
        }
    }
}
