/*
 * Common base for both row holders, so the adapter can check any bound holder against one type.
 */
package com.transsion.calendar.timezone

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class TimeZoneViewHolder(view: View) : RecyclerView.ViewHolder(view)
