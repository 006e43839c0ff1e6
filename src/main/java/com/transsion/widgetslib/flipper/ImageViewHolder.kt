/*
 * A plain holder for the adapter's ImageView items; it adds no state.
 */
package com.transsion.widgetslib.flipper

import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

internal class ImageViewHolder(view: ImageView) : RecyclerView.ViewHolder(view)
