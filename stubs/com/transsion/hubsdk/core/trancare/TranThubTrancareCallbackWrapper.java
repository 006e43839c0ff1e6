// Stand-in for the vendor HubSDK's TranThubTrancareCallbackWrapper: no trancare service sends log events on an ordinary phone, so registered callbacks are only kept in a list.
package com.transsion.hubsdk.core.trancare;

import com.transsion.hubsdk.api.trancare.TranTrancareCallback;

import java.util.ArrayList;
import java.util.List;

public class TranThubTrancareCallbackWrapper {
    private static final List<TranTrancareCallback> CALLBACKS = new ArrayList<>();

    public static void regTranLogCallback(TranTrancareCallback callback) {
        synchronized (CALLBACKS) {
            CALLBACKS.add(callback);
        }
    }

    public static void unRegTranLogCallback(TranTrancareCallback callback) {
        synchronized (CALLBACKS) {
            CALLBACKS.remove(callback);
        }
    }
}
