package dispatch

import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Task queue holding [SchedulerTask]s.
 */
internal class ThreadLocalTaskQueue : ConcurrentLinkedQueue<SchedulerTask>()
