package compat;

/** Hands the recreated activity's token to its lifecycle callbacks (posted before the relaunch). */
public final class CallbacksTokenTask implements Runnable {
    public final ActivityRecreator.LifecycleCallbacks callbacks;
    public final Object token;

    public CallbacksTokenTask(ActivityRecreator.LifecycleCallbacks callbacks, Object token) {
        this.callbacks = callbacks;
        this.token = token;
    }

    @Override
    public void run() {
        callbacks.currentlyRecreatingToken = token;
    }
}
