package query;

/** Receives a ContentWorkHandler query result with the ids and cookie it was started with. */
public interface QueryListener<T> extends ResultConsumer<T> {
    void onQueryComplete(Object result, int token, int what, Object cookie);

    @Override
    default void accept(T result, int listenerId, int token, Object cookie) {
        onQueryComplete(result, listenerId, token, cookie);
    }
}
