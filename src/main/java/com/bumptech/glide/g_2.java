package com.bumptech.glide;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.List;
import java.util.Map;

import collection.CompactMap;
import kotlinx.coroutines.b0_2;
import lazy.CachedSupplier;
import pool.ArrayPool;
import request.RequestCallback;
import request.RequestConfig;

public final class g_2 extends ContextWrapper {
    public static final a_2 k = new a_2<>();

    public final com.bumptech.glide.load.engine.e_2 g;

    public final int i;
    public final b_2.a_2 d;
    public final b0_2 c;
    public final List<RequestCallback<Object>> e;
    public final Map<Class<?>, m_2<?, ?>> f;
    public final CachedSupplier b;
    public final h_2 h;
    public final ArrayPool a;


    /**
     * It is not set by the constructor and stays null until assigned.
     */
    public RequestConfig j;

    public g_2(
            Context baseContext,
            ArrayPool arrayPool,
            i_2 registryDummy,
            b0_2 scope,
            c_2 callbacks,
            CompactMap subscribeManagersDummy,
            List requestListeners,
            com.bumptech.glide.load.engine.e_2 engine,
            h_2 eventDisplay,
            int index
    ) {
        // Wraps the application context rather than the one passed in.
        super(baseContext.getApplicationContext());
        this.a = arrayPool;
        this.c = scope;
        this.d = callbacks;
        this.e = requestListeners;
        this.f = subscribeManagersDummy;
        this.g = engine;
        this.h = eventDisplay;
        this.i = index;
        // The registry is reached only through b, and a() casts whatever b.get() returns.
        b = new CachedSupplier(registryDummy);
    }

    public final Registry a() {
        return (Registry) b.get();
    }
}
