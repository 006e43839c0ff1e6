/*
 * Wraps one deferred hub manager call so a timeout-or-exception executor can run it later through
 * run(). The kind field picks which call runs. The stored target and argument are cast to the
 * types that call needs.
 */
package obnebex.dispatch;

import android.os.UserHandle;

import com.transsion.hubsdk.common.bp.TranTimeOutOrExceptionExecute;
import com.transsion.hubsdk.core.location.TranThubLocationManager;
import com.transsion.hubsdk.core.os.TranThubPowerManager;
import com.transsion.hubsdk.core.trancare.TranThubTrancareManager;

/**
 * Runs one of several hub manager calls, selected by {@code kind}, as a
 * {@link TranTimeOutOrExceptionExecute.TimeOutAndExceptionRunnable}.
 */
public final class DispatchRunnable implements TranTimeOutOrExceptionExecute.TimeOutAndExceptionRunnable {

    public final int kind;
    public final Object target;
    public final Object argument;
    public final boolean flag;

    /**
     * Always builds kind 0, the location call, whose argument is a UserHandle.
     */
    public DispatchRunnable(TranThubLocationManager target, boolean flag, UserHandle argument) {
        this.kind = 0;
        this.target = target;
        this.flag = flag;
        this.argument = argument;
    }

    /**
     * The kind comes from the caller and the argument is a String, which run reads as a String for
     * every kind except 0.
     */
    public DispatchRunnable(int kind, Object target, String argument, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.flag = flag;
    }

    @Override
    public Object run() {
        // The fields are final and set once in a constructor, so an instance runs the same call on
        // every run. Any kind other than 0 or 1 falls to the default branch, where target is read
        // as a String rather than a manager.
        switch (kind) {
            case 0:
                return TranThubLocationManager.invokeSetLocationEnabledForUser(
                        (TranThubLocationManager) target, flag, (UserHandle) argument);
            case 1:
                return TranThubPowerManager.invokeWithNameAndFlag((TranThubPowerManager) target, (String) argument, flag);
            default:
                return TranThubTrancareManager.invokeGetAsLongArray(
                        (String) target, (String) argument, flag);
        }
    }
}
