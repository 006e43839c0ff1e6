/*
 * Implements TaskExecutor on top of a given ExecutorService. Background work goes through a
 * SerialExecutorImpl wrapping that service, and coroutines get one dispatcher built over the same
 * serial executor. Main-thread work is posted to a Handler on the main looper.
 */
package app.concurrent;

import android.os.Handler;
import android.os.Looper;

import androidx.work.impl.utils.SerialExecutorImpl;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;

public final class DefaultTaskExecutor implements TaskExecutor
{
    public final CoroutineDispatcher scope;
    public final SerialExecutorImpl backgroundDispatcher;
    public final DefaultTaskExecutor.MainThreadExecutor mainExecutor;
    /**
     * Each task given to the main executor is posted here and runs in posting order.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DefaultTaskExecutor(ExecutorService executor)
    {
        this.mainExecutor = new DefaultTaskExecutor.MainThreadExecutor(this);
        this.backgroundDispatcher = new SerialExecutorImpl(executor);
        // Built once so getScope returns the same dispatcher on every call, unlike the interface
        // default.
        this.scope = ExecutorsKt.from(backgroundDispatcher);
    }

    @Override
    public final CoroutineDispatcher getScope()
    {
        return scope;
    }

    @Override
    public final MainThreadExecutor getMainExecutor()
    {
        return mainExecutor;
    }

    @Override
    public final SerialExecutorImpl getBackgroundExecutor()
    {
        return backgroundDispatcher;
    }

    public static class MainThreadExecutor implements Executor
    {
        public final DefaultTaskExecutor owner;

        public MainThreadExecutor(DefaultTaskExecutor owner)
        {
            this.owner = owner;
        }

        @Override
        public final void execute(Runnable r)
        {
            // Posts and returns at once. The runnable runs later on the main thread, even when
            // this is called from that thread.
            owner.mainHandler.post(r);
        }
    }
}
