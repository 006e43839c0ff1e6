/*
 * Deletes holiday labels lying wholly within one year: both placeholders take the year, so 2024
 * gives the range 2024-01-01 through 2024-12-31.
 */
package app.data;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteHolidayLabelByYearQuery extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "delete from holiday_label where date(start_date) >= date(? || '-01-01') and date(end_date) <= date(? || '-12-31')";
    }

    public DeleteHolidayLabelByYearQuery(RoomDatabase db) {
        super(db);
    }
}
