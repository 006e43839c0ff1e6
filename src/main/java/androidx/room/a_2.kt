/*
 * Packs many small callbacks into one Runnable class. The constructor takes a case number a and a
 * captured object b, and run casts b to the type that case expects and performs that one action.
 * The cases cover window layout, work-library jobs, a status observer, event editing, account
 * loading, alarm screen switching, event listeners, a flipper and a button. If a and b are paired
 * wrongly, the cast fails with ClassCastException at run time. Any a not matched, including
 * negatives and values above 9, falls to the button case.
 */
package androidx.room

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Intent
import androidx.datastore.preferences.protobuf.d1_2
import androidx.work.CoroutineWorker
import broadcast.LocalBroadcastHelper as BroadcastSender
import com.android.calendar.event.EditEventFragments
import com.android.calendar.settings.AccountFragment
import com.transsion.calendar.alert.AlertManager
import com.transsion.widgetslib.flipper.FlipperLayout
import com.transsion.widgetslib.widget.autoadjust.OSMediumButton
import app.calendar.ui.ReminderFilterPredicate as SelectorPredicate
import androidx.core.util.Consumer as ValueConsumer
import events.EventDispatcher
import guard.TypeGuard
import observer.StatusObserver
import status.StatusSource
import util.AppContext
import app.util2.ArrayUtils
import app.util2.LogUtils

class a_2(@JvmField val a: Int, @JvmField val b: Any?) : Runnable {
    override fun run() {
        when (a) {
            0 -> {
                TypeGuard.check(b)
                // The captured owner is always null here.
                throw NullPointerException()
            }
            // Gives the consumer a layout info whose feature list is empty.
            1 -> (b as ValueConsumer<androidx.window.layout.WindowLayoutInfo>).accept(androidx.window.layout.WindowLayoutInfo(emptyList()))
            // CoroutineWorker's future and job (work 2.9.1, internal): a cancelled future cancels
            // the job.
            2 -> (b as CoroutineWorker).apply {
                // getMethod finds public methods only. Kotlin compiles internal members to public
                // JVM methods with the $work_runtime_release suffix, so this lookup depends on
                // that exact name and throws NoSuchMethodException without it.
                val future = CoroutineWorker::class.java.getMethod("getFuture\$work_runtime_release").invoke(this) as java.util.concurrent.Future<*>
                if (future.isCancelled) {
                    (CoroutineWorker::class.java.getMethod("getJob\$work_runtime_release").invoke(this) as kotlinx.coroutines.Job).cancel(null)
                }
            }
            // DelayMetCommandHandler.startWork (work 2.9.1, private).
            3 -> Class.forName("androidx.work.impl.background.systemalarm.DelayMetCommandHandler")
                .getDeclaredMethod("startWork").apply { isAccessible = true }.invoke(b)
            // Pushes the singleton source's current status, not a fixed one, to the observer.
            4 -> (b as StatusObserver).onStatus(StatusSource.getInstance().getStatus())
            5 -> (b as EditEventFragments).run {
                if (editModel != null) {
                    editText.apply {
                        // Puts the cursor at the end of the text: for "abc" the selection becomes
                        // 3.
                        setSelection(getText().toString().length)
                    }
                    // Focus is requested only when there is no prompt dialog or it is hidden.
                    // Otherwise, moving the cursor is the only effect.
                    if (promptDialog == null || !promptDialog!!.isShowing) {
                        editText.requestFocus()
                        d1_2.A(editText)
                    }
                }
            }
            6 -> (b as AccountFragment).run {
                // A null filter result skips the whole block, leaving accountList, the handler
                // message and hasAccounts unchanged.
                ArrayUtils.filter(AccountManager.get(AppContext.get()).accounts, SelectorPredicate(2), Account::class.java)?.also {
                    accountList.addAll(listOf(*it))
                    mHandler?.apply {
                        // Removing before sending keeps repeated runs from queuing several 105
                        // messages.
                        removeMessages(105)
                        sendEmptyMessage(105)
                    }
                    // True only when the filter kept at least one account.
                    hasAccounts = it.isNotEmpty()
                }
            }
            7 -> (b as AlertManager.AlertCallback).`this$0`.apply {
                // Does nothing unless an alarm is ringing; the intent is sent through the local
                // broadcast helper.
                if (isAlarmRinging()) {
                    LogUtils.log("AlertManager", "切换屏到内屏，打开默认锁屏闹钟")
                    BroadcastSender.of(context).send(Intent("close_aod_alarm_ui"))
                }
            }
            8 -> (b as EventDispatcher).apply {
                // Calls every listener in list order on the calling thread.
                for (l in listeners) {
                    l.onEvent()
                }
            }
            9 -> FlipperLayout.performFlip(b as FlipperLayout)
            else -> (b as OSMediumButton).apply {
                pendingAdjust = false
                contentLayout.orientation = 0
            }
        }
    }
}
