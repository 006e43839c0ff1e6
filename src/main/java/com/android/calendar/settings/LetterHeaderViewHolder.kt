/*
 * Builds the view for a letter header row. It inflates the index layout, then rebuilds the list
 * item container so it holds only the label, with no minimum height and no vertical padding.
 */
package com.android.calendar.settings

import android.view.LayoutInflater
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.calendar.R
import com.transsion.widgetslistitemlayout.OSListItemView

class LetterHeaderViewHolder(parent: RecyclerView) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_letter_selector_index, parent, false)) {

    val label: TextView = itemView.findViewById(2131297345)
    val listItemView: OSListItemView = itemView.findViewById(R.id.container_list_item)

    init {
        listItemView.setMinimumHeight(0)
        // label is looked up in the field initializers, before init runs, so the reference is
        // still held after removeAllViews and can be re-added as the only child.
        listItemView.removeAllViews()
        listItemView.setPadding(listItemView.getPaddingStart(), 0, listItemView.getPaddingEnd(), 0)
        listItemView.addView(label)
    }
 }
