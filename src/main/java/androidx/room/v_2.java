package androidx.room;

import android.graphics.Rect;
import android.view.View;

import androidx.work.WorkInfo;
import androidx.work.impl.StartStopToken;

import com.transsion.widgetslib.util.SoftInputWindowTracker;

import java.lang.reflect.Method;

import work.scheduler.DelayedRunnableScheduler;

/**
 * Runnables that R8 grouped into one class, each holding a target and one argument: kind picks
 * the body, and target and arg must be of the types that body expects.
 */
public final class v_2 implements Runnable {
    public final Object target;
    public final int kind;
    public final Object arg;

    public v_2(Object target, int kind, Object arg) {
        this.target = target;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1:
                // The work has run for the whole time limit: it is stopped as timed out.
                ((DelayedRunnableScheduler) target).getProcessor()
                        .stopWork((StartStopToken) arg, WorkInfo.STOP_REASON_TIMEOUT);
                return;
            case 3:
                // target is the constraint-tracking worker and arg its delegate's future. This is
                // the worker's own private listener, which settles its result from the delegate's
                // (or asks for a retry once the constraints went unmet); the library offers no
                // public way to run it.
                try {
                    Method settle = target.getClass().getDeclaredMethod(
                            "setupAndRunConstraintTrackingWork$lambda$3",
                            target.getClass(),
                            com.google.common.util.concurrent.ListenableFuture.class);
                    settle.setAccessible(true);
                    settle.invoke(null, target, arg);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                return;
            default: {
                // Kind 5: the view is laid out, so the window height is known and the offset is
                // worked out again from it.
                SoftInputWindowTracker tracker = (SoftInputWindowTracker) target;
                Rect frame = new Rect();
                ((View) arg).getWindowVisibleDisplayFrame(frame);
                tracker.setMWindowHeight(frame.height());
                tracker.updateOffset();
            }
        }
    }
}
