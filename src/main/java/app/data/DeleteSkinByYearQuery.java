/*
 * Deletes skins whose start and end dates both fall inside the year bound to its two placeholders,
 * such as 2024-01-01 to 2024-12-31.
 */
package app.data;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteSkinByYearQuery extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "delete from skin where date(start_date) >= date(? || '-01-01') and date(end_date) <= date(? || '-12-31')";
    }

    public DeleteSkinByYearQuery(RoomDatabase db) {
        super(db);
    }
}
