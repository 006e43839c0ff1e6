package app.calendar.callbacks

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.activity.h_2
import androidx.appcompat.widget.r0_2
import androidx.appcompat.widget.s0_2
import app.calendar.dispatch.AppUtils
import app.calendar.ui.ReminderDialogClickListener
import app.calendar.ui.ReminderDialogNoopClickListener
import app.calendar.ui.ReminderTimeSetListener
import app.math.EventTracker
import app.widgets.listitem.OsListItemViewKt
import com.android.calendar.event.EditEventFragments
import com.android.calendar.event.EventReminderFragment
import com.google.android.material.internal.u_2
import com.google.android.material.search.SearchView
import com.transsion.calendar.common.track.TrackEvent
import com.transsion.calendar.model.callbacks.MainActivity
import dialogs.DialogDateTimePicker
import page.style.PageStyleManager
import web.chrome.WebViewFragment

/*监听action触发的点击 */
class ActionClickListener(val action: Int, val target: Any) : View.OnClickListener {
    /**
     * action decides which type target is cast to; a target of another type throws
     * ClassCastException.
     */
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val localeUtils = target as CalendarRowView
                // The activity gets the back press only when the row view does not consume it.
                if (!localeUtils.consumeBackPress()) {
                    localeUtils.getActivity()?.onBackPressed()
                }
            }

            1 -> {
                val editFragment = target as EditEventFragments
                OsListItemViewKt.toggleSwitch(editFragment.binding.listItem.switchView)
            }

            //显式获取提醒时间
            2 -> {
                val reminderFragment = target as EventReminderFragment
                // These !! calls throw if the view model hour or minute is still null when the
                // button is clicked.
                reminderFragment.selectedHour = reminderFragment.viewModel.hour.value!!
                reminderFragment.selectedMinute = reminderFragment.viewModel.minute.value!!
                // A one-element array lets the listener change a flag that is shared with this
                // method.
                val textChanged = booleanArrayOf(false)
                val string = reminderFragment.getString(2131952371)
                // The positive button label depends on whether the system uses 24-hour time.
                val ok24 =
                    if (AppUtils.is24HourFormat()) reminderFragment.getString(2131952372) else string
                val dialogDateTimePicker = DialogDateTimePicker(
                    reminderFragment.viewModel.hour.value!!,
                    reminderFragment.viewModel.minute.value!!,
                    reminderFragment.mContext,
                )
                dialogDateTimePicker.builder.setPositiveButton(
                    ok24,
                    ReminderDialogClickListener(reminderFragment, 1),
                )
                dialogDateTimePicker.builder.setNegativeButton(
                    reminderFragment.getString(2131952370),
                    ReminderDialogNoopClickListener(),
                )
                dialogDateTimePicker.listener = ReminderTimeSetListener(reminderFragment, textChanged)
                dialogDateTimePicker.setFormat("HH:mm")
                val timePickerDialog = dialogDateTimePicker.create()

                timePickerDialog.show()
                timePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE)
            }
            3 -> {
                val searchView = target as SearchView
                // Returns early while the view is shown or already showing, so the transition is
                // not started again.
                if (searchView.L == SearchView.TransitionState.SHOWN || searchView.L == SearchView.TransitionState.SHOWING) {
                    return
                }
                val mSearchViewAnimationHelper = searchView.B
                val mRootView = mSearchViewAnimationHelper.c
                val mSearchBarAnimationHelper = mSearchViewAnimationHelper.m
                val sv = mSearchViewAnimationHelper.a
                if (mSearchBarAnimationHelper != null) {
                    if (sv.c()) {
                        sv.d()
                    }
                    sv.setTransitionState(SearchView.TransitionState.SHOWING)
                    val mToolbar = mSearchViewAnimationHelper.g
                    val menu = mToolbar.getMenu()
                    menu?.clear()
                    // The menu is inflated only when the search bar has a menu resource (-1 means
                    // none) and sv.H is true; otherwise the toolbar is hidden.
                    if (mSearchBarAnimationHelper.getMenuResId() != -1 && sv.H) {
                        mToolbar.k(mSearchBarAnimationHelper.getMenuResId())
                        // Menu items are shown but must not react to input
                        val buttonContainer = u_2.a(mToolbar)
                        if (buttonContainer != null) {
                            for (i in 0 until buttonContainer.getChildCount()) {
                                val v: View = buttonContainer.getChildAt(i)
                                v.setClickable(false)
                                v.setFocusable(false)
                                v.setFocusableInTouchMode(false)
                            }
                        }
                        mToolbar.setVisibility(View.VISIBLE)
                    } else {
                        mToolbar.setVisibility(View.GONE)
                    }
                    val text = mSearchBarAnimationHelper.getText()
                    val mEditText = mSearchViewAnimationHelper.i
                    // The search bar text is copied into the edit field with the cursor at its
                    // end.
                    mEditText.setText(text)
                    mEditText.setSelection(mEditText.getText().length)

                    // The root stays invisible until the posted runnable runs on a later pass of
                    // the message queue.
                    mRootView.setVisibility(View.INVISIBLE)
                    mRootView.post(h_2(8, mSearchViewAnimationHelper))
                } else {
                    if (sv.c()) {
                        // The delayed call runs 150 ms later, and only when sv.c() was true at
                        // click time.
                        sv.postDelayed(r0_2(9, sv), 150L)
                    }

                    mRootView.setVisibility(View.INVISIBLE)
                    mRootView.post(s0_2(3, mSearchViewAnimationHelper))
                }

                // Runs on both branches, once the transition has been set up.
                searchView.setModalForAccessibility(true)
            }
            4 -> {
                val fragment = target as WebViewFragment
                val state = WebViewFragment.initialState
                fragment.activity?.startActivity(Intent("android.settings.WIRELESS_SETTINGS"))
            }

            else -> {
                val mainActivity = target as MainActivity
                val state = MainActivity.initialState
                // The calendar scrolls first, so the holiday labels are requested for the year it
                // now shows.
                mainActivity.calendarView.scrollToCurrent()
                val manager = PageStyleManager.getInstance()
                manager.requestHolidayLabelsForYear(mainActivity.calendarView.curYear)
                //隐藏回今天按钮
                mainActivity.backTodayBtn.setVisibility(View.GONE)
                // Expands only when collapsed, so an open layout is left alone.
                if (!mainActivity.calendarLayout.isExpand()) {
                    mainActivity.calendarLayout.expand(0)
                }
                //上报埋点
                EventTracker.track(TrackEvent.RETURN_TO_TODAY, 1, "screen_type")
            }
        }
    }
}
