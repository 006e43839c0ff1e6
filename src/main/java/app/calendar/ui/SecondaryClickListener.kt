/*
 * Runs one of five actions chosen by the type code, casting target to the class that code expects.
 * The actions are: opening the date-time picker from an event edit screen, reporting analytics for
 * the reminder screen, closing a guide sheet, toggling a switch, or passing an outside click to a
 * bottom sheet container. A target of the wrong class for its type throws ClassCastException.
 */
package app.calendar.ui

import android.view.View
import android.widget.Switch
import androidx.navigation.Navigation
import analytics.Analytics
import com.android.calendar.R
import com.android.calendar.event.EditEventFragments
import com.android.calendar.event.EventReminderFragment
import com.android.calendar.main.FirstGuideDialog
import com.transsion.widgetsbottomsheet.bottomsheet.OSBottomSheetContainer

class SecondaryClickListener(private val type: Int, private val target: Any) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val fragment = target as EditEventFragments
                val view = fragment.rootView
                // The controller is found from the fragment's root view; with no current
                // destination the click does nothing.
                val controller = Navigation.findNavController(view)
                val destination = controller.currentDestination
                if (destination != null) {
                    // Navigate only when the action still leads to the picker destination
                    val action = destination.getAction(R.id.action_dateTimeFragment_to_dateTimePickerDialog)
                    if (action != null && action.destinationId == 2131297132) {
                        controller.navigate(R.id.action_dateTimeFragment_to_dateTimePickerDialog, null)
                    }
                }
            }
            1 -> {
                val fragment = target as EventReminderFragment
                // Analytics is reported only while the fragment has an activity; the result of
                // getInstance is not kept.
                if (fragment.activity != null) {
                    Analytics.getInstance()
                    val fragmentActivity = fragment.activity
                    Analytics.report(fragmentActivity)
                }
            }
            2 -> {
                val dialog = target as FirstGuideDialog
                dialog.closeSheet()
            }
            3 -> {
                val view = target as Switch
                // Inverts the switch's current checked state on each click.
                view.setChecked(view.isChecked != true)
            }
            else -> {
                // Every type code outside 0 to 3 lands here, so target must then be an
                // OSBottomSheetContainer.
                val boardView = target as OSBottomSheetContainer
                OSBottomSheetContainer.handleOutsideClick(boardView)
            }
        }
    }
}
