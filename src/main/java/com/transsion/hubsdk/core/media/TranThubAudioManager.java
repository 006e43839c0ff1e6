/*
 * Forwards audio calls to the remote ITranAudioManager service, which is looked up under
 * "audio_manager" at construction or replaced later through setService. Each call reads mService
 * into a local and skips the remote call when it is null. That makes the setters no-ops, and the
 * internal focus query returns null, while no service is connected. Listeners from the public API
 * are wrapped in a binder stub that relays onAudioModeChange back to them. Only the focus-package
 * query goes through TranTimeOutOrExceptionExecute; the other calls catch RemoteException and
 * print it.
 */
package com.transsion.hubsdk.core.media;

import android.os.RemoteException;

import com.transsion.hubsdk.TranServiceManager;
import com.transsion.hubsdk.api.media.TranAudioManager;
import com.transsion.hubsdk.common.bp.TranTimeOutOrExceptionExecute;
import com.transsion.hubsdk.common.util.TranSdkLog;
import com.transsion.hubsdk.interfaces.media.ITranAudioManagerAdapter;
import com.transsion.hubsdk.media.ITranAudioManager;
import com.transsion.hubsdk.media.ITranAudioModeChangeListener;

public class TranThubAudioManager implements ITranAudioManagerAdapter  {
    private static final String TAG = TranThubAudioManager.class.getSimpleName();
    private ITranAudioManager mService;
    /**
     * Holds only the most recently registered wrapper, since each registration replaces it.
     */
    private TranAudioModeChangeListener mTranAudioModeChangeListener;

    public TranThubAudioManager() {
        mService = ITranAudioManager.Stub.asInterface(TranServiceManager.getServiceIBinder("audio_manager"));
    }
    /**
     * The remote service calls onAudioModeChange on this stub with the new mode and the package it
     * reports, and the stub hands both to the wrapped listener unchanged.
     */
    public class TranAudioModeChangeListener extends ITranAudioModeChangeListener.Stub {
        TranAudioManager.ITranAudioModeChangeListener mListener;

        public TranAudioModeChangeListener(TranAudioManager.ITranAudioModeChangeListener listener) {
            mListener = listener;
        }

        @Override
        public void onAudioModeChange(int mode, String pkg) throws RemoteException {
            mListener.onAudioModeChange(mode, pkg);
        }
    }

    private Object getCurrentAudioFocusPackageNameInternal() throws RemoteException {
        String packageName = null;
        // Copying mService into a local keeps the null check and the call on the same reference,
        // even if setService swaps the field in between.
        ITranAudioManager service = mService;
        if (service != null) {
            packageName = service.getCurrentAudioFocusPackageName();
        }
        return packageName;
    }

    /** Static bridge to the private call, for the shared callback class (MultiCallback kind 7). */
    public static Object a(TranThubAudioManager manager) {
        try {
            return manager.getCurrentAudioFocusPackageNameInternal();
        } catch (RemoteException e) {
            // Rethrows the checked RemoteException as an unchecked IllegalStateException that
            // keeps it as the cause, so callers need not declare it.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String getCurrentAudioFocusPackageName() {
        // This executor is built without a context and tagged "audio_manager". Its result is cast
        // back to String and logged before it is returned.
        String packageName = (String) new TranTimeOutOrExceptionExecute<>().timeOutAndExceptionRun(
                () -> (String) getCurrentAudioFocusPackageNameInternal(),
                "audio_manager");
        TranSdkLog.d(TAG, "getCurrentAudioFocusPackageName packageName:" + packageName);
        return packageName;
    }

    @Override
    public void registerAudioModeChangeListeners(String pkg, TranAudioManager.ITranAudioModeChangeListener l) {
        try {
            // The wrapper is created and stored before the service check, so it is kept even when
            // no service is connected and nothing is registered remotely.
            mTranAudioModeChangeListener = new TranAudioModeChangeListener(l);
            ITranAudioManager service = mService;
            if (service != null) {
                service.registerAudioModeChangeListeners(pkg, mTranAudioModeChangeListener);
            }
        } catch (RemoteException e) {
            // Remote failures are only printed, and the caller gets no signal that registration
            // failed.
            e.printStackTrace();
        }

    }

    @Override
    public void setRingerModeInternal(String pkg, int ringerMode) {
        try {
            ITranAudioManager service = mService;
            if (service != null) {
                service.setRingerModeInternal(pkg, ringerMode);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }


    @Override
    public void unregisterAudioModeChangeListeners(String pkg) {
        try {
            ITranAudioManager service = mService;
            if (service != null) {
                // Unregistering goes by package name alone and leaves mTranAudioModeChangeListener
                // in place.
                service.unregisterAudioModeChangeListeners(pkg);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    public void setService(ITranAudioManager service) {
        // Every later call uses this proxy. Setting it to null turns those calls into no-ops.
        mService = service;
    }

}
