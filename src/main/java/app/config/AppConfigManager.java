package app.config;

import androidx.appcompat.widget.h_2;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The state the config tasks share: the store of the global and per-app configs, the observer
 * told of each global update, and the count of requests still running.
 */
public final class AppConfigManager {
    public final h_2 configStore;
    public final ConfigObserver observer;
    public final AtomicInteger pendingTasks = new AtomicInteger();

    public AppConfigManager(h_2 configStore, ConfigObserver observer) {
        this.configStore = configStore;
        this.observer = observer;
    }
}
