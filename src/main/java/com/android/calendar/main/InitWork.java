/*
 * Background Worker that runs one-time startup loading for the process. Its first run requests
 * today's banners and this year's skins and holiday labels, waits half a second, then gives the
 * current user id to SubscribeManager2 and requests subscribe info. Later runs return success at
 * once, and both paths report success.
 */
package com.android.calendar.main;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.account.TempUserIdStore;
import app.account.UserAccountManager;
import app.calendar.DateFormatUtils;
import app.util2.AppHolder;
import app.util2.StringUtils;
import page.style.PageStyleManager;
import subscribe.SubscribeManager2;

import java.util.Calendar;
import java.util.Date;

public class InitWork
        extends Worker {
    // Keeps the startup work from running more than once per process.
    public static boolean initialized;

    public InitWork(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
    }


    @Override
    public final ListenableWorker.Result doWork() {
        if (initialized) {
            return new ListenableWorker.Result.Success();
        }
        initialized = true;
        // Calendar field 1 is YEAR.
        int year = Calendar.getInstance().get(1);
        String today = DateFormatUtils.formatIsoDate(new Date());
        PageStyleManager.getInstance().requestBanners(today);
        PageStyleManager.getInstance().requestSkins(year);
        PageStyleManager.getInstance().requestHolidayLabels(year);
        try {
            // An interruption is swallowed and the work goes on.
            Thread.sleep(500L);
        } catch (InterruptedException exception) {}
        UserAccountManager.getInstance();
        AppHolder.getApplication();
        String userId = UserAccountManager.getUserId();
        UserAccountManager.getInstance();
        StringUtils.equalsNullSafe(userId, TempUserIdStore.userId);
        SubscribeManager2.getInstance().userId = userId;
        SubscribeManager2.getInstance().getSubscribeInfo(true);
        return new ListenableWorker.Result.Success();
    }

}
