/*
 * Holds one calendar event instance as a mutable bean. Public fields and chained setters take the
 * event's identity, times, recurrence, organizer and display values, and boolean helpers turn the
 * int flags and strings into yes/no answers. begin and end are milliseconds compared against DAY,
 * while startDay and endDay are day numbers whose difference counts days. getMultipleDays derives
 * a day count on first use and stores it in mMultipleDays, which isMultipleDayEvent,
 * isMultipleEdge, equals and hashCode also read, so the order of those calls can change their
 * results. The four next* links and the layout floats are per-instance display state that clone
 * shares and equals ignores.
 */
package com.transsion.calendar.events.bean;

import android.text.TextUtils;

import app.util2.StringUtils;

import app.calendar2.EventFlags;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

public class EventInfo implements Serializable, Cloneable {

    /**
     * Milliseconds in 24 hours, 86,400,000, which still fits the int arithmetic before it widens
     * to long; compared with end - begin.
     */
    public static final long DAY = 1000 * 60 * 60 * 24;

    /**
     * Milliseconds in one minute, 60,000.
     */
    public static final long MINUTE = 1000 * 60;

    public static final int UNIT = 60;

    private static final long serialVersionUID = 4606405229170689569L;

    /**
     * Starts at -1, so a new instance reports isEmpty() until a non-negative id is set.
     */
    public long eventId = -1;

    /**
     * Not compared by equals or hashCode, so two instances that differ only here are equal.
     */
    public long instanceId;

    public String title;

    /**
     * Non-zero means all-day; read through isAllDay().
     */
    public int allDay;

    /**
     * Start and end in milliseconds; drawAsAllDay and isMultipleDayEvent compare their difference
     * with DAY.
     */
    public long begin;

    public long end;

    public String eventLocation;

    public String eventTimezone;

    public String description;

    public String duration;

    /**
     * isRepeating is true when either rrule or rdate is non-empty.
     */
    public String rrule;

    public String rdate;

    public String extendedPropertiesName;

    public String extendedPropertiesValue;

    public int displayColor;

    /**
     * Selection state only; not part of equals, hashCode or toString.
     */
    private boolean isSelect = false;

    /**
     * Day numbers; endDay - startDay + 1 gives the inclusive day count used by getMultipleDays.
     */
    public int startDay;

    public int endDay;

    public int startMinute;

    public int endMinute;

    /**
     * Non-zero means the event has an alarm.
     */
    public int hasAlarm;

    /**
     * A positive value means extended properties exist; isCompetition also reads its bits.
     */
    public int hasExtendedProperties;

    /**
     * isNormalEvent needs a value above 500.
     */
    public int calendarAccessLevel;

    private int calendar_id;

    private String _sync_id;

    public String organizer;

    public String ownerAccount;

    public int canOrganizerRespond;

    public int guestsCanModify;

    public int selfAttendeeStatus;

    public long originalBegin;

    public long originalEnd;

    private long dtstart;

    private long dtend;

    /**
     * Neighbour links set from outside. releaseRoundEventInfo clears all four, and clone copies
     * the references, so a clone points at the same neighbours.
     */
    public EventInfo nextUp;

    public EventInfo nextDown;

    public EventInfo nextLeft;

    public EventInfo nextRight;

    /**
     * Layout bounds; not used by equals or hashCode.
     */
    public float top;

    public float bottom;

    public float left;

    public float right;

    public String displayTime;

    public String dayFormatStr;

    public String dayFormatContentDescription;

    public String weekFormatStr;

    public String weekFormatContentDescription;

    public boolean is24HourFormat;

    /*************** Flag of festival ***************/
    public static final String HOLIDAY_ACCOUNT_SUFFIX = "#holiday@calendar.example";

    private long lastDate;

    private int diffStartDay;

    private int diffEndDay;

    private long diffBegin;

    private long diffEnd;

    private int mYear;

    private int mMonth;

    private int mDay;

    private int mMultipleDayIndex;

    /**
     * Filled lazily by getMultipleDays while it is zero or negative; 0 means not yet known.
     */
    private int mMultipleDays;

    /**
     * dayDiff and dayDiffCompare are both public, so writing dayDiff directly leaves
     * dayDiffCompare stale; use setDayDiff.
     */
    public int dayDiff = 0;

    public int dayDiffCompare = 0;

    /*************** Reminders ***************/
    private List<ReminderEntry> mReminders;

    private int mColumn;

    private int mMaxColumns;

    public EventInfo() {

    }

    public long getBegin() {
        return begin;
    }

    public int getCalendarId() {
        return calendar_id;
    }

    public int getColumn() {
        return mColumn;
    }

    public int getDay() {
        return mDay;
    }

    public long getDiffBegin() {
        return diffBegin;
    }

    public long getDiffEnd() {
        return diffEnd;
    }

    public int getDiffEndDay() {
        return diffEndDay;
    }

    public int getDiffStartDay() {
        return diffStartDay;
    }

    public long getDtend() {
        return dtend;
    }

    public long getDtstart() {
        return dtstart;
    }

    public long getLastDate() {
        return lastDate;
    }

    public int getMaxColumns() {
        return mMaxColumns;
    }

    public int getMonth() {
        return mMonth;
    }

    public int getMultipleDayIndex() {
        return mMultipleDayIndex;
    }

    public int getMultipleDays() {
        // Computed once and cached: with startDay 100 and endDay 102 it stores 3. If that is zero
        // or negative because endDay precedes startDay, it falls back to whole days between begin
        // and end, truncated, so 36 hours gives 1. A result still at or below zero is recomputed
        // on the next call.
        if (mMultipleDays <= 0) {
            mMultipleDays = endDay - startDay + 1;
            if (mMultipleDays <= 0) {
                mMultipleDays = (int) ((end - begin) / DAY);
            }
        }
        return mMultipleDays;
    }

    public List<ReminderEntry> getReminders() {
        return mReminders;
    }

    public int getStartDay() {
        return startDay;
    }

    public String getSyncId() {
        return _sync_id;
    }

    public String getTitle() {
        return title;
    }

    public int getYear() {
        return mYear;
    }

    public boolean hasAlarm() {
        return hasAlarm != 0;
    }

    /**
     * TextUtils.isEmpty treats null and "" as empty; a whitespace-only location still counts as
     * present.
     */
    public boolean hasEventLocation() {
        return !TextUtils.isEmpty(eventLocation);
    }

    public boolean hasEventTitle() {
        return !TextUtils.isEmpty(title);
    }

    public boolean isAllDay() {
        return allDay != 0;
    }

    public boolean isCompetition() {
        // Shifts off the lowest bit and compares the rest with 0x04, so only 8 and 9 match; 12
        // gives 6 and fails.
        return (hasExtendedProperties >> 1) == 0x04;
    }

    public boolean isEmpty() {
        return eventId < 0;
    }

    public boolean isGuestsCanModify() {
        return guestsCanModify != 0;
    }

    public boolean isHasExtendedProperties() {
        // Negative values count as having none.
        return hasExtendedProperties > 0;
    }

    /**
     * Checks the owner account against the holiday account suffix.
     * @return is festival event
     */
    public boolean isHolidayFestival() {
        return StringUtils.endsWithNonBlank(ownerAccount, HOLIDAY_ACCOUNT_SUFFIX);
    }

    public boolean isImportantDay() {
        return EventFlags.isPrivateFlagString(extendedPropertiesValue);
    }

    public boolean isMultipleDayEvent() {
        // True if the event spans more than one day number, if mMultipleDays is already positive,
        // or if it lasts strictly longer than DAY. An event of exactly 24 hours on one day number
        // is false here, though drawAsAllDay is true for it. Because getMultipleDays stores a
        // positive count, calling it first can turn this true.
        return endDay - startDay > 0 || mMultipleDays > 0 || end - begin > DAY;
    }

    public boolean isMultipleEdge() {
        // Indices are 1-based: index 1 is the first day and getMultipleDays() the last. This call
        // may cache mMultipleDays. With the index left at 0, it is true only when getMultipleDays
        // also yields 0.
        return mMultipleDayIndex == 1 || mMultipleDayIndex == getMultipleDays();
    }

    public boolean isNormalEvent() {
        // Strictly greater, so a level of exactly 500 returns false.
        return calendarAccessLevel > 500;
    }

    public boolean isOrganizer() {
        // Objects.equals makes this true when both organizer and ownerAccount are null.
        return Objects.equals(organizer, ownerAccount);
    }

    public boolean isRepeating() {
        return !TextUtils.isEmpty(rrule) || !TextUtils.isEmpty(rdate);
    }

    public boolean isSelect() {
        return isSelect;
    }

    public boolean isUTC() {
        // Exact, case-sensitive match.
        return "UTC".equals(eventTimezone);
    }

    public boolean drawAsAllDay() {
        // Uses >=, so an event of exactly DAY milliseconds (begin 0, end 86,400,000) draws as
        // all-day even with allDay 0.
        return isAllDay() || end - begin >= DAY;
    }

    public void releaseRoundEventInfo() {

        nextUp = null;
        nextDown = null;
        nextLeft = null;
        nextRight = null;

    }

    /**
     * Most setters return this so they can be chained, as the clone fallback does. The ones
     * returning void (column, date parts, multiple-day fields, selection) cannot be chained.
     */
    public EventInfo setAllDay(int allDay) {
        this.allDay = allDay;
        return this;
    }

    public EventInfo setBegin(long begin) {
        this.begin = begin;
        return this;
    }

    public EventInfo setCalendarAccessLevel(int calendarAccessLevel) {
        this.calendarAccessLevel = calendarAccessLevel;
        return this;
    }

    public EventInfo setCalendarId(int calendar_id) {
        this.calendar_id = calendar_id;
        return this;
    }

    public EventInfo setCanOrganizerRespond(int canOrganizerRespond) {
        this.canOrganizerRespond = canOrganizerRespond;
        return this;
    }

    public void setColumn(int column) {
        mColumn = column;
    }

    /**
     * Calendar.MONTH is zero-based, so March (2) is stored as 3; mMonth runs 1 to 12 and mDay is
     * the day of the month.
     */
    public void setDate(Calendar calendar) {
        setYear(calendar.get(Calendar.YEAR));
        setMonth(calendar.get(Calendar.MONTH) + 1);
        setDay(calendar.get(Calendar.DATE));
    }

    public void setDay(int day) {
        mDay = day;
    }

    public void setDayDiff(int dayDiff) {
        // Maps the difference to a sign code: 0 gives -2, 3 gives 1, -5 gives -1.
        this.dayDiff = dayDiff;
        if (dayDiff == 0) {
            this.dayDiffCompare = -2;
        } else if (dayDiff > 0) {
            this.dayDiffCompare = 1;
        } else {
            this.dayDiffCompare = -1;
        }
    }

    public EventInfo setDescription(String description) {
        this.description = description;
        return this;
    }

    public EventInfo setDiffBegin(long diffBegin) {
        this.diffBegin = diffBegin;
        return this;
    }

    public EventInfo setDiffEnd(long diffEnd) {
        this.diffEnd = diffEnd;
        return this;
    }

    public EventInfo setDiffEndDay(int diffEndDay) {
        this.diffEndDay = diffEndDay;
        return this;
    }

    public EventInfo setDiffStartDay(int diffStartDay) {
        this.diffStartDay = diffStartDay;
        return this;
    }

    public EventInfo setDisplayColor(int displayColor) {
        this.displayColor = displayColor;
        return this;
    }

    public EventInfo setDtend(long dtend) {
        this.dtend = dtend;
        return this;
    }

    public EventInfo setDtstart(long dtstart) {
        this.dtstart = dtstart;
        return this;
    }

    public EventInfo setDuration(String duration) {
        this.duration = duration;
        return this;
    }

    public EventInfo setEnd(long end) {
        this.end = end;
        return this;
    }

    public EventInfo setEndDay(int endDay) {
        this.endDay = endDay;
        return this;
    }

    public EventInfo setEndMinute(int endMinute) {
        this.endMinute = endMinute;
        return this;
    }

    public EventInfo setEventId(long eventId) {
        this.eventId = eventId;
        return this;
    }

    public EventInfo setEventLocation(String eventLocation) {
        this.eventLocation = eventLocation;
        return this;
    }

    public EventInfo setEventTimezone(String eventTimezone) {
        this.eventTimezone = eventTimezone;
        return this;
    }

    public EventInfo setExtendedPropertiesName(String extendedPropertiesName) {
        this.extendedPropertiesName = extendedPropertiesName;
        return this;
    }

    public EventInfo setExtendedPropertiesValue(String extendedPropertiesValue) {
        this.extendedPropertiesValue = extendedPropertiesValue;
        return this;
    }

    public EventInfo setGuestsCanModify(int guestsCanModify) {
        this.guestsCanModify = guestsCanModify;
        return this;
    }

    public EventInfo setHasAlarm(int hasAlarm) {
        this.hasAlarm = hasAlarm;
        return this;
    }

    public EventInfo setHasExtendedProperties(int hasExtendedProperties) {
        this.hasExtendedProperties = hasExtendedProperties;
        return this;
    }

    public EventInfo setInstanceId(long instanceId) {
        this.instanceId = instanceId;
        return this;
    }

    public EventInfo setLastDate(long lastDate) {
        this.lastDate = lastDate;
        return this;
    }

    public void setMaxColumns(int maxColumns) {
        mMaxColumns = maxColumns;
    }

    public void setMonth(int month) {
        mMonth = month;
    }

    public void setMultipleDayIndex(int index) {
        mMultipleDayIndex = index;
    }

    public void setMultipleDays(int multipleDays) {
        mMultipleDays = multipleDays;
    }

    public EventInfo setOrganizer(String organizer) {
        this.organizer = organizer;
        return this;
    }

    public EventInfo setOriginalBegin(long originalBegin) {
        this.originalBegin = originalBegin;
        return this;
    }

    public EventInfo setOriginalEnd(long originalEnd) {
        this.originalEnd = originalEnd;
        return this;
    }

    public EventInfo setOwnerAccount(String ownerAccount) {
        this.ownerAccount = ownerAccount;
        return this;
    }

    public EventInfo setRdate(String rdate) {
        this.rdate = rdate;
        return this;
    }

    public EventInfo setReminders(List<ReminderEntry> reminders) {
        mReminders = reminders;
        return this;
    }

    public EventInfo setRrule(String rrule) {
        this.rrule = rrule;
        return this;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public EventInfo setSelfAttendeeStatus(int selfAttendeeStatus) {
        this.selfAttendeeStatus = selfAttendeeStatus;
        return this;
    }

    public EventInfo setStartDay(int startDay) {
        this.startDay = startDay;
        return this;
    }

    public EventInfo setStartMinute(int startMinute) {
        this.startMinute = startMinute;
        return this;
    }

    public EventInfo setSyncId(String syncId) {
        this._sync_id = syncId;
        return this;
    }

    public EventInfo setTitle(String title) {
        this.title = title;
        return this;
    }

    public void setYear(int year) {
        mYear = year;
    }

    @Override
    public String toString() {
        return "EventInfo{" +
                "eventId=" + eventId +
                ", title='" + title + '\'' +
                ", allDay=" + allDay +
                ", begin=" + begin +
                ", endDay=" + end +
                ", eventTimezone='" + eventTimezone + '\'' +
                ", startDay=" + startDay +
                ", endDay=" + endDay +
                ", duration='" + duration + '\'' +
                ", year=" + mYear +
                ", month=" + mMonth +
                ", day=" + mDay +
                ", mMultipleDayIndex=" + mMultipleDayIndex +
                ", mMultipleDays=" + mMultipleDays +
                '}';
    }

    @Override
    public EventInfo clone() {
        EventInfo clone = null;
        try {
            // Shallow copy: every field, including the reminders list and the neighbour links, is
            // shared with the original rather than duplicated.
            clone = (EventInfo) super.clone();
            return clone;
        } catch (CloneNotSupportedException e) {
            // The fallback copy carries only these fields plus year, month, day and the shared
            // reminders list. Everything else keeps its default, including end at 0 and every
            // other flag.
            clone = new EventInfo()
                    .setEventId(this.eventId)
                    .setBegin(this.begin)
                    .setTitle(this.title)
                    .setStartDay(this.startDay)
                    .setEndDay(this.endDay)
                    .setEventTimezone(this.eventTimezone)
                    .setDescription(this.description)
                    .setEventLocation(this.eventLocation);
            clone.mYear = this.mYear;
            clone.mMonth = this.mMonth;
            clone.mDay = this.mDay;
            clone.mReminders = mReminders;
            return clone;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires an exact class match, so a subclass instance is never equal to an EventInfo.
        if (o == null || getClass() != o.getClass()) return false;
        EventInfo eventInfo = (EventInfo) o;
        // Compares identity, times, flags, text and date fields. It does not compare instanceId,
        // description, reminders, selection, layout, diff values or dtstart/dtend.
        return eventId == eventInfo.eventId &&
                allDay == eventInfo.allDay &&
                begin == eventInfo.begin &&
                end == eventInfo.end &&
                canOrganizerRespond == eventInfo.canOrganizerRespond &&
                displayColor == eventInfo.displayColor &&
                startDay == eventInfo.startDay &&
                endDay == eventInfo.endDay &&
                guestsCanModify == eventInfo.guestsCanModify &&
                startMinute == eventInfo.startMinute &&
                endMinute == eventInfo.endMinute &&
                hasAlarm == eventInfo.hasAlarm &&
                selfAttendeeStatus == eventInfo.selfAttendeeStatus &&
                calendarAccessLevel == eventInfo.calendarAccessLevel &&
                hasExtendedProperties == eventInfo.hasExtendedProperties &&
                mYear == eventInfo.mYear &&
                mMonth == eventInfo.mMonth &&
                mDay == eventInfo.mDay &&
                mMultipleDayIndex == eventInfo.mMultipleDayIndex &&
                mMultipleDays == eventInfo.mMultipleDays &&
                Objects.equals(title, eventInfo.title) &&
                Objects.equals(ownerAccount, eventInfo.ownerAccount) &&
                Objects.equals(organizer, eventInfo.organizer) &&
                Objects.equals(eventTimezone, eventInfo.eventTimezone) &&
                Objects.equals(eventLocation, eventInfo.eventLocation) &&
                Objects.equals(rrule, eventInfo.rrule) &&
                Objects.equals(rdate, eventInfo.rdate) &&
                Objects.equals(extendedPropertiesName, eventInfo.extendedPropertiesName) &&
                Objects.equals(extendedPropertiesValue, eventInfo.extendedPropertiesValue) &&
                Objects.equals(duration, eventInfo.duration);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so add or remove a field in both. Since these
        // fields are mutable and getMultipleDays may fill mMultipleDays, the hash can change while
        // the object sits in a hash-based collection.
        return Objects.hash(eventId, title, allDay, begin, end, canOrganizerRespond, ownerAccount, organizer, displayColor, eventTimezone, startDay, endDay, eventLocation, guestsCanModify, startMinute, endMinute, hasAlarm, rrule, rdate, selfAttendeeStatus, calendarAccessLevel, hasExtendedProperties, extendedPropertiesName, extendedPropertiesValue, duration, mYear, mMonth, mDay, mMultipleDayIndex, mMultipleDays);
    }

    /**
     * Sort rank: important days first, then all-day events, then the rest.
     */
    public int getSortOrderType() {
        // Checked first, so an important all-day event still ranks 1.
        if (isImportantDay()) {
            return 1;
        } else if (isAllDay()) {
            return 2;
        } else {
            return 3;
        }
    }

}
