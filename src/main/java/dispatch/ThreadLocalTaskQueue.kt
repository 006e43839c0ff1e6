package dispatch

import kotlinx.coroutines.internal.i_2

/**
 * Task queue holding [SchedulerTask]s.
 */
internal class ThreadLocalTaskQueue : i_2<SchedulerTask>()
