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
import java.util.Set;
import java.util.function.BiConsumer;

/**
 * This class is a deferred call through run for kinds 0 to 5, with every higher kind taking the
 * default. It also serves as the accept callback, where primary is the set of hidden keys of a
 * projected schema object and secondary another BiConsumer to forward to.
 */
public final class ManagerRegistrationTask implements TranTimeOutOrExceptionExecute.TimeOutAndExceptionRunnable, BiConsumer<String, Object> {
    public ManagerRegistrationTask(Object primary, int kind, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    public final int kind;
    public final Object primary;
    public final Object secondary;

    @Override
    public void accept(String key, Object value) {
        // ProjectedJsonObject is package-private: primary is its set of hidden keys.
        Set<String> hiddenKeys = (Set<String>) this.primary;
        BiConsumer<String, Object> delegate = (BiConsumer<String, Object>) this.secondary;
        // Hidden keys are skipped. Every other key goes to the delegate unchanged, with the same
        // value.
        if (!hiddenKeys.contains(key)) {
            delegate.accept(key, value);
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
                return TranThubAppmServiceManager.runUnregisterAppmCallback((TranThubAppmServiceManager) primary, (ITranAppmCallbackWrapper) secondary);
            case 2:
                return TranThubPackageManager.runWithList((TranThubPackageManager) primary, (List) secondary);
            case 3:
                return TranThubInputManager.runWithStylusKeyListener((TranThubInputManager) primary, (ITranStylusKeyListener) secondary);
            case 4:
                return TranThubResMonitorManager.runWithAsyncCallback((Bundle) primary, (ITranResmonitorAsyncCallback) secondary);
            case 5:
                // Kind 5 keeps stored order: primary first, then secondary.
                return TranThubTrancareManager.invokeGetFileContent((String) primary, (String) secondary);
            default:
                return TranThubTrancareProvider.runWithContentResolver((ContentResolver) primary, (String) secondary);
        }
    }
}
