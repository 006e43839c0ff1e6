/*
 * Maps a HistoryItem onto a twelve-column insert into today_in_history. The table has two
 * identifiers: _id, filled from rowId, and a separate text id. e binds rowId first and then the
 * remaining fields in column order, with null text sent as SQL NULL. ContentDaoImpl keeps one
 * instance and uses it from insertTodayInHistory.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.g_2;

import entity.HistoryItem;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class TodayInHistoryInserter extends g_2 {
   public TodayInHistoryInserter(RoomDatabase database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      // nullif(?, 0) turns a rowId of 0 into NULL for _id, so a new item whose rowId is still 0 is
      // inserted with _id NULL; any other value is stored as given, and OR ABORT fails on a clash.
      return "INSERT OR ABORT INTO `today_in_history` (`_id`,`id`,`title`,`desc`,`preview_url`,`pre_square_url`,`detail_url`,`author`,`date`,`lang`,`update_time`,`update_time_str`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
   }

   @Override
   public final void e(SupportSQLiteStatement statement, Object item) {
      HistoryItem entity = (HistoryItem) item;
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

      // updateTime has no null branch and is always bound as a number.
      statement.bindLong(11, entity.updateTime);
      if (entity.updateTimeStr == null) {
         statement.bindNull(12);
      } else {
         statement.bindString(12, entity.updateTimeStr);
      }

   }
}
