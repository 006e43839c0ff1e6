/*
 * Names the ExtendedProperties columns read through CursorColumn. Each row ties one NAME/VALUE
 * pair to an event by EVENT_ID, such as the tournamentId property that
 * CreateRemindOrExitSearchMethod writes with the match key as its value.
 */
package com.transsion.calendar.events.columns;

import android.provider.CalendarContract;

/**
 * Columns of CalendarContract.ExtendedProperties read into an ExtendedProperty. Read by name (CursorColumn).
 */
public enum ExtendedPropertiesColumns implements CursorColumn {
    ID(CalendarContract.ExtendedProperties._ID),
    EVENT_ID(CalendarContract.ExtendedProperties.EVENT_ID),
    NAME(CalendarContract.ExtendedProperties.NAME),
    VALUE(CalendarContract.ExtendedProperties.VALUE);

    public final String column;

    ExtendedPropertiesColumns(String column) {
        this.column = column;
    }

    @Override
    public String column() {
        return column;
    }
}
