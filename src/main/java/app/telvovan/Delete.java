/*
 * Builds the Room statement that removes one holiday_req row by its id, binding the entity's id,
 * or SQL NULL, as the single parameter.
 */
package app.telvovan;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class Delete extends EntityDeletionOrUpdateAdapter {
   @Override
   public final String createQuery() {
      return "DELETE FROM `holiday_req` WHERE `id` = ?";
   }

   public Delete(RoomDatabase database) {
      super(database);
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, Object obj) {
      HolidayRequest req = (HolidayRequest) obj;
      // A null id binds NULL, and `id = NULL` never matches, so nothing is deleted.
      if (req.id == null) {
         statement.bindNull(1);
      } else {
         statement.bindLong(1, req.id.longValue());
      }

   }
}
