/*
 * Another case-numbered Runnable: run chooses an action by a and casts the captured b to the type
 * it needs, and any a above 12 lands on the seekbar case. Two cases reach library members by
 * reflection through callLibrary. It takes the first declared method with the given name, makes it
 * accessible and invokes it, and throws NoSuchElementException when no method has that name. The
 * other cases post a delayed search task, give an observer its default status, and show dialogs
 * for event editing and settings. They also end an animation, switch an alarm display, sync
 * holiday countries, reopen a keyboard after recreation, and refresh a bottom sheet and a seekbar.
 */
package androidx.room

import android.animation.AnimatorSet
import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.r0_2
import androidx.datastore.preferences.protobuf.d1_2
import com.android.calendar.SearchActivity
import com.android.calendar.event.EditEventFragments
import com.android.calendar.settings.CalendarSettingFragment
import com.android.calendar.settings.SettingChoiceClickListener
import com.android.calendar.settings.SettingChoiceSelectListener
import com.android.calendar.settings.SettingNegativeClickListener
import com.transsion.calendar.alert.AlertManager
import com.transsion.calendar.core.sp.TranssionCalendarPref
import com.transsion.calendar.timezone.TimeZoneSelectActivity
import com.transsion.widgetsbottomsheet.bottomsheet.OSBaseBottomSheetDialog
import com.transsion.widgetslib.widget.seekbar.OSSeekbar
import common.SelectorDismissListener
import common.SimpleDialogCallback
import dialogs.AlertDialogHolder as AppDialog
import guard.TypeGuard
import holiday.HolidayCalendarHelper
import holiday.HolidayCatalog
import holiday.HolidayLoader
import holidaydata.HolidayDataStore
import observer.StatusObserver
import pagestate.PageRecreateState
import status.StatusSource
import db.CursorUtils
import app.util2.LogUtils
import app.util2.ThreadUtils as MainThread

class b_2(@JvmField val a: Int, @JvmField val b: Any?) : Runnable {
    override fun run() {
        when (a) {
            0 -> {
                TypeGuard.check(b)
                // The captured owner is always null here.
                throw NullPointerException()
            }
            1 -> {
                // The cast checks b's type first, so a wrong object gives ClassCastException
                // instead of the NullPointerException below.
                b as n_2
                throw NullPointerException()
            }
            // RoomTrackingLiveData's refresh runnable (room 2.6.1, internal class): registers the
            // weak observer once, then recomputes and posts the value while it is invalid.
            2 -> (callLibrary("androidx.room.RoomTrackingLiveData", "getRefreshRunnable", b) as Runnable).run()
            // DelayMetCommandHandler.startWork (work 2.9.1, private).
            3 -> callLibrary("androidx.work.impl.background.systemalarm.DelayMetCommandHandler", "startWork", b)
            // Schedules a new r0_2 with case 5 and the activity to run 300 ms later.
            4 -> MainThread.postDelayed(r0_2(5, b as SearchActivity), 300L)
            // Unlike the status case in a_2, this sends the fixed default status and does not
            // query the source.
            5 -> (b as StatusObserver).onStatus(StatusSource.DEFAULT)
            6 -> (b as EditEventFragments).run {
                // Nothing happens when the fragment has no activity or the activity is already
                // destroyed.
                getActivity()?.also {
                    if (!it.isDestroyed()) {
                        d1_2.w(it)
                        CursorUtils.showDialog(this, getString(2131952161), getString(2131952370), getString(2131952145), SimpleDialogCallback())
                    }
                }
            }
            7 -> (b as CalendarSettingFragment).run {
                getActivity()?.also { activity ->
                    if (choiceItems != null && choiceItems!!.size > 0) {
                        AppDialog.AlertDialogBuilder(activity, true).also {
                            it.setTitle(2131952409)
                            it.params.itemsCheckable = true
                            // checkedItem preselects one row, and clicks and selections both
                            // report back to this fragment.
                            it.setSingleChoiceItems(choiceItems, checkedItem, SettingChoiceClickListener(this))
                            it.params.itemSelectedListener = SettingChoiceSelectListener(this)
                            it.setNegativeButton(2131952370, SettingNegativeClickListener(this))
                        }.create().also {
                            it.setOnDismissListener(SelectorDismissListener(2, this))
                            it.show()
                            // Keeps the shown dialog so the fragment can reach it later; the
                            // dismiss listener gets case 2 and this fragment.
                            settingDialog = it
                        }
                    }
                }
            }
            // end() stops the set at once and applies the end values of its animations.
            8 -> (b as AnimatorSet).end()
            9 -> (b as AlertManager.AlertCallback).`this$0`.apply {
                // The log and the AOD alarm open only while an alarm is ringing.
                if (isAlarmRinging()) {
                    LogUtils.log("AlertManager", "切换屏到外屏，打开AOD锁屏闹钟")
                    openAodAlarm()
                }
            }
            10 -> (b as List<String>?).run {
                // Publishes before the loader check, so observers get the list even when no loader
                // exists; a null list is sent as empty.
                HolidayCatalog.countryNames.postValue(this ?: emptyList())
                HolidayCatalog.loader?.also {
                    LogUtils.log(it.tag, "set holiday country:" + this?.joinToString())
                    // Saves the selection, with null saved as empty, before the calendars are
                    // changed.
                    TranssionCalendarPref.selectedHolidayCountries = this ?: emptyList()
                    val countryList = this
                    val oldList = it.countries
                    val context = it.context
                    // A null or empty selection removes every old country's holiday calendar and
                    // stored data.
                    if (countryList.isNullOrEmpty()) {
                        for (oldCountry in oldList) {
                            HolidayCalendarHelper.removeHolidayCalendar(oldCountry)
                            HolidayDataStore.getInstance(context).also { store -> store.delete(oldCountry) }
                        }
                        oldList.clear()
                    } else {
                        // Example: old [A, B] and new [B, C] give needRemove [A] and needAdd [C].
                        // B stays as it is, and only C is downloaded.
                        val needRemove = oldList - countryList
                        val needAdd = countryList - oldList
                        for (removed in needRemove) {
                            HolidayCalendarHelper.removeHolidayCalendar(removed)
                            HolidayDataStore.getInstance(context).also { store -> store.delete(removed) }
                        }
                        for (added: String in needAdd) {
                            HolidayLoader.downloadInLanguage(it, added, 0)
                        }
                        // needRemove and needAdd are separate lists made by the minus operator, so
                        // clearing oldList here does not empty them. Refilling in place makes the
                        // loader's own list match the selection.
                        oldList.clear()
                        oldList.addAll(countryList)
                    }
                }
            }
            11 -> (b as TimeZoneSelectActivity).run {
                PageRecreateState.getInstance().apply {
                    // Reading and clearing the flag first means the keyboard step runs at most
                    // once per recreation.
                    val reCreate = secondPageReCreate
                    clearSecondPageReCreate()

                    // Runs only after a recreation, and only when no view is active in the input
                    // method.
                    if (reCreate && !(searchBar.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).isActive
                    ) {
                        d1_2.A(searchBar.editText)
                    }

                }
            }
            // Asks the bottom sheet to refresh its state; the else case below makes the seekbar
            // measure and lay out again.
            12 -> (b as OSBaseBottomSheetDialog).updateState()
            else -> (b as OSSeekbar).requestLayout()
        }
    }

    /**
     * Calls [name], a member that [className] keeps private, package-private or internal in the
     * library version on the class path, on [receiver] (null for a static one) with [args].
     */
    private fun callLibrary(className: String, name: String, receiver: Any?, vararg args: Any?): Any? =
        Class.forName(className).declaredMethods.first { it.name == name }
            .apply { isAccessible = true }.invoke(receiver, *args)
}
