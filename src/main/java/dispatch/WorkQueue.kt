package dispatch

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import java.util.concurrent.atomic.AtomicReferenceArray
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/**
 * Bounded ring buffer of [SchedulerTask]s with atomic producer and consumer indices.
 */
internal class WorkQueue {
    /**
     * Counts buffered tasks whose context has taskMode 1; every add and removal of such a task
     * updates it.
     */
    @Volatile
    private var blockingTasksInBuffer = 0

    @Volatile
    private var consumerIndex = 0

    @Volatile
    private var lastScheduledTask: Any? = null

    @Volatile
    private var producerIndex = 0

    /**
     * Fixed 128 slots, addressed by a running index masked with 127.
     */
    @JvmField
    val buffer = AtomicReferenceArray<SchedulerTask>(128)

    /**
     * Adds [task] to the queue; returns [task] back if the queue is full, `null` otherwise.
     */
    fun addLast(task: SchedulerTask): SchedulerTask? {
        // The caller keeps the task when 127 are queued, e.g. producer index 200 and consumer
        // index 73.
        if (size() == 127) return task

        // Counted before the task is published, so a consumer that takes it cannot drive the count
        // below zero.
        if (task.taskContext.taskMode == 1) BLOCKING_TASKS_IN_BUFFER_UPDATER.incrementAndGet(this)

        // The index wraps by masking, e.g. producer index 130 maps to slot 2.
        val nextIndex = PRODUCER_INDEX_UPDATER.get(this) and 127
        // wait until the slot has been released by a consumer
        while (buffer.get(nextIndex) != null) {
            Thread.yield()
        }

        // The slot is filled before the producer index advances, so poll only counts a task that
        // was already stored.
        buffer.lazySet(nextIndex, task)
        PRODUCER_INDEX_UPDATER.incrementAndGet(this)
        return null
    }

    /**
     * Reads the two indices separately, so under concurrency the result can be briefly stale.
     */
    fun size(): Int = PRODUCER_INDEX_UPDATER.get(this) - CONSUMER_INDEX_UPDATER.get(this)

    /**
     * Removes the task at the consumer index, or returns `null` if the queue is empty.
     */
    fun poll(): SchedulerTask? {
        while (true) {
            val consumerIndex = CONSUMER_INDEX_UPDATER.get(this)
            if (consumerIndex - PRODUCER_INDEX_UPDATER.get(this) == 0) return null
            val nextIndex = consumerIndex and 127
            // Only the thread whose CAS advances the consumer index may clear that slot.
            if (CONSUMER_INDEX_UPDATER.compareAndSet(this, consumerIndex, consumerIndex + 1)) {
                val value = buffer.getAndSet(nextIndex, null)
                // If element is not published, it means concurrent poll took it and moved consume index forward
                if (value == null) continue
                if (value.taskContext.taskMode == 1) BLOCKING_TASKS_IN_BUFFER_UPDATER.decrementAndGet(this)
                return value
            }
        }
    }

    /**
     * Removes the task at [index] if its blocking mode matches [blockingOnly].
     */
    fun tryExtractAt(index: Int, blockingOnly: Boolean): SchedulerTask? {
        // index is a running index; only its low seven bits select the slot.
        val arrayIndex = index and 127
        val value = buffer.get(arrayIndex)
        // Removes only a task whose mode matches; the CAS is retried while the same task is still
        // in the slot, and it gives up once another thread has taken it.
        if (value != null && (value.taskContext.taskMode == 1) == blockingOnly) {
            var removed = false
            do {
                if (buffer.compareAndSet(arrayIndex, value, null)) {
                    removed = true
                    break
                }
            } while (buffer.get(arrayIndex) === value)
            if (removed) {
                if (blockingOnly) BLOCKING_TASKS_IN_BUFFER_UPDATER.decrementAndGet(this)
                return value
            }
            return null
        }
        return null
    }

    companion object {
        @JvmField
        val LAST_SCHEDULED_TASK_UPDATER: AtomicReferenceFieldUpdater<WorkQueue, Any> =
            AtomicReferenceFieldUpdater.newUpdater(
                WorkQueue::class.java,
                Any::class.java,
                "lastScheduledTask"
            )

        @JvmField
        val PRODUCER_INDEX_UPDATER: AtomicIntegerFieldUpdater<WorkQueue> =
            AtomicIntegerFieldUpdater.newUpdater(WorkQueue::class.java, "producerIndex")

        @JvmField
        val CONSUMER_INDEX_UPDATER: AtomicIntegerFieldUpdater<WorkQueue> =
            AtomicIntegerFieldUpdater.newUpdater(WorkQueue::class.java, "consumerIndex")

        @JvmField
        val BLOCKING_TASKS_IN_BUFFER_UPDATER: AtomicIntegerFieldUpdater<WorkQueue> =
            AtomicIntegerFieldUpdater.newUpdater(WorkQueue::class.java, "blockingTasksInBuffer")

    }
}
