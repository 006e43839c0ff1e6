/*
 * Routes a click to one of five actions picked by the type code, with target cast to the class
 * that code needs. The actions are: showing the date picker of an event edit screen, opening
 * subscription management from the calendar screen, snoozing an alarm, nothing for a page view, or
 * focusing an edit text's label view and raising the soft keyboard. Type codes other than 0 to 3
 * take the last branch.
 */
package app.calendar.ui

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.tracking.Tracker
import com.android.calendar.event.EditEventFragments
import com.android.calendar.main.CalendarFragment
import com.android.calendar.settings.SubscriptionManagementActivity
import com.transsion.calendar.common.track.TrackEvent
import com.transsion.calendar.model.callbacks.Ae11AlarmActivity
import com.transsion.widgetsbottomsheet.bottomsheet.OSPageView
import com.transsion.widgetslib.widget.editext.OSMaterialEditText

class TaggedClickListener(private val type: Int, private val target: Any) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val fragment = target as EditEventFragments
                fragment.showDatePicker(false)
            }
            1 -> {
                val fragment = target as CalendarFragment
                // Logs the more-button click, with 1 and "button" put into the record, before the
                // new screen opens.
                val trackBuilder = Tracker.createRecord(TrackEvent.CLICK_MORE_BUTTON)
                trackBuilder.putInt(1, "button")
                trackBuilder.send()
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setClass(fragment.requireContext(), SubscriptionManagementActivity::class.java)
                // SINGLE_TOP together with REORDER_TO_FRONT brings an already running
                // SubscriptionManagementActivity forward instead of stacking a second copy.
                intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                fragment.requireContext().startActivity(intent)
                // The popup is dismissed only after startActivity returns.
                fragment.popupWindow.dismiss()
            }
            2 -> {
                val activity = target as Ae11AlarmActivity
                Ae11AlarmActivity.onSnoozeClick(activity)
            }
            3 -> {
                // The page view takes no action on this click
                target as OSPageView
            }
            else -> {
                val inputField = target as OSMaterialEditText
                val scopeOwner = inputField.mLabelNameView
                // Focus and the keyboard are requested only when the label view exists and is
                // attached to a window; flag 0 asks for the keyboard with no extra conditions.
                if (scopeOwner != null && scopeOwner.isAttachedToWindow) {
                    scopeOwner.requestFocus()
                    val inputManager = scopeOwner.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputManager.showSoftInput(scopeOwner, 0)
                }
            }
        }
    }
}
