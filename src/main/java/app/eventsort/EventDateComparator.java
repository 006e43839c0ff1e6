package app.eventsort;

import com.transsion.calendar.events.bean.EventInfo;

import java.util.Comparator;

/**
 * Orders events by begin time; events beginning together keep the display order of
 * EventSortComparator.
 */
public final class EventDateComparator implements Comparator {
    public final EventSortComparator tieBreaker = new EventSortComparator(0);

    @Override
    public final int compare(Object obj, Object obj2) {
        int result = Long.compare(((EventInfo) obj).begin, ((EventInfo) obj2).begin);
        return result != 0 ? result : this.tieBreaker.compare(obj, obj2);
    }
}
