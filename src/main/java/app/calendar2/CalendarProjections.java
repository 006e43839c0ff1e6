/*
 * Holds the fixed column lists passed as projections to calendar provider queries for instances,
 * events, calendars and extended properties. A reader's column index must match the column's
 * position here, so inserting or reordering a column shifts every later index for each reader of
 * that array. The instance and event rows are laid out differently. BEGIN sits at 7 in the
 * instance row but DTSTART sits at 7 in the event row, and the instance row adds EVENT_ID,
 * START_DAY and END_DAY, so an index taken from one row cannot be reused on the other. The alias
 * names are assigned the same array objects as the lists they name, not copies, so a change to an
 * element through any name shows through all of them.
 */
package app.calendar2;

import android.provider.CalendarContract;

/**
 * Query projections of the calendar provider. Readers take the columns by position, so the order
 * here is the one EventInfoUtils.fromCursor and the event queries read.
 */
public final class CalendarProjections {

    /**
     * Private so the class stays a holder of static arrays and is never instantiated.
     */
    private CalendarProjections() {
    }

    /** One instance row, read by EventInfoUtils.fromCursor and queryEventsSimple. */
    public static final String[] INSTANCES_PROJECTION = {
            CalendarContract.Instances._ID,                      // 0
            CalendarContract.Instances.TITLE,                    // 1
            CalendarContract.Instances.EVENT_LOCATION,           // 2
            CalendarContract.Instances.ALL_DAY,                  // 3
            CalendarContract.Instances.HAS_ALARM,                // 4
            CalendarContract.Instances.DISPLAY_COLOR,            // 5
            CalendarContract.Instances.RRULE,                    // 6
            CalendarContract.Instances.BEGIN,                    // 7
            CalendarContract.Instances.END,                      // 8
            CalendarContract.Instances.EVENT_ID,                 // 9
            CalendarContract.Instances.START_DAY,                // 10
            CalendarContract.Instances.END_DAY,                  // 11
            CalendarContract.Instances.SELF_ATTENDEE_STATUS,     // 12
            CalendarContract.Instances.ORGANIZER,                // 13
            CalendarContract.Instances.OWNER_ACCOUNT,            // 14
            CalendarContract.Instances.CAN_ORGANIZER_RESPOND,    // 15
            CalendarContract.Instances.EVENT_TIMEZONE,           // 16
            CalendarContract.Instances.START_MINUTE,             // 17
            CalendarContract.Instances.END_MINUTE,               // 18
            CalendarContract.Instances.GUESTS_CAN_MODIFY,        // 19
            CalendarContract.Instances.CALENDAR_ACCESS_LEVEL,    // 20
            CalendarContract.Instances.EVENT_COLOR,              // 21
            CalendarContract.Instances.HAS_EXTENDED_PROPERTIES,  // 22
            CalendarContract.Events._SYNC_ID,                    // 23
            CalendarContract.Instances.CALENDAR_ID,              // 24
            CalendarContract.Instances.DTSTART,                  // 25
            CalendarContract.Instances.DTEND,                    // 26
            CalendarContract.Instances.LAST_DATE,                // 27
            CalendarContract.Instances.DESCRIPTION,              // 28
    };

    /** Same row as INSTANCES_PROJECTION, for the important-day instance query. */
    public static final String[] INSTANCE_PROJECTION = INSTANCES_PROJECTION;

    /** Same row as INSTANCES_PROJECTION, for the agenda's instance and search queries. */
    public static final String[] PROJECTION = INSTANCES_PROJECTION;

    /** One event row of the Events table, read by position in EventQueryTask. */
    public static final String[] EVENTS_PROJECTION = {
            CalendarContract.Events._ID,                      // 0
            CalendarContract.Events.TITLE,                    // 1
            CalendarContract.Events.EVENT_LOCATION,           // 2
            CalendarContract.Events.ALL_DAY,                  // 3
            CalendarContract.Events.HAS_ALARM,                // 4
            CalendarContract.Events.DISPLAY_COLOR,            // 5
            CalendarContract.Events.RRULE,                    // 6
            CalendarContract.Events.DTSTART,                  // 7
            CalendarContract.Events.DTEND,                    // 8
            CalendarContract.Events.SELF_ATTENDEE_STATUS,     // 9
            CalendarContract.Events.ORGANIZER,                // 10
            CalendarContract.Events.OWNER_ACCOUNT,            // 11
            CalendarContract.Events.CAN_ORGANIZER_RESPOND,    // 12
            CalendarContract.Events.EVENT_TIMEZONE,           // 13
            CalendarContract.Events.RDATE,                    // 14
            CalendarContract.Events.GUESTS_CAN_MODIFY,        // 15
            CalendarContract.Events.CALENDAR_ACCESS_LEVEL,    // 16
            CalendarContract.Events.CALENDAR_ID,              // 17
            CalendarContract.Events.HAS_EXTENDED_PROPERTIES,  // 18
            CalendarContract.Events.DURATION,                 // 19
            CalendarContract.Events.LAST_DATE,                // 20
            CalendarContract.Events.DESCRIPTION,              // 21
    };

    /** Calendars; the id comes first. */
    public static final String[] CALENDARS_PROJECTION = {
            CalendarContract.Calendars._ID,
            CalendarContract.Calendars.ACCOUNT_NAME,
            CalendarContract.Calendars.ACCOUNT_TYPE,
            CalendarContract.Calendars.OWNER_ACCOUNT,
            CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
            CalendarContract.Calendars.CALENDAR_COLOR,
            CalendarContract.Calendars.VISIBLE,
    };

    /**
     * Same array object as CALENDARS_PROJECTION, so both names give the same seven columns: _ID at
     * 0, ACCOUNT_NAME at 1, ACCOUNT_TYPE at 2, OWNER_ACCOUNT at 3, display name at 4, color at 5
     * and VISIBLE at 6. A reader using either name depends on those positions.
     */
    public static final String[] CALENDAR_PROJECTION = CALENDARS_PROJECTION;

    /** Extended properties: name 0, value 1, event id 2. */
    public static final String[] EXTENDED_PROPERTIES_PROJECTION = {
            CalendarContract.ExtendedProperties.NAME,
            CalendarContract.ExtendedProperties.VALUE,
            CalendarContract.ExtendedProperties.EVENT_ID,
    };

    /**
     * Another name for the EXTENDED_PROPERTIES_PROJECTION array, so queries through either name
     * get name, value and event id at 0, 1 and 2. Appending a column after EVENT_ID keeps those
     * indexes, but inserting one before them shifts them for every reader of both names.
     */
    public static final String[] EXTENDED_PROPERTY_PROJECTION = EXTENDED_PROPERTIES_PROJECTION;
}
