/*
 * Handles one bridge call on the path chosen by mode: 0 starts the system wireless settings screen
 * from the host activity, and any other value reads the calendar provider's extended properties
 * named tournamentId. The result map gets code, plus data on the query path, and goes back only
 * when a responder was given. The query path always reports code 0, so a failed read looks the
 * same as having no saved matches.
 */
package com.transsion.calendar.fragment.jsmethod;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.provider.CalendarContract;
import android.provider.Settings;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;

import app.jsbridge.JsBridge;
import app.jsbridge.JsResponder;
import app.util2.AppHolder;
import app.util2.LogUtils;
import db.CursorUtils;
import manager.CalendarManager;

/**
 * Mode 1 ("queryAllTournamentReminds") lists the keys of all saved matches whose event still
 * exists; mode 0 ("openNetworkSetting") opens the phone's network settings.
 */
public final class QueryRemindsOrNetworkSettingMethod implements JsBridge.NativeMethodHandler {
    public final WebViewJsBridge bridge;
    public final int mode;

    public QueryRemindsOrNetworkSettingMethod(WebViewJsBridge bridge, int mode) {
        this.bridge = bridge;
        this.mode = mode;
    }

    @Override
    public final void invoke(JsonObject param, JsResponder responder) {
        HashMap<String, Object> result = new HashMap<>();
        if (mode == 0) {
            Activity activity = bridge.host.getActivity();
            if (activity == null || activity.isFinishing()) {
                result.put("code", -1);
            } else {
                activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                result.put("code", 0);
            }
        } else {
            result.put("code", 0);
            // The set is copied into a list so the response carries the values in the order the
            // cursor gave them.
            result.put("data", new ArrayList<>(queryKeys()));
        }
        if (responder != null) {
            responder.respond(result);
        }
    }

    /**
     * A linked set drops duplicate values while keeping cursor order; two events stored under the
     * same key give one entry.
     */
    private static LinkedHashSet<String> queryKeys() {
        LinkedHashSet<String> keys = new LinkedHashSet<>();
        ContentResolver resolver = AppHolder.getContext().getContentResolver();
        Cursor cursor = null;
        try {
            // Column 0 is the event id and column 1 the stored key, which is how the reads below
            // index them.
            cursor = resolver.query(CalendarContract.ExtendedProperties.CONTENT_URI,
                    new String[]{CalendarContract.ExtendedProperties.EVENT_ID, CalendarContract.ExtendedProperties.VALUE},
                    CalendarContract.ExtendedProperties.NAME + "=?", new String[]{"tournamentId"}, null);
            while (cursor != null && cursor.moveToNext()) {
                String value = cursor.getString(1);
                // A row whose event lookup returns null is skipped, so keys left behind by removed
                // events are not reported.
                if (value != null && CalendarManager.getEventInfo(cursor.getLong(0)) != null) {
                    keys.add(value);
                }
            }
        } catch (Exception e) {
            // Any failure is logged, and the keys gathered before it are still returned.
            LogUtils.errorWithThrowable("CalendarManager", e);
        } finally {
            // This runs on every exit, including when the query threw before the cursor was
            // assigned.
            CursorUtils.closeQuietly(cursor);
        }
        return keys;
    }
}
