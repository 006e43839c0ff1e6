// Stand-in for the vendor HubSDK's TranResMonitorManager: no resource monitor on an ordinary phone; callbacks are only kept in a list.
package com.transsion.hubsdk.resmonitor;

import java.util.ArrayList;
import java.util.List;

public class TranResMonitorManager {
    private static final List<ITranResMonitorCallback> CALLBACKS = new ArrayList<>();

    /** The callback is kept until unregistered; no events are ever delivered. */
    public static void regCallbackStatic(int type, ITranResMonitorCallback callback, int limitExceedFlag,
            int threshold, int threshold2, int duration) {
        synchronized (CALLBACKS) {
            CALLBACKS.add(callback);
        }
    }

    public static void unregCallbackStatic(ITranResMonitorCallback callback) {
        synchronized (CALLBACKS) {
            CALLBACKS.remove(callback);
        }
    }
}
