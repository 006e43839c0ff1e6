/*
 * Holds the statement that removes every banner row; Room compiles it once and hands it out
 * through acquire and release.
 */
package app.data;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteBannerQuery extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "delete from banner";
    }

    public DeleteBannerQuery(RoomDatabase db) {
        super(db);
    }
}
