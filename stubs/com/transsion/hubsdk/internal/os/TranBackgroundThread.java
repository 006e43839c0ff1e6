// Stand-in for the vendor HubSDK's TranBackgroundThread: one shared background HandlerThread.
package com.transsion.hubsdk.internal.os;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

public class TranBackgroundThread {
    private static Handler sHandler;

    public static synchronized Handler getHandler() {
        if (sHandler == null) {
            HandlerThread thread = new HandlerThread("TranBackgroundThread", Process.THREAD_PRIORITY_BACKGROUND);
            thread.start();
            sHandler = new Handler(thread.getLooper());
        }
        return sHandler;
    }
}
