/*
 * Defers an int-taking call to one of three targets until run. The three-argument constructor lets
 * the caller pick kind: 0 runs TranThubActivityManager.runWithInt, 1 runs
 * TranThubUserManager.runWithInt, and any other kind runs the resource-monitor call. The
 * two-argument constructor fixes kind at 2 and stores a String target, which matches that last
 * branch.
 */
package com.transsion.hubsdk.core.app;

import com.transsion.hubsdk.common.bp.TranTimeOutOrExceptionExecute;
import com.transsion.hubsdk.core.os.TranThubUserManager;
import com.transsion.hubsdk.core.resmonitor.TranThubResMonitorManager;

public final class ManagerDispatchTask implements TranTimeOutOrExceptionExecute.TimeOutAndExceptionRunnable {
    public ManagerDispatchTask(int intArg, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.intArg = intArg;
    }

    public final int intArg;
    public final int kind;
    /**
     * Holds a manager for kinds 0 and 1, or a String for every other kind.
     */
    public final Object target;

    @Override
    public Object run() {
        int kind = this.kind;
        int intArg = this.intArg;
        Object target = this.target;
        switch (kind) {
            case 0:
                return TranThubActivityManager.runWithInt((TranThubActivityManager) target, intArg);
            case 1:
                return TranThubUserManager.runWithInt((TranThubUserManager) target, intArg);
            // Any kind besides 0 and 1 lands here and casts target to String, so a three-argument
            // construction with, say, kind 5 needs a String target.
            default:
                return TranThubResMonitorManager.runWithIntAndString(intArg, (String) target);
        }
    }

    public ManagerDispatchTask(int intArg, String value) {
        this.kind = 2;
        this.intArg = intArg;
        this.target = value;
    }
}
