/*
 * Holds the reusable Room statement that deletes every holiday_req row whose req_id equals its one
 * bound parameter.
 */
package app.telvovan;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteByReqId extends SharedSQLiteStatement {
   @Override
   public final String createQuery() {
      return "DELETE FROM holiday_req WHERE req_id = ?";
   }

   public DeleteByReqId(RoomDatabase database) {
      super(database);
   }
}
