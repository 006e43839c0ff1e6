/*
 * Data holder for one event row in a widget list. BaseWidgetProvider compares these by eventId and
 * several other fields to decide whether a refresh is needed, and uses end to time the next update
 * alarm.
 */
package calendar.widget;

import java.util.HashMap;

public final class WidgetEventInfo implements ListItem {
    public long eventId;
    public int calendarId;
    public long begin;
    public long end;
    public String title;
    public int selfAttendeeStatus;
    public boolean allDay;
    public String originalId;
    public String ownerAccount;
    public int accessLevel;
    public int calendarAccessLevel;
    public String accountType;
    public HashMap extendedProperties;
    public String description;
    public int color;
    public String calendarName;

    public WidgetEventInfo() {
    }

    @Override
    public final String toString() {
        return "WidgetEventInfo{" +
                "title='" + title + '\'' +
                ", id=" + eventId +
                ", begin=" + begin +
                ", end=" + end +
                ", allDay=" + allDay +
                ", color=" + color +
                ", location='" + null + '\'' +
                '}';
    }
}
