/*
 * Holds one provider job. Public fields carry the query arguments (uri, projection, selection,
 * selectionArgs, orderBy) and the ContentValues for a write, while authority and operations hold a
 * batch in the form ContentResolver.applyBatch takes. Each setter returns this, so a job is built
 * in one chain of calls. The class does no checking or locking, and any field may be null until it
 * is set.
 */
package com.transsion.calendar.events.bean;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Handler;

import java.util.ArrayList;

import query.ObservableSource;
import query.OnResultListener;
import query.ResultConsumer;

/**
 * One ContentWorkHandler job: the provider call's arguments going to the worker thread, and its
 * result, ids and cookie coming back to the handler that replies.
 */
public final class WorkerArgs<T> {
    /**
     * Set by the caller; this class neither reads nor changes these three fields.
     */
    public int token;
    public int listenerId;
    public Object cookie;
    /**
     * An untyped Object, so whoever reads it must cast it to the type the job produced.
     */
    public Object result;

    public Uri uri;
    public String[] projection;
    public String selection;
    public String[] selectionArgs;
    public String orderBy;
    public ContentValues values;

    private Handler handler;
    private OnResultListener onResultListener;
    private ResultConsumer<T> consumer;
    private ObservableSource<T> observableSource;
    private String authority;
    private ArrayList<ContentProviderOperation> operations;

    public Handler getHandler() {
        return handler;
    }

    /**
     * Returns this so that further setters can be chained, as every setter below does.
     */
    public WorkerArgs<T> setHandler(Handler handler) {
        this.handler = handler;
        return this;
    }

    public OnResultListener getOnResultListener() {
        return onResultListener;
    }

    public WorkerArgs<T> setOnResultListener(OnResultListener onResultListener) {
        this.onResultListener = onResultListener;
        return this;
    }

    public ResultConsumer<T> getConsumer() {
        return consumer;
    }

    public WorkerArgs<T> setConsumer(ResultConsumer<T> consumer) {
        this.consumer = consumer;
        return this;
    }

    public ObservableSource<T> getObservableSource() {
        return observableSource;
    }

    public WorkerArgs<T> setObservableSource(ObservableSource<T> observableSource) {
        this.observableSource = observableSource;
        return this;
    }

    public String getAuthority() {
        return authority;
    }

    public WorkerArgs<T> setAuthority(String authority) {
        this.authority = authority;
        return this;
    }

    public ArrayList<ContentProviderOperation> getOperations() {
        return operations;
    }

    public WorkerArgs<T> setOperations(ArrayList<ContentProviderOperation> operations) {
        this.operations = operations;
        return this;
    }
}
