package com.android.calendar.base.ui;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers a presenter for the app's EventBus messages while its screen lives: a presenter that
 * declares @Subscribe methods is registered (a), and unregistered again (c).
 */
public final class d {
    private d() {
    }

    public static void a(Object presenter) {
        EventBus bus = EventBus.getDefault();
        if (presenter == null || bus.isRegistered(presenter)) {
            return;
        }
        try {
            bus.register(presenter);
        } catch (RuntimeException e) {
            // no @Subscribe method: nothing to deliver
        }
    }

    public static void c(Object presenter) {
        EventBus bus = EventBus.getDefault();
        if (presenter != null && bus.isRegistered(presenter)) {
            bus.unregister(presenter);
        }
    }
}
