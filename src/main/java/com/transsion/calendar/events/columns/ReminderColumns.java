/*
 * Names the Reminders columns read through CursorColumn: each row belongs to one event by EVENT_ID
 * and holds how many MINUTES before its start to remind, and by which METHOD.
 */
package com.transsion.calendar.events.columns;

import android.provider.CalendarContract;

/**
 * Columns of CalendarContract.Reminders read into a Reminder. Read by name (CursorColumn).
 */
public enum ReminderColumns implements CursorColumn {
    ID(CalendarContract.Reminders._ID),
    EVENT_ID(CalendarContract.Reminders.EVENT_ID),
    MINUTES(CalendarContract.Reminders.MINUTES),
    METHOD(CalendarContract.Reminders.METHOD);

    public final String column;

    ReminderColumns(String column) {
        this.column = column;
    }

    @Override
    public String column() {
        return column;
    }
}
