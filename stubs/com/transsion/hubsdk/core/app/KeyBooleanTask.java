// Stand-in for the vendor HubSDK's KeyBooleanTask: the deferred trancare boolean lookup (getAsBoolean) the tree's trancare manager hands to the executor.
package com.transsion.hubsdk.core.app;

import com.transsion.hubsdk.common.bp.TranTimeOutOrExceptionExecute;
import com.transsion.hubsdk.core.trancare.TranThubTrancareManager;

public final class KeyBooleanTask implements TranTimeOutOrExceptionExecute.TimeOutAndExceptionRunnable {
    private final String group;
    private final String key;
    private final boolean flag;

    public KeyBooleanTask(String group, String key, boolean flag) {
        this.group = group;
        this.key = key;
        this.flag = flag;
    }

    @Override
    public Object run() {
        return TranThubTrancareManager.invokeGetAsBoolean(group, key, flag);
    }
}
