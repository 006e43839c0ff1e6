package query;

/**
 * Listener shared by every ContentWorkHandler job: told when a write finished and how many rows a
 * delete removed.
 */
public interface ResultListener {

    void onFinished();

    default void onCount(int token, int count) {
    }
}
