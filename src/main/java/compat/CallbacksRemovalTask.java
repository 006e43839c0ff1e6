package compat;

import android.app.Application;

/** Unregisters the recreation's lifecycle callbacks once the relaunch has been asked for. */
public final class CallbacksRemovalTask implements Runnable {
    public final Application application;
    public final ActivityRecreator.LifecycleCallbacks callbacks;

    public CallbacksRemovalTask(Application application, ActivityRecreator.LifecycleCallbacks callbacks) {
        this.application = application;
        this.callbacks = callbacks;
    }

    @Override
    public void run() {
        application.unregisterActivityLifecycleCallbacks(callbacks);
    }
}
