// Stand-in for the vendor HubSDK's TranThubResMonitorManager: the vendor resource-monitor service is absent on an ordinary phone, so each call gives no result.
package com.transsion.hubsdk.core.resmonitor;

import android.os.Bundle;

import com.transsion.hubsdk.api.resmonitor.ITranResMonitorCallback;
import com.transsion.hubsdk.api.resmonitor.ITranResmonitorAsyncCallback;

/**
 * Each static call stands for one request to the vendor resource-monitor service. No such service
 * exists here, so every call reports no result (null) and no callback is ever called.
 */
public class TranThubResMonitorManager {

    public static Object runResMonitorCall(TranThubResMonitorManager manager) {
        return null;
    }

    public static Object c(TranThubResMonitorManager manager, ITranResMonitorCallback callback) {
        return null;
    }

    public static Object i(ITranResMonitorCallback callback) {
        return null;
    }

    public static Object h(Bundle bundle, Bundle[] bundles) {
        return null;
    }

    public static Object invokeWithBundle(Bundle bundle, Bundle[] bundles) {
        return null;
    }

    public static Object runWithBundleArray(Bundle bundle, Bundle[] bundles) {
        return null;
    }

    public static Object runWithBundles(Bundle bundle, Bundle[] bundles) {
        return null;
    }

    public static Object runWithCallback(Bundle bundle, ITranResmonitorAsyncCallback callback) {
        return null;
    }

    public static Object runWithAsyncCallback(Bundle bundle, ITranResmonitorAsyncCallback callback) {
        return null;
    }

    public static Object runWithValueAndString(int value, String name) {
        return null;
    }

    public static Object runWithIntAndString(int value, String name) {
        return null;
    }

    public static Object runWithNumberAndString(int value, String name) {
        return null;
    }
}
