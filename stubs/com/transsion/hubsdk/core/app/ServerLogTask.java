// Stand-in for the vendor HubSDK's ServerLogTask: the deferred trancare server-log call (id and name) the tree's trancare manager hands to the executor.
package com.transsion.hubsdk.core.app;

import com.transsion.hubsdk.common.bp.TranTimeOutOrExceptionExecute;
import com.transsion.hubsdk.core.trancare.TranThubTrancareManager;

public final class ServerLogTask implements TranTimeOutOrExceptionExecute.TimeOutAndExceptionRunnable {
    private final int id;
    private final String name;

    public ServerLogTask(int id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public Object run() {
        return TranThubTrancareManager.invokeServerLog(id, name);
    }
}
