package com.transsion.calendar.events.columns;

import android.database.Cursor;

/**
 * A provider column read by name, so any projection that includes it works; a column missing from
 * the cursor reads as null or 0.
 */
public interface CursorColumn {
    String column();

    default String getString(Cursor cursor) {
        int index = cursor.getColumnIndex(column());
        return index < 0 ? null : cursor.getString(index);
    }

    default int getInt(Cursor cursor) {
        int index = cursor.getColumnIndex(column());
        return index < 0 ? 0 : cursor.getInt(index);
    }

    default long getLong(Cursor cursor) {
        int index = cursor.getColumnIndex(column());
        return index < 0 ? 0L : cursor.getLong(index);
    }
}
