/*
 * A runnable that holds an int selector and two untyped slots, which run() casts and passes to one
 * of four static calls. collectResult and match read the same two slots as different types, so the
 * meaning of first and second depends on which method is used. Each caller must pair the slots
 * with the kind or method that expects those types.
 */
package com.transsion.calendar.model.callbacks;

import android.os.Bundle;

import com.transsion.hubsdk.api.resmonitor.ITranResMonitorCallback;
import com.transsion.hubsdk.api.view.inputmethod.ITranGlobalWritingListener;
import com.transsion.hubsdk.common.bp.TranTimeOutOrExceptionExecute;
import com.transsion.hubsdk.core.resmonitor.TranThubResMonitorManager;
import com.transsion.hubsdk.core.trancare.TranThubTrancareNative;
import com.transsion.hubsdk.core.view.inputmethod.TranThubInputMethodManager;

import groovy.lang.MetaClassImpl;
import groovy.lang.MetaMethod;

import java.util.Collection;

import registry.TypeReference;
import registry.TypeRegistry;

import org.codehaus.groovy.reflection.CachedClass;

public final class DispatchRunnable implements TranTimeOutOrExceptionExecute.TimeOutAndExceptionRunnable {
    /**
     * Chooses the branch in run(). Only 1, 2 and 3 have their own cases, and 0 or any other value
     * falls to the default branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * The constructor parameters are ordered first, kind, second, which differs from the field
     * order, so check the argument order at call sites.
     */
    public DispatchRunnable(
            Object first,
            int kind,
            Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Expects first to be a TypeRegistry and second a Collection, or the casts throw
     * ClassCastException. It resolves the reference by its name, creates an instance and adds it
     * to that collection.
     */
    public final void collectResult(
            TypeReference reference){
        TypeRegistry registry = (TypeRegistry) this.first;
        Collection results = (Collection) this.second;
        int count = TypeRegistry.count;
        results.add(registry.resolve(reference.getName()).create());
    }

    // Same shape as ClosureMetaClass's private MethodChooser, which cannot be implemented here.
    public final Object match(Class[] types){
        // Treats first as the cached parameter classes and second as the candidate method. Only
        // the argument count is compared, not the classes: 2 types against 2 cached classes
        // returns the candidate, and 3 against 2 returns null.
        CachedClass[] cachedClasses;
        MetaMethod candidate;
        Object result = null;
        cachedClasses = (CachedClass[]) this.first;
        candidate = (MetaMethod) this.second;
        if (types.length == cachedClasses.length) {
            result = candidate;
        }
        return result;
    }

    @Override
    public final Object run() {
        int i = kind;
        Object obj_second = second;
        Object obj_first = first;
        switch (i) {
            // Each branch casts first and second to the types it needs, so a kind paired with
            // other slot types throws ClassCastException. Each branch returns the static call's
            // result directly.
            default:
                return TranThubInputMethodManager.c((TranThubInputMethodManager) obj_first, (ITranGlobalWritingListener) obj_second);
            case 1:
                return TranThubResMonitorManager.c((TranThubResMonitorManager) obj_first, (ITranResMonitorCallback) obj_second);
            case 2:
                return TranThubResMonitorManager.h((Bundle) obj_first, (Bundle[]) obj_second);
            case 3:
                return TranThubTrancareNative.f((String) obj_first, (String) obj_second);
        }
    }
}
