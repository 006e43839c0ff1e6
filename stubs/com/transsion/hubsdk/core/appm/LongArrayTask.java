// Stand-in for the vendor HubSDK's LongArrayTask: the deferred trancare putAsLongArray call the tree's trancare manager hands to the executor.
package com.transsion.hubsdk.core.appm;

import com.transsion.hubsdk.common.bp.TranTimeOutOrExceptionExecute;
import com.transsion.hubsdk.core.trancare.TranThubTrancareManager;

public final class LongArrayTask implements TranTimeOutOrExceptionExecute.TimeOutAndExceptionRunnable {
    private final String group;
    private final String key;
    private final long[] values;

    public LongArrayTask(String group, String key, long[] values) {
        this.group = group;
        this.key = key;
        this.values = values;
    }

    @Override
    public Object run() {
        return TranThubTrancareManager.invokePutAsLongArray(group, key, values);
    }
}
