// Stand-in for the vendor HubSDK's ITranAppmManager (AIDL): the "appm_service" interface, which an ordinary phone does not publish.
package com.transsion.hubsdk.appm;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ITranAppmManager extends IInterface {
    String getPolicyVersion(String packageName) throws RemoteException;

    void notifyClient(String eventId, String eventType) throws RemoteException;

    void sendEvent(String eventId, String eventType) throws RemoteException;

    void registerAppmCallback(ITranAppmCallback callback) throws RemoteException;

    void unregisterAppmCallback(ITranAppmCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements ITranAppmManager {
        private static final String DESCRIPTOR = "com.transsion.hubsdk.appm.ITranAppmManager";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The local service for the binder, or null: there is no remote appm service to proxy. */
        public static ITranAppmManager asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof ITranAppmManager ? (ITranAppmManager) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
