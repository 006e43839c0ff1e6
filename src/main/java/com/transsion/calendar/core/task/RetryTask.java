/*
 * Base for WorkManager jobs with a retry limit. The limit is fixed at construction, and
 * getRetryResult turns it into a result that subclasses can return when an attempt fails.
 */
package com.transsion.calendar.core.task;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.util2.LogUtils;

public abstract class RetryTask extends BaseTask {

    public final int retryCount;

    public RetryTask(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        this(appContext, workerParams, -1);
    }
    public RetryTask(@NonNull Context appContext, @NonNull WorkerParameters workerParams, int retryCount) {
        super(appContext, workerParams);
        // -1 means unlimited retries; other non-positive values fall back to 3
        if (retryCount <= 0 && retryCount != -1) this.retryCount = 3; else this.retryCount = retryCount;
    }

    /**
     * Compares WorkManager's run attempt count, which is 0 on the first run, with the limit. With
     * retryCount 3, attempts 0 to 3 ask for a retry and attempt 4 fails, so there are at most five
     * runs.
     */
    public final ListenableWorker.Result getRetryResult() {
        int retryIndex = getRunAttemptCount();
        int maxCount = this.retryCount;
        LogUtils.debugWithTag("RetryTask", "=========== retry index:" + retryIndex + "  retryCount:" + maxCount);
        return maxCount == -1 || getRunAttemptCount() <= maxCount ? new ListenableWorker.Result.Retry() : new ListenableWorker.Result.Failure();
    }
}
