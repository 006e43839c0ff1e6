package app.task;

import query.ResultConsumer;

/** Receives the result of a ContentWorkHandler task (resultType = the task's what code). */
public interface TaskCallback<T> extends ResultConsumer<T> {
    void onTaskResult(Object result, int token, int resultType, Object extra);

    @Override
    default void accept(T result, int listenerId, int token, Object cookie) {
        onTaskResult(result, listenerId, token, cookie);
    }
}
