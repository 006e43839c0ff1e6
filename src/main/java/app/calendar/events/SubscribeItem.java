/*
 * List model holding a Subscribe and a selection flag. It uses view type 1 and the subscription
 * row layout, and its placeholder binding does nothing.
 */
package app.calendar.events;

import com.android.calendar.R;
import com.transsion.calendar.core.subscribe.model.Subscribe;

import app.list.adapter.BaseViewItem;

public final class SubscribeItem extends BaseViewItem {
    public Subscribe subscribe;
    public boolean selected;

    @Override
    public int getViewType() {
        return 1;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_subscription;
    }

    @Override
    public void bindPlaceholder() {

    }
}
