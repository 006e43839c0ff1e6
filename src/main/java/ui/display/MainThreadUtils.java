/*
 * Runs a task on the main thread after a delay, through one shared Handler bound to the main
 * looper.
 */
package ui.display;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadUtils {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void postDelayed(int timeoutInMillis, final Runnable runnable) {
        mainHandler.postDelayed(runnable, timeoutInMillis);
    }
}
