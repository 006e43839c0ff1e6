/*
 * One list row pairing a subscription with whether the user is subscribed; it reports view type 1,
 * and its bind does nothing.
 */
package com.android.calendar.settings;

import app.list.adapter.BaseViewItem;
import com.transsion.calendar.core.subscribe.model.Subscribe;

public final class SubscriptionItem extends BaseViewItem {
    public Subscribe subscribe;
    public boolean checked;


    @Override
    public final void bind() {

    }

    @Override
    public final int getLayoutRes() {
        return 2131493004;
    }

    @Override
    public final int getViewType() {

        return 1;
    }
}
