package app.calendar2;

import app.util2.CollectionUtils;

import java.util.HashMap;

/**
 * Holds a copy of one event's display fields. clone copies each field and gives the copy its own
 * HashMap of extended properties when the source map passes isMapNotEmpty. When the source map
 * fails that check, the clone's map is left null.
 */
public final class EventSnapshot implements Cloneable {
    public int id;
    public int color;
    public boolean allDay;
    public int startDay;
    public int endDay;
    public long begin;
    public long end;
    public int startMinute;
    public int endMinute;
    public String title;
    public String location;
    public String timezone;
    public int flags;
    public boolean guestsCanModify;
    public int accessLevel;
    public int selfStatus;
    public int columns;
    public HashMap extendedProperties;


    @Override
    public final EventSnapshot clone() {
        EventSnapshot snapshot = new EventSnapshot();
        snapshot.id = id;
        snapshot.color = color;
        snapshot.allDay = allDay;
        snapshot.startDay = startDay;
        snapshot.endDay = endDay;
        snapshot.begin = begin;
        snapshot.end = end;
        snapshot.startMinute = startMinute;
        snapshot.endMinute = endMinute;
        snapshot.title = title;
        snapshot.location = location;
        snapshot.timezone = timezone;
        snapshot.flags = flags;
        snapshot.guestsCanModify = guestsCanModify;
        snapshot.accessLevel = accessLevel;
        snapshot.selfStatus = selfStatus;
        snapshot.columns = columns;

        if (CollectionUtils.isMapNotEmpty(extendedProperties)) {
            // The new map has its own entries, but it holds the same key and value objects as the
            // source map.
            snapshot.extendedProperties = new HashMap(extendedProperties);
        }
        return snapshot;
    }
}
