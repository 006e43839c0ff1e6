/*
 * Deletes the holiday_and_festival rows of one language dated within one calendar year; the year
 * fills placeholders 1 and 2, and the language fills placeholder 3.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteHolidayByYearStatement extends SharedSQLiteStatement {
   public DeleteHolidayByYearStatement(RoomDatabase database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      return "delete from holiday_and_festival where date(date) >= date(? || '-01-01') and date(date) <= date(? || '-12-31') and lang = ?";
   }
}
