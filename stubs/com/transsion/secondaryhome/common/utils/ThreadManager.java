// Stand-in for the vendor SecondaryHome SDK's ThreadManager: supplies the SDK worker Handler from one local background thread.
package com.transsion.secondaryhome.common.utils;

import android.os.Handler;
import android.os.HandlerThread;

public class ThreadManager {
    private static volatile ThreadManager sInstance;

    private Handler mSdkWorkerHandler;

    private ThreadManager() {
    }

    public static ThreadManager getInstance() {
        if (sInstance == null) {
            synchronized (ThreadManager.class) {
                if (sInstance == null) {
                    sInstance = new ThreadManager();
                }
            }
        }
        return sInstance;
    }

    public synchronized Handler getSdkWorkerHandler() {
        if (mSdkWorkerHandler == null) {
            HandlerThread thread = new HandlerThread("sdk_worker");
            thread.start();
            mSdkWorkerHandler = new Handler(thread.getLooper());
        }
        return mSdkWorkerHandler;
    }
}
