// Stand-in for the vendor HubSDK's TranThubActivityManager: the vendor activity manager service is absent on an ordinary phone, so each call gives no result.
package com.transsion.hubsdk.core.app;

import com.transsion.hubsdk.api.app.TranTaskStackListener;
import java.util.List;

/**
 * Each static call stands for one request to the vendor service through the given manager.
 * No such service exists here, so every call reports no result (null).
 */
public class TranThubActivityManager {

    public static Object b(TranThubActivityManager manager) {
        return null;
    }

    public static Object f(TranThubActivityManager manager) {
        return null;
    }

    public static Object q(TranThubActivityManager manager) {
        return null;
    }

    public static Object callRemoteService(TranThubActivityManager manager) {
        return null;
    }

    public static Object runWithFlag(TranThubActivityManager manager, boolean flag) {
        return null;
    }

    public static Object runWithSwitch(TranThubActivityManager manager, boolean flag) {
        return null;
    }

    public static Object runWithInt(TranThubActivityManager manager, int value) {
        return null;
    }

    public static Object runWithNumber(TranThubActivityManager manager, int value) {
        return null;
    }

    public static Object runWithValue(TranThubActivityManager manager, int value) {
        return null;
    }

    public static Object runWithStringAndFlag(TranThubActivityManager manager, String name, boolean flag) {
        return null;
    }

    public static Object runWithList(TranThubActivityManager manager, List list) {
        return null;
    }

    public static Object runWithString(TranThubActivityManager manager, String value) {
        return null;
    }

    public static Object runWithTaskStackListener(TranThubActivityManager manager, TranTaskStackListener listener) {
        return null;
    }
}
