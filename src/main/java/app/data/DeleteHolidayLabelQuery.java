/*
 * Holds the statement that empties the holiday_label table, with no filter and no placeholders to
 * bind.
 */
package app.data;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteHolidayLabelQuery extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "delete from holiday_label";
    }

    public DeleteHolidayLabelQuery(RoomDatabase db) {
        super(db);
    }
}
