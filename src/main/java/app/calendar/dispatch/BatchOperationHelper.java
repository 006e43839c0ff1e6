/*
 * Each write is copied when queued and handed to one static single-thread executor, so writes from
 * every instance share one background thread and keep their order; each holds lock while it runs,
 * and a failed write is only logged, so later writes still run.
 */
package app.calendar.dispatch;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.util.Log;

import app.util2.AppHolder;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs calendar-provider writes off the main thread, one after the other in the order they were
 * queued (a batch of operations, or a single update). The token is only logged.
 */
public final class BatchOperationHelper {
    public static final Object lock = new Object();
    private static final String TAG = "BatchOperationHelper";
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final ContentResolver resolver;

    public BatchOperationHelper() {
        this.resolver = AppHolder.getApplication().getContentResolver();
    }

    public void queueOperations(int token, String authority, ArrayList<ContentProviderOperation> operations) {
        // The list is copied now so that changes the caller makes to it after queueing never reach
        // the batch that runs later.
        final ArrayList<ContentProviderOperation> batch = new ArrayList<>(operations);
        EXECUTOR.execute(() -> {
            synchronized (lock) {
                try {
                    resolver.applyBatch(authority, batch);
                } catch (Exception e) {
                    Log.w(TAG, "batch " + token + " failed", e);
                }
            }
        });
    }

    public void queueUpdate(int token, Uri uri, ContentValues values) {
        // Copied for the same reason: the caller may change values after queueing.
        final ContentValues copy = new ContentValues(values);
        EXECUTOR.execute(() -> {
            synchronized (lock) {
                try {
                    // With no selection or arguments, the update applies to the rows the uri
                    // names.
                    resolver.update(uri, copy, null, null);
                } catch (Exception e) {
                    Log.w(TAG, "update " + token + " failed", e);
                }
            }
        });
    }
}
