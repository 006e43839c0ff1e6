/*
 * A context tied to the application that holds, from its construction, what Glide's request code
 * needs. That means the array pool, the image-view target factory, the request-options factory,
 * listeners, transition options per class, the engine, experiments and an int. It wraps the
 * application context of whatever context it is given, so keeping it does not keep a shorter-lived
 * context alive. The registry is supplied lazily through a supplier that remembers its result, so
 * it is built on the first a() call.
 */
package com.bumptech.glide;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.List;
import java.util.Map;

import com.bumptech.glide.load.engine.Engine;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTargetFactory;
import com.bumptech.glide.util.GlideSuppliers;

public final class g_2 extends ContextWrapper {
    /**
     * These default transition options are shared by every instance.
     */
    public static final GenericTransitionOptions k = new GenericTransitionOptions<>();

    public final Engine g;

    public final int i;
    public final Glide.RequestOptionsFactory d;
    public final ImageViewTargetFactory c;
    public final List<RequestListener<Object>> e;
    public final Map<Class<?>, TransitionOptions<?, ?>> f;
    public final GlideSuppliers.GlideSupplier<Registry> b;
    public final GlideExperiments h;
    public final ArrayPool a;


    /**
     * This is the only field that can change, and the constructor does not set it.
     */
    public RequestOptions j;

    public g_2(
            Context baseContext,
            ArrayPool arrayPool,
            GlideSuppliers.GlideSupplier<Registry> registryDummy,
            ImageViewTargetFactory scope,
            Glide.RequestOptionsFactory callbacks,
            Map<Class<?>, TransitionOptions<?, ?>> subscribeManagersDummy,
            List requestListeners,
            Engine engine,
            GlideExperiments eventDisplay,
            int index
    ) {
        super(baseContext.getApplicationContext());
        this.a = arrayPool;
        this.c = scope;
        this.d = callbacks;
        this.e = requestListeners;
        this.f = subscribeManagersDummy;
        this.g = engine;
        this.h = eventDisplay;
        this.i = index;
        // The memoizing wrapper runs registryDummy on the first get and returns that same Registry
        // on every later call.
        b = GlideSuppliers.memorize(registryDummy);
    }

    public final Registry a() {
        return (Registry) b.get();
    }
}
