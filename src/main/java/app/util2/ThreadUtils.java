package app.util2;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The main thread's handler and a shared pool for background work. */
public final class ThreadUtils {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The same main-thread handler, under the name some callers use. */
    public static final Handler handler = mainHandler;
    public static final Executor mainExecutor = ThreadUtils::runOnMainThread;
    public static final ExecutorService executor = Executors.newCachedThreadPool();

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Runs the task on a background thread. */
    public static void execute(Runnable task) {
        executor.execute(task);
    }

    /** Queues the task on the main thread, even when called from it. */
    public static void post(Runnable task) {
        mainHandler.post(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        mainHandler.postDelayed(task, delayMillis);
    }

    public static void runDelayed(Runnable task, long delayMillis) {
        postDelayed(task, delayMillis);
    }

    /** Runs the task at once on the main thread, or queues it there from another thread. */
    public static void runOnMainThread(Runnable task) {
        if (isMainThread()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    public static void runOnUiThread(Runnable task) {
        runOnMainThread(task);
    }
}
