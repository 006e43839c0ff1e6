/*
 * Hands its event to the adapter's onEventClick on a click, doing nothing while that is null.
 */
package com.transsion.calendar.model.callbacks

import android.view.View

class EventClickListener(
    private val adapter: EventListAdapter,
    private val event: EventItem
) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.onEventClick?.invoke(event)
    }

}
