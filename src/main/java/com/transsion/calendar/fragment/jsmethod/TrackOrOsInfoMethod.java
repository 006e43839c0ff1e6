/*
 * Handles two bridge calls chosen by mode: 0 turns the page's JSON into a tracking record and
 * sends it, and any other value answers with device and app details. The tracking path never calls
 * the responder, so a page waiting on a callback gets nothing. The device details are rebuilt on
 * every call from the package manager, build constants and default locale. Neither path keeps any
 * state besides mode.
 */
package com.transsion.calendar.fragment.jsmethod;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.Map;

import app.jsbridge.JsBridge;
import app.jsbridge.JsResponder;
import app.tracking.Tracker;
import app.util2.AppHolder;
import app.util2.GsonUtils;

/**
 * Mode 0 ("trackRecord") sends the page's tracking event (eventId, eventName and a params
 * object of string values); mode 1 ("getOsInfo") answers with the device and app details.
 */
public final class TrackOrOsInfoMethod implements JsBridge.NativeMethodHandler {
    public final int mode;

    public TrackOrOsInfoMethod(int mode) {
        this.mode = mode;
    }

    @Override
    public final void invoke(JsonObject param, JsResponder responder) {
        if (mode == 0) {
            track(param);
            return;
        }
        if (responder != null) {
            responder.respond(deviceInfo());
        }
    }

    private static void track(JsonObject param) {
        if (param == null) {
            return;
        }
        String name = GsonUtils.getString(param, "eventName");
        JsonElement id = param.get("eventId");
        // A record needs a non-empty name and a primitive id; anything else is dropped without a
        // trace.
        if (TextUtils.isEmpty(name) || id == null || !id.isJsonPrimitive()) {
            return;
        }
        Tracker.TrackRecord record;
        try {
            // A numeric id is truncated, so 42.9 becomes 42, and a numeric string such as "42"
            // parses to 42. A string like "abc" or a boolean throws NumberFormatException, and the
            // record is dropped.
            record = new Tracker.TrackRecord(id.getAsLong(), name);
        } catch (NumberFormatException e) {
            return;
        }
        JsonElement params = param.get("params");
        // A params value that is not an object is ignored, and the record is still sent.
        if (params != null && params.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : params.getAsJsonObject().entrySet()) {
                JsonElement value = entry.getValue();
                // Primitives go in as their text, so 5 becomes "5". Objects, arrays and JSON null
                // go in as their JSON text, for example "null".
                record.putString(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
        }
        record.send();
    }

    private static WebViewJsBridge.DeviceInfo deviceInfo() {
        Context context = AppHolder.getContext();
        WebViewJsBridge.DeviceInfo info = new WebViewJsBridge.DeviceInfo();
        info.packageName = context.getPackageName();
        try {
            // If the lookup fails, the version name stays null and the code 0, but the answer is
            // still sent.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(info.packageName, 0);
            info.appVersionName = packageInfo.versionName;
            info.appVersionCode = packageInfo.getLongVersionCode();
        } catch (Exception ignored) {
        }
        info.osType = androidx.datastore.preferences.core.c_2.G();
        // Direction comes from the default locale, not from the view's layout, so an Arabic locale
        // gives true.
        info.isRtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
        info.isDarkMode = androidx.datastore.preferences.core.c_2.P();
        info.brand = Build.BRAND;
        info.manu = Build.MANUFACTURER;
        info.model = Build.MODEL;
        // For example, the en_US locale gives "US" and "en".
        info.country = Locale.getDefault().getCountry();
        info.lang = Locale.getDefault().getLanguage();
        return info;
    }
}
