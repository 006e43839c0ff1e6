/*
 * Pairs a serial background executor with a main-thread executor. The default getScope wraps the
 * background executor in a new dispatcher on each call, and execute2 sends work to the background
 * executor.
 */
package app.concurrent;

import androidx.work.impl.utils.SerialExecutorImpl;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;

public interface TaskExecutor {
    default CoroutineDispatcher getScope()
    {
        return ExecutorsKt.from(getBackgroundExecutor());
    }

    default void execute2(Runnable runnable) {
        getBackgroundExecutor().execute(runnable);
    }

    DefaultTaskExecutor.MainThreadExecutor getMainExecutor();

    SerialExecutorImpl getBackgroundExecutor();
}
