/*
 * Defers a call that takes a manager object and an int until run is invoked. The caller chooses
 * kind. 0 casts target to TranThubActivityOptions and calls runWithInt. Any other value casts it
 * to TranThubUserManager and calls runWithValue. Both calls receive count.
 */
package com.transsion.hubsdk.core.app;

import com.transsion.hubsdk.common.bp.TranTimeOutOrExceptionExecute;
import com.transsion.hubsdk.core.os.TranThubUserManager;

public final class ActivityOptionsCountTask implements TranTimeOutOrExceptionExecute.TimeOutAndExceptionRunnable {
    public ActivityOptionsCountTask(int count, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.count = count;
    }

    public final int kind;
    /**
     * Its runtime type must match kind, and a mismatch shows up as a ClassCastException when run
     * executes, not at construction.
     */
    public final Object target;
    public final int count;

    @Override
    public Object run() {
        int kind = this.kind;
        int count = this.count;
        Object target = this.target;
        switch (kind) {
            case 0:
                return TranThubActivityOptions.runWithInt((TranThubActivityOptions) target, count);
            default:
                return TranThubUserManager.runWithValue((TranThubUserManager) target, count);
        }
    }
}
