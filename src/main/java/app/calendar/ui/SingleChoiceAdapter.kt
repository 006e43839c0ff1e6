/*
 * Binds pending-event rows for single choice: the title comes from item.first, a non-clickable
 * radio reflects item.pending, and each row is styled by its position.
 */
package app.calendar.ui

import android.content.Context
import app.list.adapter.BaseItemAdapter
import app.list.adapter.ItemViewHolder
import com.android.calendar.R
import com.transsion.widgetslistitemlayout.OSListItemView

class SingleChoiceAdapter(context: Context) : BaseItemAdapter<PendingEventData>(context) {

    override fun getLayoutId(): Int = R.layout.item_event_pending_single

    override fun bindItem(holder: ItemViewHolder, item: PendingEventData, position: Int) {
        val view = holder.itemView as OSListItemView
        val title = item.first
        view.viewTitle?.text = title
        view.radioButton?.isChecked = item.pending
        view.radioButton.isClickable = false
        // The last-row test comes first, so in a one-item list position 0 matches itemCount ==
        // position + 1 and gets showAsLast.
        when {
            itemCount == position + 1 -> view.showAsLast()
            position == 0 -> view.showAsFirst()
            else -> view.showAsMiddle()
        }
    }
}
