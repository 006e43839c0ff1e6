// Stand-in for the vendor HubSDK's PutConfigTask: the deferred trancare putConfig call the trancare manager hands to the executor.
package com.transsion.hubsdk.core.trancare;

import com.transsion.hubsdk.common.bp.TranTimeOutOrExceptionExecute;

/**
 * Kind 0 (the only kind the code builds) stores value under key; other kinds give no result.
 */
public final class PutConfigTask implements TranTimeOutOrExceptionExecute.TimeOutAndExceptionRunnable {
    private final String key;
    private final String value;
    private final int kind;

    public PutConfigTask(String key, String value, int kind) {
        this.key = key;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public Object run() {
        if (kind == 0) {
            return TranThubTrancareManager.invokePutConfig(key, value);
        }
        return null;
    }
}
