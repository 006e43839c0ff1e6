/*
 * Rewrites every column of one holiday_and_festival row from an Article, selected by the Article's
 * id. e binds the ten SET values in column order and then the id again for the WHERE clause.
 * ContentDaoImpl stores the instance in __deletionAdapterOfArticle and uses it from updateHoliday.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.f_2;

import entity.Article;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class HolidayUpdater extends f_2 {
   public HolidayUpdater(RoomDatabase database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      // Unlike the other updaters here, this one uses OR ABORT, so a uniqueness clash fails the
      // statement rather than deleting the conflicting row.
      return "UPDATE OR ABORT `holiday_and_festival` SET `id` = ?,`title` = ?,`desc` = ?,`icon` = ?,`date` = ?,`lang` = ?,`preview_url` = ?,`detail_url` = ?,`update_time` = ?,`update_time_str` = ? WHERE `id` = ?";
   }

   @Override
   public final void e(SupportSQLiteStatement statement, Object item) {
      Article entity = (Article) item;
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

      statement.bindLong(9, entity.updateTime);
      if (entity.updateTimeStr == null) {
         statement.bindNull(10);
      } else {
         statement.bindString(10, entity.updateTimeStr);
      }

      // Placeholder 11 is the WHERE id; binding the same id as placeholder 1 keeps the key
      // unchanged.
      statement.bindLong(11, (long)entity.id);
   }
}
