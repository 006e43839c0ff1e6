/*
 * Binds every HolidayRequest field into a 14-column INSERT OR ABORT on holiday_req, which Room's
 * insertion adapter runs when the DAO inserts a row. Parameter positions 1 to 14 follow the column
 * list in createQuery, so a new column has to be added at the same position in both the SQL and
 * bind.
 */
package app.telvovan;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class Insert extends EntityInsertionAdapter {
   @Override
   public final String createQuery() {
      // OR ABORT makes a constraint violation undo just this statement and throw; the DAO then
      // ends its transaction without success.
      return "INSERT OR ABORT INTO `holiday_req` (`id`,`country`,`religion`,`is_religion`,`language`,`version`,`start_year`,`end_year`,`insert_calendar`,`notify`,`source`,`request_time`,`req_id`,`path`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
   }

   public Insert(RoomDatabase database) {
      super(database);
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, Object obj) {
      HolidayRequest req = (HolidayRequest) obj;
      // A null id is bound as NULL rather than skipped, so all 14 placeholders are always filled.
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
      // Booleans go in as 1 or 0; for example isReligion true binds 1, which the DAO reads back as
      // true through its non-zero test.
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
   }
}
