/*
 * Maps a Subscribe2 onto a ten-column insert into subscribe: createQuery gives the SQL, and e
 * binds each field at the placeholder matching its column, sending null text as SQL NULL.
 * ContentDaoImpl keeps one instance and uses it from insertSubscribe.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.g_2;

import entity.Subscribe2;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class SubscribeInserter extends g_2 {
   public SubscribeInserter(RoomDatabase database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      // OR ABORT makes a constraint clash, such as a repeated id if id is unique, fail the insert;
      // if that error reaches insertSubscribe, its transaction is rolled back.
      return "INSERT OR ABORT INTO `subscribe` (`id`,`type`,`name`,`description`,`icon`,`narrowUrl`,`wide_url`,`link`,`update_time`,`update_time_str`) VALUES (?,?,?,?,?,?,?,?,?,?)";
   }

   @Override
   public final void e(SupportSQLiteStatement statement, Object item) {
      Subscribe2 entity = (Subscribe2) item;
      // id and type are bound as given with no nullif, so a zero id is written as 0.
      statement.bindLong(1, (long)entity.id);
      statement.bindLong(2, (long)entity.type);
      if (entity.name == null) {
         statement.bindNull(3);
      } else {
         statement.bindString(3, entity.name);
      }

      if (entity.description == null) {
         statement.bindNull(4);
      } else {
         statement.bindString(4, entity.description);
      }

      if (entity.icon == null) {
         statement.bindNull(5);
      } else {
         statement.bindString(5, entity.icon);
      }

      if (entity.narrowUrl == null) {
         statement.bindNull(6);
      } else {
         statement.bindString(6, entity.narrowUrl);
      }

      if (entity.wideUrl == null) {
         statement.bindNull(7);
      } else {
         statement.bindString(7, entity.wideUrl);
      }

      if (entity.link == null) {
         statement.bindNull(8);
      } else {
         statement.bindString(8, entity.link);
      }

      statement.bindLong(9, entity.updateTime);
      if (entity.updateTimeStr == null) {
         statement.bindNull(10);
      } else {
         statement.bindString(10, entity.updateTimeStr);
      }

   }
}
