/*
 * Type 0 calls listener, an (Int) -> Unit, with position; any other type casts it to FlipperLayout
 * and smoothly scrolls its pager there.
 */
package com.transsion.widgetslib.flipper

import android.view.View

/**
 * 通用page点击事件监听
 */
internal class PageClickListener(private val position: Int, private val type: Int, private val listener: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(type) {
            0 -> (listener as ((Int) -> Unit)).invoke(position)
            else -> (listener as FlipperLayout).viewPager.run {
                setPageSafely(this, position, true)
            }
        }
    }
}
