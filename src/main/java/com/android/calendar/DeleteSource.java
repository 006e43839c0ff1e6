package com.android.calendar;

/** The screen an event deletion was started from (for the delete dialog and tracking). */
public enum DeleteSource {
    MONTH_FRAGMENT,
    AGENDA_FRAGMENT,
    WEEK_AGENDA_FRAGMENT,
    IMPORTANT_DAY_FRAGMENT,
    EVENT_INFO
}
