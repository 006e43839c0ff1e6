/*
 * View holder exposing one TextView looked up by numeric id.
 */
package com.transsion.calendar.model.callbacks

import android.view.View
import android.widget.TextView

class TimeViewHolder(view: View) : BaseViewHolder(view) {
    val dateText: TextView = view.findViewById(2131297382)
}
