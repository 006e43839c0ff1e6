/*
 * Binds pending-event rows that show a non-clickable radio reflecting each item's pending flag, so
 * taps reach the row instead. The subtitle shows item.second only for pending items past position
 * 0, and each row gets last, first or middle styling by its position.
 */
package app.calendar.ui

import android.content.Context
import app.list.adapter.BaseItemAdapter
import app.list.adapter.ItemViewHolder
import app.widgets.listitem.setSubtitleTextAndVisibility
import com.android.calendar.R
import com.transsion.widgetslistitemlayout.OSListItemView

class MultiChoiceAdapter(context: Context) : BaseItemAdapter<PendingEventData>(context) {
    override fun getLayoutId(): Int = R.layout.item_event_pending_multiple

    override fun bindItem(holder: ItemViewHolder, item: PendingEventData, position: Int) {
        val view = holder.itemView as OSListItemView
        val title = item.first
        view.viewTitle?.text = title
        view.radioButton?.isChecked = item.pending
        view.radioButton?.isClickable = false
        if (item.pending) {
            view.setSubtitleTextAndVisibility("")
            if (position == 0) {
                view.setSubtitleTextAndVisibility("")
            } else {
                view.setSubtitleTextAndVisibility(item.second)
            }
        } else {
            view.setSubtitleTextAndVisibility("")
        }
        // Last is checked before first, so a one-item list (itemCount 1, position 0) is styled as
        // last.
        when (position) {
            itemCount - 1 -> view.showAsLast()
            0 -> view.showAsFirst()
            else -> view.showAsMiddle()
        }
    }
}
