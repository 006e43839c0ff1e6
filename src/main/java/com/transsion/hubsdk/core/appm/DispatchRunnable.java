/*
 * Packs a target, an argument and an int selector so that one call to run, made through
 * TranTimeOutOrExceptionExecute, reaches one of three static helpers and returns whatever that
 * helper returns.
 */
package com.transsion.hubsdk.core.appm;

import android.content.ComponentName;

import com.transsion.hubsdk.api.appm.ITranAppmCallbackWrapper;
import com.transsion.hubsdk.common.bp.TranTimeOutOrExceptionExecute;
import com.transsion.hubsdk.core.trancare.TranThubTrancareNative;
import com.transsion.hubsdk.core.wallpaper.TranThubWallpaperManager;

public final class DispatchRunnable implements TranTimeOutOrExceptionExecute.TimeOutAndExceptionRunnable {
    public DispatchRunnable(Object target, int selector, Object argument) {
        this.selector = selector;
        this.target = target;
        this.argument = argument;
    }

    public final int selector;
    public final Object target;
    public final Object argument;

    @Override
    public final Object run() {
        Object result;
        int i = this.selector;
        Object argument = this.argument;
        Object target = this.target;
        // Selector 0 registers an appm callback on a TranThubAppmServiceManager target, and 1
        // passes two strings to the native action. Every other value, such as 7, falls to the
        // wallpaper branch. The casts throw ClassCastException if the fields do not hold the types
        // that branch expects.
        switch (i) {
            case 0:
                result = TranThubAppmServiceManager.runRegisterAppmCallback((TranThubAppmServiceManager) target, (ITranAppmCallbackWrapper) argument);
                break;
            case 1:
                String first = (String) target;
                String second = (String) argument;
                result = TranThubTrancareNative.invokeNativeAction(first, second);
                break;
            default:
                TranThubWallpaperManager thubWallpaperManager = (TranThubWallpaperManager) target;
                ComponentName componentName = (ComponentName) argument;
                result = TranThubWallpaperManager.invokeWithComponent(thubWallpaperManager, componentName);
                break;
        }
        return result;
    }
}
