/*
 * Converts between two Context wrappers and caches them. RemoteViewsContextWrapper takes its
 * resources, assets, theme and package name from a second context, and LocalStubContext sits on a
 * host context while holding such a wrapper. createRemoteContext and the three-argument
 * getLocalStubContext build and cache these wrappers in two LruCaches. getRemoteContext and the
 * one-argument getLocalStubContext convert one kind into the other. getApplicationContext gets
 * past the wrapper's getApplicationContext, which returns the wrapper itself.
 */
package com.transsion.secondaryhome;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.util.LruCache;

import com.transsion.secondaryhome.common.KolunKeep;
import com.transsion.secondaryhome.common.KolunRemoteLog;

@KolunKeep
public class ContextHub {
    private final static String TAG = "ContextHub";
    /**
     * Holds remote wrappers keyed by the identity hash of the wrapped context, at most 7 of them;
     * the least recently used entry is evicted first.
     */
    static LruCache<Integer, Context> sRemoteContextHashMap = new LruCache<>(7);
    /**
     * Holds stub contexts keyed by package name, at most 5, so callers with the same package name
     * share one stub even when their host contexts differ.
     */
    static LruCache<String, Context> sStubContextHashMap = new LruCache<>(5);

    public static void clear() {
        // trimToSize(0) evicts every entry from both caches.
        sRemoteContextHashMap.trimToSize(0);
        sStubContextHashMap.trimToSize(0);
    }

    private static Context createContext(Context baseContext, Context packageContent, int key) {
        Context remoteContext = new RemoteViewsContextWrapper(baseContext, packageContent);
        sRemoteContextHashMap.put(key, remoteContext);
        return remoteContext;
    }

    /**
     * 将context包裹为RemoteViewsContextWrapper，并按identityHashCode缓存。
     */
    public static Context createRemoteContext(Context context) {
        // An already wrapped context is returned as it is, so wrapping twice never nests wrappers.
        if (context instanceof RemoteViewsContextWrapper) {
            return context;
        }
        Context remoteContext = null;
        // The identity hash keys the cache by the context object itself, not by any equals or
        // hashCode override.
        int key = System.identityHashCode(context);
        remoteContext = sRemoteContextHashMap.get(key);
        if (remoteContext != null) {
            return remoteContext;
        }
        try {
            // 基于context的包名创建package context，用于加载资源
            Context packageContent = context.createPackageContext(context.getPackageName(), Context.CONTEXT_RESTRICTED);
            remoteContext = createContext(context, packageContent, key);
        } catch (PackageManager.NameNotFoundException e) {
            KolunRemoteLog.e(TAG, "getRemoteContext err:", e);
            // Without a package context, the wrapper takes resources from the given context
            // itself.
            remoteContext = createContext(context, context, key);
        }
        return remoteContext;
    }

    public static Activity getActivityFromContext(Context context) {
        // Follows the getBaseContext chain until an Activity appears. A context that is neither an
        // Activity nor a ContextWrapper, or a null base, ends the walk with null.
        do {
            if (context instanceof Activity) {
                return (Activity) context;
            } else if (context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            } else {
                context = null;
            }

        } while (context != null);

        return null;
    }

    /**
     * 获取真实的Application Context，优先通过context所属的activity获取
     */
    public static Context getApplicationContext(Context context) {
        if (context == null) {
            return null;
        }
        // The wrapper's getApplicationContext returns the wrapper itself, so the real one is
        // reached through getRealApplicationContext.
        if (context instanceof RemoteViewsContextWrapper) {
            return ((RemoteViewsContextWrapper) context).getRealApplicationContext();
        }
        Activity activity = getActivityFromContext(context);
        if (activity != null) {
            return activity.getApplicationContext();
        }
        return context.getApplicationContext();
    }

    public static Context getLocalStubContext(Context context) {
        // A local context is returned unchanged; only remote ones get a stub.
        if (!isRemoteContext(context)) {
            return context;
        }
        Activity activity = getActivityFromContext(context);
        Context hostContext = activity != null ? activity : getApplicationContext(context);
        Context localStubContext = getLocalStubContext(hostContext, context, context.getPackageName());

        return localStubContext;
    }

    public static Context getRemoteContext(Context context) {
        // A stub is unwrapped to its remote side before wrapping, so the result is based on the
        // remote context rather than the host.
        if (context instanceof LocalStubContext) {
            return createRemoteContext(((LocalStubContext) context).getRemoteContext());
        }
        return createRemoteContext(context);
    }

    public static boolean isRemoteContext(Context context) {
        if (context instanceof RemoteViewsContextWrapper) {
            return true;
        }
        // A context whose package matches its application's package counts as local.
        if (context.getApplicationContext().getPackageName().equals(context.getPackageName())) {
            return false;
        }
        // 包名不一致且运行在secondaryhome中时视为远端context
        return "com.transsion.secondaryhome".equals(context.getApplicationContext().getPackageName());
    }

    public static Context getLocalStubContext(Context baseContext, Context packageContext, String mPackageName) {
        if (baseContext instanceof LocalStubContext) {
            return baseContext;
        }
        Context localStubContext = sStubContextHashMap.get(mPackageName);
        if (localStubContext == null) {
            // The second lookup under the lock stops two threads from both creating a stub for the
            // same package.
            synchronized (LocalStubContext.class) {
                localStubContext = sStubContextHashMap.get(mPackageName);
                if (localStubContext == null) {
                    // The stub's base is the host context, and its remote side is packageContext
                    // wrapped and cached through createRemoteContext.
                    localStubContext = new LocalStubContext(baseContext, createRemoteContext(packageContext));
                    sStubContextHashMap.put(mPackageName, localStubContext);
                }
            }
        }
        return localStubContext;
    }

    /**
     * 资源、主题及包名均取自mContextForResources的context包裹类。
     */
    public static class RemoteViewsContextWrapper extends ContextWrapper {
        private final Context mContextForResources;

        public RemoteViewsContextWrapper(Context context, Context contextForResources) {
            super(context);
            mContextForResources = contextForResources;
        }

        @Override
        public AssetManager getAssets() {
            // Both log calls run on every getAssets call, before the assets are returned.
            KolunRemoteLog.e(TAG, "SdkPreviewContext ===> getAssets  " + this);
            KolunRemoteLog.e(TAG, "SdkPreviewContext ===> getAssets call " + getResources());
            return mContextForResources.getResources().getAssets();
        }

        @Override
        public Resources.Theme getTheme() {
            return mContextForResources.getTheme();
        }

        @Override
        public boolean isRestricted() {
            return mContextForResources.isRestricted();
        }

        @Override
        public String getPackageName() {
            // 返回mContextForResources的包名
            return mContextForResources.getPackageName();
        }

        // 用于获取组件的真实 Application Context
        public Context getRealApplicationContext() {
            return super.getApplicationContext();
        }

        @Override
        public Resources getResources() {
            return mContextForResources.getResources();
        }

        @Override
        public Context getApplicationContext() {
            // Returning this makes any code that asks for the application context keep the
            // resources of mContextForResources.
            return this;
        }
    }

    /**
     * No Context method is overridden, so the stub behaves exactly as its host context; it only
     * carries the remote wrapper for getRemoteContext to unwrap.
     */
    public static class LocalStubContext extends ContextWrapper {
        private Context mRemoteContext;

        public LocalStubContext(Context hostContext, Context remoteContext) {
            super(hostContext);
            mRemoteContext = remoteContext;
        }

        public Context getRemoteContext() {
            return mRemoteContext;
        }
    }
}
