/*
 * Maps an Article onto a ten-column insert into holiday_and_festival: createQuery gives the SQL,
 * and e binds the fields in column order, with null text sent as SQL NULL. ContentDaoImpl keeps
 * one instance and uses it from insertHoliday.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.g_2;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class HolidayInserter extends g_2 {
   public HolidayInserter(RoomDatabase database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      // OR ABORT stops the statement with an error on a constraint clash instead of overwriting
      // the existing row.
      return "INSERT OR ABORT INTO `holiday_and_festival` (`id`,`title`,`desc`,`icon`,`date`,`lang`,`preview_url`,`detail_url`,`update_time`,`update_time_str`) VALUES (?,?,?,?,?,?,?,?,?,?)";
   }

   @Override
   public final void e(SupportSQLiteStatement statement, Object item) {
      entity.Article entity = (entity.Article) item;
      // The id is bound as given with no nullif, so an Article with id 0 is stored with id 0.
      statement.bindLong(1, (long)entity.id);
      if (entity.title == null) {
         statement.bindNull(2);
      } else {
         statement.bindString(2, entity.title);
      }

      if (entity.desc == null) {
         statement.bindNull(3);
      } else {
         statement.bindString(3, entity.desc);
      }

      if (entity.icon == null) {
         statement.bindNull(4);
      } else {
         statement.bindString(4, entity.icon);
      }

      if (entity.date == null) {
         statement.bindNull(5);
      } else {
         statement.bindString(5, entity.date);
      }

      if (entity.lang == null) {
         statement.bindNull(6);
      } else {
         statement.bindString(6, entity.lang);
      }

      if (entity.previewUrl == null) {
         statement.bindNull(7);
      } else {
         statement.bindString(7, entity.previewUrl);
      }

      if (entity.detailUrl == null) {
         statement.bindNull(8);
      } else {
         statement.bindString(8, entity.detailUrl);
      }

      // updateTime is bound directly with no null branch, so it is always written as a number.
      statement.bindLong(9, entity.updateTime);
      if (entity.updateTimeStr == null) {
         statement.bindNull(10);
      } else {
         statement.bindString(10, entity.updateTimeStr);
      }

   }
}
