// Stand-in for the vendor HubSDK's resmonitor ITranResMonitorCallback (AIDL): the binder-side resource-monitor event callback.
package com.transsion.hubsdk.resmonitor;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ITranResMonitorCallback extends IInterface {
    void onEvent(int type, String value) throws RemoteException;

    /** Local binder object; no remote side exists, so it is only ever called in-process. */
    abstract class Stub extends Binder implements ITranResMonitorCallback {
        private static final String DESCRIPTOR = "com.transsion.hubsdk.resmonitor.ITranResMonitorCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
