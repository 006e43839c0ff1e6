package com.transsion.hubsdk.core.appm;

import android.os.Bundle;

import com.transsion.hubsdk.common.bp.TranTimeOutOrExceptionExecute;
import com.transsion.hubsdk.core.res.TranThubAssetManager;
import com.transsion.hubsdk.core.resmonitor.TranThubResMonitorManager;
import com.transsion.hubsdk.core.trancare.TranThubTrancareNative;

import java.util.function.BiConsumer;

import org.everit.json.schema.ObjectSchema;
import org.everit.json.schema.Schema;
import org.everit.json.schema.loader.SchemaLoader;
import org.everit.json.schema.loader.SpecificationVersion;
import org.json.JSONObject;

/**
 * Also a BiConsumer of schema properties. Within accept, target must be the SpecificationVersion
 * and argument the ObjectSchema.Builder, so only instances built for that purpose may accept.
 */
public final class MultiDispatchRunnable implements TranTimeOutOrExceptionExecute.TimeOutAndExceptionRunnable, BiConsumer<String, Object> {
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
    public final void accept(String key, Object value) {
        // ObjectSchemaLoader is package-private: target is the spec version it loads with.
        SpecificationVersion specVersion = (SpecificationVersion) this.target;
        ObjectSchema.Builder builder = (ObjectSchema.Builder) this.argument;
        // An id-keyword entry whose value is not an object is skipped rather than loaded as a
        // property schema.
        if (key.equals(specVersion.idKeyword()) && !(value instanceof JSONObject)) {
            return;
        }
        Schema schema = SchemaLoader.builder().schemaJson(value).build().load().build();
        // addPropertySchema fails on a null schema before anything is put into the builder, and
        // only ever ORs the default-value flag, so later properties never clear it.
        builder.addPropertySchema(key, schema);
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
