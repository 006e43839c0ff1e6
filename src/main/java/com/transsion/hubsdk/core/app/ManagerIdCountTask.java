/*
 * Defers an int-taking call to one of four targets until run. The three-argument constructor lets
 * the caller choose kind: 0 for the activity manager, 1 for the connectivity manager and 2 for the
 * user manager, each cast from target and given count. Any other kind sends count and a String
 * target to TranThubTrancareManager.invokeServerLog. The two-argument constructor fixes kind at 3
 * to reach that branch.
 */
package com.transsion.hubsdk.core.app;

import com.transsion.hubsdk.common.bp.TranTimeOutOrExceptionExecute;
import com.transsion.hubsdk.core.net.TranThubConnectivityManager;
import com.transsion.hubsdk.core.os.TranThubUserManager;
import com.transsion.hubsdk.core.trancare.TranThubTrancareManager;

public final class ManagerIdCountTask implements TranTimeOutOrExceptionExecute.TimeOutAndExceptionRunnable {
    public ManagerIdCountTask(int count, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.count = count;
    }

    public final int kind;
    public final int count;
    /**
     * Its type depends on kind: a manager for 0 to 2 and a String for anything else.
     */
    public final Object target;

    @Override
    public Object run() {
        int kind = this.kind;
        int count = this.count;
        Object target = this.target;
        switch (kind) {
            case 0:
                return TranThubActivityManager.runWithNumber((TranThubActivityManager) target, count);
            case 1:
                return TranThubConnectivityManager.runWithInt((TranThubConnectivityManager) target, count);
            case 2:
                return TranThubUserManager.runWithNumber((TranThubUserManager) target, count);
            // Reached for any kind outside 0 to 2, for example 3 from the two-argument constructor
            // or a negative value.
            default:
                return TranThubTrancareManager.invokeServerLog(count, (String) target);
        }
    }

    /**
     * Fixes kind at 3 so run takes the default branch, passing count and value to invokeServerLog
     * in that order.
     */
    public ManagerIdCountTask(int count, String value) {
        this.kind = 3;
        this.count = count;
        this.target = value;
    }
}
