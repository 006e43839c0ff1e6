package app.telvovan;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import h1.f_2;

/**
 * Update adapter keyed on id. Positions 1–14 set the columns and position 15 is the WHERE id.
 */
public final class Update extends EntityDeletionOrUpdateAdapter {
   @Override
   public final String c() {
      // With OR REPLACE, if the new values clash with a unique constraint, SQLite deletes the
      // clashing rows and completes the update.
      return "UPDATE OR REPLACE `holiday_req` SET `id` = ?,`country` = ?,`religion` = ?,`is_religion` = ?,`language` = ?,`version` = ?,`start_year` = ?,`end_year` = ?,`insert_calendar` = ?,`notify` = ?,`source` = ?,`request_time` = ?,`req_id` = ?,`path` = ? WHERE `id` = ?";
   }

   public Update(RoomDatabase database) {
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

      if (req.country == null) {
         statement.H(2);
      } else {
         statement.j(2, req.country);
      }

      statement.s(3, (long)req.religion);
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

      // Same id as position 1, so the row keeps its id. A null id matches no row and nothing
      // changes.
      if (req.id == null) {
         statement.H(15);
      } else {
         statement.s(15, req.id.longValue());
      }

   }
}
