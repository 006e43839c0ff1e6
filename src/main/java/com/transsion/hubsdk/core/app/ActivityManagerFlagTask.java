/*
 * Stores a TranThubActivityManager and a boolean so that one of two calls can run later through
 * run. The caller supplies kind: 0 selects TranThubActivityManager.runWithFlag and any other value
 * selects runWithSwitch, each given the stored manager and flag.
 */
package com.transsion.hubsdk.core.app;

import com.transsion.hubsdk.common.bp.TranTimeOutOrExceptionExecute;

public final class ActivityManagerFlagTask implements TranTimeOutOrExceptionExecute.TimeOutAndExceptionRunnable {
    public ActivityManagerFlagTask(TranThubActivityManager manager, boolean flag, int kind) {
        this.kind = kind;
        this.manager = manager;
        this.flag = flag;
    }

    public final int kind;
    public final boolean flag;
    public final TranThubActivityManager manager;

    @Override
    public Object run() {
        int kind = this.kind;
        boolean flag = this.flag;
        TranThubActivityManager manager = this.manager;
        switch (kind) {
        case 0:
        return TranThubActivityManager.runWithFlag(manager, flag);
        // kind comes straight from the constructor, so any value besides 0, for example 1 or 5,
        // runs this branch.
        default:
        return TranThubActivityManager.runWithSwitch(manager, flag);
        }
    }
}
