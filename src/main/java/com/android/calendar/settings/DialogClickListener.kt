/*
 * Handles a button press in two kinds of dialog, chosen by mode. Mode 0 applies a pick from the
 * alternate calendar list of CalendarSettingFragment, and any other mode forwards a confirm press
 * to a prompt dialog's positive listener. owner and payload are untyped and are cast per branch,
 * so callers must pair them to match: the fragment and its calendar type list for mode 0, or the
 * params and the dialog fragment otherwise. In mode 0 the choice is written to the loader settings
 * and preferences, shown in the fragment subtitle and published through
 * CalendarSettings.localCalendarType.
 */
package com.android.calendar.settings

import android.content.DialogInterface
import android.util.SparseArray
import com.android.calendar.R
import com.android.calendar.main.CalendarSettings
import com.transsion.calendar.common.track.TrackEvent
import com.transsion.calendar.local.LocalCalendarType
import dialogs.AlertDialogHolder
import app.dialogs.PromptDialogFragment
import app.dialogs.PromptDialogParams
import app.calendar.local.CalendarConfigLoader
import app.anim.LunarTextFiller
import app.prefs2.PreferencesHolder
import app.tracking.Tracker

class DialogClickListener : DialogInterface.OnClickListener {
    private val mode: Int
    private val owner: Any
    private val payload: Any

    constructor(owner: Any, mode: Int, payload: Any) {
        this.mode = mode
        this.owner = owner
        this.payload = payload
    }

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (mode) {
            0 -> {
                val fragment = owner as CalendarSettingFragment
                val calendarTypes = payload as List<LocalCalendarType?>

            val loader = CalendarConfigLoader.InstanceHolder.INSTANCE

            // which == 0 means Default
            if (which == 0) {
                // Resetting clears the stored alternate calendar, its Ramadan offset and the flag
                // that marks it as chosen by the user.
                val cfg = loader.settings
                val prefs = PreferencesHolder.instance
                prefs.preferences.edit().putString("preference_alternate_calendar", "").apply()
                cfg.calendarType = null
                cfg.ramadanDateOffset = 0
                prefs.preferences.edit().putBoolean("preference_apply_local_calendar_by_user_flag", false).apply()
                fragment.calendarItem.viewSubtitle.setText(R.string.default_value)
                fragment.setRamadanRowVisible(false)
                val settings = CalendarSettings.getInstance()
                val localCalendarType = settings.localCalendarType
                // setValue is used on the main thread and postValue from any other thread, the
                // usual split for a LiveData-style holder.
                if (CalendarSettings.isMainThread()) {
                    localCalendarType.setValue(null)
                } else {
                    localCalendarType.postValue(null)
                }
            } else {
                // Row 0 is Default, so list rows are shifted by one: which 1 picks
                // calendarTypes[0] and which 3 picks calendarTypes[2].
                val selectedType = calendarTypes.get(which - 1)
                val cfg = loader.settings
                // A null entry is handled like Default and clears the same three settings.
                if (selectedType == null) {
                    val prefs = PreferencesHolder.instance
                    prefs.preferences.edit().putString("preference_alternate_calendar", "").apply()
                    cfg.calendarType = null
                    cfg.ramadanDateOffset = 0
                    prefs.preferences.edit().putBoolean("preference_apply_local_calendar_by_user_flag", false).apply()
                } else {
                    cfg.setCalendarType(selectedType, true)
                }

                // The type is read back from the loader rather than taken from selectedType, so
                // the subtitle, Ramadan row and published value all reflect the loader's state
                // after the update.
                val cal = loader.settings.calendarType
                fragment.calendarItem.viewSubtitle.setText(cal?.getName())
                // The Ramadan row is shown only when the resulting type is the Islamic calendar.
                fragment.setRamadanRowVisible(cal == LocalCalendarType.ISLAMIC_CALENDAR)
                val settings = CalendarSettings.getInstance()
                val localCalendarType = settings.localCalendarType
                if (CalendarSettings.isMainThread()) {
                    localCalendarType.setValue(cal)
                } else {
                    localCalendarType.postValue(cal)
                }

                // Tracking fires only for a pick from the list, not for Default. The name sent is
                // null when the stored type is null.
                val record = Tracker.createRecord(TrackEvent.CALENDAR_CHOOSE_CLICK)
                val name = cal?.getName()
                record.putString("name", name)
                record.send()
            }
                (LunarTextFiller.instance.cache.values as SparseArray<*>).clear()
                dialog!!.dismiss()
            }
            else -> {
                val params = owner as PromptDialogParams
                val dialogFragment = payload as PromptDialogFragment
            val listener = params.positiveButtonClickListener
            // The positive listener is optional. Without one, this press does nothing here.
            if (listener != null) {
                val context = dialogFragment.requireContext()
                listener.onConfirm(context, dialog as AlertDialogHolder)
            }
            }
        }
    }
}
