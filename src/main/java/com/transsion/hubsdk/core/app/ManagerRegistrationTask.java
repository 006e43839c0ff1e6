package com.transsion.hubsdk.core.app;

import android.content.ContentResolver;
import android.os.Bundle;

import com.transsion.hubsdk.api.appm.ITranAppmCallbackWrapper;
import com.transsion.hubsdk.api.resmonitor.ITranResmonitorAsyncCallback;
import com.transsion.hubsdk.api.view.inputmethod.ITranStylusKeyListener;
import com.transsion.hubsdk.common.bp.TranTimeOutOrExceptionExecute;
import com.transsion.hubsdk.core.appm.TranThubAppmServiceManager;
import com.transsion.hubsdk.core.content.pm.TranThubPackageManager;
import com.transsion.hubsdk.core.hardware.input.TranThubInputManager;
import com.transsion.hubsdk.core.resmonitor.TranThubResMonitorManager;
import com.transsion.hubsdk.core.trancare.TranThubTrancareManager;
import com.transsion.hubsdk.core.trancare.TranThubTrancareProvider;

import java.util.List;

import of.d0_2;

/**
 * This class is a deferred call through run for kinds 0 to 5, with every higher kind taking the
 * default. It also serves as the a callback, where primary is a d0_2 and secondary another of.o_2
 * to forward to.
 */
public final class ManagerRegistrationTask implements TranTimeOutOrExceptionExecute.TimeOutAndExceptionRunnable, of.o_2 {
    public ManagerRegistrationTask(Object primary, int kind, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    public final int kind;
    public final Object primary;
    public final Object secondary;

    @Override
    public void a(String key, of.r_2 loader) {
        d0_2 owner = (d0_2) this.primary;
        of.o_2 delegate = (of.o_2) this.secondary;
        // Keys found in owner.f are skipped. Every other key goes to the delegate unchanged, with
        // the same loader.
        if (!owner.f.contains(key)) {
            delegate.a(key, loader);
        }
    }

    @Override
    public Object run() {
        int kind = this.kind;
        Object secondary = this.secondary;
        Object primary = this.primary;
        // Casts are unchecked, so primary and secondary must match the kind given at construction.
        // A mismatch throws ClassCastException here.
        switch (kind) {
            case 0:
                return TranThubActivityTaskManager.runWithList((TranThubActivityTaskManager) primary, (List) secondary);
            case 1:
                return TranThubAppmServiceManager.runWithCallbackWrapper((TranThubAppmServiceManager) primary, (ITranAppmCallbackWrapper) secondary);
            case 2:
                return TranThubPackageManager.runWithList((TranThubPackageManager) primary, (List) secondary);
            case 3:
                return TranThubInputManager.runWithStylusKeyListener((TranThubInputManager) primary, (ITranStylusKeyListener) secondary);
            case 4:
                return TranThubResMonitorManager.runWithAsyncCallback((Bundle) primary, (ITranResmonitorAsyncCallback) secondary);
            case 5:
                // Kind 5 keeps stored order: primary first, then secondary.
                return TranThubTrancareManager.runWithStringPair((String) primary, (String) secondary);
            default:
                return TranThubTrancareProvider.runWithContentResolver((ContentResolver) primary, (String) secondary);
        }
    }
}
