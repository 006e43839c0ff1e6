/*
 * Carries a selector, a target, a name and an argument so that run, called through
 * TranTimeOutOrExceptionExecute, does one of three things: it sends an appm event, stores a long
 * array through the trancare manager, or writes content values through the trancare provider.
 */
package com.transsion.hubsdk.core.appm;

import android.content.ContentResolver;
import android.content.ContentValues;

import com.transsion.hubsdk.common.bp.TranTimeOutOrExceptionExecute;
import com.transsion.hubsdk.core.trancare.TranThubTrancareManager;
import com.transsion.hubsdk.core.trancare.TranThubTrancareProvider;

public final class EventDispatchRunnable implements TranTimeOutOrExceptionExecute.TimeOutAndExceptionRunnable {
    public EventDispatchRunnable(Object target, String name, Object argument, int selector) {
        this.selector = selector;
        this.target = target;
        this.name = name;
        this.argument = argument;
    }

    public final int selector;
    public final Object target;
    public final String name;
    public final Object argument;

    /**
     * Always selects branch 1, keeping the timestamps array in target and the string value in
     * argument, which is where run reads them back.
     */
    public EventDispatchRunnable(String name, String value, long[] timestamps) {
        this.selector = 1;
        this.name = name;
        this.argument = value;
        this.target = timestamps;
    }

    @Override
    public final Object run() {
        Object result;
        int i = this.selector;
        Object argument = this.argument;
        String name = this.name;
        Object target = this.target;
        // Selector 0 sends an event and 1 stores the timestamps. Any other value, such as 2,
        // treats target as a ContentResolver and argument as ContentValues.
        switch (i) {
            case 0:
                result = TranThubAppmServiceManager.runSendEvent((TranThubAppmServiceManager) target, name, (String) argument);
                break;
            case 1:
                String value = (String) argument;
                long[] timestamps = (long[]) target;
                result = TranThubTrancareManager.invokePutAsLongArray(name, value, timestamps);
                break;
            default:
                ContentResolver resolver = (ContentResolver) target;
                ContentValues contentValues = (ContentValues) argument;
                result = TranThubTrancareProvider.invokeWithValues(resolver, name, contentValues);
        }
        return result;
    }
}
