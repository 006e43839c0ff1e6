/*
 * A news list entry holding an article and the reference date. DayEventAdapter.bindSpecialItem
 * uses the reference date to compute how many days away the article's date is.
 */
package app.calendar.events;

import com.android.calendar.R;
import app.list.adapter.BaseViewItem;
import app.schedule.ArticleDto;

import java.util.Date;

public final class NewsItem extends BaseViewItem {

    public ArticleDto article;
    /**
     * The reference day for the day difference, needed whenever the article date parses.
     */
    public Date today;

    @Override
    public final int getLayoutRes() {
        return R.layout._calendar_day_item_subscribe_default;
    }

    @Override
    public final int getViewType() {
        return 1;
    }

    @Override
    public final void bindItem() {

    }
}
