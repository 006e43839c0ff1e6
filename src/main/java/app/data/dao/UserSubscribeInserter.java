/*
 * Maps a UserSubscribe onto an insert into user_subscribe; e binds the id, user id, subscribe id
 * and update fields in column order. ContentDaoImpl uses one instance from insertUserSubscribe.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.g_2;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class UserSubscribeInserter extends g_2 {
   public UserSubscribeInserter(RoomDatabase database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      // nullif(?, 0) sends an id of 0 as NULL, so entries whose id is still 0 are inserted with id
      // NULL instead of 0.
      return "INSERT OR ABORT INTO `user_subscribe` (`id`,`user_id`,`subscribe_id`,`update_time`,`update_time_str`) VALUES (nullif(?, 0),?,?,?,?)";
   }

   @Override
   public final void e(SupportSQLiteStatement statement, Object item) {
      entity.UserSubscribe entity = (entity.UserSubscribe) item;
      statement.bindLong(1, (long)entity.id);
      if (entity.userId == null) {
         statement.bindNull(2);
      } else {
         statement.bindString(2, entity.userId);
      }

      statement.bindLong(3, (long)entity.subscribeId);
      statement.bindLong(4, entity.updateTime);
      if (entity.updateTimeStr == null) {
         statement.bindNull(5);
      } else {
         statement.bindString(5, entity.updateTimeStr);
      }

   }
}
