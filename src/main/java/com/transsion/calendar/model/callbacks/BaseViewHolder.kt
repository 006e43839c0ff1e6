/*
 * Abstract base for the RecyclerView view holders in this package.
 */
package com.transsion.calendar.model.callbacks

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view)
