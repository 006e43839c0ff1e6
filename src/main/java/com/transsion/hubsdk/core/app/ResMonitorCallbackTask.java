package com.transsion.hubsdk.core.app;

import android.os.Bundle;

import com.transsion.hubsdk.api.resmonitor.ITranResmonitorAsyncCallback;
import com.transsion.hubsdk.common.bp.TranTimeOutOrExceptionExecute;
import com.transsion.hubsdk.core.resmonitor.TranThubResMonitorManager;

import of.b0_2;
import of.c0_2;
import of.n_2;

import org.codehaus.groovy.runtime.memoize.CommonCache;
import org.codehaus.groovy.runtime.memoize.EvictableCache;
import org.everit.json.schema.loader.SpecificationVersion;

import rd.k0_2;

/**
 * This class is a deferred call through run, a cache action through e, and a loader callback
 * through a. primary and secondary change meaning with the role.
 */
public final class ResMonitorCallbackTask implements TranTimeOutOrExceptionExecute.TimeOutAndExceptionRunnable,
        EvictableCache.a_2, of.o_2 {
    public ResMonitorCallbackTask(Object primary, int kind, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    public final int kind;
    public final Object primary;
    public final Object secondary;

    @Override
    public void a(String key, of.r_2 loader) {
        c0_2 owner = (c0_2) this.primary;
        org.everit.json.schema.m_2.a_2 builder = (org.everit.json.schema.m_2.a_2) this.secondary;
        owner.getClass();
        b0_2 handler = new b0_2(owner, builder, key);
        loader.getClass();
        of.r_2.b_2 step;
        // Draft 4 schemas take a separate path
        if (SpecificationVersion.DRAFT_4.equals(loader.b.a.d)) {
            step = loader.new b_2(n_2.class, handler);
        } else {
            step = loader.new c_2(handler);
        }

        // Both branches yield an of.r_2.b_2, so the same follow-up calls apply either way.
        step.c(of.m_2.class, new k0_2(builder, 2, key));
        step.b();
    }

    @Override
    public Object e(CommonCache cache) {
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
