/*
 * Runs network tasks in submission order on a pool of at most one thread, refusing any task whose
 * name is already recorded as pending. Before submission each task receives the shared handler and
 * a reference back to this dispatcher.
 */
package app.config;

import android.os.Handler;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class RequestDispatcher implements SubscribeManager2 {
    public final Map<String, NetworkTask> pendingTasks;
    public final Handler handler;
    public final ThreadPoolExecutor executor;

    public RequestDispatcher(Handler handler) {
        this.handler = handler;
        pendingTasks = Collections.synchronizedMap(new HashMap<>());
        // With core size 0 and an unbounded queue, at most one worker runs and the rest wait in
        // order. That worker exits after five idle minutes.
        executor = new ThreadPoolExecutor(
                0, 1, 5L,
                TimeUnit.MINUTES, new LinkedBlockingQueue<>(),
                new NetworkThreadFactory()
        );
    }

    public final boolean enqueue(NetworkTask task) {
        final ThreadPoolExecutor p = executor;
        // Names are per class, e.g. "GlobalConfig", so a second task of the same kind is rejected
        // with false while the first remains in the map.
        if (p != null && !pendingTasks.containsKey(task.getName())) {
            task.handler = handler;
            task.dispatcher = this;
            p.execute(task);
            pendingTasks.put(task.getName(), task);
            return true;
        }
        return false;
    }
}
