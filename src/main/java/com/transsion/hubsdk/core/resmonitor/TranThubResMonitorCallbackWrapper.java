/*
 * Bridges API-level resource monitor callbacks to SDK-level ones through a shared static list of
 * pairs. regCallback pairs the caller's callback with a new ResMonitorCallback stub and registers
 * that stub with TranResMonitorManager. When the stub receives an event, it finds its pair and
 * forwards the event to the API callback. unregCallback finds the pair by API callback,
 * unregisters the stub and drops the pair.
 */
package com.transsion.hubsdk.core.resmonitor;

import android.os.RemoteException;

import com.transsion.hubsdk.api.resmonitor.ITranResMonitorCallback;
import com.transsion.hubsdk.resmonitor.TranResMonitorManager;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;

public class TranThubResMonitorCallbackWrapper {
    /**
     * Copy-on-write lets the loops over this list read a snapshot while other calls add or remove
     * entries.
     */
    private static final List<CallbackInfo> WRAPPER_CALLBACKS = new CopyOnWriteArrayList<>();

    public static final class CallbackInfo {
        private ITranResMonitorCallback mApiCallback;
        private com.transsion.hubsdk.resmonitor.ITranResMonitorCallback mCallback;

        public ITranResMonitorCallback getApiCallback() {
            return this.mApiCallback;
        }
        public com.transsion.hubsdk.resmonitor.ITranResMonitorCallback getCallback() {
            return this.mCallback;
        }
        public void setApiCallback(ITranResMonitorCallback callback) {
            this.mApiCallback = callback;
        }
        public void setCallback(com.transsion.hubsdk.resmonitor.ITranResMonitorCallback callback) {
            this.mCallback = callback;
        }

        private CallbackInfo() {
        }
    }

    /**
     * Each call makes a new stub, so registering the same API callback twice gives two independent
     * registrations.
     */
    public static void regCallback(int type, ITranResMonitorCallback callback, int limitExceedFlag, int threshold, int threshold2, int duration) {
        CallbackInfo info = new CallbackInfo();
        info.setApiCallback(callback);
        ResMonitorCallback sdkCallBack = new ResMonitorCallback();
        info.setCallback(sdkCallBack);
        // The pair is stored before the manager registration so that an event delivered right
        // after registering can already find its entry.
        WRAPPER_CALLBACKS.add(info);
        TranResMonitorManager.regCallbackStatic(type, sdkCallBack, limitExceedFlag, threshold, threshold2, duration);
    }

    public static void unregCallback(ITranResMonitorCallback callback) {
        for (CallbackInfo wrapper : WRAPPER_CALLBACKS) {
            if (wrapper.getApiCallback().equals(callback)) {
                com.transsion.hubsdk.resmonitor.ITranResMonitorCallback sdkCallback = wrapper.getCallback();
                TranResMonitorManager.unregCallbackStatic(sdkCallback);
                // Returning right after removal means only the first matching
                // entry is removed, and an unknown callback changes nothing.
                WRAPPER_CALLBACKS.remove(wrapper);
                return;
            }
        }
    }

    // Forwards SDK events to the API callback registered alongside this instance.
    public static class ResMonitorCallback extends com.transsion.hubsdk.resmonitor.ITranResMonitorCallback.Stub {
        @Override
        public void onEvent(int type, String value) throws RemoteException {
            for (CallbackInfo wrapper : WRAPPER_CALLBACKS) {
                // If no pair matches, for example after unregCallback, the event is dropped
                // silently.
                if (wrapper.getCallback().equals(this)) {
                    wrapper.getApiCallback().onEvent(type, value);
                    return;
                }
            }
        }
    }
}
