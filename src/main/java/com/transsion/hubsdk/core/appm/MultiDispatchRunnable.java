package com.transsion.hubsdk.core.appm;

import android.os.Bundle;

import com.transsion.hubsdk.common.bp.TranTimeOutOrExceptionExecute;
import com.transsion.hubsdk.core.res.TranThubAssetManager;
import com.transsion.hubsdk.core.resmonitor.TranThubResMonitorManager;
import com.transsion.hubsdk.core.trancare.TranThubTrancareNative;

import java.util.Objects;

import org.everit.json.schema.m_2;

import schemaload.ObjectNode;
import schemaload.PropertyLoadContext;
import schemaload.PropertyVisitor;
import schemaload.SchemaLoading;
import schemaload.ValueNode;

/**
 * Also a PropertyVisitor. Within visit, target must be a PropertyLoadContext and argument the
 * builder, so only instances built for that purpose may be visited.
 */
public final class MultiDispatchRunnable implements TranTimeOutOrExceptionExecute.TimeOutAndExceptionRunnable, PropertyVisitor {
    public MultiDispatchRunnable(Object target, int selector, Object argument) {
        this.selector = selector;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Selector 3 falls through to the default branch, which reads argument as the name and target
     * as the reference.
     */
    public MultiDispatchRunnable(String name, String reference) {
        this.selector = 3;
        this.argument = name;
        this.target = reference;
    }

    public final int selector;
    public final Object target;
    public final Object argument;

    @Override
    public final void visit(String key, ValueNode value) {
        PropertyLoadContext context = (PropertyLoadContext) this.target;
        m_2.a_2 builder = (m_2.a_2) this.argument;
        // An id-keyword entry whose value is not an object is skipped rather than loaded as a
        // property schema.
        if (key.equals(context.loader.state.specVersion.idKeyword()) && !(value instanceof ObjectNode)) {
            return;
        }
        org.everit.json.schema.o_2 schema = SchemaLoading.load(value).a();
        // A null loaded schema fails here, before anything is put into the builder.
        Objects.requireNonNull(schema, "schema cannot be null");
        builder.l.put(key, schema);
        // The flag is only ever OR-ed. Once any property sets it, later properties never clear it.
        builder.u |= schema.e != null;
    }

    @Override
    public final Object run() {
        Object result;
        int i = this.selector;
        Object argument = this.argument;
        Object target = this.target;
        switch (i) {
            case 0:
                String packageName = (String) argument;
                // Selector 0 reads argument as the package name.
                result = TranThubAppmServiceManager.runGetPolicyVersion((TranThubAppmServiceManager) target, packageName);
                break;
            case 1:
                TranThubAssetManager assetManager = (TranThubAssetManager) target;
                String assetName = (String) argument;
                result = TranThubAssetManager.invokeWithName(assetManager, assetName);
                break;
            case 2:
                Bundle bundle = (Bundle) target;
                Bundle[] bundles = (Bundle[]) argument;
                result = TranThubResMonitorManager.invokeWithBundle(bundle, bundles);
                break;
            default:
                String name = (String) argument;
                String reference = (String) target;
                result = TranThubTrancareNative.invokeNativeRequest(name, reference);
        }
        return result;
    }
}
