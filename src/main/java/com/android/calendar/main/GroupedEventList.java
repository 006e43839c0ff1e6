/*
 * Flattens an ordered map of numbered groups into one list for DayEventAdapter and notifies the
 * adapter of inserted, removed and changed ranges, at positions shifted by the adapter's header
 * count. Groups 1 to 5 exist from construction; groups 6 to 8 are appended when ensureGroup is
 * called and dropped by removeGroup. get, offsetOf and countItems all walk the LinkedHashMap in
 * insertion order, so that order fixes each item's position. A single placeholder item stands in
 * for the whole list until setGroup first receives a non-empty list.
 */
package com.android.calendar.main;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.calendar.events.CalendarSectionItem;
import app.calendar.events.DayEventAdapter;
import app.util2.CollectionUtils;
import app.util2.ThreadUtils;

public final class GroupedEventList
        extends AbstractList<Object> {
    /**
     * Keys are Integer group ids and values are LinkedLists; because 6 to 8 are added later, they
     * follow groups 1 to 5 in the order ensureGroup created them.
     */
    public final LinkedHashMap groups = new LinkedHashMap();
    // While set, the list exposes only the placeholder item.
    public boolean placeholderShown = true;
    public final DayEventAdapter adapter;
    public final CalendarSectionItem placeholder;

    public GroupedEventList(DayEventAdapter dayEventAdapter) {
        adapter = dayEventAdapter;
        placeholder = new CalendarSectionItem();
        groups.put(1, new LinkedList());
        groups.put(2, new LinkedList());
        groups.put(3, new LinkedList());
        groups.put(4, new LinkedList());
        groups.put(5, new LinkedList());
    }

    // Groups 6, 7 and 8 are only created on demand.
    public final void ensureGroup(int n) {
        // Any other id is ignored, so groups 1 to 5 are never replaced here.
        if (7 != n && 8 != n && 6 != n) {
            return;
        }
        Map groups = this.groups;
        // An existing group keeps its items.
        if (groups.containsKey(n)) {
            return;
        }
        groups.put(n, new LinkedList());
    }

    /**
     * Counts only grouped items, skipping null values; headers and the placeholder are not
     * included.
     */
    public final int countItems() {
        int n = 0;
        for (Map.Entry entry : (Set<Map.Entry>) this.groups.entrySet()) {
            List list = (List) entry.getValue();
            if (list != null) {
                n += list.size();
            }
        }
        return n;
    }

    // Adapter position of the first item of the given group.
    public final int offsetOf(int n) {
        // The count starts at the number of headers, since headers come before the grouped items:
        // with 2 headers, 3 items in group 1 and 4 in group 2, offsetOf(3) is 2 + 3 + 4 = 9. An
        // absent id yields the position past all groups.
        ArrayList headerList = this.adapter.headers;
        int n3;
        if (headerList != null) {
            n3 = headerList.size();
        } else {
            n3 = 0;
        }
        for (Map.Entry entry : (Set<Map.Entry>) this.groups.entrySet()) {
            Integer key = (Integer) entry.getKey();
            List list = (List) entry.getValue();
            if (key.intValue() == n) {
                break;
            }
            n3 += CollectionUtils.sizeOf(list);
        }
        return n3;
    }

    /**
     * Returns a new list, empty when group 4 is missing, so callers can change it without touching
     * the group.
     */
    public final ArrayList copyGroupFour() {
        List list = (List) this.groups.get(4);
        ArrayList arrayList = new ArrayList();
        if (list != null) {
            arrayList.addAll(list);
        }
        return arrayList;
    }

    public final void removeGroup(int n) {
        if (7 != n && 8 != n && 6 != n) {
            return;
        }
        Map groups = this.groups;
        if (!groups.containsKey(n)) {
            return;
        }
        // The offset has to be taken before the removal, because afterwards the key is gone and
        // offsetOf would return the end position.
        int n2 = this.offsetOf(n);
        List list = (List) groups.remove(Integer.valueOf(n));
        // An empty group is removed without a notification, since it had no rows on screen.
        if (CollectionUtils.sizeOf(list) > 0) {
            int n3 = CollectionUtils.sizeOf(list);
            this.adapter.notifyItemRangeRemoved(n2, n3);
        }
    }

    @Override
    public final Object get(int n) {
        // While the placeholder is shown, every index returns it and size reports 1.
        if (this.placeholderShown) {
            return this.placeholder;
        }
        for (Map.Entry entry : (Set<Map.Entry>) this.groups.entrySet()) {
            List list = (List) entry.getValue();
            if (CollectionUtils.isListEmpty(list)) {
                continue;
            }
            // With group sizes 2 and 3, index 3 skips the first group (n becomes 1) and returns
            // item 1 of the second; an index past the end returns null instead of throwing.
            if (n < list.size()) {
                return list.get(n);
            }
            n -= list.size();
        }
        return null;
    }

    public final void setGroup(int n, List<?> list) {
        // Ids with no group, including 6 to 8 before ensureGroup, are ignored.
        List group = (List) this.groups.get(n);
        if (group != null) {
            // Taken before any change; only the groups before n decide it, and those are not
            // touched here.
            int n3 = this.offsetOf(n);
            boolean shown = this.placeholderShown;
            DayEventAdapter dayEventAdapter = this.adapter;
            // The placeholder row sits right after the headers and is removed from the adapter
            // before this group's rows are reported, so adapter positions stay in step; an empty
            // list leaves the placeholder in place.
            if (shown && CollectionUtils.sizeOf(list) > 0) {
                this.placeholderShown = false;
                ArrayList headerList = dayEventAdapter.headers;
                int position = headerList != null ? headerList.size() : 0;
                dayEventAdapter.notifyItemRangeRemoved(position, 1);
            }
            // With the same list instance nothing is copied, and only a change over its current
            // size is reported.
            if (group == list) {
                if (CollectionUtils.sizeOf(list) > 0) {
                    int size = list.size();
                    dayEventAdapter.notifyItemRangeChanged(n3, size, null);
                }
            } else {
                if (group.size() == 0 && CollectionUtils.sizeOf(list) > 0) {
                    group.addAll(list);
                    int size = list.size();
                    dayEventAdapter.notifyItemRangeInserted(n3, size);
                } else if (group.size() > 0) {
                    // Old 5 and new 3 give n4 = -2, which removes 2 rows at n3 + 3 and then
                    // reports the first 3 as changed; old 2 and new 6 insert 4 rows at n3 + 2 and
                    // report the first 2 as changed.
                    int n2 = group.size();
                    int newSize = CollectionUtils.sizeOf(list);
                    int n4 = newSize - n2;
                    group.clear();
                    if (list != null && list.size() > 0) {
                        group.addAll(list);
                    }
                    if (n4 > 0) {
                        dayEventAdapter.notifyItemRangeInserted(n3 + n2, n4);
                    } else if (n4 < 0) {
                        dayEventAdapter.notifyItemRangeRemoved(n3 + n2 + n4, -n4);
                    }
                    if (newSize > 0) {
                        int min = Math.min(newSize, n2);
                        dayEventAdapter.notifyItemRangeChanged(n3, min, null);
                    }
                }
                // When the last grouped items are cleared outside the same-instance path, a task
                // for this list is posted to run after 500 ms.
                if (!this.placeholderShown && this.countItems() == 0) {
                    ThreadUtils.postDelayed(new androidx.activity.b_2(9, this), 500L);
                }
            }
        }
    }

    @Override
    public final int size() {
        if (this.placeholderShown) {
            return 1;
        }
        return this.countItems();
    }
}
