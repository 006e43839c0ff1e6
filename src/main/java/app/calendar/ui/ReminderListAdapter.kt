/*
 * Binds reminder rows into a list whose items are typed as Any. Each item is cast to
 * EventDataReminder and fills an OsListItemCompatView with a title, a subtitle and a checkbox.
 * Callers pass rows through setReminders, which copies them into the base adapter. bindItem then
 * styles each row by its reminder and enabled flags and by its position in the list.
 */
package app.calendar.ui

import android.content.Context
import app.list.adapter.BaseItemAdapter
import app.list.adapter.ItemViewHolder
import app.widgets.listitem.applyCompatEnabledState
import app.widgets.listitem.setSubtitleTextAndVisibility
import com.android.calendar.R
import com.android.calendar.event.EventDataReminder
import com.transsion.calendar.widgets.view.list.OsListItemCompatView

class ReminderListAdapter(context: Context) :
    BaseItemAdapter<Any>(context) {

    override fun getLayoutId(): Int {
        return R.layout.event_reminder_item_compat_layout
    }

    override fun bindItem(holder: ItemViewHolder, item: Any, position: Int) {
        // The cast throws ClassCastException if any item given to the adapter is not an
        // EventDataReminder.
        val data = item as EventDataReminder
        val view = holder.itemView
        val compat = view as OsListItemCompatView
        compat.getViewTitle()?.text = data.getName()?.toString()

        compat.setSubtitleTextAndVisibility(data.getSummary()?.toString())
        val check = compat.getCheckbox()!!
        check.setChecked(data.isSelected)
        check.setEnabled(data.isEnable)
        // The checkbox only shows the row's state and does not take clicks itself.
        check.setClickable(false)

        // Non-reminder rows are drawn disabled and unchecked whatever isSelected and isEnable
        // hold; only reminder rows follow isEnable, and only they set the row view's enabled
        // state.
        if (data.isReminder) {
            compat.applyCompatEnabledState(data.isEnable)
            check.setEnabled(data.isEnable)
            view.setEnabled(data.isEnable)
        } else {
            compat.applyCompatEnabledState(false)
            check.setChecked(false)
        }
        // The corner style depends on position: with three rows, row 0 gets the top style, row 2
        // the bottom and row 1 the middle. A single row is position 0, so it gets only the top
        // style.
        if (position == 0) {
            compat.applyTopStyle()
        } else if (position == itemCount - 1) {
            compat.applyBottomStyle()
        } else {
            compat.applyMiddleStyle()
        }
    }

    /** Shows the typed rows (Java callers hold them as a List of EventDataReminder). */
    fun setReminders(rows: List<EventDataReminder>) {
        setItems(ArrayList<Any>(rows))
    }
}
