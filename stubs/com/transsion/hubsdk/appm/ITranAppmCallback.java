// Stand-in for the vendor HubSDK's ITranAppmCallback (AIDL): the binder-side app-management event callback.
package com.transsion.hubsdk.appm;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ITranAppmCallback extends IInterface {
    void onAppmCallback(String eventId, String eventType) throws RemoteException;

    /** Local binder object; no remote side exists, so it is only ever called in-process. */
    abstract class Stub extends Binder implements ITranAppmCallback {
        private static final String DESCRIPTOR = "com.transsion.hubsdk.appm.ITranAppmCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
