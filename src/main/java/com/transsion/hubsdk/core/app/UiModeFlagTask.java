/*
 * Defers a call that takes a manager object and a boolean until run is invoked. The caller picks
 * kind. 0 casts target to TranThubUiModeManager and calls runWithFlag. Any other value casts it to
 * TranThubPowerManager and calls runWithSwitch. Both calls receive flag.
 */
package com.transsion.hubsdk.core.app;

import com.transsion.hubsdk.common.bp.TranTimeOutOrExceptionExecute;
import com.transsion.hubsdk.core.os.TranThubPowerManager;

public final class UiModeFlagTask implements TranTimeOutOrExceptionExecute.TimeOutAndExceptionRunnable {
    public UiModeFlagTask(int kind, Object target, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    public final boolean flag;
    public final int kind;
    /**
     * Must be a TranThubUiModeManager for kind 0 and a TranThubPowerManager otherwise, because run
     * casts by kind alone.
     */
    public final Object target;

    @Override
    public Object run() {
        int kind = this.kind;
        boolean flag = this.flag;
        Object target = this.target;
        switch (kind) {
            case 0:
                return TranThubUiModeManager.runWithFlag((TranThubUiModeManager) target, flag);
            // Every kind except 0, for example 1 or -1, takes this branch.
            default:
                return TranThubPowerManager.runWithSwitch((TranThubPowerManager) target, flag);
        }
    }
}
