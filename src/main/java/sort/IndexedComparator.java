package sort;

import app.calendar2.EventSnapshot;

import java.util.Comparator;

/**
 * Orders event snapshots. Kind 1 orders by start Julian day (id), then start minute, then begin;
 * any other kind by begin time alone.
 */
public final class IndexedComparator implements Comparator<Object> {
    public final int kind;

    public IndexedComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        EventSnapshot first = (EventSnapshot) a;
        EventSnapshot second = (EventSnapshot) b;
        if (kind == 1) {
            int byDay = Integer.compare(first.id, second.id);
            if (byDay != 0) {
                return byDay;
            }
            int byMinute = Integer.compare(first.startDay, second.startDay);
            if (byMinute != 0) {
                return byMinute;
            }
        }
        return Long.compare(first.begin, second.begin);
    }
}
