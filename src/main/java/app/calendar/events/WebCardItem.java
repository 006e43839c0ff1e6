/*
 * Day-list model wrapping an ArticleCard with view type 1 and the web-card layout; a tap opens its
 * detail URL.
 */
package app.calendar.events;

import app.list.adapter.BaseViewItem;
import app.schedule.ArticleCard;

import com.transsion.calendar.R;

/**
 * Web card item shown in the day list.
 */
public final class WebCardItem extends BaseViewItem {
    public ArticleCard item;

    @Override
    public int getViewType() {
        return 1;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.list_item_web_card;
    }

    @Override
    public void bind() {

    }
}
