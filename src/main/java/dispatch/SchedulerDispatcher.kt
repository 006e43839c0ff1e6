/*
 * Owns a CoroutineScheduler built from the constructor's pool sizes, keep-alive time and name, and
 * sends every coroutine dispatch into it. Each dispatch uses TaskContexts.defaultContext. The last
 * argument is false for normal dispatch and true for yields. Both overrides are final, so
 * subclasses can't change this routing.
 */
package dispatch

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.scheduling.CoroutineScheduler

open class SchedulerDispatcher(
    corePoolSize: Int,
    maxPoolSize: Int,
    idleWorkerKeepAliveNs: Long,
    schedulerName: String
) : ExecutorCoroutineDispatcher() {
    @JvmField
    val scheduler: CoroutineScheduler = CoroutineScheduler(
        corePoolSize,
        maxPoolSize,
        idleWorkerKeepAliveNs,
        schedulerName
    )

    final override fun dispatch(context: CoroutineContext, block: Runnable) {
        scheduler.dispatch(block, TaskContexts.defaultContext, false)
    }

    @OptIn(InternalCoroutinesApi::class)
    final override fun dispatchYield(context: CoroutineContext, block: Runnable) {
        scheduler.dispatch(block, TaskContexts.defaultContext, true)
    }
}
