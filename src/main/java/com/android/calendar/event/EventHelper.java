package com.android.calendar.event;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;

import com.android.calendar.CalendarEventModel;
import com.transsion.calendar.events.bean.ReminderEntry;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.TimeZone;

/**
 * The editor's work on the calendar provider: which events may be changed, and saving an event
 * with its reminders and the app's extended property as one batch. Modify types: 1 this event,
 * 2 all events, 3 this and following events.
 */
public final class EventHelper {
    private static final String TAG = "EventHelper";
    public static final int MODIFY_SELECTED = 1;
    public static final int MODIFY_ALL = 2;
    public static final int MODIFY_ALL_FOLLOWING = 3;
    /** Name of the extended property holding the event's flags (8: important day/private). */
    public static final String EXTENDED_PROPERTY_NAME = "ts_calendars_gather";

    private EventHelper() {
    }

    /** Calendars of contributor level or above (or a new event without calendar) can be written. */
    public static boolean canModifyCalendar(CalendarEventModel model) {
        return model != null && (model.mCalendarAccessLevel >= CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR
                || model.mCalendarId == -1);
    }

    /** True when the editor may save the whole event: a writable calendar and the user organizes it. */
    public static boolean canModifyEvent(CalendarEventModel model) {
        return canModifyCalendar(model) && (model.mIsOrganizer || model.mId == -1);
    }

    /** True when the user is a guest of a writable calendar's event and may answer it. */
    public static boolean canRespond(CalendarEventModel model) {
        return canModifyCalendar(model) && !model.mIsOrganizer && model.mId != -1;
    }

    /** Label of a calendar row: its display name, with the account when that differs. */
    public static String buildAccountLabel(String accountName, String calendarName, String displayName) {
        String label = !TextUtils.isEmpty(displayName) ? displayName
                : (!TextUtils.isEmpty(calendarName) ? calendarName : accountName);
        if (TextUtils.isEmpty(label)) {
            return accountName == null ? "" : accountName;
        }
        if (!TextUtils.isEmpty(accountName) && !accountName.equals(label)) {
            return label + " (" + accountName + ")";
        }
        return label;
    }

    /** Subtitle of the editor's calendar row, same form as the picker's rows. */
    public static String formatCalendarName(String accountName, String ownerName, String calendarName) {
        return buildAccountLabel(accountName, ownerName, calendarName);
    }

    /**
     * Queues the operations that replace the stored reminders of eventId by reminders. Nothing is
     * queued and false returned when they are the same as originalReminders, unless forceSave.
     */
    public static boolean addReminderOperations(ArrayList<ContentProviderOperation> ops, long eventId,
            ArrayList<ReminderEntry> reminders, ArrayList<ReminderEntry> originalReminders, boolean forceSave) {
        if (reminders == null) {
            return false;
        }
        if (!forceSave && originalReminders != null && reminders.equals(originalReminders)) {
            return false;
        }
        ops.add(ContentProviderOperation.newDelete(CalendarContract.Reminders.CONTENT_URI)
                .withSelection(CalendarContract.Reminders.EVENT_ID + "=?", new String[]{Long.toString(eventId)})
                .build());
        for (ReminderEntry entry : new LinkedHashSet<>(reminders)) {
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Reminders.MINUTES, entry.getMinutes());
            values.put(CalendarContract.Reminders.METHOD, entry.getMethod());
            values.put(CalendarContract.Reminders.EVENT_ID, eventId);
            ops.add(ContentProviderOperation.newInsert(CalendarContract.Reminders.CONTENT_URI).withValues(values).build());
        }
        return true;
    }

    /** Same as addReminderOperations for an event inserted earlier in the batch (back reference). */
    private static void addReminderOperationsWithBackRef(ArrayList<ContentProviderOperation> ops, int eventIdIndex,
            ArrayList<ReminderEntry> reminders) {
        ops.add(ContentProviderOperation.newDelete(CalendarContract.Reminders.CONTENT_URI)
                .withSelection(CalendarContract.Reminders.EVENT_ID + "=?", new String[1])
                .withSelectionBackReference(0, eventIdIndex)
                .build());
        for (ReminderEntry entry : new LinkedHashSet<>(reminders)) {
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Reminders.MINUTES, entry.getMinutes());
            values.put(CalendarContract.Reminders.METHOD, entry.getMethod());
            ops.add(ContentProviderOperation.newInsert(CalendarContract.Reminders.CONTENT_URI).withValues(values)
                    .withValueBackReference(CalendarContract.Reminders.EVENT_ID, eventIdIndex).build());
        }
    }

    private static Uri asSyncAdapter(Uri uri, String account, String accountType) {
        return uri.buildUpon().appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, account == null ? "" : account)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, accountType == null ? "" : accountType).build();
    }

    /** Writes the flags property of an event (replacing an earlier one), or removes it for 0. */
    private static void addExtendedPropertyOperations(ArrayList<ContentProviderOperation> ops, CalendarEventModel model,
            long eventId, int eventIdIndex) {
        Uri uri = asSyncAdapter(CalendarContract.ExtendedProperties.CONTENT_URI, model.mCalendarAccountName,
                model.mCalendarAccountType);
        ContentProviderOperation.Builder delete = ContentProviderOperation.newDelete(uri)
                .withSelection(CalendarContract.ExtendedProperties.EVENT_ID + "=? AND "
                        + CalendarContract.ExtendedProperties.NAME + "=?", new String[]{Long.toString(eventId), EXTENDED_PROPERTY_NAME});
        if (eventIdIndex >= 0) {
            delete.withSelectionBackReference(0, eventIdIndex);
        }
        ops.add(delete.build());
        if (model.mExtendedPropertiesValue == 0) {
            return;
        }
        ContentProviderOperation.Builder insert = ContentProviderOperation.newInsert(uri)
                .withValue(CalendarContract.ExtendedProperties.NAME, EXTENDED_PROPERTY_NAME)
                .withValue(CalendarContract.ExtendedProperties.VALUE, Long.toString(model.mExtendedPropertiesValue));
        if (eventIdIndex >= 0) {
            insert.withValueBackReference(CalendarContract.ExtendedProperties.EVENT_ID, eventIdIndex);
        } else {
            insert.withValue(CalendarContract.ExtendedProperties.EVENT_ID, eventId);
        }
        ops.add(insert.build());
    }

    /** The Events columns of the model. All-day events are stored from UTC midnight to midnight. */
    public static ContentValues getContentValuesFromModel(CalendarEventModel model) {
        ContentValues values = new ContentValues();
        String timezone = model.mTimezone;
        long start = model.mStart;
        long end = model.mEnd;
        if (model.mAllDay) {
            timezone = Time.TIMEZONE_UTC;
            // The model keeps the last day of an all-day event; the provider wants the midnight
            // after it.
            start = toUtcMidnight(start, model.mTimezone);
            end = Math.max(start, toUtcMidnight(end, model.mTimezone)) + 86400000L;
        } else if (TextUtils.isEmpty(timezone)) {
            timezone = TimeZone.getDefault().getID();
        }
        values.put(CalendarContract.Events.CALENDAR_ID, model.mCalendarId);
        values.put(CalendarContract.Events.EVENT_TIMEZONE, timezone);
        values.put(CalendarContract.Events.TITLE, model.mTitle);
        values.put(CalendarContract.Events.ALL_DAY, model.mAllDay ? 1 : 0);
        values.put(CalendarContract.Events.DTSTART, start);
        values.put(CalendarContract.Events.DESCRIPTION, model.mDescription);
        values.put(CalendarContract.Events.EVENT_LOCATION, model.mLocation);
        values.put(CalendarContract.Events.AVAILABILITY, model.mAvailability);
        values.put(CalendarContract.Events.HAS_ATTENDEE_DATA, 1);
        values.put(CalendarContract.Events.HAS_ALARM, model.mReminders.isEmpty() ? 0 : 1);
        values.put(CalendarContract.Events.HAS_EXTENDED_PROPERTIES, model.mExtendedPropertiesValue != 0 ? 1 : 0);
        int accessLevel = model.mAccessLevel;
        values.put(CalendarContract.Events.ACCESS_LEVEL, accessLevel);
        values.put(CalendarContract.Events.STATUS, model.mEventStatus);
        if (model.isEventColorInitialized() && model.getEventColor() != model.getCalendarColor()) {
            values.put(CalendarContract.Events.EVENT_COLOR, model.getEventColor());
        }
        if (!TextUtils.isEmpty(model.mRrule)) {
            values.put(CalendarContract.Events.RRULE, model.mRrule);
            values.put(CalendarContract.Events.DURATION, durationOf(start, end, model.mAllDay));
            values.putNull(CalendarContract.Events.DTEND);
        } else {
            values.putNull(CalendarContract.Events.RRULE);
            values.putNull(CalendarContract.Events.DURATION);
            values.put(CalendarContract.Events.DTEND, end);
        }
        return values;
    }

    private static String durationOf(long start, long end, boolean allDay) {
        if (allDay) {
            long days = Math.max(1, (end - start + 86400000L - 1) / 86400000L);
            return "P" + days + "D";
        }
        long seconds = Math.max(0, (end - start) / 1000);
        return "P" + seconds + "S";
    }

    /** Midnight UTC of the day that holds millis in the given zone. */
    public static long toUtcMidnight(long millis, String timezone) {
        Time local = new Time(TextUtils.isEmpty(timezone) ? TimeZone.getDefault().getID() : timezone);
        local.set(millis);
        Time utc = new Time(Time.TIMEZONE_UTC);
        utc.set(0, 0, 0, local.monthDay, local.month, local.year);
        return utc.normalize(true);
    }

    /** The local midnight (in timezone) of the day a UTC midnight stands for. */
    public static long fromUtcMidnight(long utcMillis, String timezone) {
        Time utc = new Time(Time.TIMEZONE_UTC);
        utc.set(utcMillis);
        Time local = new Time(TextUtils.isEmpty(timezone) ? TimeZone.getDefault().getID() : timezone);
        local.set(0, 0, 0, utc.monthDay, utc.month, utc.year);
        return local.normalize(true);
    }

    /** RRULE of the original series cut to end just before the instance starting at instanceStart. */
    public static String truncateRule(String rrule, long instanceStart, boolean allDay) {
        StringBuilder out = new StringBuilder();
        for (String part : rrule.split(";")) {
            String upper = part.toUpperCase();
            if (upper.startsWith("UNTIL=") || upper.startsWith("COUNT=") || part.isEmpty()) {
                continue;
            }
            if (out.length() > 0) {
                out.append(';');
            }
            out.append(part);
        }
        Time until = new Time(Time.TIMEZONE_UTC);
        until.set(instanceStart - 1000);
        String value;
        if (allDay) {
            until.set(instanceStart - 86400000L);
            value = String.format(java.util.Locale.US, "%04d%02d%02d", until.year, until.month + 1, until.monthDay);
        } else {
            value = until.format2445() + (until.format2445().endsWith("Z") ? "" : "Z");
        }
        return out.append(";UNTIL=").append(value).toString();
    }

    /**
     * Saves model (original: the stored event, null for a new one) in one batch. modify chooses
     * what a repeating event's change applies to. Returns false when nothing could be written.
     */
    public static boolean saveEvent(ContentResolver resolver, CalendarEventModel model, CalendarEventModel original,
            int modify) {
        if (model == null || model.mCalendarId == -1) {
            Log.w(TAG, "saveEvent: no calendar");
            return false;
        }
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        ContentValues values = getContentValuesFromModel(model);
        int eventIdIndex = -1;
        long eventId = model.mId;
        boolean forceReminders = false;
        Uri eventUri = model.mId != -1 ? ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, model.mId) : null;

        if (model.mId == -1 || original == null) {
            eventIdIndex = ops.size();
            ops.add(ContentProviderOperation.newInsert(CalendarContract.Events.CONTENT_URI).withValues(values).build());
            forceReminders = true;
        } else if (TextUtils.isEmpty(original.mRrule) || modify == MODIFY_ALL || modify == 0) {
            ops.add(ContentProviderOperation.newUpdate(eventUri).withValues(values).build());
        } else if (modify == MODIFY_SELECTED) {
            // An exception: a new single event standing in for this one instance of the series.
            values.putNull(CalendarContract.Events.RRULE);
            values.putNull(CalendarContract.Events.DURATION);
            long excStart = values.getAsLong(CalendarContract.Events.DTSTART);
            values.put(CalendarContract.Events.DTEND, model.mAllDay
                    ? Math.max(excStart, toUtcMidnight(model.mEnd, model.mTimezone)) + 86400000L
                    : excStart + Math.max(0, model.mEnd - model.mStart));
            values.put(CalendarContract.Events.ORIGINAL_ID, original.mId);
            values.put(CalendarContract.Events.ORIGINAL_INSTANCE_TIME, model.mOriginalStart != -1 ? model.mOriginalStart : model.mStart);
            values.put(CalendarContract.Events.ORIGINAL_ALL_DAY, original.mAllDay ? 1 : 0);
            if (!TextUtils.isEmpty(model.mOriginalSyncId)) {
                values.put(CalendarContract.Events.ORIGINAL_SYNC_ID, model.mOriginalSyncId);
            }
            eventIdIndex = ops.size();
            ops.add(ContentProviderOperation.newInsert(CalendarContract.Events.CONTENT_URI).withValues(values).build());
            forceReminders = true;
        } else {
            // This and following: the series ends before this instance and a new one starts here.
            long instanceStart = model.mOriginalStart != -1 ? model.mOriginalStart : model.mStart;
            if (instanceStart <= original.mOriginalStart) {
                ops.add(ContentProviderOperation.newUpdate(eventUri).withValues(values).build());
            } else {
                ContentValues past = new ContentValues();
                past.put(CalendarContract.Events.RRULE, truncateRule(original.mRrule, instanceStart, original.mAllDay));
                ops.add(ContentProviderOperation.newUpdate(eventUri).withValues(past).build());
                eventIdIndex = ops.size();
                ops.add(ContentProviderOperation.newInsert(CalendarContract.Events.CONTENT_URI).withValues(values).build());
                forceReminders = true;
            }
        }

        if (eventIdIndex >= 0) {
            addReminderOperationsWithBackRef(ops, eventIdIndex, model.mReminders);
        } else {
            addReminderOperations(ops, eventId, model.mReminders, original.mReminders, forceReminders);
        }
        if (eventIdIndex >= 0 ? model.mExtendedPropertiesValue != 0
                : (original == null || original.mExtendedPropertiesValue != model.mExtendedPropertiesValue)) {
            addExtendedPropertyOperations(ops, model, eventId, eventIdIndex);
        }
        try {
            resolver.applyBatch(CalendarContract.AUTHORITY, ops);
            return true;
        } catch (Exception e) {
            Log.w(TAG, "saveEvent failed", e);
            return false;
        }
    }
}
