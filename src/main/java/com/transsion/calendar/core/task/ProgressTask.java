/*
 * Abstract WorkManager job layer that adds nothing beyond BaseTask; it only passes its context and
 * parameters up.
 */
package com.transsion.calendar.core.task;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

public abstract class ProgressTask extends BaseTask {

    public ProgressTask(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

}
