/*
 * Carries one event's columns plus its calendar, reminders and extended properties. The copy
 * constructor builds new objects for those three nested parts through their own copy constructors,
 * while strings and the boxed color are shared by reference.
 */
package app.calendar3;

import app.util2.CollectionUtils;

import java.util.List;

public final class EventInfo2 {
    public long id = -1L;
    public long dtStart = -1L;
    public long dtEnd = -1L;
    public String title;
    public String description;
    public String eventLocation;
    /**
     * Boxed, so it may be null; the copy constructor copies the reference.
     */
    public Integer eventColor;
    public String eventStatus;
    public int accessLevel;
    public long lastUpdated;
    public long lastSynced;
    public String timeZone;
    public String rRule;
    public String rDate;
    public boolean allDay;
    public boolean hasAlarm;
    public boolean repeating;
    public int duration;
    public int sequence;
    public String organizer;
    public String url;
    /**
     * Final and set only by a constructor, so an event's calendar id cannot change after
     * construction; a copy keeps its source's value.
     */
    public final int calendarId;
    public CalendarInfo calendarInfo;
    public List<Reminder> reminders;
    public List<ExtendedProperty> extendedProperties;

    public EventInfo2(int i) {
        calendarId = i;
    }

    public EventInfo2(EventInfo2 e) {
        id = e.id;
        dtStart = e.dtStart;
        dtEnd = e.dtEnd;
        title = e.title;
        description = e.description;
        eventLocation = e.eventLocation;
        eventColor = e.eventColor;
        eventStatus = e.eventStatus;
        accessLevel = e.accessLevel;
        lastUpdated = e.lastUpdated;
        lastSynced = e.lastSynced;
        timeZone = e.timeZone;
        rRule = e.rRule;
        rDate = e.rDate;
        allDay = e.allDay;
        hasAlarm = e.hasAlarm;
        repeating = e.repeating;
        duration = e.duration;
        sequence = e.sequence;
        organizer = e.organizer;
        url = e.url;
        calendarId = e.calendarId;
        // A new CalendarInfo is built so that edits to the copy's calendar do not reach the
        // source. A null source calendar leaves the field null.
        if (e.calendarInfo != null) {
            calendarInfo = new CalendarInfo(e.calendarInfo);
        }

        // Lists are rebuilt element by element only when isListNotEmpty holds. Otherwise the field
        // keeps its default null, even if the source held an empty list.
        if (CollectionUtils.isListNotEmpty(e.reminders))
            reminders = CollectionUtils.mapList(e.reminders, Reminder::new);

        if (CollectionUtils.isListNotEmpty(e.extendedProperties))
            extendedProperties = CollectionUtils.mapList(e.extendedProperties, ExtendedProperty::new);
    }
}
