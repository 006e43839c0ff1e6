package app.math

import android.animation.ValueAnimator
import android.view.View

import androidx.work.WorkInfo

import action.Action
import cache.Cache
import mapping.Mapper
import model.WorkSpec

import com.transsion.hubsdk.common.bp.TranTimeOutOrExceptionExecute
import com.transsion.hubsdk.common.util.TranSdkLog
import com.transsion.hubsdk.core.internal.os.TranThubBackgroundThread

import java.util.ArrayList
import java.util.HashSet
import java.util.UUID

import org.codehaus.groovy.runtime.memoize.CommonCache
import org.codehaus.groovy.runtime.memoize.EvictableCache

class WorkInfoMapper(type: Int) : Mapper, com.google.android.material.internal.i_2.a_2,
    TranTimeOutOrExceptionExecute.TimeOutAndExceptionRunnable, EvictableCache.a_2 {
    companion object {
        @JvmStatic
        inline fun concat(first: String, second: String, third: String) = StringBuilder(first).append(second).append(third)

        @JvmStatic
        inline fun configure(owner: groovyjarjarantlr.c_2, cache: Cache, action: Action, sink: ValueSink, value: Int) {
            groovyjarjarantlr.c_2.f(cache, action)
            sink.put(value)
        }

        @JvmStatic
        inline fun throwIfNotNull(value: Any?) = if (value != null) throw ClassCastException() else Unit

        @JvmStatic
        inline fun logException(message: String, e: Exception, tag: String) = TranSdkLog.e(tag,
            StringBuilder(message).append(e).toString()
        )

        @JvmStatic
        inline fun logThrowable(message: String, e: Throwable, tag: String) = TranSdkLog.e(tag,
            StringBuilder(message).append(e).toString()
        )
    }

    /**
     * A null input list yields null rather than an empty list. Output keeps the input order, one
     * WorkInfo per pojo.
     */
    override fun apply(obj: Any?): Any? {
        val list: List<WorkSpec.WorkInfoPojo>? = obj as List<WorkSpec.WorkInfoPojo>?

        val arrayList: ArrayList<WorkInfo>? = list?.let {
            ArrayList<WorkInfo>(it.size).apply {
                for (workSpecWorkInfo in it) {
                    val progress: androidx.work.e_2 = workSpecWorkInfo.progress.let {
                        // Only the first progress entry is used. An empty progress list falls back
                        // to the shared androidx.work.e_2.c value.
                        if (it.isEmpty()) androidx.work.e_2.c else it.get(0)
                    }

                    // UUID.fromString throws IllegalArgumentException on a malformed id, which
                    // aborts mapping of the whole list.
                    val uuid: UUID = UUID.fromString(workSpecWorkInfo.id)
                    val state: WorkInfo.State = workSpecWorkInfo.state
                    val set = HashSet(workSpecWorkInfo.tags)
                    val output: androidx.work.e_2 = workSpecWorkInfo.output
                    val runAttemptCount = workSpecWorkInfo.runAttemptCount
                    val generation = workSpecWorkInfo.generation
                    val constraints = workSpecWorkInfo.constraints
                    val value = workSpecWorkInfo.initialDelay
                    var periodicityInfo: WorkInfo.a_2? = null
                    val value2 = workSpecWorkInfo.intervalDuration
                    // A zero interval marks one-time work, so periodicityInfo stays null. Any
                    // nonzero interval is treated as periodic.
                    if (value2 != 0L) {
                        periodicityInfo = WorkInfo.a_2(value2, workSpecWorkInfo.flexDuration)
                    }
                    // A next run time is computed only for ENQUEUED work; every other state
                    // reports Long.MAX_VALUE. Backoff counts only once runAttemptCount is above
                    // zero.
                    val cur_enq_offset = if (workSpecWorkInfo.state === WorkInfo.State.ENQUEUED) WorkSpec.Companion.calculateNextRunTime(
                        workSpecWorkInfo.state === WorkInfo.State.ENQUEUED && runAttemptCount > 0,
                        runAttemptCount,
                        workSpecWorkInfo.backoffPolicy,
                        workSpecWorkInfo.backoffDelayDuration,
                        workSpecWorkInfo.lastEnqueueTime,
                        workSpecWorkInfo.periodCount,
                        value2 != 0L,
                        value,
                        workSpecWorkInfo.flexDuration,
                        value2,
                        workSpecWorkInfo.nextScheduleTimeOverride
                    ) else Long.MAX_VALUE

                    add(WorkInfo(uuid,state,set,output,progress,runAttemptCount, generation,constraints,value, periodicityInfo, cur_enq_offset, (workSpecWorkInfo.stopReason)))
                }
            }
        }
        return arrayList
    }

    /**
     * The animated value must be a Float or this throws ClassCastException. Both axes get the same
     * value, so the view scales uniformly.
     */
    override fun d(valueAnimator: ValueAnimator, view: View) {
        (valueAnimator.animatedValue as Float).also {
            view.scaleX = it
            view.scaleY = it
        }
    }

    /**
     * Always returns null after clearing null references.
     */
    override fun e(commonCache: CommonCache): Any? {
        commonCache.cleanUpNullReferences()
        return null
    }

    override fun run(): Any? {
        return TranThubBackgroundThread.fetchHandler()
    }
}
