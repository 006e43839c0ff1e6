package query;

import android.content.ContentProviderResult;
import android.database.Cursor;

/**
 * Per-call callbacks of ContentWorkHandler, one per kind of provider operation; a listener
 * overrides the ones for the operations it starts.
 */
public interface OnResultListener {

    /** The cursor may be null when the query failed; the receiver closes it. */
    default void onQuery(int token, Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    default void onInsert() {
    }

    default void onUpdate() {
    }

    default void onCount(int token, int count) {
    }

    /** Results of a batch, or null when it failed. */
    default void onBatch(ContentProviderResult[] results) {
    }
}
