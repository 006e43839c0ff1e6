/*
 * Passes a row click to the adapter's onItemClick callback with that row's item; a null callback
 * makes the click do nothing.
 */
package com.transsion.calendar.timezone

import android.view.View

class ItemClickListener(
    private val adapter: TimeZoneAdapter,
    private val timezoneInfo: TimeZoneItem,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        adapter.onItemClick?.invoke(timezoneInfo)
    }
}
