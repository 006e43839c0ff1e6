/*
 * Decides for each agenda adapter position whether the list divider decoration applies. DayItem
 * rows always qualify and EventInfo rows only when their bottom value is positive; anything else,
 * or a missing adapter, does not.
 */
package com.android.calendar.main;

import com.transsion.calendar.events.bean.EventInfo;

import app.calendar.events.DayItem;
import app.list.adapter.MultiTypeAdapter;
import ui.divider.ListDividerDecoration;

public final class ItemHighlightChecker
        implements ListDividerDecoration.DividerFilter {
    public final AgendaFragment fragment;

    public ItemHighlightChecker(AgendaFragment agendaFragment) {
        fragment = agendaFragment;
    }


    @Override
    public final boolean accept(int n) {
        MultiTypeAdapter multiTypeAdapter = fragment.agendaAdapter;
        if (multiTypeAdapter != null) {
            Object object = multiTypeAdapter.getItem(n);
            // An EventInfo whose bottom is 0 gets no divider.
            if (object instanceof DayItem || object instanceof EventInfo && ((EventInfo) object).bottom > 0.0f) {
                return true;
            }
        }
        return false;
    }

}
