/*
 * Sends coroutine work to the scheduler held by CallbackRunnable.dispatcher, tagged with
 * TaskContexts.dispatcherContext. Yields differ only by passing true as the last argument.
 */
package dispatch

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.InternalCoroutinesApi

object TaskDispatcher : CoroutineDispatcher() {
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        CallbackRunnable.dispatcher.scheduler.dispatch(block, TaskContexts.dispatcherContext, false)

    }


    @OptIn(InternalCoroutinesApi::class)
    override fun dispatchYield(context: CoroutineContext, block: Runnable) {
        CallbackRunnable.dispatcher.scheduler.dispatch(block, TaskContexts.dispatcherContext, true)
    }

}
