/*
 * Divider filter for the important-day list that accepts every position except -1 and the last
 * adapter item; with no adapter, any position other than -1 is accepted.
 */
package com.android.calendar.main;

import app.list.adapter.MultiTypeAdapter;
import ui.divider.ListDividerDecoration;

public final class NotLastItemChecker
        implements ListDividerDecoration.DividerFilter {
    public final ImportantDayFragment fragment;

    public NotLastItemChecker(ImportantDayFragment importantDayFragment) {
        fragment = importantDayFragment;
    }


    @Override
    public final boolean accept(int n) {
        if (n == -1) {
            return false;
        }
        MultiTypeAdapter multiTypeAdapter = fragment.adapter;
        // With 5 items, positions 0 to 3 are accepted and 4 is rejected.
        return multiTypeAdapter == null || n != multiTypeAdapter.getItemCount() - 1;
    }

}
