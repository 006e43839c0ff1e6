/*
 * Holds the statement that removes every skin row, compiled once by Room and reused across calls.
 */
package app.data;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteSkinQuery extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "delete from skin";
    }

    public DeleteSkinQuery(RoomDatabase db) {
        super(db);
    }
}
