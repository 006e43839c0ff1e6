/*
 * Handles clicks according to mode. Mode 0 hands a religion config to the settings fragment
 * through runAfterDebounce. Any other mode reports a letter selector row click to the adapter's
 * clickCallback.
 */
package com.android.calendar.settings

import androidx.lifecycle.e_2
import androidx.recyclerview.widget.RecyclerView
import com.transsion.calendar.core.bean.FansConfig

class ItemClickListener : android.view.View.OnClickListener {
    private val mode: Int
    private val owner: Any
    private val payload: Any

    constructor(owner: Any, mode: Int, payload: Any) {
        this.mode = mode
        this.owner = owner
        this.payload = payload
    }

    override fun onClick(view: android.view.View) {
        when (mode) {
            0 -> {
                val fragment = owner as CalendarSettingFragment
                val religionConfig = payload as FansConfig

            fragment.runAfterDebounce(9, e_2(fragment, 4, religionConfig))
            }
            else -> {
                val holder = owner as RecyclerView.ViewHolder
                val adapter = payload as LetterSelectorAdapter<Any?, *>
                // The position is read at click time, so it follows changes made since binding.
                // NO_POSITION means the row is not currently bound or is being removed, and the
                // click is dropped.
                val position = holder.bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    val item = adapter.items[position]
                    // Header rows are ignored. Item rows pass their position and wrapped item to
                    // the callback, if one is set.
                    if (item is LetterSelectorItemData<*>) {
                        adapter.clickCallback?.invoke(position, item.item)
                    }
                }
            }
        }
    }
}
