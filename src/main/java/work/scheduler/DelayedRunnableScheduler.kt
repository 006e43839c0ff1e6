/*
 * Keeps one delayed runnable per StartStopToken, scheduled 90 minutes ahead and cancellable before
 * it runs. The map is only touched under the lock, while scheduler calls are made outside it.
 * Scheduling a token again replaces its map entry, so only the newest runnable can then be
 * cancelled.
 */
package work.scheduler

import androidx.room.v_2
import androidx.work.RunnableScheduler
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkLauncher
import java.util.concurrent.TimeUnit

/**
 * 为每个任务调度一个超时 Runnable，在 90 分钟后执行，可在此之前取消
 */
class DelayedRunnableScheduler(
    runnableScheduler: RunnableScheduler,
    val processor: WorkLauncher
) {
    private val scheduler: RunnableScheduler = runnableScheduler

    private val timeoutMillis: Long = TimeUnit.MINUTES.toMillis(90)

    private val lock = Any()

    // 跟踪每个任务对应的 Runnable
    private val runnables = mutableMapOf<StartStopToken, Runnable>()

    /**
     * 取消任务调度
     *
     * @param token 任务的唯一标识符
     */
    fun cancel(token: StartStopToken) {
        // Removing under the lock means the runnable is cancelled at most once; an unknown or
        // already cancelled token does nothing.
        val cancelledRunnable = synchronized(lock) { runnables.remove(token) }
        if (cancelledRunnable != null) {
            scheduler.cancel(cancelledRunnable)
        }
    }

    /**
     * 为任务调度一个超时 Runnable
     *
     * @param token 任务的唯一标识符
     */
    fun schedule(token: StartStopToken) {
        // 创建超时 Runnable
        val runnable = v_2(this, 1, token)
        synchronized(lock) {
            runnables[token] = runnable // 存储到 runnables 映射中
        }
        // 延时调度
        scheduler.scheduleWithDelay(timeoutMillis, runnable)
    }
}
