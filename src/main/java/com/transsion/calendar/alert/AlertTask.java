/*
 * Carries a calendar alert through background work: toEventMap flattens an AlertEventInfo into
 * WorkManager input data, and doWork rebuilds the object from that data and hands it to the
 * subclass's handleAlert. The key names written in toEventMap must match those read back in
 * doWork, because a missing key silently falls back to its default. Input without an eventId fails
 * the work without calling handleAlert.
 */
package com.transsion.calendar.alert;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.util2.GsonUtils;
import app.util2.LogUtils;

import com.android.calendar.alerts.AlertEventInfo;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public abstract class AlertTask extends Worker {
    public AlertTask(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static Data toEventMap(AlertEventInfo eventInfo) {
        Data.Builder builder = new Data.Builder();
        builder.putLong("eventId", eventInfo.eventId);
        builder.putString("eventName", eventInfo.eventName);
        builder.putString("eventDescription", eventInfo.eventDescription);
        builder.putString("eventLocation", eventInfo.eventLocation);
        builder.putLong("eventStart", eventInfo.eventStart);
        builder.putLong("eventEnd", eventInfo.eventEnd);
        builder.putBoolean("eventAllDay", eventInfo.eventAllDay);
        builder.putBoolean("newAlert", eventInfo.newAlert);
        // Stored with the generic put so the value keeps its boxed type; doWork accepts it back
        // only as an Integer.
        builder.put("hasExtendedProperties", eventInfo.hasExtendedProperties);
        // 提醒信息
        builder.putBoolean("isImportantDay", eventInfo.isImportantDay);
        builder.putBoolean("isHighNotify", eventInfo.isHighNotify);
        builder.putBoolean("eventAlarm", eventInfo.eventAlarm);
        builder.putLong("alertId", eventInfo.alertId);
        builder.putLong("eventAlarmTime", eventInfo.eventAlarmTime);
        builder.putString("organizer", eventInfo.organizer);
        // 提醒拓展参数传递
        builder.putString("extendedProp", GsonUtils.toJson(eventInfo.extendedProp));
        Data data = builder.build();
        return data;
    }

    @NonNull
    @Override
    public final ListenableWorker.Result doWork() {
        AlertEventInfo info = null;
        Data data = getInputData();
        // -1 marks missing input, so a stored event id of -1 is also treated as absent and doWork
        // returns failure.
        long eventId = data.getLong("eventId", -1);
        if (eventId != -1) {
            // Read from the raw map rather than through a typed getter; any other type, or no
            // value at all, becomes 0.
            Object hasExtendedProperties = data.getKeyValueMap().get("hasExtendedProperties");
            info = new AlertEventInfo(data.getString("eventName"),
                    data.getString("eventLocation"),
                    data.getString("eventDescription"),
                    data.getLong("eventStart", 0),
                    data.getLong("eventEnd", 0),
                    eventId,
                    data.getBoolean("eventAllDay", false),
                    data.getBoolean("newAlert", false),
                    hasExtendedProperties instanceof Integer ?
                            ((Integer) hasExtendedProperties).intValue() : 0,
                    data.getLong("alertId", -1),
                    data.getLong("eventAlarmTime", 0),
                    data.getString("organizer"));
            info.isImportantDay = data.getBoolean("isImportantDay", false);
            info.isHighNotify = data.getBoolean("isHighNotify", false);
            info.eventAlarm = data.getBoolean("eventAlarm", false);
            // 提醒拓展参数传递
            String extendedProp = data.getString("extendedProp");
            Object parsed = null;
            try {
                // Gson reads untyped JSON numbers back as Double, so a value stored as 3 comes
                // back as 3.0; a null string yields null.
                parsed = new Gson().fromJson(extendedProp, HashMap.class);
            } catch (Exception e) {
                // Unparsable properties are treated as absent.
            }
            //noinspection unchecked
            Map<String, Object> map = (Map<String, Object>) parsed;
            if (map == null) {
                info.extendedProp = null;
            } else {
                // The parsed entries are copied into a new HashMap, so extendedProp does not share
                // the object Gson returned.
                info.extendedProp = new HashMap<>();
                info.extendedProp.putAll(map);
            }
        }
        if (info == null) {
            LogUtils.errorWithTag("AlertTask", "process unknown alert event");
            return new ListenableWorker.Result.Failure();
        }
        handleAlert(info);
        return new ListenableWorker.Result.Success();
    }

    /**
     * Called only with a fully rebuilt alert; subclasses do the actual alert handling here.
     */
    public abstract void handleAlert(AlertEventInfo eventInfo);
}
