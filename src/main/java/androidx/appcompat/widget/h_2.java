package androidx.appcompat.widget;

import java.util.concurrent.CopyOnWriteArrayList;

import k6.AppConfig;

/**
 * Config store of the analytics SDK, merged by R8 under this name: it holds the global config in
 * {@link #a} and the per-app configs in {@link #b}.
 */
public class h_2 {
    /** The global config; null until one has been loaded. */
    public volatile Object a;
    /** The per-app configs. */
    public final CopyOnWriteArrayList<AppConfig> b = new CopyOnWriteArrayList<>();

    /**
     * The stored config of the app with this id, or null when none is stored.
     */
    public AppConfig a(int appId) {
        for (AppConfig config : b) {
            if (config.id == appId) {
                return config;
            }
        }
        return null;
    }

    /**
     * The global config handed to observers after an update.
     */
    public Object d() {
        return a;
    }
}
