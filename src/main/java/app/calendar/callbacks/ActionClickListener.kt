/*
 * Routes a single click to one of several screens: the integer action picks a branch, and the
 * untyped target is cast to the type that branch expects, so pairing an action with the wrong
 * target throws a ClassCastException on click. The branches cover back navigation, toggling a
 * switch, opening a reminder time picker, showing a search view and opening wireless settings. Any
 * other action value returns the main calendar to today.
 */
package app.calendar.callbacks

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import app.calendar.dispatch.AppUtils
import app.calendar.ui.ReminderDialogClickListener
import app.calendar.ui.ReminderDialogNoopClickListener
import app.calendar.ui.ReminderTimeSetListener
import app.math.EventTracker
import app.widgets.listitem.toggleSwitch
import com.android.calendar.event.EditEventFragments
import com.android.calendar.event.EventReminderFragment
import com.google.android.material.search.SearchView
import com.transsion.calendar.common.track.TrackEvent
import com.transsion.calendar.model.callbacks.MainActivity
import dialogs.DateTimePickerDialog
import page.style.PageStyleManager
import web.chrome.WebViewFragment

/*监听action触发的点击 */
class ActionClickListener(val action: Int, val target: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val localeUtils = target as CalendarRowView
                // The activity gets the back press only when the row view does not consume it
                // itself, and nothing happens when getActivity returns null.
                if (!localeUtils.consumeBackPress()) {
                    localeUtils.getActivity()?.onBackPressed()
                }
            }

            1 -> {
                val editFragment = target as EditEventFragments
                editFragment.binding.listItem.switchView.toggleSwitch()
            }

            //显式获取提醒时间
            2 -> {
                val reminderFragment = target as EventReminderFragment
                // The view model's current hour and minute are copied into the fragment and also
                // seed the picker; the !! makes a null state throw instead of opening the dialog.
                reminderFragment.selectedHour = reminderFragment.viewModel.hourState.value!!
                reminderFragment.selectedMinute = reminderFragment.viewModel.minuteState.value!!
                // A one-element array gives the time-set listener a mutable flag that it holds by
                // reference.
                val textChanged = booleanArrayOf(false)
                val string = reminderFragment.getString(2131952371)
                // The positive button uses a different string resource when the system is in
                // 24-hour format.
                val ok24 =
                    if (AppUtils.is24HourFormat()) reminderFragment.getString(2131952372) else string
                val dialogDateTimePicker = DateTimePickerDialog(
                    reminderFragment.viewModel.hourState.value!!,
                    reminderFragment.viewModel.minuteState.value!!,
                    reminderFragment.mContext,
                )
                // The buttons and the time listener are attached to the builder before create(),
                // so the dialog that create() returns carries them.
                dialogDateTimePicker.builder.setPositiveButton(
                    ok24,
                    ReminderDialogClickListener(reminderFragment, 1),
                )
                dialogDateTimePicker.builder.setNegativeButton(
                    reminderFragment.getString(2131952370),
                    ReminderDialogNoopClickListener(),
                )
                dialogDateTimePicker.listener = ReminderTimeSetListener(reminderFragment, textChanged)
                // The pattern is always the 24-hour HH:mm, whichever button label was chosen
                // above.
                dialogDateTimePicker.setFormat("HH:mm")
                val timePickerDialog = dialogDateTimePicker.create()

                timePickerDialog.show()
                timePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE)
            }
            3 -> {
                val searchView = target as SearchView
                // SearchView.show(): returns early while the view is shown or already showing,
                // copies the search bar's text and menu into the expanded view, starts the show
                // transition and makes the view modal for accessibility.
                searchView.show()
            }
            4 -> {
                val fragment = target as WebViewFragment
                val state = WebViewFragment.initialState
                fragment.activity?.startActivity(Intent("android.settings.WIRELESS_SETTINGS"))
            }

            else -> {
                val mainActivity = target as MainActivity
                val state = MainActivity.STATE_NORMAL
                // Holiday labels are requested for curYear after the scroll to today, so they
                // follow the year that the scroll leaves showing.
                mainActivity.calendarView.scrollToCurrent()
                val manager = PageStyleManager.getInstance()
                manager.requestHolidayLabelsForYear(mainActivity.calendarView.curYear)
                //隐藏回今天按钮
                mainActivity.backTodayBtn.setVisibility(View.GONE)
                // The layout is expanded only when it is collapsed, so an already expanded
                // calendar is left as it is.
                if (!mainActivity.calendarLayout.isExpand()) {
                    mainActivity.calendarLayout.expand(0)
                }
                //上报埋点
                EventTracker.track(TrackEvent.RETURN_TO_TODAY, 1, "screen_type")
            }
        }
    }
}
