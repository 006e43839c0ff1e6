package com.transsion.hubsdk.core.appm;

import com.transsion.hubsdk.api.trancare.ITranCloudEngineCallback;
import com.transsion.hubsdk.common.bp.TranTimeOutOrExceptionExecute;
import com.transsion.hubsdk.core.trancare.TranThubTrancareManager;

import groovy.lang.a0_2;
import groovy.lang.h_2;
import groovy.lang.m0_2;

import groovymeta.ManagedBeanProperty;

import java.util.concurrent.ConcurrentHashMap;

import org.codehaus.groovy.reflection.CachedClass;

/**
 * Selector 0 runs notifyClient and 1 registers a cloud engine callback. Selector 2 exists for
 * call(), which never checks the selector.
 */
public final class NotifyRunnable implements TranTimeOutOrExceptionExecute.TimeOutAndExceptionRunnable, h_2.a_2 {
    public NotifyRunnable(TranThubAppmServiceManager obj, String eventId, String eventType) {
        this.selector = 0;
        this.target = obj;
        this.name = eventId;
        this.argument = eventType;
    }

    /**
     * Matching the field order of call(): target holds the owner, argument holds the value, and
     * name holds the property name.
     */
    public NotifyRunnable(h_2 mc, Object object, String propertyName) {
        this.selector = 2;
        this.target = mc;
        this.argument = object;
        this.name = propertyName;
    }

    public NotifyRunnable(String key, String value, ITranCloudEngineCallback tranCloudEngineCallback) {
        this.selector = 1;
        this.name = key;
        this.argument = value;
        this.target = tranCloudEngineCallback;
    }

    public final String name;
    public final Object argument;
    public final int selector;
    public final Object target;

    @Override
    public final void call() {
        h_2 mc = (h_2) this.target;
        Object obj = this.argument;
        // A null argument gets Object.class as its type.
        Class type = obj == null ? Object.class : obj.getClass();
        // An argument that already is an a0_2 is used as is. Anything else is wrapped in a new
        // ManagedBeanProperty under name.
        a0_2 cs = (!(obj instanceof a0_2)) ? new ManagedBeanProperty(mc.a, this.name, type, obj) : (a0_2) obj;
        m0_2 mOpSetter = cs.f();
        org.codehaus.groovy.runtime.c_2 setterKey = new org.codehaus.groovy.runtime.c_2(mc.a, mOpSetter.w(), CachedClass.s);
        m0_2 mOpGetter = cs.g();
        org.codehaus.groovy.runtime.c_2 getterKey = new org.codehaus.groovy.runtime.c_2(mc.a, mOpGetter.w(), mOpGetter.i());
        app.functions.A(mOpSetter);
        app.functions.A(mOpGetter);
        // Getter and setter go into h0 under their own keys before the property is put into j0 and
        // passed to z.
        ConcurrentHashMap concurrentHashMap = mc.h0;
        concurrentHashMap.put(getterKey, mOpGetter);
        concurrentHashMap.put(setterKey, mOpSetter);
        mc.j0.put(cs.a, cs);
        mc.z(cs);
        app.functions.L0();
    }

    @Override
    public final Object run() {
        int i = this.selector;
        String name = this.name;
        Object argument = this.argument;
        Object target = this.target;
        switch (i) {
            case 0:
                // Here name holds the event id and argument holds the event type.
                return TranThubAppmServiceManager.runNotifyClient((TranThubAppmServiceManager) target, name, (String) argument);
            default:
                // Selectors 1 and 2 both reach this branch, which casts target to
                // ITranCloudEngineCallback.
                return TranThubTrancareManager.invokeRegCloudEngineCallback(name, (String) argument, (ITranCloudEngineCallback) target);
        }
    }
}
