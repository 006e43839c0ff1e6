/*
 * Holds the view for a section-heading row, inflated from a layout resource without attaching it
 * to the parent list.
 */
package com.transsion.calendar.timezone

import android.view.LayoutInflater
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.transsion.calendar.R
import com.transsion.widgetslistitemlayout.OSListItemView

class ItemIndexViewHolder(parent: RecyclerView) : TimeZoneViewHolder(
    LayoutInflater.from(parent.context).inflate(2131493006, parent, false)
) {
    val titleView = itemView.findViewById<TextView>(R.id.letter_tv)
    val listItemView = itemView.findViewById<OSListItemView>(R.id.letter_item)

    /**
     * Strips the list item view down to just the title text view, with no minimum height and no
     * top or bottom padding, so the heading stays compact; the adapter resets height and padding
     * again on every bind.
     */
    init {
        listItemView.minimumHeight = 0
        listItemView.removeAllViews()
        listItemView.setPadding(listItemView.paddingStart, 0, listItemView.paddingEnd, 0)
        listItemView.addView(titleView)
    }
}
