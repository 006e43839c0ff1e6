/*
 * Supplies a background Handler for SDK work. It uses the Handler from ThreadManager when that
 * call succeeds; otherwise it lazily creates one sdk_worker HandlerThread shared by all later
 * callers. That local thread is kept running after a task throws by a runnable that re-enters
 * Looper.loop() in an endless loop.
 */
package com.transsion.secondaryhome;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.transsion.secondaryhome.common.KolunKeep;
import com.transsion.secondaryhome.common.KolunRemoteLog;
import com.transsion.secondaryhome.common.utils.ThreadManager;

@KolunKeep
public class SecondarySdkWorker {
    private final static String TAG = "SecondaryWorker";
    // 在worker线程内反复执行Looper.loop()，任务抛出异常时线程不会退出
    private static final Runnable IMMORTAL_THREAD = () -> workerLoop();

    /**
     * Created at most once, under the class lock, and only when the ThreadManager call throws.
     */
    static Handler workerHandler;

    public static Handler getWorkerHandler() {
        try{
            return ThreadManager.getInstance().getSdkWorkerHandler();
        }catch (Throwable e){
            KolunRemoteLog.e(TAG, "not find WorkerHandler in secondaryhome!!");
        }
        // secondaryhome未提供WorkerHandler时，本地创建sdk_worker线程
        if (workerHandler == null) {
            synchronized (SecondarySdkWorker.class) {
                if (workerHandler == null) {
                    HandlerThread handlerThread = new HandlerThread("sdk_worker");
                    handlerThread.start();
                    workerHandler = new Handler(handlerThread.getLooper());
                    // After 3000 ms the runnable runs on the worker thread and takes over its
                    // message loop from inside a dispatched message.
                    workerHandler.postDelayed(IMMORTAL_THREAD, 3000);
                }
            }
        }
        return workerHandler;
    }

    private static void workerLoop(){
        for (; ; ) {
            try {
                // A task that throws unwinds only this nested loop to the catch, and the next
                // iteration restarts the loop on the same message queue.
                Looper.loop();
            } catch (Throwable e) {
                KolunRemoteLog.e(TAG, "catch SdkWorkerHandler task err:", e);
            }
        }

    }
}
