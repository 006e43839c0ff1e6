package app.telvovan;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import h1.f_2;

/**
 * Deletes by id only. A null id matches no row, since = NULL is never true.
 */
public final class Delete extends EntityDeletionOrUpdateAdapter {
   @Override
   public final String c() {
      return "DELETE FROM `holiday_req` WHERE `id` = ?";
   }

   public Delete(RoomDatabase database) {
      super(database);
   }

   @Override
   public final void e(f_2 statement, Object obj) {
      HolidayRequest req = (HolidayRequest) obj;
      if (req.id == null) {
         statement.H(1);
      } else {
         statement.s(1, req.id.longValue());
      }

   }
}
