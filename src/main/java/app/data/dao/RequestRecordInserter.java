/*
 * Turns a RequestRecord into a row of today_in_history_request_record: createQuery gives an
 * eight-column insert, and e binds the id, the text fields and the numeric request parameters in
 * that order. ContentDaoImpl constructs an instance with its database.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.g_2;

import entity.RequestRecord;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class RequestRecordInserter extends g_2 {
   public RequestRecordInserter(RoomDatabase database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      // OR ABORT fails the statement on a constraint clash rather than replacing an existing row.
      return "INSERT OR ABORT INTO `today_in_history_request_record` (`id`,`country`,`lang`,`startTime`,`endTime`,`pageIndex`,`pageSize`,`requestTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
   }

   @Override
   public final void e(SupportSQLiteStatement statement, Object item) {
      RequestRecord entity = (RequestRecord) item;
      // An id of 0 becomes NULL through nullif, so the database assigns a new row id.
      statement.bindLong(1, (long)entity.id);
      if (entity.country == null) {
         statement.bindNull(2);
      } else {
         statement.bindString(2, entity.country);
      }

      if (entity.lang == null) {
         statement.bindNull(3);
      } else {
         statement.bindString(3, entity.lang);
      }

      // The time and paging values have no null branch and are always bound as numbers.
      statement.bindLong(4, entity.startTime);
      statement.bindLong(5, entity.endTime);
      statement.bindLong(6, (long)entity.pageIndex);
      statement.bindLong(7, (long)entity.pageSize);
      statement.bindLong(8, entity.requestTime);
   }
}
