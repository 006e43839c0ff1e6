package app.eventsort;

import com.transsion.calendar.events.bean.EventInfo;

import java.util.Comparator;

/**
 * Display order of events in a day or list: all-day events first, then by begin, the longer event
 * first when two begin together, then by title and event id. Two instances of the same event at
 * the same time compare equal, so a sorted set keeps one of them.
 */
public final class EventSortComparator implements Comparator {
    public final int kind;

    public EventSortComparator() {
        this(0);
    }

    public EventSortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        EventInfo a = (EventInfo) obj;
        EventInfo b = (EventInfo) obj2;
        if (a.isAllDay() != b.isAllDay()) {
            return a.isAllDay() ? -1 : 1;
        }
        int result = Long.compare(a.begin, b.begin);
        if (result != 0) {
            return result;
        }
        result = Long.compare(b.end, a.end);
        if (result != 0) {
            return result;
        }
        String titleA = a.title == null ? "" : a.title;
        String titleB = b.title == null ? "" : b.title;
        result = titleA.compareTo(titleB);
        if (result != 0) {
            return result;
        }
        return Long.compare(a.eventId, b.eventId);
    }
}
