/*
 * Shows short toasts from any thread. On the main thread the toast is shown directly; otherwise a
 * runnable is posted to ThreadUtils.mainHandler. showToast posts a type-0 PageStyleTask, which
 * builds the toast from the resource id when it runs.
 */
package app.util2;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {

    public static void showToastText(final String msg) {
        final Context context = AppHolder.getContext();
        if (ThreadUtils.isMainThread()) {
            Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            return;
        }
        ThreadUtils.mainHandler.post(new ActionRunnable(context, 0, msg));
    }

    public static void showToast(final int msgId) {
        final Context context = AppHolder.getContext();
        if (ThreadUtils.isMainThread()) {
            Toast.makeText(context, msgId, Toast.LENGTH_SHORT).show();
            return;
        }
        ThreadUtils.mainHandler.post(new PageStyleTask(msgId, 0, context));
    }
}
