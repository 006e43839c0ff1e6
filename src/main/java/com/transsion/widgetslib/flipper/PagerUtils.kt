package com.transsion.widgetslib.flipper

import androidx.viewpager2.widget.ViewPager2

/**
 * Set the page only when the pager is not being fake dragged
 */
fun setPageSafely(viewPager: ViewPager2, page: Int, smoothScroll: Boolean) {
    // A page change requested during a fake drag is dropped, not queued.
    if (viewPager.isFakeDragging) {
        return
    }
    viewPager.setCurrentItem(page, smoothScroll)
}
