/*
 * Scrolls the time-zone list to the heading row for the letter the user picks in the letter
 * selector.
 */
package com.transsion.calendar.timezone

import androidx.recyclerview.widget.LinearLayoutManager
import com.transsion.widgetslib.view.letter.LetterSelectorLayout

class LetterIndexListener(private val activity: TimeZoneSelectActivity) :
    LetterSelectorLayout.LetterConfig.Listener {
    override fun onLetterSelected(data: String?) {
        if(data.isNullOrBlank()) return
        val adapter = activity.adapter
        val items = adapter.items
        // Finds the first ItemIndex row whose index equals the letter exactly, or -1 when items is
        // null or no heading matches; e.g. letter "B" over rows [A, Abidjan, B, ...] gives 2.
        val position = items?.withIndex()?.firstOrNull { it.value is ItemIndex && (it.value as ItemIndex).index == data}?.index ?: -1
        if(position != -1) {
            (activity.recyclerView.layoutManager as LinearLayoutManager).run {
                scrollToPosition(position)
            }
        }
    }

    /**
     * Clearing the selection leaves the list where it is.
     */
    override fun onSelectionCleared() {

    }
}
