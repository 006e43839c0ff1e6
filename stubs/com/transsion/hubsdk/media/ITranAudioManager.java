// Stand-in for the vendor HubSDK's ITranAudioManager (AIDL): the vendor audio service, absent on an ordinary phone.
package com.transsion.hubsdk.media;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ITranAudioManager extends IInterface {
    String getCurrentAudioFocusPackageName() throws RemoteException;

    void registerAudioModeChangeListeners(String pkg, ITranAudioModeChangeListener listener) throws RemoteException;

    void setRingerModeInternal(String pkg, int ringerMode) throws RemoteException;

    void unregisterAudioModeChangeListeners(String pkg) throws RemoteException;

    abstract class Stub extends Binder implements ITranAudioManager {
        private static final String DESCRIPTOR = "com.transsion.hubsdk.media.ITranAudioManager";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Gives the local service object behind the binder. No remote vendor service exists, so a
         * null binder or any other binder yields null (not connected).
         */
        public static ITranAudioManager asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof ITranAudioManager ? (ITranAudioManager) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
