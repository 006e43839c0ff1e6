/*
 * Jumps the country list to a letter picked in the letter selector. It finds that letter's header
 * row in the adapter and scrolls the list to it.
 */
package com.android.calendar.settings

import androidx.recyclerview.widget.LinearLayoutManager
import com.transsion.widgetslib.view.letter.LetterSelectorLayout

class LetterSelectListener(
    private val activity: HolidayCountryListActivity
 ) : LetterSelectorLayout.b_2.a_2 {
    override fun a() {
        // no-op
    }

    override fun b(letter: String?) {
        // Null or blank letters are ignored.
        if (letter.isNullOrBlank()) {
            return
        }

        // Find the index of this letter's header in the adapter items
        val adapter = activity.adapter
        val index = adapter.items.indexOfFirst { item ->
            item is LetterSelectorIndexItemData<*> && item.index == letter
        }

        // No header is found when the letter has no group, or when only one group was set, because
        // setGroupedItems then adds no headers. Nothing scrolls in that case.
        if (index != -1) {
            val rv = activity.countryListView
            val lm = rv.layoutManager as LinearLayoutManager
            lm.scrollToPosition(index)
        }
    }
 }
