/*
 * List model for a banner row in the day list; it holds a Banner, reports view type 1 with the
 * banner layout, and binds nothing itself.
 */
package app.calendar.events;

import app.list.adapter.BaseViewItem;

import com.transsion.calendar.R;
import com.transsion.calendar.core.page.model.Banner;

/**
 * Banner model in the day list.
 */
public final class BannerItem extends BaseViewItem {
    public Banner banner;

    @Override
    public int getViewType() {
        return 1;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.list_item_banner;
    }

    @Override
    public void bind() {

    }
}
