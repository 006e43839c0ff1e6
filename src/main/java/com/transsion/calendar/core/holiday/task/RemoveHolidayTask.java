/*
 * A background job that removes the holidays of one country or religion from the system calendar,
 * either all of them or only those in one language. The name and the optional language come from
 * the input data and are also kept in the public fields. A blank name fails the work with an error
 * message in the output; otherwise the work always succeeds.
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
import app.util2.StringUtils;

import com.transsion.calendar.core.task.BaseTask;

import holiday.HolidayCalendarHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * <p>删除日历应用中存在的节假日
 * 如果语言存在，则移除国家在相同语言下的节假日
 * 如果语言为空，则按国家或宗教移除节假日
 * </p>
 */
public class RemoveHolidayTask extends BaseTask {

    /**
     * These hold copies of the input values, set only when the name is not blank.
     */
    public String countryReligion;
    public String language;

    public RemoveHolidayTask(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public final ListenableWorker.Result doWork() {

        Data data = getInputData();
        // 国家宗教.
        String countryReligion = data.getString("countryReligion");
        // 语言
        String language = data.getString("language");

        boolean paramPass = true;
        if (StringUtils.isBlank(countryReligion)) {
            LogUtils.errorWithTag("RemoveHolidayTask", "country religion is empty! ");
            paramPass = false;
        } else {
            this.countryReligion = countryReligion;
            this.language = language;
        }

        if (!paramPass) {
            Map<String, Object> outputData = new HashMap<>();
            outputData.put("errorMsg", "param error");
            Data output = new Data(outputData);
            Data.toByteArrayInternal(output);
            return new ListenableWorker.Result.Failure(output);
        }

        // Without a language, the whole removal by name is left to HolidayCalendarHelper.
        if (StringUtils.isBlank(language)) {
            HolidayCalendarHelper.removeHolidayCalendar(countryReligion);
        } else {
            // Builds the two account names, plain and official, from the name and language
            // lower-cased with Locale.US, so the case of the input does not matter. For example,
            // "IN" and "EN" both give accounts that start with "in.en".
            String calendarAccount = String.format(Locale.US, "%s.%s#holiday@calendar.example", countryReligion.toLowerCase(Locale.US), language.toLowerCase(Locale.US));
            String calendarAccountOfficial = String.format(Locale.US, "%s.%s.official#holiday@calendar.example", countryReligion.toLowerCase(Locale.US), language.toLowerCase(Locale.US));
            ContentResolver cr = AppHolder.getApplication().getContentResolver();
            // 账号通过参数绑定传入
            String[] accounts = new String[]{calendarAccount, calendarAccountOfficial};
            // Each selection gets one placeholder per account, which gives IN (?,?), and the
            // accounts are bound as arguments. Events are matched by organizer and calendars by
            // owner account.
            String removeLocalEventsSelection = "ownerAccount IN " + Arrays.stream(accounts).map(account -> "?").collect(Collectors.joining(",", "(", ")")) ;
            String removeCalendarSelection = "organizer IN " + Arrays.stream(accounts).map(account -> "?").collect(Collectors.joining(",", "(", ")"));
            cr.delete(CalendarContract.Events.CONTENT_URI, removeCalendarSelection, accounts);
            cr.delete(CalendarContract.Calendars.CONTENT_URI, removeLocalEventsSelection, accounts);
        }

        return new ListenableWorker.Result.Success();
    }





}
