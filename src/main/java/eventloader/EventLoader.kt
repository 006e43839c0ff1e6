/*
 * Loads one calendar-provider event by id in up to two queries. The first reads the Events row
 * with a projection built from every EventColumn. The second runs only when that row reports
 * extended properties, and appends the matching ExtendedProperties rows to pendingAlerts. Cursor
 * columns are read by each EventColumn's ordinal, which works because the projection lists the
 * columns in enum order. A failure in the first query yields null, while a failure in the second
 * is logged and the event is still returned.
 */
package eventloader

import android.content.ContentUris
import android.content.Context
import android.provider.CalendarContract
import app.eventmodel.Event
import app.eventmodel.ExtendedProperties
import app.util2.LogUtils
import com.transsion.calendar.events.column.EventColumn
import com.transsion.calendar.events.column.ExtendedPropertiesColumn

/**
 * Reads one event of the calendar provider by id, with its extended properties in
 * [Event.pendingAlerts]. Runs the queries on the caller's thread.
 */
object EventLoader {
    private const val TAG = "EventLoader"

    /** The event, or null when it does not exist (deleted) or cannot be read. */
    @JvmStatic
    fun loadEvent(context: Context, eventId: Long): Event? {
        // A negative id returns null before any query, so -1 never reaches the provider.
        if (eventId < 0) return null
        val resolver = context.contentResolver
        // The id is appended to the Events URI, so the query targets that single row and passes no
        // selection.
        val uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId)
        // Columns come back in EventColumn.values() order, so cursor index n holds the entry with
        // ordinal n; TITLE.ordinal, for example, is TITLE's index. Building the projection in any
        // other order would misalign every ordinal read below.
        val projection = EventColumn.values().map { it.column }.toTypedArray()
        // The try expression is null for a null cursor, an empty cursor or any exception, and the
        // elvis after it turns each of these into a null return.
        val event = try {
            // use closes the cursor even when reading a column throws.
            resolver.query(uri, projection, null, null, null)?.use { cursor ->
                if (!cursor.moveToFirst()) null else Event(
                    eventId = EventColumn.ID.readLong(cursor),
                    calendarId = EventColumn.CALENDAR_ID.readLong(cursor),
                    accountName = EventColumn.ACCOUNT_NAME.readString(cursor),
                    accountType = EventColumn.ACCOUNT_TYPE.readString(cursor),
                    ownerAccount = EventColumn.OWNER_ACCOUNT.readString(cursor),
                    calendarAccessLevel = EventColumn.CALENDAR_ACCESS_LEVEL.readInt(cursor),
                    title = cursor.getString(EventColumn.TITLE.ordinal),
                    location = cursor.getString(EventColumn.EVENT_LOCATION.ordinal),
                    description = cursor.getString(EventColumn.DESCRIPTION.ordinal),
                    // The event's own colour wins over its calendar's.
                    color = if (cursor.isNull(EventColumn.EVENT_COLOR.ordinal))
                        EventColumn.CALENDAR_COLOR.readInt(cursor) else EventColumn.EVENT_COLOR.readInt(cursor),
                    calendarColor = EventColumn.CALENDAR_COLOR.readInt(cursor),
                    colorKey = cursor.getString(EventColumn.EVENT_COLOR_KEY.ordinal),
                    status = EventColumn.STATUS.readInt(cursor),
                    selfAttendeeStatus = EventColumn.SELF_ATTENDEE_STATUS.readInt(cursor),
                    dtstart = EventColumn.DTSTART.readLong(cursor),
                    dtend = EventColumn.DTEND.readLong(cursor),
                    duration = cursor.getString(EventColumn.DURATION.ordinal),
                    rrule = cursor.getString(EventColumn.RRULE.ordinal),
                    timezone = cursor.getString(EventColumn.EVENT_TIMEZONE.ordinal),
                    allDay = EventColumn.ALL_DAY.readInt(cursor),
                    hasAlarm = EventColumn.HAS_ALARM.readInt(cursor),
                    hasExtendedProperties = EventColumn.HAS_EXTENDED_PROPERTIES.readInt(cursor),
                    hasAttendeeData = EventColumn.HAS_ATTENDEE_DATA.readInt(cursor),
                    accessLevel = EventColumn.ACCESS_LEVEL.readInt(cursor),
                    availability = EventColumn.AVAILABILITY.readInt(cursor),
                    organizer = cursor.getString(EventColumn.ORGANIZER.ordinal),
                    syncId = cursor.getString(EventColumn.SYNC_ID.ordinal),
                    originalSyncId = cursor.getString(EventColumn.ORIGINAL_SYNC_ID.ordinal),
                    maxReminders = EventColumn.MAX_REMINDERS.readInt(cursor),
                    customAppPackage = cursor.getString(EventColumn.CUSTOM_APP_PACKAGE.ordinal),
                    customAppUri = cursor.getString(EventColumn.CUSTOM_APP_URI.ordinal),
                    allowedReminders = parseAllowedReminders(cursor.getString(EventColumn.ALLOWED_REMINDERS.ordinal)),
                )
            }
        } catch (e: Exception) {
            // Only the exception's text is logged, not its stack trace, and the catch yields null.
            LogUtils.errorWithTag(TAG, "load event $eventId failed: $e")
            null
        } ?: return null

        // The second query runs only for a positive flag; with 0, pendingAlerts keeps whatever the
        // Event constructor gave it.
        if (event.hasExtendedProperties > 0) {
            try {
                // The event id is bound as a string to the placeholder, and any number of matching
                // rows, including none, is accepted.
                resolver.query(
                    CalendarContract.ExtendedProperties.CONTENT_URI,
                    ExtendedPropertiesColumn.values().map { it.column }.toTypedArray(),
                    CalendarContract.ExtendedProperties.EVENT_ID + "=?",
                    arrayOf(eventId.toString()),
                    null
                )?.use { cursor ->
                    while (cursor.moveToNext()) {
                        // Rows are appended in cursor order, with no filtering by name.
                        event.pendingAlerts += ExtendedProperties(
                            extendedId = ExtendedPropertiesColumn.ID.readLong(cursor),
                            eventId = ExtendedPropertiesColumn.EVENT_ID.readLong(cursor),
                            name = ExtendedPropertiesColumn.NAME.readString(cursor),
                            value = ExtendedPropertiesColumn.VALUE.readString(cursor),
                        )
                    }
                }
            } catch (e: Exception) {
                // A failure here is only logged: the event is still returned, keeping any
                // properties appended before the error.
                LogUtils.errorWithTag(TAG, "load extended properties of $eventId failed: $e")
            }
        }
        return event
    }

    /** "0,1,2" (the provider's reminder methods) to [0, 1, 2]; blanks and bad numbers are skipped. */
    private fun parseAllowedReminders(value: String?): List<Int> =
        value?.split(',')?.mapNotNull { it.trim().toIntOrNull() } ?: emptyList()
}
