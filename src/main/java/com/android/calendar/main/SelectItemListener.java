/*
 * Toggles selection of a clicked important-day item and then brings the fragment's selection UI in
 * line with it: the stored count, the toolbar title, the select-all checkbox and whether the
 * footer actions are enabled. The count is recomputed over all items on each click rather than
 * adjusted by one.
 */
package com.android.calendar.main;

import android.content.res.Resources;
import android.view.View;

import com.android.calendar.AllInOneActivity;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.transsion.calendar.events.bean.EventInfo;

import app.calendar.events.EventItem;
import listeners.ItemClickListener;

import java.util.List;

public final class SelectItemListener
        implements ItemClickListener {
    public final ImportantDayFragment fragment;

    public SelectItemListener(ImportantDayFragment importantDayFragment) {
        fragment = importantDayFragment;
    }


    @Override
    public final void onItemClick(int n, View view, Object item) {
        ImportantDayFragment importantDayFragment = fragment;
        List items = importantDayFragment.adapter.items;
        // Positions outside the list, such as -1, are ignored; every item must be an EventItem or
        // the cast throws.
        if (items != null && n >= 0 && n < items.size()) {
            // The cast requires the fragment to be hosted in an AllInOneActivity.
            AllInOneActivity activity = (AllInOneActivity) importantDayFragment.getActivity();
            EventInfo eventInfo = ((EventItem) items.get(n)).data;
            boolean selected = eventInfo.isSelect();
            eventInfo.setSelect(!selected);
            importantDayFragment.adapter.notifyItemChanged(n);
            int n2 = 0;
            for (int i = 0; i < items.size(); ++i) {
                if (((EventItem) items.get(i)).data.isSelect()) {
                    ++n2;
                }
            }
            importantDayFragment.selectStates.position = n2;
            // With nothing selected the title comes from a fixed string; otherwise a plural
            // resource is formatted with the count.
            if (n2 == 0) {
                importantDayFragment.collapsingToolbar.setTitle(importantDayFragment.getActivity().getString(2131952337));
            } else {
                CollapsingToolbarLayout toolbarLayout = importantDayFragment.collapsingToolbar;
                Resources resources = importantDayFragment.getActivity().getResources();
                int count = importantDayFragment.selectStates.position;
                toolbarLayout.setTitle(resources.getQuantityString(2131820549, count, Integer.valueOf(count)));
            }
            // Checked only when every item is selected: 4 of 4 checks it, and 3 of 4 clears it.
            importantDayFragment.cb_select_all.setChecked(n2 == items.size());
            activity.footBar.setActionsEnabled(n2 > 0);
        }
    }

}
