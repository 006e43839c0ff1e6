// Stand-in for the vendor HubSDK's TranDispatchRunnable: the deferred trancare feedback call the tree's trancare manager hands to the executor.
package com.transsion.hubsdk.core.app;

import com.transsion.hubsdk.common.bp.TranTimeOutOrExceptionExecute;
import com.transsion.hubsdk.core.trancare.TranThubTrancareManager;

/**
 * Kind 2 (the only kind the code builds) sends feedback for name with the flag; other kinds give
 * no result.
 */
public final class TranDispatchRunnable implements TranTimeOutOrExceptionExecute.TimeOutAndExceptionRunnable {
    public final int kind;
    public final String name;
    public final boolean flag;

    public TranDispatchRunnable(int kind, String name, boolean flag) {
        this.kind = kind;
        this.name = name;
        this.flag = flag;
    }

    @Override
    public Object run() {
        if (kind == 2) {
            return TranThubTrancareManager.invokeFeedBack(name, flag);
        }
        return null;
    }
}
