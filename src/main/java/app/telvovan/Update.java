/*
 * Binds a HolidayRequest into an UPDATE that rewrites all 14 holiday_req columns of the row whose
 * id equals the entity's id. Positions 1 to 14 carry the new values in column order, and position
 * 15 carries the id again for the WHERE clause.
 */
package app.telvovan;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class Update extends EntityDeletionOrUpdateAdapter {
   @Override
   public final String createQuery() {
      // OR REPLACE: if the new values collide with a uniqueness constraint held by another row,
      // SQLite deletes that other row instead of failing. id is set to the same value it is
      // matched on, so it never changes.
      return "UPDATE OR REPLACE `holiday_req` SET `id` = ?,`country` = ?,`religion` = ?,`is_religion` = ?,`language` = ?,`version` = ?,`start_year` = ?,`end_year` = ?,`insert_calendar` = ?,`notify` = ?,`source` = ?,`request_time` = ?,`req_id` = ?,`path` = ? WHERE `id` = ?";
   }

   public Update(RoomDatabase database) {
      super(database);
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, Object obj) {
      HolidayRequest req = (HolidayRequest) obj;
      // Positions 1 to 14 are bound exactly as in Insert, with booleans as 1 or 0.
      if (req.id == null) {
         statement.bindNull(1);
      } else {
         statement.bindLong(1, req.id.longValue());
      }

      if (req.country == null) {
         statement.bindNull(2);
      } else {
         statement.bindString(2, req.country);
      }

      statement.bindLong(3, (long)req.religion);
      statement.bindLong(4, (long)(req.isReligion ? 1 : 0));
      if (req.language == null) {
         statement.bindNull(5);
      } else {
         statement.bindString(5, req.language);
      }

      if (req.version == null) {
         statement.bindNull(6);
      } else {
         statement.bindString(6, req.version);
      }

      statement.bindLong(7, (long)req.startYear);
      statement.bindLong(8, (long)req.endYear);
      statement.bindLong(9, (long)(req.insertCalendar ? 1 : 0));
      statement.bindLong(10, (long)(req.notify ? 1 : 0));
      if (req.source == null) {
         statement.bindNull(11);
      } else {
         statement.bindString(11, req.source);
      }

      statement.bindLong(12, req.requestTime);
      if (req.reqId == null) {
         statement.bindNull(13);
      } else {
         statement.bindString(13, req.reqId);
      }

      if (req.path == null) {
         statement.bindNull(14);
      } else {
         statement.bindString(14, req.path);
      }

      // The WHERE id; a null id binds NULL, so `id = NULL` matches nothing and no row is updated.
      if (req.id == null) {
         statement.bindNull(15);
      } else {
         statement.bindLong(15, req.id.longValue());
      }

   }
}
