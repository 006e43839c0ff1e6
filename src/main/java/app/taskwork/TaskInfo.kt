/*
 * Holds a task id, a retry count that defaults to 3, and a Boolean action.
 */
package app.taskwork

data class TaskInfo constructor(val taskId: String, val retry: Int = 3, val task: kotlin.jvm.functions.Function0<Boolean>)
