package dispatch

/**
 * A [Runnable] with a submission [time] and a [taskContext].
 */
internal abstract class SchedulerTask(
    @JvmField var time: Long,
    @JvmField var taskContext: RingtonePlayer
) : Runnable {
    /**
     * The no-argument form starts with time 0 and the default task context.
     */
    constructor() : this(0, TaskContexts.defaultContext)
}
