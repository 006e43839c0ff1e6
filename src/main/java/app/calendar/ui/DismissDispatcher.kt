/*
 * Handles a dialog dismissal by kind, casting target to the type expected: kind 0 schedules
 * delayed work for an edit screen, kinds 1 and 2 clear a fragment's stored dialog reference, and
 * any other kind forwards to target as a listener.
 */
package app.calendar.ui

import android.content.DialogInterface
import app.util2.ThreadUtils
import com.android.calendar.event.EditEventFragments
import com.android.calendar.event.EventEndDateFragment
import com.android.calendar.settings.CalendarSettingFragment

class DismissDispatcher(
    val kind: Int,
    val target: Any
) : DialogInterface.OnDismissListener {

    override fun onDismiss(di: DialogInterface) {
        when (kind) {
            0 -> {
                val fragments = target as EditEventFragments
                // Nothing is scheduled once the binding is gone; otherwise the work runs 200 ms
                // later.
                if (fragments._binding == null) return
                ThreadUtils.runDelayed(androidx.appcompat.widget.r0_2(6, fragments), 200L)
            }
            1 -> (target as EventEndDateFragment).dateDialog = null
            2 -> (target as CalendarSettingFragment).weekStartDialog = null
            else -> (target as DialogInterface.OnDismissListener).onDismiss(di)
        }
    }
}
