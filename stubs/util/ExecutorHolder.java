// Stand-in for the vendor PalmID SDK's background executor: a small thread pool of its own.
package util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorHolder {
    private static volatile ExecutorHolder instance;

    public final ExecutorService executor = Executors.newCachedThreadPool();

    private ExecutorHolder() {
    }

    public static ExecutorHolder getInstance() {
        if (instance == null) {
            synchronized (ExecutorHolder.class) {
                if (instance == null) {
                    instance = new ExecutorHolder();
                }
            }
        }
        return instance;
    }
}
