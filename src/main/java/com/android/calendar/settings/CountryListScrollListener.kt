/*
 * Keeps the letter selector in step with scrolling. On each scroll it takes the row at the first
 * visible position and passes that row's account display name to the activity's letterConfig.
 */
package com.android.calendar.settings

import calendar.account.AccountKey
import calendar.account.AccountState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class CountryListScrollListener(
    private val activity: HolidayCountryListActivity
 ) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Keep the selected letter in step with the scrolled list
        val lm = recyclerView.layoutManager as LinearLayoutManager
        val firstVisible = lm.findFirstVisibleItemPosition()
        // NO_POSITION comes back while the list is empty or not laid out yet, so there is nothing
        // to sync.
        if (firstVisible == RecyclerView.NO_POSITION) return
        val adapter = activity.adapter
        // Header rows fail this cast, so while a header is on top the selected letter is left
        // unchanged.
        val item = adapter.items.getOrNull(firstVisible) as? LetterSelectorItemData<*> ?: return
        val st = item.item as AccountState<*>? ?: return
        activity.letterConfig.f((st.value as AccountKey).displayName)
    }
 }
