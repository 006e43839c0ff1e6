package app.config;

import android.os.Handler;
import android.util.Log;

/**
 * A named request run on the dispatcher's worker thread. Results are handed back through
 * {@link #handler}; when the task ends its name is freed, so a task of the same name can be
 * enqueued again.
 */
public abstract class NetworkTask implements Runnable {
    public int priority;
    public Handler handler;
    public SubscribeManager2 dispatcher;

    public abstract String getName();

    public abstract Object execute();

    @Override
    public void run() {
        try {
            execute();
        } catch (Exception e) {
            Log.e("Athena", "task " + getName() + " failed", e);
        } finally {
            if (dispatcher instanceof RequestDispatcher) {
                ((RequestDispatcher) dispatcher).pendingTasks.remove(getName());
            }
        }
    }
}
