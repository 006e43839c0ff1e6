/*
 * A date group header entry. It carries the GroupInfo that DayEventAdapter.bindSpecialItem reads
 * for the date line and weather, and it binds nothing itself.
 */
package app.calendar.events;

import com.android.calendar.R;
import app.list.adapter.BaseViewItem;
import com.transsion.calendar.events.bean.GroupInfo;

public final class GroupHeaderItem extends BaseViewItem {
    /**
     * Assigned by the code that builds the list, and may be null.
     */
    public GroupInfo groupInfo;

    @Override
    public final int getLayoutRes() {
        return R.layout._calendar_day_item_group_header;
    }

    @Override
    public final int getViewType() {
        return 1;
    }

    @Override
    public final void bindItem() {
    }
}
