/*
 * Wraps a Runnable as a SchedulerTask. run executes it and then calls taskContext.afterTask() in a
 * finally block, so the hook runs even when the runnable throws.
 */
package dispatch

/**
 * A schedulable task wrapping a [Runnable].
 */
internal class TrackedTask(
    @JvmField val runnable: Runnable,
    submissionTime: Long,
    taskContext: RingtonePlayer
) : SchedulerTask(submissionTime, taskContext) {

    override fun run() {
        try {
            runnable.run()
        } finally {
            taskContext.afterTask()
        }
    }

    override fun toString(): String = "Task[" + runnable.javaClass.getSimpleName() + '@' + Integer.toHexString(System.identityHashCode(runnable)) + ", " +
        time + ", " + taskContext + ']'
}
