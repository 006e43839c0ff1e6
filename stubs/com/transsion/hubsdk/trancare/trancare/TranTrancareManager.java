// Stand-in for the vendor HubSDK's TranTrancareManager: no trancare service on an ordinary phone; logs are sent nowhere and config lookups give no value.
package com.transsion.hubsdk.trancare.trancare;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

public class TranTrancareManager {

    // Server logs: no vendor log service exists, so each entry is dropped.

    public static void serverLog(int id, String name, int type, Bundle bundle) {
    }

    public static void serverLog(long id, String name, int type, Bundle bundle) {
    }

    public static void serverLog(long id, String name, int type, ArrayList list, Bundle bundle) {
    }

    public static void serverLog(int id, String name, int type, ArrayList list, Bundle bundle) {
    }

    public static void serverLog(int id, String name) {
    }

    public static void serverLog(long id, String name) {
    }

    public static void appRequest(int type) {
    }

    public static void feedBack(String name, boolean value) {
    }

    // Config writes: no vendor config store exists, so nothing is kept.

    public static void putConfig(String key, String value) {
    }

    public static void putAsLongArray(String name, String key, long[] value) {
    }

    public static void putAsLong(String name, String key, long value) {
    }

    public static void putAsBoolean(String name, String key, boolean value) {
    }

    public static void putAsStringArray(String name, String key, String[] value) {
    }

    public static void putAsString(String name, String key, String value) {
    }

    public static void putAsBooleanArray(String name, String key, boolean[] value) {
    }

    // Config lookups: no value, so the caller's default (or null / 0 / false) applies.

    public static String getConfigStatic(Context context, String key) {
        return null;
    }

    public static String getConfig(String key) {
        return null;
    }

    public static boolean getEnabled(String name, boolean def) {
        return def;
    }

    public static boolean isEnabled(long id) {
        return false;
    }

    public static boolean getEnabledAsName(String name, String key, boolean def) {
        return def;
    }

    public static String getFilePath(String name) {
        return null;
    }

    public static String getFileContent(String name, String file) {
        return null;
    }

    public static String getDefaultFilePath(String name) {
        return null;
    }

    public static String getDefaultFileContent(String name, String file) {
        return null;
    }

    public static String getDefaultConfig(String name) {
        return null;
    }

    public static long[] getAsLongArray(String name, String key, boolean isDefault) {
        return null;
    }

    public static long getAsLong(String name, String key, boolean isDefault) {
        return 0L;
    }

    public static boolean getAsBoolean(String name, String key, boolean isDefault) {
        return false;
    }

    public static String[] getAsStringArray(String name, String key, boolean isDefault) {
        return null;
    }

    public static String getAsString(String name, String key, boolean isDefault) {
        return null;
    }

    public static boolean[] getAsBooleanArray(String name, String key, boolean isDefault) {
        return null;
    }

    public static long getAsLongDef(String name, String key, boolean isDefault, long def) {
        return def;
    }

    public static boolean getAsBooleanDef(String name, String key, boolean isDefault, boolean def) {
        return def;
    }

    public static String getAsStringDef(String name, String key, boolean isDefault, String def) {
        return def;
    }
}
