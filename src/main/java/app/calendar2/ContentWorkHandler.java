/*
 * Runs content-provider work on a worker looper and hands each result back to this handler's
 * thread. Callers use startBatch, startObservable or startQuery, which pack a WorkerArgs with this
 * handler as reply target and send it to workerHandler, with the action code in arg1.
 * QueryWorkerHandler runs the action against the resolver in resolverRef and stores the outcome in
 * args.result. It then posts the same WorkerArgs back with the same arg1, and handleMessage here
 * notifies the shared listener, the request's consumer and its OnResultListener. workerHandler and
 * resolverRef are dereferenced by the start and worker methods, so both must be set before the
 * first request.
 */
package app.calendar2;

import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.transsion.calendar.events.bean.WorkerArgs;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import query.ObservableSource;
import query.OnResultListener;
import query.ResultConsumer;
import query.ResultListener;

public final class ContentWorkHandler<T> extends Handler {
    @SuppressWarnings("rawtypes")
    public static final ContentWorkHandler instance = new ContentWorkHandler<>();
    @SuppressWarnings("rawtypes")
    public static final ContentWorkHandler INSTANCE = instance;
    public static Looper workerLooper = null;

    /**
     * The action codes travel in Message.arg1 from the start methods to the worker and back
     * unchanged, so both handleMessage methods take the same branch for one request.
     */
    static final int ARG_QUERY = 1;
    static final int ARG_INSERT = 2;
    static final int ARG_UPDATE = 3;
    static final int ARG_DELETE = 4;
    static final int ARG_BATCH = 5;
    static final int ARG_OBSERVABLE = 6;

    /**
     * Held weakly: once the resolver has been collected, the worker drops each message without a
     * reply, so no callback of any kind fires.
     */
    public WeakReference<ContentResolver> resolverRef;
    public QueryWorkerHandler workerHandler;
    /**
     * Shared by every request; when set, it is notified for each reply in addition to the
     * request's own callbacks.
     */
    public ResultListener listener;

    @SuppressWarnings("unchecked")
    @Override
    public final void handleMessage(Message msg) {
        WorkerArgs args = (WorkerArgs) msg.obj;
        int token = args.token;
        int action = msg.arg1;

        // Insert, update and batch replies end with onFinished, and delete replies first pass the
        // deleted row count to onCount. Query and observable replies do not reach any listener
        // call in this switch.
        if (listener != null) {
            switch (action) {
                case ARG_QUERY:
                    Cursor cursor = (Cursor) args.result;
                    break;
                case ARG_INSERT:
                    Uri uri = (Uri) args.result;
                    listener.onFinished();
                    break;
                case ARG_UPDATE:
                    int count = (int) args.result;
                    listener.onFinished();
                    break;
                case ARG_DELETE:
                    listener.onCount(token, (Integer) args.result);
                    listener.onFinished();
                    break;
                case ARG_BATCH:
                    if (args.result instanceof ContentProviderResult[]) {
                        ContentProviderResult[] results = (ContentProviderResult[]) args.result;
                    }
                    listener.onFinished();
                    break;
            }
        }

        // Only startObservable sets a consumer; it gets the raw result together with the listener
        // id, token and cookie that the request was started with.
        if (args.getConsumer() != null) {
            args.getConsumer().accept(args.result, args.listenerId, args.token, args.cookie);
        }
        // Only startBatch sets an OnResultListener, so observable replies stop here after the
        // consumer has run.
        OnResultListener onResultListener = args.getOnResultListener();
        if (onResultListener == null) {
            return;
        }

        switch (action) {
            case ARG_QUERY:
                Cursor cursor = (Cursor) args.result;
                onResultListener.onQuery(token, cursor);
                break;
            case ARG_INSERT:
                Uri uri = (Uri) args.result;
                onResultListener.onInsert();
                break;
            case ARG_UPDATE:
                int count = (int) args.result;
                onResultListener.onUpdate();
                break;
            case ARG_DELETE:
                onResultListener.onCount(token, (Integer) args.result);
                break;
            case ARG_BATCH:
                if (args.result instanceof ContentProviderResult[]) {
                    ContentProviderResult[] results = (ContentProviderResult[]) args.result;
                    // A failed batch arrives as a null result, so onBatch(null) is how the caller
                    // learns that applyBatch threw.
                    onResultListener.onBatch(results);
                } else {
                    onResultListener.onBatch(null);
                }
                break;
        }
    }

    /**
     * Runs on the looper passed in and does the blocking resolver calls there, keeping them off
     * the thread that owns the outer handler.
     */
    public final class QueryWorkerHandler extends Handler {
        public QueryWorkerHandler(Looper looper) {
            super(looper);
        }

        @SuppressWarnings("unchecked")
        @Override
        public final void handleMessage(Message msg) {
            ContentResolver resolver = resolverRef.get();
            if (resolver == null) {
                return;
            }
            WorkerArgs args = (WorkerArgs) msg.obj;
            int token = args.token;

            switch (msg.arg1) {
                case ARG_QUERY:
                    try {
                        Cursor cursor = resolver.query(args.uri,
                                args.projection,
                                args.selection,
                                args.selectionArgs,
                                args.orderBy);
                        if (cursor != null) {
                            // Counting the rows makes the cursor fill its window on this worker
                            // thread, so the first read on the receiving thread does not do that
                            // loading.
                            cursor.getCount(); // fill window
                        }
                        args.result = cursor;
                    } catch (Exception e) {
                        Log.w("QueryWork", "Exception thrown during handling EVENT_ARG_QUERY", e);
                        args.result = null;
                    }
                    break;
                case ARG_INSERT:
                    args.result = resolver.insert(args.uri, args.values);
                    break;
                case ARG_UPDATE:
                    args.result = resolver.update(args.uri, args.values, args.selection, args.selectionArgs);
                    break;
                case ARG_DELETE:
                    args.result = resolver.delete(args.uri, args.selection, args.selectionArgs);
                    break;
                case ARG_BATCH:
                    try {
                        // Every exception ends with a null result; only remote and operation-apply
                        // failures are logged.
                        ContentProviderResult[] results = resolver.applyBatch(args.getAuthority(), args.getOperations());
                        args.result = results;
                    } catch (RemoteException | OperationApplicationException e) {
                        Log.e("QueryWork", e.toString());
                        args.result = null;
                    } catch (SQLException e) {
                        args.result = null;
                    } catch (Exception e) {
                        args.result = null;
                    }
                    break;
                case ARG_OBSERVABLE:
                    try {
                        // The source gets the resolver and the WorkerArgs itself; if it is absent
                        // or throws, result is left as it was.
                        if (args.getObservableSource() != null) {
                            args.result = args.getObservableSource().run(resolver, args);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
            if (args.getHandler() == null) {
                return;
            }
            // The reply uses what = token + listenerId and copies arg1, so the outer handleMessage
            // dispatches on the original action.
            Message reply = args.getHandler().obtainMessage(token + args.listenerId);
            reply.obj = args;
            reply.arg1 = msg.arg1;
            reply.sendToTarget();
        }
    }

    /**
     * Queues a ContentResolver.applyBatch for the given authority; the result reaches
     * listener.onBatch on this handler's thread, and the cookie is always null.
     */
    public final void startBatch(int listenerId, int token, String authority, ArrayList operations, OnResultListener listener) {
        Message reply = workerHandler.obtainMessage(token + listenerId);
        reply.arg1 = ARG_BATCH;
        WorkerArgs args = new WorkerArgs<T>();
        args.setHandler(this).setOnResultListener(listener).setAuthority(authority);
        args.setOperations(operations);
        args.cookie = null;
        args.listenerId = listenerId;
        args.token = token;
        reply.obj = args;
        workerHandler.sendMessage(reply);
    }

    /**
     * Queues an ObservableSource run; its result reaches only the consumer, since no
     * OnResultListener is set and the shared listener's switch has no observable case.
     */
    public final void startObservable(int listenerId, int token, Object cookie, ObservableSource<T> observable, ResultConsumer<T> consumer) {
        Message reply = workerHandler.obtainMessage(token + listenerId);
        reply.arg1 = ARG_OBSERVABLE;
        WorkerArgs args = new WorkerArgs<T>();
        args.setHandler(this);
        args.setConsumer(consumer);
        args.setObservableSource(observable);
        args.cookie = cookie;
        args.listenerId = listenerId;
        args.token = token;
        reply.obj = args;
        workerHandler.sendMessage(reply);
    }

    /** A query run on the worker thread (an ObservableSource), its result handed to the consumer. */
    public final void startQuery(int listenerId, int token, Object cookie, ObservableSource<T> query, ResultConsumer<T> consumer) {
        startObservable(listenerId, token, cookie, query, consumer);
    }

    /**
     * Removes queued worker messages whose what equals listenerId + token, for example 3 and 4
     * give 7, which 2 and 5 also give. A request already running, or a reply already posted back,
     * is not affected.
     */
    public final void cancel(int listenerId, int token) {
        workerHandler.removeMessages(listenerId + token);
    }
}
