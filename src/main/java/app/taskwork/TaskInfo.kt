package app.taskwork

/**
 * retry defaults to 3; TaskWork matches entries by taskId.
 */
data class TaskInfo constructor(val taskId: String, val retry: Int = 3, val task: mc.a_2<Boolean>)
