/*
 * Keeps one process-wide wrapper around LocalBroadcastManager and passes register, unregister and
 * send calls straight to it, so receivers only get intents sent inside this process. The helper is
 * created lazily on the first getInstance call, and of and getManager reach that same instance.
 */
package broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/** In-process broadcasts (sign-in changes, alarm screens) through androidx's LocalBroadcastManager. */
public final class LocalBroadcastHelper {
    /**
     * Volatile so that a thread which reads a non-null value also sees the manager field the
     * constructor set.
     */
    private static volatile LocalBroadcastHelper instance;

    public final LocalBroadcastManager manager;

    private LocalBroadcastHelper(Context context) {
        // Only the first caller's context counts, and only its application context is kept, so the
        // singleton holds on to no activity.
        manager = LocalBroadcastManager.getInstance(context.getApplicationContext());
    }

    public static LocalBroadcastHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (LocalBroadcastHelper.class) {
                if (instance == null) {
                    instance = new LocalBroadcastHelper(context);
                }
            }
        }
        return instance;
    }

    /** The same helper, as the alarm screens' callbacks name it. */
    public static LocalBroadcastHelper of(Context context) {
        return getInstance(context);
    }

    public static LocalBroadcastManager getManager(Context context) {
        return getInstance(context).manager;
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        manager.registerReceiver(receiver, filter);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        manager.unregisterReceiver(receiver);
    }

    public boolean sendBroadcast(Intent intent) {
        return manager.sendBroadcast(intent);
    }

    public boolean send(Intent intent) {
        return sendBroadcast(intent);
    }
}
