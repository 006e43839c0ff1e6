/*
 * Rewrites one user_subscribe row, picked by id, from a UserSubscribe: e binds five SET values and
 * then the id again for the WHERE clause. ContentDaoImpl uses it from updateUserSubscribe.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.f_2;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class UserSubscribeUpdater extends f_2 {
   public UserSubscribeUpdater(RoomDatabase database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      // OR REPLACE makes a uniqueness clash delete the other row instead of failing the update.
      return "UPDATE OR REPLACE `user_subscribe` SET `id` = ?,`user_id` = ?,`subscribe_id` = ?,`update_time` = ?,`update_time_str` = ? WHERE `id` = ?";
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

      statement.bindLong(6, (long)entity.id);
   }
}
