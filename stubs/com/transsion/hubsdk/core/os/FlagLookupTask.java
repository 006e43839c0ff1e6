// Stand-in for the vendor HubSDK's FlagLookupTask: the deferred trancare switch lookup the tree's trancare manager hands to the executor.
package com.transsion.hubsdk.core.os;

import com.transsion.hubsdk.common.bp.TranTimeOutOrExceptionExecute;
import com.transsion.hubsdk.core.trancare.TranThubTrancareManager;

/**
 * Kind 1 (the only kind the code builds) looks up whether name is enabled, with flag as the
 * default; other kinds give no result.
 */
public final class FlagLookupTask implements TranTimeOutOrExceptionExecute.TimeOutAndExceptionRunnable {
    public final int kind;
    public final String name;
    public final boolean flag;

    public FlagLookupTask(int kind, String name, boolean flag) {
        this.kind = kind;
        this.name = name;
        this.flag = flag;
    }

    @Override
    public Object run() {
        if (kind == 1) {
            return TranThubTrancareManager.invokeGetEnabled(name, flag);
        }
        return null;
    }
}
