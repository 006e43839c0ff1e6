// Stand-in for the vendor HubSDK's AppRequestTask: the deferred trancare appRequest call the trancare manager hands to the executor.
package com.transsion.hubsdk.core.trancare;

import com.transsion.hubsdk.common.bp.TranTimeOutOrExceptionExecute;

public final class AppRequestTask implements TranTimeOutOrExceptionExecute.TimeOutAndExceptionRunnable {
    private final int request;

    public AppRequestTask(int request) {
        this.request = request;
    }

    @Override
    public Object run() {
        return TranThubTrancareManager.invokeAppRequest(request);
    }
}
