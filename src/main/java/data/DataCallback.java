package data;

import query.ResultConsumer;

/** A presenter's receiver of a ContentWorkHandler query result (token = its request id). */
public interface DataCallback<T> extends ResultConsumer<T> {
    void onResult(T data, int token, int what, Object cookie);

    @Override
    default void accept(T result, int listenerId, int token, Object cookie) {
        onResult(result, listenerId, token, cookie);
    }
}
