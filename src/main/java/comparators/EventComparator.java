package comparators;

import app.calendar2.EventSnapshot;

import java.util.Comparator;

/**
 * Display order of the widget's events of one day: all-day events first, then by begin, then the
 * shorter (earlier ending) one, then by title.
 */
public final class EventComparator implements Comparator<EventSnapshot> {

    @Override
    public int compare(EventSnapshot left, EventSnapshot right) {
        if (left.allDay != right.allDay) {
            return left.allDay ? -1 : 1;
        }
        int ret = Long.compare(left.begin, right.begin);
        if (ret != 0) {
            return ret;
        }
        ret = Long.compare(left.end, right.end);
        if (ret != 0) {
            return ret;
        }
        if (left.title == null || right.title == null) {
            return left.title == null ? (right.title == null ? 0 : 1) : -1;
        }
        return left.title.compareTo(right.title);
    }
}
