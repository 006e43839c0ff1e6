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
      return "UPDATE OR REPLACE `today_in_history_request_record` SET `id` = ?,`country` = ?,`lang` = ?,`startTime` = ?,`endTime` = ?,`pageIndex` = ?,`pageSize` = ?,`requestTime` = ? WHERE `id` = ?";
   }

   @Override
   public final void e(SupportSQLiteStatement statement, Object item) {
      // only default values are bound; the record's own fields are not read
      RequestRecord entity = (RequestRecord) item;
      statement.bindLong(1, 0L);
      statement.bindNull(2);
      statement.bindNull(3);
      statement.bindLong(4, 0L);
      statement.bindLong(5, 0L);
      statement.bindLong(6, 0L);
      statement.bindLong(7, 0L);
      statement.bindLong(8, 0L);
      // Placeholder 9 is the WHERE id and also gets 0, so only a row whose id is 0 could be
      // affected.
      statement.bindLong(9, 0L);
   }
}
