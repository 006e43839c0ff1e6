// Stand-in for the vendor HubSDK's ITranAudioModeChangeListener (AIDL): the binder-side audio-mode callback.
package com.transsion.hubsdk.media;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ITranAudioModeChangeListener extends IInterface {
    void onAudioModeChange(int mode, String pkg) throws RemoteException;

    /** Local binder object; no remote side exists, so it is only ever called in-process. */
    abstract class Stub extends Binder implements ITranAudioModeChangeListener {
        private static final String DESCRIPTOR = "com.transsion.hubsdk.media.ITranAudioModeChangeListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
