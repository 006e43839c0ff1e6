/*
 * Fetches the fans configuration from the network in a WorkManager job and caches it as JSON in
 * preferences under the key fansConfig.
 */
package com.transsion.calendar.core.task;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.calendar.config.FansApi;

import app.network.ApiClient;

import app.util2.GsonUtils;
import app.util2.StringUtils;

import com.transsion.calendar.core.bean.BaseResult;
import com.transsion.calendar.core.bean.FansConfig;

import app.prefs.PreferenceUtil;

import retrofit2.Call;

import java.io.IOException;

public class SyncFansConfigTask extends BaseTask {

    public SyncFansConfigTask(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    @NonNull
    @Override
    public final ListenableWorker.Result doWork() {
        ApiClient apiClient = ApiClient.ClientHolder.INSTANCE;
        // Lazily create the fans service
        if (apiClient.fourthService == null) {
            // Double-checked locking on FansApi.class, so concurrent workers create the Retrofit
            // service on the shared ApiClient singleton only once.
            synchronized (FansApi.class) {
                if (apiClient.fourthService == null) {
                    apiClient.fourthService = apiClient.retrofit.create(FansApi.class);
                }
            }
        }
        Call<BaseResult<FansConfig>> httpConfig = apiClient.fourthService.queryFansConfig();
        try {
            // execute blocks until the response arrives; Worker calls doWork on a background
            // thread.
            BaseResult<FansConfig> response = httpConfig.execute().body();
            // A null body or a code other than 200 leaves the cached value untouched, and the job
            // still reports Success.
            if (response != null && response.code == 200) {
                FansConfig fansConfig = response.data;
                if (fansConfig != null && StringUtils.isNotBlank(fansConfig.url)) {
                    PreferenceUtil.putString("fansConfig", GsonUtils.toJson(fansConfig));
                } else {
                    // An empty string overwrites any earlier config when the payload lacks a
                    // usable url.
                    PreferenceUtil.putString("fansConfig", "");
                }
            }
        } catch (IOException e) {
            // Network failures ask WorkManager to run the job again later.
            return new ListenableWorker.Result.Retry();
        }
        return new ListenableWorker.Result.Success();
    }
}
