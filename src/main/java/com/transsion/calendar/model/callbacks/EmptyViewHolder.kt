/*
 * Holder for the empty row, keeping its message text view.
 */
package com.transsion.calendar.model.callbacks

import android.view.View
import android.widget.TextView

class EmptyViewHolder(view: View) : BaseViewHolder(view) {
    val messageView: TextView = view.findViewById(2131297374)
}
