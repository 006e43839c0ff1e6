/*
 * Implements the appm adapter by running each public call through TranTimeOutOrExceptionExecute
 * under the name "appm_service". Each call passes a small runnable whose selector leads back to
 * one of the static run* entry points here. Each run* calls a private invoke* method that talks to
 * the ITranAppmManager held in mService. While mService is null, every invoke* does nothing or
 * returns a fixed string. mService is set by bindService, which looks the binder up by name, or by
 * setService.
 */
package com.transsion.hubsdk.core.appm;

import android.os.IBinder;
import android.os.RemoteException;

import com.android.calendar.main.ToolbarStateCallback;
import com.transsion.hubsdk.TranServiceManager;
import com.transsion.hubsdk.api.appm.ITranAppmCallbackWrapper;
import com.transsion.hubsdk.appm.ITranAppmManager;
import com.transsion.hubsdk.common.bp.TranTimeOutOrExceptionExecute;
import com.transsion.hubsdk.core.app.ManagerRegistrationTask;
import com.transsion.hubsdk.interfaces.appm.ITranAppmServiceManagerAdapter;

public class TranThubAppmServiceManager implements ITranAppmServiceManagerAdapter {
    private static final String TAG = TranThubAppmServiceManager.class.getSimpleName();
    /**
     * Read by every invoke* method; it stays null until bindService or setService assigns it.
     */
    private ITranAppmManager mService;

    public TranThubAppmServiceManager() {
        // At construction, runs a ToolbarStateCallback with selector 6 for this manager under the
        // same executor.
        new TranTimeOutOrExceptionExecute<>().timeOutAndExceptionRun(new ToolbarStateCallback(6, this), "appm_service");
    }

    // Entry points for the shared runnables; checked exceptions are passed on unwrapped.
    public static Object runBindService(TranThubAppmServiceManager manager) {
        try {
            return manager.bindService();
        } catch (Throwable thrown) {
            // sneakyRethrow always throws the original Throwable, checked or not, without wrapping
            // it. The outer throw is never reached and only lets the catch block end without a
            // return value.
            throw sneakyRethrow(thrown);
        }
    }

    public static Object runRegisterAppmCallback(TranThubAppmServiceManager manager, ITranAppmCallbackWrapper appmCallback) {
        try {
            return manager.invokeRegisterAppmCallback(appmCallback);
        } catch (Throwable thrown) {
            throw sneakyRethrow(thrown);
        }
    }

    public static Object runGetPolicyVersion(TranThubAppmServiceManager manager, String packageName) {
        try {
            return manager.invokeGetPolicyVersion(packageName);
        } catch (Throwable thrown) {
            throw sneakyRethrow(thrown);
        }
    }

    public static Object runUnregisterAppmCallback(TranThubAppmServiceManager manager, ITranAppmCallbackWrapper appmCallback) {
        try {
            return manager.invokeUnregisterAppmCallback(appmCallback);
        } catch (Throwable thrown) {
            throw sneakyRethrow(thrown);
        }
    }

    public static Object runNotifyClient(TranThubAppmServiceManager manager, String eventId, String eventType) {
        try {
            return manager.invokeNotifyClient(eventId, eventType);
        } catch (Throwable thrown) {
            throw sneakyRethrow(thrown);
        }
    }

    public static Object runSendEvent(TranThubAppmServiceManager manager, String eventId, String eventType) {
        try {
            return manager.invokeSendEvent(eventId, eventType);
        } catch (Throwable thrown) {
            throw sneakyRethrow(thrown);
        }
    }

    private Object bindService() throws RemoteException {
        IBinder binder = TranServiceManager.getServiceIBinder("appm_service");
        // A null binder makes asInterface return null, which leaves mService null.
        mService = ITranAppmManager.Stub.asInterface(binder);
        return null;
    }

    private Object invokeRegisterAppmCallback(ITranAppmCallbackWrapper appmCallback) throws RemoteException {
        if (mService != null) {
            TranThubAppmCallbackWrapper.registerAppmCallback(mService, appmCallback);
        }
        return null;
    }

    private Object invokeUnregisterAppmCallback(ITranAppmCallbackWrapper appmCallback) throws RemoteException {
        if (mService != null) {
            TranThubAppmCallbackWrapper.unregisterAppmCallback(mService, appmCallback);
        }
        return null;
    }

    private Object invokeGetPolicyVersion(String packageName) throws RemoteException {
        if (mService != null) {
            return mService.getPolicyVersion(packageName);
        }
        // Fallback value returned when no service is held.
        return "unkown";
    }

    private Object invokeNotifyClient(String eventId, String eventType) throws RemoteException {
        if (mService != null) {
            mService.notifyClient(eventId, eventType);
        }
        return null;
    }

    private Object invokeSendEvent(String eventId, String eventType) throws RemoteException {
        if (mService != null) {
            mService.sendEvent(eventId, eventType);
        }
        return null;
    }

    @Override
    public String getPolicyVersion(String packageName) {
        // MultiDispatchRunnable with selector 0 leads to runGetPolicyVersion, and the result is
        // cast to String.
        Object result = new TranTimeOutOrExceptionExecute<>().timeOutAndExceptionRun(new MultiDispatchRunnable(this, 0, packageName), "appm_service");
        return (String) result;
    }

    @Override
    public void notifyClient(String eventId, String eventType) {
        // The three-argument NotifyRunnable constructor fixes selector 0, which leads to
        // runNotifyClient.
        new TranTimeOutOrExceptionExecute<>().timeOutAndExceptionRun(new NotifyRunnable(this, eventId, eventType), "appm_service");
    }

    @Override
    public void registerAppmCallback(ITranAppmCallbackWrapper appmCallback) {
        // DispatchRunnable with selector 0 leads to runRegisterAppmCallback.
        new TranTimeOutOrExceptionExecute<>().timeOutAndExceptionRun(new DispatchRunnable(this, 0, appmCallback), "appm_service");
    }

    @Override
    public void sendEvent(String eventId, String eventType) {
        // EventDispatchRunnable with selector 0 leads to runSendEvent, with the event id as name
        // and the type as argument.
        new TranTimeOutOrExceptionExecute<>().timeOutAndExceptionRun(new EventDispatchRunnable(this, eventId, eventType, 0), "appm_service");
    }

    public void setService(ITranAppmManager service) {
        this.mService = service;
    }

    @Override
    public void unregisterAppmCallback(ITranAppmCallbackWrapper appmCallback) {
        // Handed to ManagerRegistrationTask with selector 1 instead of to one of the runnables in
        // this package.
        new TranTimeOutOrExceptionExecute<>().timeOutAndExceptionRun(new ManagerRegistrationTask(this, 1, appmCallback), "appm_service");
    }

    /**
     * The unchecked cast to T, which the call sites infer as RuntimeException, does nothing at run
     * time. It lets a checked exception such as RemoteException leave methods that do not declare
     * it.
     */
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
