/*
 * Holds the event card's title, time and location texts and its colour indicator image, looked up
 * once so binding does not search the view tree.
 */
package com.transsion.calendar.model.callbacks

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.transsion.calendar.common.R

class EventViewHolder(view: View) : BaseViewHolder(view) {
    val titleView: TextView = view.findViewById(R.id.tv_event_title)
    val timeView: TextView = view.findViewById(R.id.tv_event_time)
    val locationView: TextView = view.findViewById(R.id.tv_location)
    val colorIndicator: ImageView = view.findViewById(R.id.iv_event_indicator)
}
