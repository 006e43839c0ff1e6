/*
 * Stores an int with a target so one of two calls can run later through run. The
 * TranThubActivityTaskManager constructor sets kind 0, and run calls
 * TranThubActivityTaskManager.runWithInt. The String constructor sets kind 1, and run calls
 * TranThubResMonitorManager.runWithNumberAndString with count first and the string second.
 */
package com.transsion.hubsdk.core.app;

import com.transsion.hubsdk.common.bp.TranTimeOutOrExceptionExecute;
import com.transsion.hubsdk.core.resmonitor.TranThubResMonitorManager;

public final class ActivityTaskManagerCountTask implements TranTimeOutOrExceptionExecute.TimeOutAndExceptionRunnable {
    public ActivityTaskManagerCountTask(TranThubActivityTaskManager activityTaskManager, int count) {
        this.kind = 0;
        this.target = activityTaskManager;
        this.count = count;
    }

    public final int count;
    public final int kind;
    /**
     * Typed Object since it holds the task manager for kind 0 and the String for kind 1.
     */
    public final Object target;

    public ActivityTaskManagerCountTask(int count, String target) {
        this.kind = 1;
        this.count = count;
        this.target = target;
    }

    @Override
    public Object run() {
        int kind = this.kind;
        int count = this.count;
        Object target = this.target;
        switch (kind) {
            case 0:
                return TranThubActivityTaskManager.runWithInt((TranThubActivityTaskManager) target, count);
            // Only kind 1 from the String constructor reaches here, so the String cast matches
            // what was stored.
            default:
                return TranThubResMonitorManager.runWithNumberAndString(count, (String) target);
        }
    }
}
