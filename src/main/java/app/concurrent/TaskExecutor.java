package app.concurrent;

import app.executor.SerialExecutorDispatcher;

import kotlinx.coroutines.e_2;
import kotlinx.coroutines.r0_2;

public interface TaskExecutor {
    /**
     * Builds a new value from the background executor on every call unless overridden.
     */
    default r0_2 getScope()
    {
        return e_2.a(getBackgroundExecutor());
    }

    default void execute2(Runnable runnable) {
        getBackgroundExecutor().execute(runnable);
    }

    DefaultTaskExecutor.MainThreadExecutor getMainExecutor();

    SerialExecutorDispatcher getBackgroundExecutor();
}
