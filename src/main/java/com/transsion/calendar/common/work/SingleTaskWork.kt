/*
 * Runs a task looked up through TaskWork by the "taskId" string in the worker's input data, and
 * turns its Boolean result into a WorkManager success, retry or failure. A blank or missing id, or
 * an unknown task, fails at once without a retry.
 */
package com.transsion.calendar.common.work

import android.content.Context
import androidx.work.WorkerParameters
import androidx.work.Worker
import app.taskwork.TaskWork
import app.util2.LogUtils

class SingleTaskWork(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {
    private val tag = "SingleTaskWork"
    override fun doWork(): Result {
        val taskId = inputData.getString("taskId")
        if (taskId.isNullOrBlank()) {
            LogUtils.errorWithTag(tag, "taskId is empty")
            return Result.failure()
        }
        val task = TaskWork.takeTask(taskId)
        if (task == null) {
            LogUtils.errorWithTag(tag, "cannot find task for $taskId ")
            return Result.failure()
        }
        return if (task.task.invoke()) {
            Result.success()
        } else {
            // Stop retrying once the task's allowed attempts are used up
            if (runAttemptCount > task.retry) {
                Result.failure()
            } else {
                Result.retry()
            }
        }
    }
}
