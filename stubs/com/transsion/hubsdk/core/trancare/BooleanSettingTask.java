// Stand-in for the vendor HubSDK's BooleanSettingTask: the deferred trancare getAsBooleanArray / getEnabledAsName lookup the trancare manager hands to the executor.
package com.transsion.hubsdk.core.trancare;

import com.transsion.hubsdk.common.bp.TranTimeOutOrExceptionExecute;

/**
 * Kind 0 reads the boolean array of group/key, kind 1 whether group/key is enabled; other kinds
 * give no result.
 */
public final class BooleanSettingTask implements TranTimeOutOrExceptionExecute.TimeOutAndExceptionRunnable {
    private final String group;
    private final String key;
    private final boolean flag;
    private final int kind;

    public BooleanSettingTask(String group, String key, boolean flag, int kind) {
        this.group = group;
        this.key = key;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public Object run() {
        switch (kind) {
            case 0:
                return TranThubTrancareManager.invokeGetAsBooleanArray(group, key, flag);
            case 1:
                return TranThubTrancareManager.invokeGetEnabledAsName(group, key, flag);
            default:
                return null;
        }
    }
}
