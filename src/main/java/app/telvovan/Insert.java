package app.telvovan;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import h1.f_2;

/**
 * Insertion adapter for holiday_req. e() binds all 14 columns in the order listed in c().
 */
public final class Insert extends EntityInsertionAdapter {
   @Override
   public final String c() {
      // OR ABORT makes a constraint conflict fail this insert with an exception and leaves
      // existing rows unchanged.
      return "INSERT OR ABORT INTO `holiday_req` (`id`,`country`,`religion`,`is_religion`,`language`,`version`,`start_year`,`end_year`,`insert_calendar`,`notify`,`source`,`request_time`,`req_id`,`path`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
   }

   public Insert(RoomDatabase database) {
      super(database);
   }

   @Override
   public final void e(f_2 statement, Object obj) {
      HolidayRequest req = (HolidayRequest) obj;
      // A null id is bound rather than skipped, which keeps positions 1–14 aligned with the column
      // list.
      if (req.id == null) {
         statement.H(1);
      } else {
         statement.s(1, req.id.longValue());
      }

      if (req.country == null) {
         statement.H(2);
      } else {
         statement.j(2, req.country);
      }

      statement.s(3, (long)req.religion);
      // Booleans are stored as 1 or 0.
      statement.s(4, (long)(req.isReligion ? 1 : 0));
      if (req.language == null) {
         statement.H(5);
      } else {
         statement.j(5, req.language);
      }

      if (req.version == null) {
         statement.H(6);
      } else {
         statement.j(6, req.version);
      }

      statement.s(7, (long)req.startYear);
      statement.s(8, (long)req.endYear);
      statement.s(9, (long)(req.insertCalendar ? 1 : 0));
      statement.s(10, (long)(req.notify ? 1 : 0));
      if (req.source == null) {
         statement.H(11);
      } else {
         statement.j(11, req.source);
      }

      statement.s(12, req.requestTime);
      if (req.reqId == null) {
         statement.H(13);
      } else {
         statement.j(13, req.reqId);
      }

      if (req.path == null) {
         statement.H(14);
      } else {
         statement.j(14, req.path);
      }
   }
}
