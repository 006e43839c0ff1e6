/*
 * Runs deferred startup work when the main thread's message queue goes idle. A static flag guards
 * the body. The holiday refresh and GDPR check happen only when holidays are enabled. Two unique
 * WorkManager jobs needing a network are enqueued. Returning false removes the handler after this
 * one call.
 */
package app.calendar.dispatch

import android.os.MessageQueue
import androidx.appcompat.widget.s0_2
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import app.calendar.callbacks.HolidayInitTask
import com.android.calendar.AllInOneActivity
import com.android.calendar.main.InitWork
import com.transsion.calendar.core.sp.TranssionCalendarPref
import com.transsion.calendar.core.task.SyncFansConfigTask
import com.transsion.calendar.privacy.GdprHelper
import holiday.HolidayCatalog
import java.util.concurrent.TimeUnit

class StartupIdleHandler(@JvmField val activity: AllInOneActivity) : MessageQueue.IdleHandler {
    override fun queueIdle(): Boolean {
        // The flag is set before any work, so later idle calls, from this or another instance,
        // skip the body while it stays true.
        if (!AllInOneActivity.sCalendarFlag) {
            AllInOneActivity.sCalendarFlag = true
            if (activity.isHolidayEnabled) {
                HolidayCatalog.handler.let { handler ->
                    HolidayCatalog.loader?.let { loader ->
                        if (loader.hasCalendarPermission()) {
                            val now = System.currentTimeMillis()
                            val lastUpdateHolidayTime = TranssionCalendarPref.lastUpdateHolidayTime
                            // Holidays are re-fetched when no time is recorded or more than
                            // 432000000 ms have passed: with last at 1000 and now at 432001001,
                            // the sync is posted. A stored time ahead of now is reset to now
                            // without syncing.
                            if (lastUpdateHolidayTime == null ||
                                now - lastUpdateHolidayTime > 432000000L
                            ) {
                                TranssionCalendarPref.lastUpdateHolidayTime = now
                                handler.post(s0_2(5, loader))
                            } else if (lastUpdateHolidayTime > now) {
                                TranssionCalendarPref.lastUpdateHolidayTime = now
                            }
                        }
                    }
                }
                // HolidayInitTask(2) is posted even without calendar permission or a loader.
                HolidayCatalog.handler.post(HolidayInitTask(2))
            }
            WorkManager.getInstance(activity.applicationContext).apply {
                val request = OneTimeWorkRequestBuilder<SyncFansConfigTask>().setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                    .setBackoffCriteria(BackoffPolicy.LINEAR, 10000, TimeUnit.MILLISECONDS)
                    .build()
                // KEEP leaves an existing syncFansConfig job in place and drops this request.
                // Failed runs retry with linear back-off of 10 s, 20 s, 30 s and so on.
                enqueueUniqueWork(
                    "syncFansConfig", ExistingWorkPolicy.KEEP, request
                )
                // map the stored work states into a mediator that the activity observes
                val mediator = getWorkInfosForUniqueWorkLiveData("syncFansConfig")
                mediator.observe(activity, WorkSucceededObserver())
                // initWork uses REPLACE, so a pending or running job of that name is cancelled and
                // this one is enqueued.
                enqueueUniqueWork(
                    "initWork", ExistingWorkPolicy.REPLACE,
                    OneTimeWorkRequestBuilder<InitWork>().setConstraints(
                        Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .build()
                    )
                        .setBackoffCriteria(BackoffPolicy.LINEAR, 10000, TimeUnit.MILLISECONDS)
                        .build()
                )
            }

            if (activity.isHolidayEnabled) {
                GdprHelper.check(activity)
            }
        }
        return false
    }
}
