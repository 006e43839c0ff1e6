/*
 * Adjusts the activity's empty-view margin when a watched view's bottom edge moves sharply, as
 * when the soft keyboard opens or closes.
 */
package com.transsion.calendar.timezone

import android.view.View

class KeyboardVisibilityListener(
    private val activity: TimeZoneSelectActivity,
    private val upOffset: Int,
    private val downOffset: Int,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        // Zero bottoms are skipped so the first layout is ignored; shrinking past the p_2.F(200)
        // threshold clears the margin, and growing past it sets upOffset minus downOffset.
        if (bottom != 0 && oldBottom != 0 && oldBottom - bottom > androidx.activity.p_2.F(200)) {
            activity.setEmptyViewMargin(0)
        } else if (bottom != 0 && oldBottom != 0 && bottom - oldBottom > androidx.activity.p_2.F(200)) {
            activity.setEmptyViewMargin(upOffset - downOffset)
        }
    }

}
