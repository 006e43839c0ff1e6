/*
 * Overwrites an existing today_in_history_request_record row, found by id, with every field of a
 * RequestRecord; e binds eight SET values and then the id for the WHERE clause. ContentDaoImpl
 * constructs an instance with its database.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.f_2;

import entity.RequestRecord;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class RequestRecordUpdater extends f_2 {
   public RequestRecordUpdater(RoomDatabase database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      // With OR REPLACE, if the new values clash with another row under a uniqueness constraint,
      // SQLite deletes that row and finishes the update.
      return "UPDATE OR REPLACE `today_in_history_request_record` SET `id` = ?,`country` = ?,`lang` = ?,`startTime` = ?,`endTime` = ?,`pageIndex` = ?,`pageSize` = ?,`requestTime` = ? WHERE `id` = ?";
   }

   @Override
   public final void e(SupportSQLiteStatement statement, Object item) {
      RequestRecord entity = (RequestRecord) item;
      statement.bindLong(1, (long)entity.id);
      // Country and lang bind NULL when unset, which clears them in the stored row.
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

      statement.bindLong(4, entity.startTime);
      statement.bindLong(5, entity.endTime);
      statement.bindLong(6, (long)entity.pageIndex);
      statement.bindLong(7, (long)entity.pageSize);
      statement.bindLong(8, entity.requestTime);
      // Placeholder 9 is the WHERE id: the record's own row.
      statement.bindLong(9, (long)entity.id);
   }
}
