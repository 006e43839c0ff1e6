// Stand-in for the vendor HubSDK's TranThubPowerManager: the vendor power manager service is absent on an ordinary phone, so each call gives no result.
package com.transsion.hubsdk.core.os;

import android.os.IBinder;

/**
 * Each static call stands for one request to the vendor service through the given manager.
 * No such service exists here, so every call reports no result (null).
 */
public class TranThubPowerManager {

    public static Object attachBinder(TranThubPowerManager manager, IBinder binder) {
        return null;
    }

    public static Object i(TranThubPowerManager manager) {
        return null;
    }

    public static Object b(TranThubPowerManager manager) {
        return null;
    }

    public static Object c(TranThubPowerManager manager) {
        return null;
    }

    public static Object runPowerCall(TranThubPowerManager manager) {
        return null;
    }

    public static Object invokeWithNameAndFlag(TranThubPowerManager manager, String name, boolean flag) {
        return null;
    }

    public static Object runWithFlag(TranThubPowerManager manager, boolean flag) {
        return null;
    }

    public static Object runWithSwitch(TranThubPowerManager manager, boolean flag) {
        return null;
    }
}
