/*
 * Defers a call that takes a manager object and a boolean until run is invoked. The caller chooses
 * kind. 0 casts target to TranThubActivityOptions and calls its runWithFlag. Any other value casts
 * it to TranThubPowerManager and calls runWithFlag there. Both calls receive flag.
 */
package com.transsion.hubsdk.core.app;

import com.transsion.hubsdk.common.bp.TranTimeOutOrExceptionExecute;
import com.transsion.hubsdk.core.os.TranThubPowerManager;

public final class ActivityOptionsFlagTask implements TranTimeOutOrExceptionExecute.TimeOutAndExceptionRunnable {
    public ActivityOptionsFlagTask(int kind, Object target, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    public final boolean flag;
    public final int kind;
    /**
     * Must be a TranThubActivityOptions when kind is 0 and a TranThubPowerManager otherwise,
     * because nothing is checked before run casts it.
     */
    public final Object target;

    @Override
    public Object run() {
        int kind = this.kind;
        boolean flag = this.flag;
        Object target = this.target;
        switch (kind) {
            case 0:
                return TranThubActivityOptions.runWithFlag((TranThubActivityOptions) target, flag);
            default:
                return TranThubPowerManager.runWithFlag((TranThubPowerManager) target, flag);
        }
    }
}
