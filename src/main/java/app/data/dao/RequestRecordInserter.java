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
      return "INSERT OR ABORT INTO `today_in_history_request_record` (`id`,`country`,`lang`,`startTime`,`endTime`,`pageIndex`,`pageSize`,`requestTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
   }

   @Override
   public final void e(SupportSQLiteStatement statement, Object item) {
      // only default values are bound; the record's own fields are not read
      ((RequestRecord) item).getClass();
      // With 0 at placeholder 1, nullif yields NULL. Each call therefore adds a new row with a
      // database-assigned id.
      statement.bindLong(1, 0L);
      statement.bindNull(2);
      statement.bindNull(3);
      statement.bindLong(4, 0L);
      statement.bindLong(5, 0L);
      statement.bindLong(6, 0L);
      statement.bindLong(7, 0L);
      statement.bindLong(8, 0L);
   }
}
