package dispatch

/**
 * Context a [SchedulerTask] runs in: [taskMode] 0 for non-blocking work, 1 for work that may block.
 */
internal class RingtonePlayer(@JvmField val taskMode: Int) {
    /**
     * Called by [TrackedTask] after its runnable, even when it threw. Neither mode has anything
     * to release.
     */
    fun afterTask() = Unit

    override fun toString(): String = if (taskMode == 1) "Blocking" else "Non-blocking"
}
