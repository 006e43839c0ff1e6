/*
 * Compares list rows for the list differ.
 */
package com.transsion.calendar.model.callbacks

import androidx.recyclerview.widget.DiffUtil

class EventDiffCallback : DiffUtil.ItemCallback<ListItem>() {
    /**
     * Every non-header pair gives false, so matched event rows always rebind; the header rebinds
     * only when its date text differs.
     */
    override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
        return when {
            oldItem is TimeData && newItem is TimeData -> oldItem.date == newItem.date
            else -> false
        }
    }

    /**
     * Headers always match each other; events match by eventId; empty rows never match.
     */
    override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
        return when {
            oldItem is TimeData && newItem is EventData -> false
            oldItem is TimeData && newItem is TimeData -> true
            oldItem is EventData && newItem is EventData -> oldItem.displayInfo.event.eventId == newItem.displayInfo.event.eventId
            else -> false
        }
    }
}
