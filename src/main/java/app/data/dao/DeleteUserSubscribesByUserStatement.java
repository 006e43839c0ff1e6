/*
 * Deletes every user_subscribe row of one user; its single placeholder takes the user id, and
 * binding NULL removes nothing.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteUserSubscribesByUserStatement extends SharedSQLiteStatement {
   public DeleteUserSubscribesByUserStatement(RoomDatabase database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      return "delete from user_subscribe where user_id = ?";
   }
}
