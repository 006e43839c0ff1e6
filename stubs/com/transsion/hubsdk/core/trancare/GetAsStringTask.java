// Stand-in for the vendor HubSDK's GetAsStringTask: the deferred trancare getAsString lookup the trancare manager hands to the executor.
package com.transsion.hubsdk.core.trancare;

import com.transsion.hubsdk.common.bp.TranTimeOutOrExceptionExecute;

public final class GetAsStringTask implements TranTimeOutOrExceptionExecute.TimeOutAndExceptionRunnable {
    private final String group;
    private final String key;
    private final boolean flag;

    public GetAsStringTask(String group, String key, boolean flag) {
        this.group = group;
        this.key = key;
        this.flag = flag;
    }

    @Override
    public Object run() {
        return TranThubTrancareManager.invokeGetAsString(group, key, flag);
    }
}
