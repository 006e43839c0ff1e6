package com.transsion.hubsdk.core.appm;

import com.transsion.hubsdk.api.trancare.ITranCloudEngineCallback;
import com.transsion.hubsdk.common.bp.TranTimeOutOrExceptionExecute;
import com.transsion.hubsdk.core.trancare.TranThubTrancareManager;

import groovy.lang.ExpandoMetaClass;

/**
 * Selector 0 runs notifyClient and 1 registers a cloud engine callback. Selector 2 exists for
 * call(), which never checks the selector and registers a bean property on an ExpandoMetaClass.
 */
public final class NotifyRunnable implements TranTimeOutOrExceptionExecute.TimeOutAndExceptionRunnable {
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
    public NotifyRunnable(ExpandoMetaClass mc, Object object, String propertyName) {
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

    public final void call() {
        ExpandoMetaClass mc = (ExpandoMetaClass) this.target;
        // An argument that already is a MetaBeanProperty is used as is. Anything else is wrapped in
        // a new ThreadManagedMetaBeanProperty under name; a null argument gets Object.class as its
        // type. ExpandoMetaClass keeps the getter/setter bookkeeping private, so the public
        // registerBeanProperty does this registration.
        mc.registerBeanProperty(this.name, this.argument);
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
