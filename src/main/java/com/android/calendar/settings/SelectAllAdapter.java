/*
 * Letter-grouped account list adapter whose setAllChecked sets enabled on rows that are not
 * selected, skipping entries that are not LetterSelectorItemData.
 */
package com.android.calendar.settings;

import java.util.List;

import calendar.account.AccountKey;
import calendar.account.AccountState;
import app.list.adapter.ItemViewHolder;

public final class SelectAllAdapter extends LetterSelectorAdapter<AccountState<AccountKey>, ItemViewHolder>{
    public String query;

    public SelectAllAdapter() {
        super();
        // Starts as an empty string rather than null.
        this.query = "";
    }

    public final void setAllChecked(boolean allChecked) {
        final List<? extends LetterSelectorItem<AccountState<AccountKey>>> items = (List<? extends LetterSelectorItem<AccountState<AccountKey>>>)this.items;
        if (items.isEmpty()) {
            return;
        }
        for (int i = 0; i < items.size(); ++i) {
            final LetterSelectorItem<AccountState<AccountKey>> entry = items.get(i);
            if (entry instanceof LetterSelectorItemData) {
                final Object item = ((LetterSelectorItemData)entry).getItem();
                // Selected rows keep their flag, and rows already at the target value are skipped,
                // so only real changes notify. For example, three unselected rows with enabled
                // false and allChecked true give three notifyItemChanged calls.
                if (!((AccountState<AccountKey>)item).selected && ((AccountState<AccountKey>)item).enabled != allChecked) {
                    ((AccountState<AccountKey>)item).enabled = allChecked;
                    this.notifyItemChanged(i);
                }
            }
        }
    }
}
