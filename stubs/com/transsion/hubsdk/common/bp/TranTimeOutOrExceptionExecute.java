// Stand-in for the vendor HubSDK's TranTimeOutOrExceptionExecute: runs the call in place and turns any failure into a null result.
package com.transsion.hubsdk.common.bp;

import android.content.Context;

public class TranTimeOutOrExceptionExecute<T> {

    /** A call whose result the executor hands back; it may throw, which the executor absorbs. */
    public interface TimeOutAndExceptionRunnable {
        Object run() throws Exception;
    }

    /** Same shape as TimeOutAndExceptionRunnable, for calls guarded against exceptions only. */
    public interface ExceptionRunnable {
        Object run() throws Exception;
    }

    public TranTimeOutOrExceptionExecute() {
    }

    public TranTimeOutOrExceptionExecute(Context context) {
    }

    /**
     * Runs the call on the caller's thread and returns its result. A call that throws yields null,
     * and the failure is passed to TranThubBpManager under the service name.
     */
    @SuppressWarnings("unchecked")
    public T timeOutAndExceptionRun(TimeOutAndExceptionRunnable runnable, String serviceName) {
        try {
            return (T) runnable.run();
        } catch (Throwable e) {
            TranThubBpManager.reportException(serviceName, e);
            return null;
        }
    }
}
