/*
 * Deletes a calendar event after asking the user to confirm. deleteEvent loads the event off the
 * main thread. It then shows either a plain confirm dialog, for non-repeating or flagged events,
 * or a choice dialog of repeat-delete types, and passes the picked type to runDelete. runDelete
 * removes the event through EventDeleter, initializes SoundManager, stops the running alarm and
 * finally invokes the optional callback.
 */
package com.transsion.calendar

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.transsion.calendar.alert.AlertManager
import dialog.CursorUtils
import eventdata.EventDeleter
import eventloader.EventLoader
import app.calendar2.EventFlags
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.eventmodel.Event
import sound.SoundManager
import app.util2.ResourceHelper

class DeleteEventHelper(private val activity: AppCompatActivity) {

    companion object {
        /**
         * When the dialog hands back an AppCompatActivity, the deletion runs on the IO dispatcher
         * inside that activity's lifecycle scope and the callback fires on Main after it; any
         * other Context runs every step synchronously on the caller's thread.
         */
        private fun runDelete(
            helper: DeleteEventHelper,
            context: Context,
            event: Event,
            begin: Long,
            end: Long,
            deleteRepeatType: Int,
            callback: (() -> Unit)?,
        ) {
            if (context is AppCompatActivity) {
                context.lifecycleScope.launch(Dispatchers.Main) {
                    withContext(Dispatchers.IO) {
                        EventDeleter.delete(context, event, begin, end, deleteRepeatType)
                        SoundManager.initialize(helper.activity.applicationContext)
                        AlertManager.stopAlarmInternal()
                    }
                    callback?.invoke()
                }
            } else {
                EventDeleter.delete(context, event, begin, end, deleteRepeatType)
                SoundManager.initialize(helper.activity.applicationContext)
                AlertManager.stopAlarmInternal()
                callback?.invoke()
            }
        }
    }

    fun deleteEvent(eventId: Long, begin: Long, end: Long, callback: (() -> Unit)? = null) {
        activity.lifecycleScope.launch(Dispatchers.Main) {
            val event = withContext(Dispatchers.IO) {
                EventLoader.loadEvent(activity.applicationContext, eventId)
            } ?: return@launch

            val isImportant = event.pendingAlerts.any { it.name == "ts_calendars_gather" && EventFlags.isPrivateFlagString(it.value) }
            if (event.rrule.isNullOrBlank() || isImportant) {
                val tips = if (isImportant) activity.getString(R.string.cannot_cancel) else activity.getString(R.string.ask_delete)
                CursorUtils.showConfirmDialog(activity, tips) {
                    // The single-dialog path passes 0 for both begin and end and always uses
                    // repeat type 2.
                    runDelete(
                        this@DeleteEventHelper, it, event, 0, 0, 2,
                        callback
                    )
                }
            } else {
                // Keys 0..2 are the repeat delete types handed to runDelete
                val deleteRepeatTypeModels = ResourceHelper.get().getStringArray(R.array.delete_repeating_labels).take(3).withIndex().associate { (index, value) -> index to value }.toMutableMap()
                val isMine = event.ownerAccount == event.organizer
                // Type 0 is offered only for events that carry a syncId, and type 1 only when the
                // owner account is the organizer.
                if (event.syncId.isNullOrBlank()) {
                    deleteRepeatTypeModels.remove(0)
                }
                if (!isMine) {
                    deleteRepeatTypeModels.remove(1)
                }
                // The dialog row index maps to a repeat type through keys: with a blank syncId and
                // a different organizer, keys is [2], so picking row 0 deletes with type 2.
                val keys = deleteRepeatTypeModels.keys.toList()
                val values = deleteRepeatTypeModels.values.toList()
                val title = if (isImportant) ResourceHelper.get().getString(R.string.cannot_cancel) else ResourceHelper.get().getString(R.string.Delete_Title)
                CursorUtils.showChoiceDialog(activity, title, values, 0, onlyTitle = true) {
                    context, index ->
                    runDelete(
                        this@DeleteEventHelper, context, event, begin, end, keys[index],
                        callback
                    )
                }
            }
        }
    }
}
