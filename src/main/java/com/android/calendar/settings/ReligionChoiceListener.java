/*
 * Collects the account ids checked in a multi-choice dialog into the fragment's pendingIds. The
 * set is seeded from the initially selected ids on the first valid click, so unchecks work against
 * the starting state.
 */
package com.android.calendar.settings;

import android.content.DialogInterface;

import calendar.account.AccountKey;
import app.tracking.Tracker;
import com.transsion.calendar.common.track.TrackEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class ReligionChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    public final CalendarSettingFragment fragment;

    public final List items;

    public final List selected;

    public ReligionChoiceListener(CalendarSettingFragment fragment, ArrayList items, List selected) {
        this.fragment = fragment;
        this.items = items;
        this.selected = selected;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which, boolean isChecked) {
        int defaultIndex = CalendarSettingFragment.defaultIndex;
        CalendarSettingFragment fragment = this.fragment;
        fragment.getClass();
        // Clicks with an index outside items are ignored and do not create pendingIds.
        if (which >= 0 && which < this.items.size()) {
            if (fragment.pendingIds == null) {
                fragment.pendingIds = new HashSet(this.selected);
            }
            AccountKey accountKey = (AccountKey) this.items.get(which);
            if (isChecked) {
                // Each check also sends a tracking record with the account name; a repeat check
                // leaves the set unchanged but still sends one.
                fragment.pendingIds.add(accountKey.accountId);
                Tracker.TrackRecord record = Tracker.createRecord(TrackEvent.RELIGION_CHOOSE_CLICK);
                String name = accountKey.accountName;
                record.data.n("name", name);
                record.send();
                return;
            }
            // Unchecking only edits the set; nothing is tracked.
            fragment.pendingIds.remove(accountKey.accountId);
        }
    }
}
