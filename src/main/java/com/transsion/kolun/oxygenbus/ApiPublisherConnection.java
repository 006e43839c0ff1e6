/*
 * Registers the current process as an API publisher with the subscribe bus service, and can
 * unregister it. One shared instance keeps the retry counter and the pending retry task.
 * registerRemoteSubscribeStub calls registerRemoteSubscribe and, on failure, posts itself again on
 * the main thread. registerRemoteSubscribe keys the publisher as name plus "#" plus pid. If a live
 * publisher already exists under that key, it does nothing. Otherwise it registers a new stub and
 * checks again. Unregistration rebuilds the same key.
 */
package com.transsion.kolun.oxygenbus;

import android.content.Context;
import android.os.Handler;
import android.os.IInterface;
import android.os.Looper;
import android.os.Process;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.transsion.apiinvoke.common.ApiInvokeLog;
import com.transsion.apiinvoke.ipc.RemoteApiPublisherStub;
import com.transsion.kolun.oxygenbus.common.ClassUtils;

/**
 * oxygenBusService connection service
 */
public class ApiPublisherConnection {
    private static final String TAG = "ApiPublisherConnection";


    /**
     * The check uses ">", so calls run while the counter is 0 through 30, which allows 31 attempts
     * before giving up.
     */
    private static final int MAX_RETRY_TIMES = 30;

    /**
     * Made once and reused so removeCallbacks can cancel it. It keeps the context and name from
     * the call that created it.
     */
    private Runnable mRetryRunning;
    private Handler mHandler;
    /**
     * Counts attempts in the current cycle. It is reset to 0 on success or when the limit is
     * passed.
     */
    private int currentTimes = 0;

    /**
     * Delay in milliseconds between attempts. Thirty delays of 5000 ms mean about 150 seconds
     * before giving up.
     */
    private static final int CONNECTION_DURING = 5000;

    private ApiPublisherConnection() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    public static class ApiPublisherConnectionHolder {
        /**
         * Created when the holder class is first loaded, which happens on the first getInstance
         * call.
         */
        private static volatile ApiPublisherConnection INSTANCE = new ApiPublisherConnection();

        private ApiPublisherConnectionHolder() {
        }
    }

    public static final ApiPublisherConnection getInstance() {
        return ApiPublisherConnectionHolder.INSTANCE;
    }

    /**
     * Counts as registered only if the service returns a non-null interface whose binder is alive.
     * Any exception counts as not registered.
     */
    private static boolean isPublishRegistered(ISubscribeBusServer service, String mProcessWithPid, String name) {
        try {

            IInterface iInterface = service.findSubscribe(mProcessWithPid, name);
            if (iInterface != null && iInterface.asBinder().isBinderAlive()) {
                Log.i(TAG, "registerRemoteSubscribeStub publisher already registered " + mProcessWithPid + " : " + name);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns false when the bus service or the process name is missing. A null or empty name
     * falls back to the process name, so process "com.x" with pid 1234 gets the key "com.x#1234".
     */
    private synchronized boolean registerRemoteSubscribe(Context context, String name) {

        ISubscribeBusServer service = OxygenBusService.getSubscribeServer(context);
        if (service == null) {
            ApiInvokeLog.logInfo(TAG, "registerRemoteSubscribeStub == null");
            return false;
        }
        String processName = ClassUtils.getCurProcessName(context);

        if (TextUtils.isEmpty(processName)) {
            ApiInvokeLog.logWarning(TAG, "registerRemoteSubscribeStub processName == NULL");
            return false;
        }
        if (name == null || "".equals(name)) {
            name = processName;
        }

        String mProcessWithPid = name + "#" + Process.myPid();

        boolean publishRegistered = isPublishRegistered(service, mProcessWithPid, name);
        if (publishRegistered) return true;

        RemoteApiPublisherStub publisherStub = new RemoteApiPublisherStub();
        try {
            ApiInvokeLog.logInfo(TAG, "registerRemoteSubscribeStub " + mProcessWithPid + " : " + name);

            service.registerSubscribeManager(mProcessWithPid, name, publisherStub);
            try {
                // Gives the service a short moment before the re-check. An interrupt just ends the
                // wait early.
                Thread.sleep(20);
            } catch (InterruptedException e) {
            }
            // The result comes from this re-check, not from the register call itself.
            publishRegistered = isPublishRegistered(service, mProcessWithPid, name);
            ApiInvokeLog.logInfo(TAG, "registerRemoteSubscribeStub check again " + mProcessWithPid + " : " + name);
            return publishRegistered;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void registerRemoteSubscribeStub(Context mContext, String serviceName) {
        // Once past the limit, cancels any queued retry and resets the counter, so a later call
        // starts a new cycle.
        if (currentTimes > MAX_RETRY_TIMES) {
            if (mRetryRunning != null) {
                mHandler.removeCallbacks(mRetryRunning);
            }
            currentTimes = 0;
            ApiInvokeLog.logWarning(TAG, "registerRemoteSubscribeStub timeOut ");
            return;
        }
        currentTimes++;
        boolean isSuccess = registerRemoteSubscribe(mContext, serviceName);
        ApiInvokeLog.logWarning(TAG, "registerRemoteSubscribeStub currentTimes " + currentTimes + " success " + isSuccess);
        // Success cancels any queued retry and resets the counter.
        if (isSuccess) {
            if (mRetryRunning != null) {
                mHandler.removeCallbacks(mRetryRunning);
            }
            currentTimes = 0;
        } else {
            if (mRetryRunning == null) {
                mRetryRunning = () -> registerRemoteSubscribeStub(mContext, serviceName);
            }
            mHandler.postDelayed(mRetryRunning, CONNECTION_DURING);
        }
    }

    /**
     * Returns quietly when the service or the process name is missing. A RemoteException from the
     * bus propagates to the caller.
     */
    public void unRegisterRemoteSubscribeStub(Context mContext, String mServiceName) throws RemoteException {
        ISubscribeBusServer service = OxygenBusService.getSubscribeServer(mContext);
        if (service == null) {
            Log.i(TAG, "registerRemoteSubscribeStub == NULL");

            return;
        }
        String processName = ClassUtils.getCurProcessName(mContext);
        if (TextUtils.isEmpty(processName)) {
            Log.e(TAG, "unRegisterRemoteSubscribeStub processName == NULL");
            return;
        }
        if (mServiceName == null || "".equals(mServiceName)) {
            mServiceName = processName;
        }

        // This key is built from the service name, matching the registration key.
        processName = mServiceName + "#" + Process.myPid();
        Log.e(TAG, "unRegisterRemoteSubscribeStub processWithPid = " + processName);

        service.unRegisterSubscribeManager(processName, mServiceName);
    }
}
