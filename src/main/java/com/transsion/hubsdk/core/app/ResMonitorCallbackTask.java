package com.transsion.hubsdk.core.app;

import android.os.Bundle;

import com.transsion.hubsdk.api.resmonitor.ITranResmonitorAsyncCallback;
import com.transsion.hubsdk.common.bp.TranTimeOutOrExceptionExecute;
import com.transsion.hubsdk.core.resmonitor.TranThubResMonitorManager;

import java.util.function.BiConsumer;

import org.codehaus.groovy.runtime.memoize.EvictableCache;
import org.everit.json.schema.ObjectSchema;
import org.everit.json.schema.loader.SchemaLoader;
import org.json.JSONArray;

import rd.k0_2;

/**
 * This class is a deferred call through run, a cache action through e, and a loader callback
 * through accept. primary and secondary change meaning with the role.
 */
public final class ResMonitorCallbackTask implements TranTimeOutOrExceptionExecute.TimeOutAndExceptionRunnable,
        EvictableCache.Action, BiConsumer<String, Object> {
    public ResMonitorCallbackTask(Object primary, int kind, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    public final int kind;
    public final Object primary;
    public final Object secondary;

    @Override
    public void accept(String key, Object value) {
        ObjectSchema.Builder builder = (ObjectSchema.Builder) this.secondary;
        // ObjectSchemaLoader and the JsonValue multiplexer are package-private: an array lists
        // property dependencies, any other value is loaded through SchemaLoader as a schema
        // dependency.
        if (value instanceof JSONArray) {
            new k0_2(builder, 2, key).accept(value);
        } else {
            builder.schemaDependency(key, SchemaLoader.builder().schemaJson(value).build().load().build());
        }
    }

    @Override
    public Object doWith(EvictableCache cache) {
        return cache.put(primary, secondary);
    }

    @Override
    public Object run() {
        int kind = this.kind;
        Object secondary = this.secondary;
        Object primary = this.primary;
        // Any kind but 0 expects a Bundle and an async callback.
        switch (kind) {
            case 0:
            return TranThubActivityTaskManager.runWithIntArray((TranThubActivityTaskManager) primary, (int[]) secondary);
            default:
            return TranThubResMonitorManager.runWithCallback((Bundle) primary, (ITranResmonitorAsyncCallback) secondary);
        }
    }
}
