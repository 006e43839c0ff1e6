/*
 * Holds the SQL that empties the today_in_history table; the statement takes no parameters, so
 * callers bind nothing before running it.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ClearTodayInHistoryStatement extends SharedSQLiteStatement {
   public ClearTodayInHistoryStatement(RoomDatabase database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      return "delete from today_in_history";
   }
}
