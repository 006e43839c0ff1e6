/*
 * Holds one event's editable values, with -1 marking unset ids and times and with flags telling
 * whether each colour was set. setCalendar fills the calendar side from a Calendars cursor row and
 * seeds the event colour from it, and setReminders keeps mHasAlarm in step with the reminder list.
 * copy gives a separate model whose reminder lists are new but share their entries, and clear
 * returns many fields to a new event's defaults.
 */
package com.android.calendar;

import android.database.Cursor;
import android.provider.CalendarContract;
import android.text.TextUtils;

import com.transsion.calendar.events.bean.ReminderEntry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.TimeZone;

/**
 * The event being edited: its row of CalendarContract.Events, the calendar it belongs to and its
 * reminders. mId -1 is a new event not yet stored.
 */
public class CalendarEventModel implements Serializable {
    public String mUri;
    /**
     * Stays -1 until the event is stored; mCalendarId uses -1 the same way, and isValid rejects
     * it.
     */
    public long mId = -1;
    public long mCalendarId = -1;
    public String mCalendarDisplayName = "";
    public String mCalendarAccountName;
    public String mCalendarAccountType;
    public int mCalendarMaxReminders;
    public String mCalendarAllowedReminders;
    public String mCalendarAllowedAttendeeTypes;
    public String mCalendarAllowedAvailability;
    /**
     * A new event starts as if its calendar gave owner access; setCalendar overwrites this from
     * the row.
     */
    public int mCalendarAccessLevel = CalendarContract.Calendars.CAL_ACCESS_OWNER;
    public String mSyncId;
    public String mSyncAccountName;
    public String mSyncAccountType;
    public String mOwnerAccount;
    public String mOrganizer;
    public boolean mIsOrganizer = true;
    public String mTitle;
    public String mLocation;
    public String mDescription;
    public String mRrule;
    public long mStart = -1;
    public long mOriginalStart = -1;
    public long mEnd = -1;
    public long mOriginalEnd = -1;
    public String mDuration;
    public String mTimezone;
    public String mTimezone2;
    public boolean mAllDay;
    public boolean mHasAlarm;
    public int mAvailability = CalendarContract.Events.AVAILABILITY_BUSY;
    public int mAccessLevel;
    public int mEventStatus = CalendarContract.Events.STATUS_CONFIRMED;
    public String mOriginalSyncId;
    public long mOriginalId = -1;
    public boolean mOriginalAllDay;
    public long mOriginalTime = -1;
    /** Value of the app's extended property (bit 8: private/important day, bit 2: synced). */
    public long mExtendedPropertiesValue;
    public boolean mModelUpdatedWithEventCursor;
    public ArrayList<ReminderEntry> mReminders = new ArrayList<>();
    public ArrayList<ReminderEntry> mDefaultReminders = new ArrayList<>();

    /**
     * -1 is also opaque white as an ARGB int, so the flags, not the value, tell whether a colour
     * was set.
     */
    private int mCalendarColor = -1;
    private boolean mCalendarColorInitialized;
    private int mEventColor = -1;
    private boolean mEventColorInitialized;

    public CalendarEventModel() {
        // The device's zone at creation time; mTimezone2 starts equal to it.
        mTimezone = TimeZone.getDefault().getID();
        mTimezone2 = mTimezone;
    }

    /**
     * Fields not assigned here, such as the calendar name, the access levels and the colour
     * values, keep their values. Only the colour flags drop, so both colours then read as unset.
     */
    public void clear() {
        mUri = null;
        mId = -1;
        mCalendarId = -1;
        mSyncId = null;
        mOwnerAccount = null;
        mOrganizer = null;
        mTitle = null;
        mLocation = null;
        mDescription = null;
        mRrule = null;
        mStart = -1;
        mEnd = -1;
        mDuration = null;
        mTimezone = TimeZone.getDefault().getID();
        mTimezone2 = mTimezone;
        mAllDay = false;
        mHasAlarm = false;
        mOriginalSyncId = null;
        mOriginalId = -1;
        mOriginalTime = -1;
        mExtendedPropertiesValue = 0;
        mCalendarColorInitialized = false;
        mEventColorInitialized = false;
        // New lists rather than clear(), so a list a caller already holds keeps its entries.
        mReminders = new ArrayList<>();
        mDefaultReminders = new ArrayList<>();
    }

    public boolean isValid() {
        // Valid once a calendar is chosen (id not -1) and it has a non-empty owner account, as
        // setCalendar provides.
        return mCalendarId != -1 && !TextUtils.isEmpty(mOwnerAccount);
    }

    public boolean isEmpty() {
        // Only the text fields count; times, reminders and the calendar do not make a model
        // non-empty.
        return TextUtils.isEmpty(mTitle) && TextUtils.isEmpty(mLocation) && TextUtils.isEmpty(mDescription);
    }

    public int getCalendarColor() {
        return mCalendarColor;
    }

    public void setCalendarColor(int color) {
        mCalendarColor = color;
        // Setting any value, even -1, marks the colour as chosen.
        mCalendarColorInitialized = true;
    }

    public boolean isCalendarColorInitialized() {
        return mCalendarColorInitialized;
    }

    public int getEventColor() {
        return mEventColor;
    }

    public void setEventColor(int color) {
        mEventColor = color;
        mEventColorInitialized = true;
    }

    public boolean isEventColorInitialized() {
        return mEventColorInitialized;
    }

    /** Fills the calendar fields from a Calendars row at the cursor's position. */
    public void setCalendar(Cursor cursor) {
        // The cursor must sit on a row; getColumnIndexOrThrow throws IllegalArgumentException when
        // the projection lacks any of these columns.
        mCalendarId = cursor.getLong(cursor.getColumnIndexOrThrow(CalendarContract.Calendars._ID));
        mCalendarDisplayName = cursor.getString(cursor.getColumnIndexOrThrow(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME));
        mCalendarAccountName = cursor.getString(cursor.getColumnIndexOrThrow(CalendarContract.Calendars.ACCOUNT_NAME));
        mCalendarAccountType = cursor.getString(cursor.getColumnIndexOrThrow(CalendarContract.Calendars.ACCOUNT_TYPE));
        mOwnerAccount = cursor.getString(cursor.getColumnIndexOrThrow(CalendarContract.Calendars.OWNER_ACCOUNT));
        mCalendarAccessLevel = cursor.getInt(cursor.getColumnIndexOrThrow(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL));
        mCalendarMaxReminders = cursor.getInt(cursor.getColumnIndexOrThrow(CalendarContract.Calendars.MAX_REMINDERS));
        mCalendarAllowedReminders = cursor.getString(cursor.getColumnIndexOrThrow(CalendarContract.Calendars.ALLOWED_REMINDERS));
        mCalendarAllowedAttendeeTypes = cursor.getString(cursor.getColumnIndexOrThrow(CalendarContract.Calendars.ALLOWED_ATTENDEE_TYPES));
        mCalendarAllowedAvailability = cursor.getString(cursor.getColumnIndexOrThrow(CalendarContract.Calendars.ALLOWED_AVAILABILITY));
        setCalendarColor(cursor.getInt(cursor.getColumnIndexOrThrow(CalendarContract.Calendars.CALENDAR_COLOR)));
        // The event colour follows the calendar's only until an event colour is set; a colour set
        // earlier, e.g. from the event row, stays.
        if (!mEventColorInitialized) {
            setEventColor(mCalendarColor);
        }
    }

    /** Copies the reminders, keeping the list objects of this model. */
    public void setReminders(ArrayList<ReminderEntry> reminders) {
        mReminders.clear();
        if (reminders != null) {
            mReminders.addAll(reminders);
        }
        // mHasAlarm tracks whether any reminder is left, so null or an empty list turns it off.
        mHasAlarm = !mReminders.isEmpty();
    }

    public CalendarEventModel copy() {
        // The default zone the constructor sets is overwritten below by this model's own zones.
        CalendarEventModel m = new CalendarEventModel();
        m.mUri = mUri;
        m.mId = mId;
        m.mCalendarId = mCalendarId;
        m.mCalendarDisplayName = mCalendarDisplayName;
        m.mCalendarAccountName = mCalendarAccountName;
        m.mCalendarAccountType = mCalendarAccountType;
        m.mCalendarMaxReminders = mCalendarMaxReminders;
        m.mCalendarAllowedReminders = mCalendarAllowedReminders;
        m.mCalendarAllowedAttendeeTypes = mCalendarAllowedAttendeeTypes;
        m.mCalendarAllowedAvailability = mCalendarAllowedAvailability;
        m.mCalendarAccessLevel = mCalendarAccessLevel;
        m.mSyncId = mSyncId;
        m.mSyncAccountName = mSyncAccountName;
        m.mSyncAccountType = mSyncAccountType;
        m.mOwnerAccount = mOwnerAccount;
        m.mOrganizer = mOrganizer;
        m.mIsOrganizer = mIsOrganizer;
        m.mTitle = mTitle;
        m.mLocation = mLocation;
        m.mDescription = mDescription;
        m.mRrule = mRrule;
        m.mStart = mStart;
        m.mOriginalStart = mOriginalStart;
        m.mEnd = mEnd;
        m.mOriginalEnd = mOriginalEnd;
        m.mDuration = mDuration;
        m.mTimezone = mTimezone;
        m.mTimezone2 = mTimezone2;
        m.mAllDay = mAllDay;
        m.mHasAlarm = mHasAlarm;
        m.mAvailability = mAvailability;
        m.mAccessLevel = mAccessLevel;
        m.mEventStatus = mEventStatus;
        m.mOriginalSyncId = mOriginalSyncId;
        m.mOriginalId = mOriginalId;
        m.mOriginalAllDay = mOriginalAllDay;
        m.mOriginalTime = mOriginalTime;
        m.mExtendedPropertiesValue = mExtendedPropertiesValue;
        m.mModelUpdatedWithEventCursor = mModelUpdatedWithEventCursor;
        // New lists holding the same ReminderEntry objects, so editing an entry shows in both
        // models while adding or removing entries does not.
        m.mReminders = new ArrayList<>(mReminders);
        m.mDefaultReminders = new ArrayList<>(mDefaultReminders);
        m.mCalendarColor = mCalendarColor;
        m.mCalendarColorInitialized = mCalendarColorInitialized;
        m.mEventColor = mEventColor;
        m.mEventColorInitialized = mEventColorInitialized;
        return m;
    }

    @Override
    public String toString() {
        // Only the key fields appear; the reminders print through the list's toString and
        // ReminderEntry's toString.
        return "CalendarEventModel{id=" + mId + ", calendarId=" + mCalendarId + ", title=" + mTitle
                + ", start=" + mStart + ", end=" + mEnd + ", allDay=" + mAllDay + ", rrule=" + mRrule
                + ", reminders=" + mReminders + "}";
    }
}
