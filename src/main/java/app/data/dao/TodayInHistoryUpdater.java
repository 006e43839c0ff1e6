/*
 * Rewrites one today_in_history row, selected by its _id, from a HistoryItem. e binds twelve SET
 * values in column order, with rowId feeding _id, and then rowId again for the WHERE clause. The
 * text id is just another column here and may change. ContentDaoImpl stores the instance and uses
 * it from updateTodayInHistory.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.f_2;

import entity.HistoryItem;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class TodayInHistoryUpdater extends f_2 {
   public TodayInHistoryUpdater(RoomDatabase database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      // OR REPLACE means a uniqueness clash with another row deletes that row rather than failing;
      // the WHERE matches on _id, not on id.
      return "UPDATE OR REPLACE `today_in_history` SET `_id` = ?,`id` = ?,`title` = ?,`desc` = ?,`preview_url` = ?,`pre_square_url` = ?,`detail_url` = ?,`author` = ?,`date` = ?,`lang` = ?,`update_time` = ?,`update_time_str` = ? WHERE `_id` = ?";
   }

   @Override
   public final void e(SupportSQLiteStatement statement, Object item) {
      HistoryItem entity = (HistoryItem) item;
      // rowId is bound with no nullif, so an item with rowId 0 targets a row whose _id is 0 rather
      // than a new one.
      statement.bindLong(1, (long)entity.rowId);
      if (entity.id == null) {
         statement.bindNull(2);
      } else {
         statement.bindString(2, entity.id);
      }

      if (entity.title == null) {
         statement.bindNull(3);
      } else {
         statement.bindString(3, entity.title);
      }

      if (entity.desc == null) {
         statement.bindNull(4);
      } else {
         statement.bindString(4, entity.desc);
      }

      if (entity.previewUrl == null) {
         statement.bindNull(5);
      } else {
         statement.bindString(5, entity.previewUrl);
      }

      if (entity.preSquareUrl == null) {
         statement.bindNull(6);
      } else {
         statement.bindString(6, entity.preSquareUrl);
      }

      if (entity.detailUrl == null) {
         statement.bindNull(7);
      } else {
         statement.bindString(7, entity.detailUrl);
      }

      if (entity.author == null) {
         statement.bindNull(8);
      } else {
         statement.bindString(8, entity.author);
      }

      if (entity.date == null) {
         statement.bindNull(9);
      } else {
         statement.bindString(9, entity.date);
      }

      if (entity.lang == null) {
         statement.bindNull(10);
      } else {
         statement.bindString(10, entity.lang);
      }

      statement.bindLong(11, entity.updateTime);
      if (entity.updateTimeStr == null) {
         statement.bindNull(12);
      } else {
         statement.bindString(12, entity.updateTimeStr);
      }

      // Placeholder 13 closes the WHERE clause with the same rowId as placeholder 1, so _id keeps
      // its value.
      statement.bindLong(13, (long)entity.rowId);
   }
}
