/*
 * Shared WorkManager base: subclasses implement doWork, and the constructor only forwards the
 * context and parameters to Worker.
 */
package com.transsion.calendar.core.task;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public abstract class BaseTask extends Worker {

    public BaseTask(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

}
