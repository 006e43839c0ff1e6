/*
 * Hands out the system background-thread Handler by calling TranBackgroundThread.getHandler
 * through TranTimeOutOrExceptionExecute, then logs the result and returns it unchanged.
 */
package com.transsion.hubsdk.core.internal.os;

import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import com.transsion.hubsdk.TranHubSdkManager;
import com.transsion.hubsdk.common.bp.TranTimeOutOrExceptionExecute;
import com.transsion.hubsdk.common.util.TranSdkLog;
import com.transsion.hubsdk.interfaces.internal.os.ITranBackgroundThreadAdapter;
import com.transsion.hubsdk.internal.os.TranBackgroundThread;

public class TranThubBackgroundThread implements ITranBackgroundThreadAdapter  {
    private static final String TAG = TranThubBackgroundThread.class.getSimpleName();
    private Context mContext = null;

    public TranThubBackgroundThread() {
        // The context is captured once, at construction, and getHandler passes it to every
        // executor it builds.
        mContext = TranHubSdkManager.getContext();
    }

    private static Object getHandlerInternal() throws RemoteException {
        return TranBackgroundThread.getHandler();
    }

    @Override
    public Handler getHandler() {
        TranTimeOutOrExceptionExecute<Handler> tpe = new TranTimeOutOrExceptionExecute<Handler>(mContext);
        // The cast is needed because getHandlerInternal is typed Object. The second argument is
        // left empty here, unlike the "audio_manager" tag the audio manager passes.
        Handler mHandler = tpe.timeOutAndExceptionRun(
                () -> (Handler) getHandlerInternal(), "");
        TranSdkLog.i(TAG, "getHandler mHandler:" + mHandler);
        return mHandler;
    }
}
