/*
 * Shows each list item as a stretched, full-size ImageView. Drawable items are set directly, Int
 * items are set as resource ids, and any other type leaves the view's image unchanged. If
 * onItemClick is set when an item is bound, tapping that item reports its position.
 */
package com.transsion.widgetslib.flipper

import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

internal class ImageAdapter<T>(val list: List<T>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ImageViewHolder(
            ImageView(parent.context).apply {
                scaleType = ImageView.ScaleType.FIT_XY
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, p: Int) {
        holder.itemView.run {
            onItemClick?.let {
                // Type 0 makes PageClickListener call the callback with p; views bound while
                // onItemClick is null get no listener.
                setOnClickListener(PageClickListener(p, 0, it))
            }
            if (this is ImageView) {
                // Guards against a position outside the list, in which case the image is left
                // unchanged.
                if (p in list.indices) {
                    when (val source = list[p]) {
                        is Drawable -> setImageDrawable(source)
                        is Int -> setImageResource(source)
                    }
                }
            }
        }
    }

    var onItemClick: ((Int) -> Unit)? = null
}
