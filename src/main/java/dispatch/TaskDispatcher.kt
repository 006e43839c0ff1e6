package dispatch

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Shares the scheduler of CallbackRunnable.dispatcher but submits tasks with the dispatcher task
 * context instead of the default one.
 */
object TaskDispatcher : CoroutineDispatcher() {
    override fun d0(context: CoroutineContext, block: Runnable) {
        CallbackRunnable.dispatcher.scheduler.d(block, TaskContexts.dispatcherContext, false)

    }


    override fun e0(context: CoroutineContext, block: Runnable) {
        CallbackRunnable.dispatcher.scheduler.d(block, TaskContexts.dispatcherContext, true)
    }

}
