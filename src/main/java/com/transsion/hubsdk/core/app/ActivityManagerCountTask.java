/*
 * Packages a manager call and one int so the call can run later through run, as a
 * TimeOutAndExceptionRunnable of TranTimeOutOrExceptionExecute. The constructor chosen fixes kind.
 * The TranThubActivityManager constructor sets 0, and run passes manager and count to
 * TranThubActivityManager.runWithValue. The String constructor sets 1, and run passes count and
 * the string to TranThubResMonitorManager.runWithValueAndString.
 */
package com.transsion.hubsdk.core.app;

import com.transsion.hubsdk.common.bp.TranTimeOutOrExceptionExecute;
import com.transsion.hubsdk.core.resmonitor.TranThubResMonitorManager;

public final class ActivityManagerCountTask implements TranTimeOutOrExceptionExecute.TimeOutAndExceptionRunnable {
    public ActivityManagerCountTask(TranThubActivityManager manager, int count1) {
        this.kind = 0;
        this.manager = manager;
        this.count = count1;
    }

    public final int kind;
    public final int count;
    /**
     * Holds a TranThubActivityManager for kind 0 or a String for kind 1, and run casts it by kind,
     * so the two must stay paired.
     */
    public final Object manager;
    public ActivityManagerCountTask(int count, String packageName) {
        this.kind = 1;
        this.count = count;
        this.manager = packageName;
    }

    @Override
    public Object run() {
        int kind = this.kind;
        int count = this.count;
        Object manager = this.manager;
        switch (kind) {
            case 0:
            return TranThubActivityManager.runWithValue((TranThubActivityManager) manager, count);
            // Any kind other than 0 lands here, and only the String constructor sets such a kind.
            default:
            return TranThubResMonitorManager.runWithValueAndString(count, (String) manager);
        }
    }
}
