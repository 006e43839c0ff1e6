/*
 * Bridges client ITranAppmCallbackWrapper objects to the appm service. Each registration wraps the
 * client in a fresh AppmCallback binder stub, records the pair in a static list and hands the stub
 * to the service. When the service calls a stub, the stub finds its own pair in that list and
 * forwards the event to that client. Unregistration finds the client's pair, unregisters its stub
 * from the service and drops the pair.
 */
package com.transsion.hubsdk.core.appm;

import android.os.RemoteException;

import com.transsion.hubsdk.api.appm.ITranAppmCallbackWrapper;
import com.transsion.hubsdk.appm.ITranAppmCallback;
import com.transsion.hubsdk.appm.ITranAppmManager;
import com.transsion.hubsdk.common.util.TranSdkLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TranThubAppmCallbackWrapper {
    private static final String TAG =
            TranThubAppmCallbackWrapper.class.getSimpleName();

    /**
     * Shared by every caller in the process. Because the list is copy-on-write, loops walk a
     * snapshot, so the remove inside unregisterAppmCallback's loop does not disturb the iteration.
     */
    private static final List<CallbackInfo> WRAPPER_CALLBACKS =
            new CopyOnWriteArrayList<CallbackInfo>();

    public static final class CallbackInfo {
        private ITranAppmCallback mTranAppmCallback;
        private ITranAppmCallbackWrapper mTranAppmCallbackWapper;

        public ITranAppmCallback getTranAppmCallback() {
            return mTranAppmCallback;
        }

        public ITranAppmCallbackWrapper getTranAppmCallbackWapper() {
            return mTranAppmCallbackWapper;
        }

        public void setTranAppmCallback(ITranAppmCallback tranAppmCallback) {
            this.mTranAppmCallback = tranAppmCallback;
        }

        public void setTranAppmCallbackWrapper(
                ITranAppmCallbackWrapper mTranAppmCallbackWapper) {
            this.mTranAppmCallbackWapper = mTranAppmCallbackWapper;
        }

        /**
         * Private, so only the enclosing class creates entries.
         */
        private CallbackInfo() {}
    }

    public static class AppmCallback extends ITranAppmCallback.Stub {
        @Override
        public void onAppmCallback(String eventId, String eventType) {
            // Only the first matching entry is served. A RemoteException from the client is logged
            // and not rethrown.
            for (CallbackInfo info : WRAPPER_CALLBACKS) {
                if (info.getTranAppmCallback().equals(this)) {
                    try {
                        info.getTranAppmCallbackWapper().onAppmCallback(eventId,
                                eventType);
                    } catch (RemoteException e) {
                        TranSdkLog.e(TAG, e.toString());
                    }
                    break;
                }
            }
        }

    }

    /**
     * Registering the same wrapper twice creates two entries, each with its own stub.
     */
    public static void registerAppmCallback(ITranAppmManager service,
                                            ITranAppmCallbackWrapper appmCallback) {
        CallbackInfo info = new CallbackInfo();
        info.setTranAppmCallbackWrapper(appmCallback);
        AppmCallback callback = new AppmCallback();
        info.setTranAppmCallback(callback);
        // The entry is listed before the remote call, and it stays listed if that call throws.
        WRAPPER_CALLBACKS.add(info);
        try {
            service.registerAppmCallback(callback);
        } catch (RemoteException e) {
            TranSdkLog.e(TAG, e.toString());
        }
    }

    public static void unregisterAppmCallback(ITranAppmManager service,
                                              ITranAppmCallbackWrapper appmCallback) {
        // Removes only the first entry whose wrapper equals the argument. If a wrapper was
        // registered twice, one call leaves the second entry in place. An unknown wrapper changes
        // nothing.
        for (CallbackInfo info : WRAPPER_CALLBACKS) {
            if (info.getTranAppmCallbackWapper().equals(appmCallback)) {
                ITranAppmCallback callback = info.getTranAppmCallback();
                try {
                    service.unregisterAppmCallback(callback);
                } catch (RemoteException e) {
                    TranSdkLog.e(TAG, e.toString());
                }
                WRAPPER_CALLBACKS.remove(info);
                break;
            }
        }
    }
}
