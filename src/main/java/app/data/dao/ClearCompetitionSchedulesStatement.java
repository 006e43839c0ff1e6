/*
 * Empties the competition_schedule table of every row, for all users at once;
 * ContentDaoImpl.clearCompetitionSchedules acquires, runs and releases this statement.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ClearCompetitionSchedulesStatement extends SharedSQLiteStatement {
   public ClearCompetitionSchedulesStatement(RoomDatabase database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      return "delete from competition_schedule";
   }
}
