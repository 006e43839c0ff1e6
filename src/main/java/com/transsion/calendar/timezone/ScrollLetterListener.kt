/*
 * Keeps the letter selector in step with scrolling by selecting the letter of the first visible
 * time-zone row.
 */
package com.transsion.calendar.timezone

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ScrollLetterListener(private val activity: TimeZoneSelectActivity) : RecyclerView.OnScrollListener() {
    override fun onScrolled(
        recyclerView: RecyclerView,
        dx: Int,
        dy: Int,
    ) {
        val firstVisible = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        if(firstVisible != -1) {
            // A heading row casts to null here, so the selected letter stays unchanged while a
            // heading is first; an out-of-range position also gives null.
            val item = activity.adapter.items?.getOrNull(firstVisible) as? ItemInfo
            item?.timezoneInfo?.let {
                activity.letterConfig.setSelectedLetter(it.letter)
            }
        }
    }

}
