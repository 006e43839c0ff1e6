/*
 * Maps each local calendar system to a short string id and a string resource for its display name.
 * Stored or passed ids can be turned back into constants with of(), and shown with getName().
 */
package com.transsion.calendar.local;

import com.android.calendar.R;
import android.text.TextUtils;

import app.util2.ResourceHelper;

public enum LocalCalendarType {
    LUNAR_CALENDAR(R.string.lunar_calendar, "lunar"),
    HEBREW_CALENDAR(R.string.hebrew_calendar, "hebrew"),
    ISLAMIC_CALENDAR(R.string.islamic_calendar, "islamic"),
    PERSIAN_CALENDAR(R.string.persian_calendar, "persian"),
    JAPANESE_CALENDAR(R.string.japanese_calendar, "japan"),
    INDIAN_CALENDAR(R.string.indian_calendar, "indian"),
    ETHIOPIC_CALENDAR(R.string.ethiopian_calendar, "ethiopic"),

    BUDDHIST_CALENDAR(R.string.buddhist_calendar, "buddhist");;

    private final int nameResId;
    private final String id;

    LocalCalendarType(int nameResId, String id) {
        this.id = id;
        this.nameResId = nameResId;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose id matches exactly,
     * case-sensitively. Null, empty or unknown ids give null, so callers must check for it:
     * "japan" gives JAPANESE_CALENDAR, but "japanese" or "Japan" gives null.
     */
    public static LocalCalendarType of(String calendarId) {
        if (TextUtils.isEmpty(calendarId)) {
            return null;
        }
        for (LocalCalendarType type : values()) {
            if (TextUtils.equals(calendarId, type.id)) {
                return type;
            }
        }
        return null;
    }

    public String getId() {
        return id;
    }

    /**
     * Looks up the string resource on each call rather than storing the text in the constant.
     */
    public String getName() {
        return ResourceHelper.getInstance().getString(nameResId);
    }
}
