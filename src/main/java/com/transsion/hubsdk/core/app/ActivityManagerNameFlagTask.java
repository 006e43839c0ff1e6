/*
 * Holds a name, a boolean and a second object so that a call can run later through run. The
 * constructor taking a TranThubActivityManager sets kind 0 and sends manager, name and flag to
 * TranThubActivityManager.runWithStringAndFlag. The constructor taking two Strings sets kind 1 and
 * sends name, the second string and flag to TranThubTrancareManager.invokeGetEnabledAsName.
 */
package com.transsion.hubsdk.core.app;

import com.transsion.hubsdk.common.bp.TranTimeOutOrExceptionExecute;
import com.transsion.hubsdk.core.trancare.TranThubTrancareManager;

public final class ActivityManagerNameFlagTask implements TranTimeOutOrExceptionExecute.TimeOutAndExceptionRunnable {
    public ActivityManagerNameFlagTask(TranThubActivityManager manager, String name, boolean flag) {
        this.kind = 0;
        this.manager = manager;
        this.name = name;
        this.flag = flag;
    }

    public final int kind;
    /**
     * Typed Object because it carries the TranThubActivityManager for kind 0 and the clz string
     * for kind 1.
     */
    public final Object manager;
    public final boolean flag;
    public final String name;

    @Override
    public Object run() {
        int kind = this.kind;
        boolean flag = this.flag;
        String name = this.name;
        Object manager = this.manager;
        switch (kind) {
            case 0:
            return TranThubActivityManager.runWithStringAndFlag((TranThubActivityManager) manager, name, flag);
            // Only the String, String, boolean constructor leads here, and the String cast relies
            // on that pairing.
            default:
            return TranThubTrancareManager.invokeGetEnabledAsName(name, (String) manager, flag);
        }
    }

    public ActivityManagerNameFlagTask(String name, String clz, boolean flag) {
        this.kind = 1;
        this.name = name;
        this.manager = clz;
        this.flag = flag;
    }
}
