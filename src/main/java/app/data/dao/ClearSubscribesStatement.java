/*
 * Holds the SQL that empties the subscribe table; ContentDaoImpl.clearSubscribes binds nothing and
 * returns the number of deleted rows.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ClearSubscribesStatement extends SharedSQLiteStatement {
   public ClearSubscribesStatement(RoomDatabase database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      return "delete from subscribe";
   }
}
