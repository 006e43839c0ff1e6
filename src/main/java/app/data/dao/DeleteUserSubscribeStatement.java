/*
 * Deletes the user_subscribe rows that pair one user with one subscription; placeholder 1 takes
 * the user id and placeholder 2 the subscribe id.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteUserSubscribeStatement extends SharedSQLiteStatement {
   public DeleteUserSubscribeStatement(RoomDatabase database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      return "delete from user_subscribe where user_id = ? and subscribe_id = ?";
   }
}
