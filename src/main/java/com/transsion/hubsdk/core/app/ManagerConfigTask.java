/*
 * Bundles a kind selector with two objects so that one of five static manager calls can run later.
 * The same pair also serves the memoize-cache value provider, which compiles Groovy source. run
 * chooses by kind: 0 pairs the activity manager with a List, 1 the activity task manager with a
 * Configuration, 2 the locale picker with a Locale, 3 a Bundle with a Bundle array, and any other
 * kind a Context with a String for the Trancare config call. The constructor checks nothing, so
 * the caller must pair kind with matching argument types.
 */
package com.transsion.hubsdk.core.app;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import com.transsion.hubsdk.common.bp.TranTimeOutOrExceptionExecute;
import com.transsion.hubsdk.core.internal.app.TranThubLocalePickerManager;
import com.transsion.hubsdk.core.resmonitor.TranThubResMonitorManager;
import com.transsion.hubsdk.core.trancare.TranThubTrancareManager;

import groovy.lang.GroovyClassLoader;
import groovy.lang.GroovyCodeSource;

import java.util.List;
import java.util.Locale;

/**
 * This class is a deferred two-argument manager call through run. It also acts as the provide callback,
 * where primary and secondary hold a GroovyClassLoader and a GroovyCodeSource.
 */
public final class ManagerConfigTask implements TranTimeOutOrExceptionExecute.TimeOutAndExceptionRunnable,
        org.codehaus.groovy.runtime.memoize.MemoizeCache.ValueProvider {
    public ManagerConfigTask(Object primary, int kind, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Only run reads kind, and provide works from primary and secondary alone.
     */
    public final int kind;
    public final Object primary;
    public final Object secondary;

    @Override
    public Object provide(Object primary) {
        // Both casts expect a task built with a GroovyClassLoader as primary and a
        // GroovyCodeSource as secondary. A task holding run-style contents throws
        // ClassCastException here.
        GroovyClassLoader obj = (GroovyClassLoader) this.primary;
        GroovyCodeSource secondary = (GroovyCodeSource) this.secondary;
        String name = (String) primary;
        // doParseClass is private; parseClass without source caching reaches it.
        return obj.parseClass(secondary, false);
    }

    @Override
    public Object run() {
        int kind = this.kind;
        Object secondary = this.secondary;
        Object primary = this.primary;
        switch (kind) {
            case 0:
                return TranThubActivityManager.runWithList((TranThubActivityManager) primary, (List) secondary);
            case 1:
                return TranThubActivityTaskManager.runWithConfiguration((TranThubActivityTaskManager) primary, (Configuration) secondary);
            case 2:
                return TranThubLocalePickerManager.runWithLocale((TranThubLocalePickerManager) primary, (Locale) secondary);
            case 3:
                return TranThubResMonitorManager.runWithBundleArray((Bundle) primary, (Bundle[]) secondary);
            // Any kind outside 0 to 3, negatives included, falls through to this Context and
            // String call.
            default:
                return TranThubTrancareManager.invokeGetConfigStatic((Context) primary, (String) secondary);
        }
    }
}
