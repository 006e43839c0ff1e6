/*
 * Checks how EventDiffCallback treats a date header row. Each test diffs a one-item old list
 * against a one-item new list with DiffUtil and records the kind of each update dispatched. A
 * header with a new date must come out as a single in-place change, and an identical header as no
 * update at all.
 */
package com.transsion.calendar.model.callbacks;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The event list keeps its date header row and only rebinds it when the date changes. */
public class EventDiffCallbackTest {

    /**
     * The lists are wrapped in a DiffUtil.Callback that asks EventDiffCallback whether two items
     * are the same and whether their contents match, and each dispatched update is recorded by its
     * kind.
     */
    private static List<String> diff(ListItem oldItem, ListItem newItem) {
        List<ListItem> oldList = Arrays.asList(oldItem);
        List<ListItem> newList = Arrays.asList(newItem);
        EventDiffCallback callback = new EventDiffCallback();
        List<String> updates = new ArrayList<>();
        DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override public int getOldListSize() { return oldList.size(); }
            @Override public int getNewListSize() { return newList.size(); }
            @Override public boolean areItemsTheSame(int o, int n) { return callback.areItemsTheSame(oldList.get(o), newList.get(n)); }
            @Override public boolean areContentsTheSame(int o, int n) { return callback.areContentsTheSame(oldList.get(o), newList.get(n)); }
        }).dispatchUpdatesTo(new ListUpdateCallback() {
            @Override public void onInserted(int position, int count) { updates.add("inserted"); }
            @Override public void onRemoved(int position, int count) { updates.add("removed"); }
            @Override public void onMoved(int fromPosition, int toPosition) { updates.add("moved"); }
            @Override public void onChanged(int position, int count, Object payload) { updates.add("changed"); }
        });
        return updates;
    }

    @Test
    public void headerWithAnotherDateIsChangedInPlace() {
        // Only "changed", not a removal and an insertion, means the callback treats the two
        // headers as the same item whose contents differ.
        assertEquals(Arrays.asList("changed"), diff(new TimeData("2026-12-17", 0), new TimeData("2026-12-18", 1)));
    }

    @Test
    public void headerWithTheSameDateIsLeftAlone() {
        // An empty list means no update was dispatched, so the row is not rebound.
        assertEquals(new ArrayList<String>(), diff(new TimeData("2026-12-17", 0), new TimeData("2026-12-17", 0)));
    }
}
