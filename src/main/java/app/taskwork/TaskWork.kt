/*
 * Schedules a task as unique one-time WorkManager work named by its id, while the task's lambda
 * stays in an in-memory queue because the work input carries only the id string. runSingleTask
 * stores the task and then enqueues the request, and takeTask hands out a stored task and removes
 * it. Both paths lock the object's monitor.
 */
package app.taskwork

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.util2.AppHolder
import app.util2.LogUtils
import com.transsion.calendar.common.work.SingleTaskWork
import java.util.LinkedList
import java.util.concurrent.TimeUnit

object TaskWork {

    private val taskQueue: LinkedList<TaskInfo> = LinkedList()

    fun runSingleTask(
        taskId: String,
        task: kotlin.jvm.functions.Function0<Boolean>,
    ) {
        LogUtils.debugWithTag("TaskWork", "======= runSingleTask")

        val builder = OneTimeWorkRequest.Builder(SingleTaskWork::class.java)
        val outBuilder = androidx.work.Data.Builder().run {
            putString("taskId", taskId)
            build()
        }
        builder.setInputData(outBuilder)
        // Retries back off linearly from 10 seconds.
        builder.setBackoffCriteria(BackoffPolicy.LINEAR, 10 * 1000, TimeUnit.MILLISECONDS)
        val constraints =
            Constraints(NetworkType.CONNECTED, false, false, false, false, -1, -1, emptySet())
        builder.setConstraints(constraints)
        val trigger = builder.build()

        val taskInfo = TaskInfo(taskId, task = task)
        synchronized(this) {
            // Dropping an older entry with the same id keeps at most one queued task per id,
            // matching the REPLACE policy used below.
            takeTask(taskId)
            taskQueue.add(taskInfo)
        }

       val workManager = WorkManager.getInstance(AppHolder.getContext())
        // REPLACE cancels any pending work of the same name before this request is enqueued.
        workManager.enqueueUniqueWork(taskId, ExistingWorkPolicy.REPLACE, trigger)
    }


    @Synchronized
    fun takeTask(taskId: String): TaskInfo? {
        taskQueue.forEach {
            if (it.taskId == taskId) {
                // Removing inside forEach works here because the method returns at once, before
                // the iterator moves again.
                taskQueue.remove(it)
                return it
            }
        }
        // Null means no task with that id is queued, for instance because it was already taken.
        return null
    }
}
