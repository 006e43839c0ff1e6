/*
 * Describes the columns read for calendar events and for their extended properties, in the order
 * that both the query projection and the cursor readers depend on. The static block copies each
 * enum's column names into arrays indexed by ordinal. The get methods read the cursor at that same
 * ordinal, so a cursor must be produced with the matching array as its projection.
 */
package com.transsion.calendar.events;

import android.database.Cursor;

public final class EventsQueryInfo {

    public static final String[] columnNames;
    public static final String[] extendedPropertiesColumnNames;

    static {
        // Writes each name at its enum ordinal, so the array order always mirrors declaration
        // order.
        columnNames = new String[Column.values().length];
        for (Column col : Column.values()) {
            columnNames[col.ordinal()] = col.mColumn;
        }

        extendedPropertiesColumnNames =
                new String[ExtendedPropertiesColumn.values().length];
        for (ExtendedPropertiesColumn col : ExtendedPropertiesColumn.values()) {
            extendedPropertiesColumnNames[col.ordinal()] = col.mColumn;
        }
    }

    /**
     * Reordering, inserting or removing constants shifts every later ordinal and changes which
     * cursor column each getter reads.
     */
    public enum Column {
        START_DAY("startDay"),
        END_DAY("endDay"),
        ALL_DAY("allDay"),
        START_MINUTE("startMinute"),
        END_MINUTE("endMinute"),
        BEGIN("begin"),
        ORIGINAL_INSTANCE_TIME("originalInstanceTime"),
        END("end"),
        DISPLAY_COLOR("displayColor"),
        TITLE("title"),
        EVENT_LOCATION("eventLocation"),
        SELF_ATTENDEE_STATUS("selfAttendeeStatus"),
        EVENT_ID("event_id"),
        CALENDAR_ID("calendar_id"),
        ORIGINAL_ID("original_id"),
        ORGANIZER("organizer"),
        OWNER_ACCOUNT("ownerAccount"),
        ACCESS_LEVEL("accessLevel"),
        CALENDAR_ACCESS_LEVEL("calendar_access_level"),
        ACCOUNT_TYPE("account_type"),
        ACCOUNT_NAME("account_name"),
        HAS_EXTENDED_PROPERTIES("hasExtendedProperties"),
        ;

        private final String mColumn;

        Column(String column) {
            mColumn = column;
        }

        /**
         * Reads by position, not by name. TITLE is ordinal 9, so getString fetches cursor column
         * 9, which holds title only if the cursor was queried with columnNames.
         */
        public final long getLong(Cursor cursor) {
            return cursor.getLong(ordinal());
        }

        public final String getString(Cursor cursor) {
            return cursor.getString(ordinal());
        }

        public final int getInt(Cursor cursor) {
            return cursor.getInt(ordinal());
        }
    }

    public enum ExtendedPropertiesColumn {
        EVENT_ID("event_id"),
        NAME("name"),
        VALUE("value");

        private final String mColumn;

        ExtendedPropertiesColumn(String column) {
            mColumn = column;
        }

        public final long getLong(Cursor cursor) {
            return cursor.getLong(ordinal());
        }

        public final String getString(Cursor cursor) {
            return cursor.getString(ordinal());
        }

        public final int getInt(Cursor cursor) {
            return cursor.getInt(ordinal());
        }
    }

}
