/*
 * Routes a click by kind, casting target to the type that branch expects, so a kind paired with
 * the wrong target throws ClassCastException on click. The branches toggle an event switch, open a
 * jump-to-date picker, start account login, run a text field's dropdown click handler by
 * reflection, or open app settings after unlocking the keyguard. Each branch reads and writes
 * state on its target, and nothing is kept between clicks.
 */
package app.calendar.ui

import android.app.KeyguardManager
import android.content.Context
import android.util.Log
import android.view.View
import android.widget.Toast
import analytics.Analytics
import app.tracking.Tracker
import app.widgets.listitem.toggleSwitch
import com.android.calendar.R
import com.android.calendar.event.EditEventFragments
import com.android.calendar.main.CalendarFragment
import com.android.calendar.main.ClearSelectedDateListener
import com.android.calendar.main.DateSetListener
import com.android.calendar.main.DismissClearListener
import com.android.calendar.settings.AccountActivity
import com.transsion.calendar.common.track.TrackEvent
import com.transsion.calendar.model.callbacks.DismissCallback
import com.transsion.calendar.model.callbacks.MainActivity
import com.transsion.palmsdk.PalmID
import dialogs.DateTimePickerDialog

class ActionClickDispatcher(
    val kind: Int,
    val target: Any
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val fragments = target as EditEventFragments
                // pendingUpdate is set before the toggle runs, and _binding must be non-null here
                // or !! throws.
                fragments.pendingUpdate = true
                fragments._binding!!.switchItem.switchView.toggleSwitch()
            }
            1 -> {
                val fragment = target as CalendarFragment
                Tracker.report(TrackEvent.CLICK_JUMP_TO)
                // Each click sends two tracking events: the jump-to report and a more-button
                // record carrying int 2 under "button".
                val record = Tracker.createRecord(TrackEvent.CLICK_MORE_BUTTON)
                record.putInt(2, "button")
                record.send()
                fragment.context?.also { context ->
                    val selectedCalendar = fragment.calendarView.selectedCalendar
                    // With a selected day, the picker opens on it with the month reduced by one,
                    // so selected month 3 passes 2; with no selection, the context-only
                    // constructor is used.
                    val dateTimePickerDialog = if (selectedCalendar != null) {
                        DateTimePickerDialog(
                            context,
                            selectedCalendar.year,
                            selectedCalendar.month - 1,
                            selectedCalendar.day
                        )
                    } else {
                        DateTimePickerDialog(context)
                    }
                    val title = fragment.resources.getString(R.string.month_picker_view_jump_to)
                    val clearListener = ClearSelectedDateListener(fragment)
                    val builder = dateTimePickerDialog.builder
                    builder.setPositiveButton(title, clearListener)
                    builder.setNegativeButton(
                        fragment.resources.getString(R.string.cancel),
                        null
                    )
                    val dateSetListener = DateSetListener(fragment)
                    dateTimePickerDialog.listener = dateSetListener
                    dateTimePickerDialog.setFormat("yyyy-MM-dd")
                    // Year choices are bounded to 1970 through 2036.
                    dateTimePickerDialog.minValue = 1970
                    dateTimePickerDialog.maxValue = 2036
                    val dialog = dateTimePickerDialog.create()
                    dialog.setOnDismissListener(DismissClearListener(fragment))
                    // popupDialog keeps the shown dialog; its dismissal goes to
                    // DismissClearListener, the positive button to ClearSelectedDateListener and
                    // picked dates to DateSetListener.
                    fragment.popupDialog = dialog
                    dialog.show()
                }
                // The popup window closes even when the fragment has no context and no picker was
                // shown.
                fragment.popupWindow.dismiss()
            }
            2 -> {
                val activity = target as AccountActivity
                val context = activity.applicationContext
                val manager = activity.mPalmAccountManager
                // A logged-in user gets the token read and login called; otherwise, if Analytics
                // reports support, login is initialized with the manager's callback and the method
                // returns; in every other case a toast is shown.
                if (manager.isLoggedIn(context)) {
                    PalmID.getInstance(activity.applicationContext).token
                    PalmID.getInstance(activity).login(activity)
                } else if (Analytics.isSupported(activity.applicationContext)) {
                    val context2 = activity.applicationContext
                    // Login state is checked again, and if it now reports logged in, only a debug
                    // line is written.
                    if (!manager.isLoggedIn(context2)) {
                        val context3 = activity.applicationContext
                        PalmID.getInstance(context3).init(context3, manager.palmCallback)
                        return
                    }
                    Log.d("AccountActivity", "loginCalendarAccount: is already logged in")
                } else {
                    Toast.makeText(activity, R.string.palm_id_not_supported, Toast.LENGTH_SHORT).show()
                }
            }
            3 -> {
                // DropdownMenuEndIconDelegate is package-private in Material 1.9.0: its own click
                // lambda (showHideDropdown) is called.
                Class.forName("com.google.android.material.textfield.DropdownMenuEndIconDelegate")
                    .getDeclaredMethod("lambda\$new\$0", View::class.java)
                    .apply { isAccessible = true }.invoke(target, view)
            }
            else -> {
                val activity = target as MainActivity
                // When launched from the lock screen while the keyguard is locked, keyguard
                // dismissal is requested with a DismissCallback and this click returns without
                // opening settings itself.
                if (activity.startFromLock) {
                    val keyguardManager =
                        activity.applicationContext.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                    if (keyguardManager.isKeyguardLocked) {
                        val dismissCallback = DismissCallback(activity)
                        (activity.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager)
                            .requestDismissKeyguard(activity, dismissCallback)
                        return
                    }
                }
                // Reached when the activity was not started from the lock screen or the keyguard
                // is already unlocked.
                activity.openAppSettings()
            }
        }
    }
}
