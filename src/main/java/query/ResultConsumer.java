package query;

/**
 * Receives the result of a ContentWorkHandler job on the requesting thread, with the ids and the
 * cookie the job was started with.
 */
public interface ResultConsumer<T> {
    void accept(T result, int listenerId, int token, Object cookie);
}
