/*
 * Day-list model for a competition schedule card. getSchedule and setSchedule are aliases for the
 * public subscribe field, and selected flags the card. The nested compact variant changes only the
 * layout, which is possible because getLayoutRes is the only override left non-final.
 */
package app.calendar.events;

import app.list.adapter.BaseViewItem;
import app.schedule.CompetitionSchedule;

import com.transsion.calendar.R;

/**
 * Subscription card item shown in the day list.
 */
public class SubscribeCardItem extends BaseViewItem {
    public CompetitionSchedule subscribe;
    public boolean selected = false;

    /** The schedule of the card (the same as subscribe). */
    public CompetitionSchedule getSchedule() {
        return subscribe;
    }

    public void setSchedule(CompetitionSchedule schedule) {
        this.subscribe = schedule;
    }

    @Override
    public final int getViewType() {
        return 1;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.list_item_schedule_card;
    }

    @Override
    public final void bind() {
    }

    public static final class CompactSubscribeCardItem extends SubscribeCardItem {
        @Override
        public int getLayoutRes() {
            return R.layout.list_item_schedule_card_compact;
        }
    }
}
