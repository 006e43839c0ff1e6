package com.transsion.calendar.events.columns;

import android.database.Cursor;
import android.provider.CalendarContract;

/**
 * Columns of CalendarContract.ExtendedProperties read into an ExtendedProperty. Each reader finds its column by name, so any projection that
 * includes the column works; a column missing from the cursor reads as null or 0.
 */
public enum ExtendedPropertiesColumns {
    ID(CalendarContract.ExtendedProperties._ID),
    EVENT_ID(CalendarContract.ExtendedProperties.EVENT_ID),
    NAME(CalendarContract.ExtendedProperties.NAME),
    VALUE(CalendarContract.ExtendedProperties.VALUE);

    public final String column;

    ExtendedPropertiesColumns(String column) {
        this.column = column;
    }

    public int index(Cursor cursor) {
        return cursor.getColumnIndex(column);
    }

    public String getString(Cursor cursor) {
        int index = index(cursor);
        return index < 0 ? null : cursor.getString(index);
    }

    public int getInt(Cursor cursor) {
        int index = index(cursor);
        return index < 0 ? 0 : cursor.getInt(index);
    }

    public long getLong(Cursor cursor) {
        int index = index(cursor);
        return index < 0 ? 0L : cursor.getLong(index);
    }

    /** The column names in declaration order, for use as a query projection. */
    public static String[] projection() {
        ExtendedPropertiesColumns[] values = values();
        String[] names = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            names[i] = values[i].column;
        }
        return names;
    }
}
