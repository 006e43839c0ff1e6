/*
 * Converts lists of Room work records into WorkInfo objects, and also serves as a cache cleanup
 * action and a timeout runnable. apply builds one WorkInfo per record and computes a next run time
 * only for enqueued work. doWith and run are single calls that share no state with apply. The
 * companion holds small inline helpers for string building, logging and a null check that throws.
 */
package app.math

import android.animation.ValueAnimator
import android.view.View

import androidx.arch.core.util.Function
import androidx.work.Data
import androidx.work.WorkInfo
import androidx.work.impl.model.WorkSpec

import action.Action
import cache.Cache

import com.transsion.hubsdk.common.bp.TranTimeOutOrExceptionExecute
import com.transsion.hubsdk.common.util.TranSdkLog
import com.transsion.hubsdk.internal.os.TranBackgroundThread

import java.util.ArrayList
import java.util.HashSet
import java.util.UUID

import org.codehaus.groovy.runtime.memoize.EvictableCache

class WorkInfoMapper(type: Int) : Function<Any?, Any?>,
    TranTimeOutOrExceptionExecute.TimeOutAndExceptionRunnable, EvictableCache.Action<Any?, Any?, Any?> {
    companion object {
        /**
         * Returns the StringBuilder itself, not a String, so callers can keep appending.
         */
        @JvmStatic
        inline fun concat(first: String, second: String, third: String) = StringBuilder(first).append(second).append(third)

        @JvmStatic
        inline fun configure(owner: groovyjarjarantlr.c_2, cache: Cache, action: Action, sink: ValueSink, value: Int) {
            // f runs with cache and action before value is written to sink.
            groovyjarjarantlr.c_2.f(cache, action)
            sink.put(value)
        }

        /**
         * Throws ClassCastException for any non-null value and returns Unit only for null.
         */
        @JvmStatic
        inline fun throwIfNotNull(value: Any?) = if (value != null) throw ClassCastException() else Unit

        /**
         * The exception's toString is appended straight after message with no separator, so
         * message has to carry its own delimiter.
         */
        @JvmStatic
        inline fun logException(message: String, e: Exception, tag: String) = TranSdkLog.e(tag,
            StringBuilder(message).append(e).toString()
        )

        /**
         * Same as logException, but accepts any Throwable.
         */
        @JvmStatic
        inline fun logThrowable(message: String, e: Throwable, tag: String) = TranSdkLog.e(tag,
            StringBuilder(message).append(e).toString()
        )
    }

    override fun apply(obj: Any?): Any? {
        // Unchecked cast: elements are not checked here, and a null list makes apply return null
        // rather than an empty list.
        val list: List<WorkSpec.WorkInfoPojo>? = obj as List<WorkSpec.WorkInfoPojo>?

        val arrayList: ArrayList<WorkInfo>? = list?.let {
            // Sized to the input, so adding each record needs no regrowth.
            ArrayList<WorkInfo>(it.size).apply {
                for (workSpecWorkInfo in it) {
                    val progress: Data = workSpecWorkInfo.progress.let {
                        // Only the first progress entry is used. An empty progress list falls back
                        // to the shared Data.EMPTY value.
                        if (it.isEmpty()) Data.EMPTY else it.get(0)
                    }

                    // Throws IllegalArgumentException when the stored id is not a valid UUID
                    // string.
                    val uuid: UUID = UUID.fromString(workSpecWorkInfo.id)
                    val state: WorkInfo.State = workSpecWorkInfo.state
                    // Tags are copied into a HashSet, so duplicates collapse and their order is
                    // not kept.
                    val set = HashSet(workSpecWorkInfo.tags)
                    val output: Data = workSpecWorkInfo.output
                    val runAttemptCount = workSpecWorkInfo.runAttemptCount
                    val generation = workSpecWorkInfo.generation
                    val constraints = workSpecWorkInfo.constraints
                    val value = workSpecWorkInfo.initialDelay
                    var periodicityInfo: WorkInfo.PeriodicityInfo? = null
                    val value2 = workSpecWorkInfo.intervalDuration
                    // An interval of 0 marks one-time work, which gets no PeriodicityInfo.
                    if (value2 != 0L) {
                        periodicityInfo = WorkInfo.PeriodicityInfo(value2, workSpecWorkInfo.flexDuration)
                    }
                    // Only enqueued work gets a computed next run time; every other state gets
                    // Long.MAX_VALUE. Inside this branch the first flag reduces to runAttemptCount
                    // > 0, so a record with 2 attempts passes true and one with 0 passes false.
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
     * value, so the view scales uniformly. Same body as material's MultiViewUpdateListener scale
     * listener, whose Listener interface is package-private and cannot be implemented here.
     */
    fun onAnimationUpdate(valueAnimator: ValueAnimator, view: View) {
        (valueAnimator.animatedValue as Float).also {
            view.scaleX = it
            view.scaleY = it
        }
    }

    /**
     * Drops entries whose references have been cleared; the result is always null.
     */
    override fun doWith(commonCache: EvictableCache<Any?, Any?>): Any? {
        commonCache.cleanUpNullReferences()
        return null
    }

    /**
     * Hands the shared background thread's Handler back as the runnable's result.
     */
    override fun run(): Any? {
        return TranBackgroundThread.getHandler()
    }
}
