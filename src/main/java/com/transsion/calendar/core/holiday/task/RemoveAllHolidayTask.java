/*
 * A background job that deletes every holiday event and holiday calendar from the system calendar
 * provider. It matches rows whose organizer (for events) or owner account (for calendars) ends
 * with either of the two holiday account suffixes. It always reports success, even when a delete
 * throws; the error is only logged.
 */
package com.transsion.calendar.core.holiday.task;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.CalendarContract;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.util2.AppHolder;
import app.util2.LogUtils;

import com.transsion.calendar.core.task.BaseTask;

public class RemoveAllHolidayTask extends BaseTask {

    public RemoveAllHolidayTask(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public final ListenableWorker.Result doWork() {
        // 读取参数（结果未使用）
        Data inputData = getInputData();
        inputData.getBoolean("removeAllCountry", true);
        inputData.getBoolean("removeAllCountry", true);

        // 删除所有节假日的日程和日历
        ContentResolver cr = AppHolder.getContext().getContentResolver();
        try {
            // Events are deleted first, selected by organizer. The LIKE patterns begin with %, so
            // they match the account of any country or religion and any language.
            cr.delete(CalendarContract.Events.CONTENT_URI,
                "organizer LIKE '%#holiday@calendar.example' OR organizer LIKE '%.official#holiday@calendar.example'",
                null);
            cr.delete(CalendarContract.Calendars.CONTENT_URI,
                "ownerAccount LIKE '%#holiday@calendar.example' OR ownerAccount LIKE '%.official#holiday@calendar.example'",
                null);
        } catch (Exception e) {
            LogUtils.errorWithThrowable("HolidayCalendarHelper", e);
        }

        return new ListenableWorker.Result.Success();
    }
}
