// Stand-in for the vendor HubSDK's KeyValueTask: the deferred trancare getAsStringArray / putAsBoolean call the trancare manager hands to the executor.
package com.transsion.hubsdk.core.trancare;

import com.transsion.hubsdk.common.bp.TranTimeOutOrExceptionExecute;

/**
 * Kind 0 reads the string array of group/key, kind 1 stores flag under group/key; other kinds
 * give no result.
 */
public final class KeyValueTask implements TranTimeOutOrExceptionExecute.TimeOutAndExceptionRunnable {
    private final String group;
    private final String key;
    private final boolean flag;
    private final int kind;

    public KeyValueTask(String group, String key, boolean flag, int kind) {
        this.group = group;
        this.key = key;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public Object run() {
        switch (kind) {
            case 0:
                return TranThubTrancareManager.invokeGetAsStringArray(group, key, flag);
            case 1:
                return TranThubTrancareManager.invokePutAsBoolean(group, key, flag);
            default:
                return null;
        }
    }
}
