/*
 * Implements the ContentDao reads and writes over one Room database for subscriptions, per-user
 * subscriptions, holidays, history entries and competition schedules. Writes go through adapter
 * objects or shared delete statements built once in the constructor. Each write runs inside its
 * own transaction, which is marked successful only after the call returns, so a thrown error rolls
 * the work back. Reads acquire a pooled RoomSQLiteQuery, bind arguments and walk the cursor into
 * new entity objects, always closing the cursor and releasing the query in a finally block. The
 * three single-object lookups return null when nothing matches.
 */
package app.data.dao;

import androidx.room.util.CursorUtil;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.RoomSQLiteQuery;

import entity.Article;
import entity.Competition;
import entity.HistoryItem;
import entity.Subscribe2;
import entity.UserSubscribe;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;

/**
 * All helper fields are final and assigned once in the constructor, so every call reuses the same
 * adapter or statement object instead of building a new one.
 */
public final class ContentDaoImpl implements ContentDao {
   /**
    * This is the database that every helper below was built with; all transactions and queries in
    * this class run against it.
    */
   public final RoomDatabase __db;
   /**
    * These are the insert adapters, one per entity type; whatever their g call returns, the
    * matching insert method passes back unchanged.
    */
   public final SubscribeInserter __insertionAdapterOfSubscribe2;
   public final UserSubscribeInserter __insertionAdapterOfUserSubscribe;
   public final TodayInHistoryInserter __insertionAdapterOfHistoryItem;
   public final CompetitionScheduleInserter __insertionAdapterOfCompetition;
   public final HolidayInserter __insertionAdapterOfArticle;
   /**
    * This update adapter's SQL selects the today_in_history row by _id; updateTodayInHistory uses
    * it.
    */
   public final TodayInHistoryUpdater __updateAdapterOfHistoryItem;
   /**
    * Holds a HolidayUpdater, whose SQL is an UPDATE OR ABORT keyed on id; updateHoliday is the
    * only method here that uses it.
    */
   public final HolidayUpdater __deletionAdapterOfArticle;
   /**
    * These are the shared delete statements. Each one is acquired, bound and run by one method and
    * then released in a finally block, so the compiled statement can be handed out again on the
    * next call.
    */
   public final ClearSubscribesStatement __preparedStmtOfClearSubscribes;
   public final DeleteUserSubscribesByUserStatement __preparedStmtOfDeleteUserSubscribesByUser;
   public final DeleteUserSubscribeStatement __preparedStmtOfDeleteUserSubscribe;
   public final ClearCompetitionSchedulesStatement __preparedStmtOfClearCompetitionSchedules;
   /**
    * deleteHolidayByYear binds this statement with the year twice and then a language.
    */
   public final DeleteHolidayByYearStatement __preparedStmtOfDeleteHolidayByYear;
   /**
    * updateUserSubscribe uses this updater; its SQL is an UPDATE OR REPLACE keyed on the
    * user_subscribe id.
    */
   public final UserSubscribeUpdater __updateAdapterOfUserSubscribe;

   /**
    * Builds each adapter and shared statement against the one database passed in, and keeps in
    * fields those that the methods below use.
    */
   public ContentDaoImpl(RoomDatabase __db) {
      super();
      this.__db = __db;
      this.__insertionAdapterOfSubscribe2 = new SubscribeInserter(__db);
      new RequestRecordInserter(__db);
      this.__insertionAdapterOfUserSubscribe = new UserSubscribeInserter(__db);
      this.__insertionAdapterOfHistoryItem = new TodayInHistoryInserter(__db);
      this.__insertionAdapterOfCompetition = new CompetitionScheduleInserter(__db);
      this.__insertionAdapterOfArticle = new HolidayInserter(__db);
      new SubscribeUpdater(__db);
      this.__updateAdapterOfHistoryItem = new TodayInHistoryUpdater(__db);
      this.__deletionAdapterOfArticle = new HolidayUpdater(__db);
      new RequestRecordUpdater(__db);
      this.__preparedStmtOfClearSubscribes = new ClearSubscribesStatement(__db);
      this.__preparedStmtOfDeleteUserSubscribesByUser = new DeleteUserSubscribesByUserStatement(__db);
      this.__preparedStmtOfDeleteUserSubscribe = new DeleteUserSubscribeStatement(__db);
      new ClearTodayInHistoryStatement(__db);
      this.__preparedStmtOfClearCompetitionSchedules = new ClearCompetitionSchedulesStatement(
         __db
      );
      this.__preparedStmtOfDeleteHolidayByYear = new DeleteHolidayByYearStatement(__db);
      this.__updateAdapterOfUserSubscribe = new UserSubscribeUpdater(__db);
      new CompetitionScheduleUpdater(__db);
   }

   /**
    * Runs the subscribe insert adapter inside a transaction. If g throws, setTransactionSuccessful
    * is skipped, endTransaction rolls the work back, and the exception reaches the caller.
    */
   @Override
   public final long insertSubscribe(final Subscribe2 subscribe) {
      // This is Room's check that no suspending transaction is in progress, made before the
      // blocking transaction starts.
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      long insertedId;
      try {
         insertedId = this.__insertionAdapterOfSubscribe2.g(subscribe);
         // Marking success only after g returns is what lets endTransaction commit; if this line
         // is not reached, the changes are rolled back.
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

      return insertedId;
   }

   /**
    * Reads the whole subscribe table ordered by id ascending and maps each row to a new
    * Subscribe2. An empty table gives an empty list, never null, and null text columns stay null
    * in the entity.
    */
   @Override
   public final ArrayList<Subscribe2> getSubscribes() {
      String sql = "select * from subscribe order by id asc";
      // This pooled query has zero bind arguments; release in the finally block hands it back to
      // the pool.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 0);
      this.__db.assertNotSuspendingTransaction();
      // DBUtil.query runs the query on __db and returns the cursor that the loop walks; the
      // finally block closes that cursor.
      Cursor cursor = DBUtil.query(this.__db, query, false);

      ArrayList result;
      try {
         // Column positions are resolved once by name before the loop, so the mapping does not
         // depend on the order of columns in select *.
         int idIndex = CursorUtil.getColumnIndex(cursor, "id");
         int typeIndex = CursorUtil.getColumnIndex(cursor, "type");
         int nameIndex = CursorUtil.getColumnIndex(cursor, "name");
         int descriptionIndex = CursorUtil.getColumnIndex(cursor, "description");
         int iconIndex = CursorUtil.getColumnIndex(cursor, "icon");
         int narrowUrlIndex = CursorUtil.getColumnIndex(cursor, "narrowUrl");
         int wideUrlIndex = CursorUtil.getColumnIndex(cursor, "wide_url");
         int linkIndex = CursorUtil.getColumnIndex(cursor, "link");
         int updateTimeIndex = CursorUtil.getColumnIndex(cursor, "update_time");
         int updateTimeStrIndex = CursorUtil.getColumnIndex(cursor, "update_time_str");
         // The list is presized to the row count so that it does not grow while rows are added.
         result = new ArrayList(cursor.getCount());

         // moveToNext starts before the first row, so the loop visits every row exactly once; an
         // empty result skips the loop and returns the empty list.
         while(cursor.moveToNext()) {
            Subscribe2 item = new Subscribe2();
            // id and type are read with getInt and no null test, since the inserter always binds
            // them as numbers.
            item.id = cursor.getInt(idIndex);
            item.type = cursor.getInt(typeIndex);
            // text is reused for each nullable column: SQL NULL is mapped explicitly to a null
            // field, and otherwise the column's string value is stored.
            String text;
            if (cursor.isNull(nameIndex)) {
               text = null;
            } else {
               text = cursor.getString(nameIndex);
            }

            item.name = text;
            if (cursor.isNull(descriptionIndex)) {
               text = null;
            } else {
               text = cursor.getString(descriptionIndex);
            }

            item.description = text;
            if (cursor.isNull(iconIndex)) {
               text = null;
            } else {
               text = cursor.getString(iconIndex);
            }

            item.icon = text;
            if (cursor.isNull(narrowUrlIndex)) {
               text = null;
            } else {
               text = cursor.getString(narrowUrlIndex);
            }

            item.narrowUrl = text;
            if (cursor.isNull(wideUrlIndex)) {
               text = null;
            } else {
               text = cursor.getString(wideUrlIndex);
            }

            item.wideUrl = text;
            if (cursor.isNull(linkIndex)) {
               text = null;
            } else {
               text = cursor.getString(linkIndex);
            }

            item.link = text;
            // update_time is read with getLong and no null test, unlike the text columns.
            item.updateTime = cursor.getLong(updateTimeIndex);
            if (cursor.isNull(updateTimeStrIndex)) {
               text = null;
            } else {
               text = cursor.getString(updateTimeStrIndex);
            }

            item.updateTimeStr = text;
            result.add(item);
         }
      } finally {
         cursor.close();
         // release returns the RoomSQLiteQuery to Room's pool, so the query must not be used after
         // this point.
         query.release();
      }

      return result;
   }

   /**
    * Deletes one language's holidays for a whole year. The year is bound into placeholders 1 and
    * 2, where the SQL appends '-01-01' and '-12-31'. For year Y the range runs from Y-01-01
    * through Y-12-31, both ends included, compared through date(). The return value is the number
    * of rows removed, and 0 when none match.
    */
   @Override
   public final int deleteHolidayByYear(int year, String lang) {
      this.__db.assertNotSuspendingTransaction();
      // The shared statement is acquired and bound before the transaction opens. Release in the
      // finally block returns it for the next call even when execution fails.
      SupportSQLiteStatement statement = this.__preparedStmtOfDeleteHolidayByYear.acquire();
      // A year with fewer than four digits produces a string that date() cannot parse, so both
      // bounds become NULL and no row is deleted.
      long yearValue = (long)year;
      statement.bindLong(1, yearValue);
      statement.bindLong(2, yearValue);
      // A null lang makes the condition lang = NULL, which SQL never treats as true, so nothing is
      // deleted.
      if (lang == null) {
         statement.bindNull(3);
      } else {
         statement.bindString(3, lang);
      }

      // The delete runs inside its own transaction, opened only after all three values are bound.
      this.__db.beginTransaction();

      try {
         // executeUpdateDelete returns the number of rows changed, and that number is returned
         // from inside try; the finally block still ends the transaction and releases the
         // statement.
         int count = statement.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
         return count;
      } finally {
         this.__db.endTransaction();
         // The statement is returned for reuse only after the transaction has ended, on success
         // and failure alike.
         this.__preparedStmtOfDeleteHolidayByYear.release(statement);
      }
   }

   /**
    * Looks up one holiday by its integer id. The labelled block lets the found path skip the null
    * assignment: break found leaves the block after the finally has closed the cursor, while the
    * not-found path falls through to result = null.
    */
   @Override
   public final Article getHolidayById(int id) {
      String sql = "select * from holiday_and_festival where id = ?";
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 1);
      // The int id is widened to long for bindLong; the query has exactly one placeholder, as
      // declared to acquire.
      query.bindLong(1, (long)id);
      this.__db.assertNotSuspendingTransaction();
      Cursor cursor = DBUtil.query(this.__db, query, false);

      Article result;
      found: {
         try {
            int idIndex = CursorUtil.getColumnIndex(cursor, "id");
            int titleIndex = CursorUtil.getColumnIndex(cursor, "title");
            int descIndex = CursorUtil.getColumnIndex(cursor, "desc");
            int iconIndex = CursorUtil.getColumnIndex(cursor, "icon");
            int dateIndex = CursorUtil.getColumnIndex(cursor, "date");
            int langIndex = CursorUtil.getColumnIndex(cursor, "lang");
            int previewUrlIndex = CursorUtil.getColumnIndex(cursor, "preview_url");
            int detailUrlIndex = CursorUtil.getColumnIndex(cursor, "detail_url");
            int updateTimeIndex = CursorUtil.getColumnIndex(cursor, "update_time");
            int updateTimeStrIndex = CursorUtil.getColumnIndex(cursor, "update_time_str");
            // Only the first row is read; any further rows with the same id are ignored.
            if (cursor.moveToFirst()) {
               Article item = new Article();
               item.id = cursor.getInt(idIndex);
               String text;
               if (cursor.isNull(titleIndex)) {
                  text = null;
               } else {
                  text = cursor.getString(titleIndex);
               }

               item.title = text;
               if (cursor.isNull(descIndex)) {
                  text = null;
               } else {
                  text = cursor.getString(descIndex);
               }

               item.desc = text;
               if (cursor.isNull(iconIndex)) {
                  text = null;
               } else {
                  text = cursor.getString(iconIndex);
               }

               item.icon = text;
               if (cursor.isNull(dateIndex)) {
                  text = null;
               } else {
                  text = cursor.getString(dateIndex);
               }

               item.date = text;
               if (cursor.isNull(langIndex)) {
                  text = null;
               } else {
                  text = cursor.getString(langIndex);
               }

               item.lang = text;
               if (cursor.isNull(previewUrlIndex)) {
                  text = null;
               } else {
                  text = cursor.getString(previewUrlIndex);
               }

               item.previewUrl = text;
               if (cursor.isNull(detailUrlIndex)) {
                  text = null;
               } else {
                  text = cursor.getString(detailUrlIndex);
               }

               item.detailUrl = text;
               item.updateTime = cursor.getLong(updateTimeIndex);
               if (cursor.isNull(updateTimeStrIndex)) {
                  text = null;
               } else {
                  text = cursor.getString(updateTimeStrIndex);
               }

               item.updateTimeStr = text;
               result = item;
               break found;
            }
         } finally {
            cursor.close();
            query.release();
         }

         // This line is reached only when moveToFirst fails, that is, when no holiday has this id.
         result = null;
      }

      return result;
   }

   /**
    * Removes every user_subscribe row for the given user inside a transaction and returns the
    * count. A null userId binds NULL, and user_id = NULL matches no row, so the result is then 0.
    */
   @Override
   public final int deleteUserSubscribesByUser(String userId) {
      this.__db.assertNotSuspendingTransaction();
      SupportSQLiteStatement statement = this.__preparedStmtOfDeleteUserSubscribesByUser.acquire();
      if (userId == null) {
         statement.bindNull(1);
      } else {
         statement.bindString(1, userId);
      }

      this.__db.beginTransaction();

      try {
         int count = statement.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
         return count;
      } finally {
         this.__db.endTransaction();
         this.__preparedStmtOfDeleteUserSubscribesByUser.release(statement);
      }
   }

   /**
    * Counts the user_subscribe rows that pair this user with this subscription.
    */
   @Override
   public final int countUserSubscribes(int subscribeId, String userId) {
      String sql = "select count(1) from user_subscribe where user_id = ? and subscribe_id = ?";
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 2);
      // Note the binding order: userId goes to placeholder 1 and subscribeId to placeholder 2, the
      // reverse of the parameter order, matching the column order in the SQL.
      if (userId == null) {
         query.bindNull(1);
      } else {
         query.bindString(1, userId);
      }

      query.bindLong(2, (long)subscribeId);
      this.__db.assertNotSuspendingTransaction();
      Cursor cursor = DBUtil.query(this.__db, query, false);

      int count;
      try {
         counted: {
            // count(1) yields one row holding 0 even when nothing matches; the fallback to 0 only
            // covers a cursor with no row at all.
            if (cursor.moveToFirst()) {
               count = cursor.getInt(0);
               break counted;
            }

            count = 0;
         }
      } finally {
         cursor.close();
         query.release();
      }

      return count;
   }

   /**
    * Deletes the pairing of one user and one subscription and returns how many rows went, so 0
    * means there was no such pairing. As in countUserSubscribes, userId binds to placeholder 1 and
    * subscribeId to placeholder 2.
    */
   @Override
   public final int deleteUserSubscribe(int subscribeId, String userId) {
      this.__db.assertNotSuspendingTransaction();
      SupportSQLiteStatement statement = this.__preparedStmtOfDeleteUserSubscribe.acquire();
      if (userId == null) {
         statement.bindNull(1);
      } else {
         statement.bindString(1, userId);
      }

      statement.bindLong(2, (long)subscribeId);
      this.__db.beginTransaction();

      try {
         int count = statement.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
         return count;
      } finally {
         this.__db.endTransaction();
         this.__preparedStmtOfDeleteUserSubscribe.release(statement);
      }
   }

   /**
    * Stores a user_subscribe row through UserSubscribeInserter, whose SQL turns an id of 0 into
    * NULL. The value that g returns is passed back unchanged, and a thrown error rolls the
    * transaction back.
    */
   @Override
   public final long insertUserSubscribe(final UserSubscribe userSubscribe) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      long insertedId;
      try {
         insertedId = this.__insertionAdapterOfUserSubscribe.g(userSubscribe);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

      return insertedId;
   }

   /**
    * Returns all subscriptions of one user in no guaranteed order, because the SQL has no order
    * by; a null or unknown userId gives an empty list.
    */
   @Override
   public final ArrayList<UserSubscribe> getUserSubscribes(String userId) {
      String sql = "select * from user_subscribe where user_id = ?";
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 1);
      if (userId == null) {
         query.bindNull(1);
      } else {
         query.bindString(1, userId);
      }

      this.__db.assertNotSuspendingTransaction();
      Cursor cursor = DBUtil.query(this.__db, query, false);

      ArrayList result;
      try {
         int idIndex = CursorUtil.getColumnIndex(cursor, "id");
         int userIdIndex = CursorUtil.getColumnIndex(cursor, "user_id");
         int subscribeIdIndex = CursorUtil.getColumnIndex(cursor, "subscribe_id");
         int updateTimeIndex = CursorUtil.getColumnIndex(cursor, "update_time");
         int updateTimeStrIndex = CursorUtil.getColumnIndex(cursor, "update_time_str");
         result = new ArrayList(cursor.getCount());

         while(cursor.moveToNext()) {
            UserSubscribe item = new UserSubscribe();
            item.id = cursor.getInt(idIndex);
            String text;
            if (cursor.isNull(userIdIndex)) {
               text = null;
            } else {
               text = cursor.getString(userIdIndex);
            }

            item.userId = text;
            item.subscribeId = cursor.getInt(subscribeIdIndex);
            item.updateTime = cursor.getLong(updateTimeIndex);
            if (cursor.isNull(updateTimeStrIndex)) {
               text = null;
            } else {
               text = cursor.getString(updateTimeStrIndex);
            }

            item.updateTimeStr = text;
            result.add(item);
         }
      } finally {
         cursor.close();
         query.release();
      }

      return result;
   }

   /**
    * Compares normalised dates: date(date) and date(?) reduce both sides to calendar days, so a
    * stored value with a time part still matches its day. A value that date() cannot parse becomes
    * NULL and is left out. Both ends are inclusive, so the window spans six days: today and the
    * five after it.
    */
   @Override
   public final ArrayList<Article> getUpcomingHolidays(String today) {
      // The third placeholder is joined into a modifier: with 5 bound, '+' || 5 || ' days' becomes
      // '+5 days', so the upper bound is date(today, '+5 days').
      String sql = "select * from holiday_and_festival where date(date) >= date(?) and date(date) <= date(?, '+' || ? || ' days') order by date(date) ASC limit ?";
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 4);
      // today is bound twice, as the lower bound and as the start of the upper bound; null in
      // either place makes date() NULL and the result empty.
      if (today == null) {
         query.bindNull(1);
      } else {
         query.bindString(1, today);
      }

      if (today == null) {
         query.bindNull(2);
      } else {
         query.bindString(2, today);
      }

      // looks 5 days ahead and returns at most 3 entries
      query.bindLong(3, 5L);
      // The limit applies after the ascending sort, so the three earliest matching dates are kept;
      // rows on the same day come back in an order SQL does not fix.
      query.bindLong(4, 3L);
      this.__db.assertNotSuspendingTransaction();
      Cursor cursor = DBUtil.query(this.__db, query, false);

      ArrayList result;
      try {
         int idIndex = CursorUtil.getColumnIndex(cursor, "id");
         int titleIndex = CursorUtil.getColumnIndex(cursor, "title");
         int descIndex = CursorUtil.getColumnIndex(cursor, "desc");
         int iconIndex = CursorUtil.getColumnIndex(cursor, "icon");
         int dateIndex = CursorUtil.getColumnIndex(cursor, "date");
         int langIndex = CursorUtil.getColumnIndex(cursor, "lang");
         int previewUrlIndex = CursorUtil.getColumnIndex(cursor, "preview_url");
         int detailUrlIndex = CursorUtil.getColumnIndex(cursor, "detail_url");
         int updateTimeIndex = CursorUtil.getColumnIndex(cursor, "update_time");
         int updateTimeStrIndex = CursorUtil.getColumnIndex(cursor, "update_time_str");
         result = new ArrayList(cursor.getCount());

         while(cursor.moveToNext()) {
            Article item = new Article();
            item.id = cursor.getInt(idIndex);
            String text;
            if (cursor.isNull(titleIndex)) {
               text = null;
            } else {
               text = cursor.getString(titleIndex);
            }

            item.title = text;
            if (cursor.isNull(descIndex)) {
               text = null;
            } else {
               text = cursor.getString(descIndex);
            }

            item.desc = text;
            if (cursor.isNull(iconIndex)) {
               text = null;
            } else {
               text = cursor.getString(iconIndex);
            }

            item.icon = text;
            if (cursor.isNull(dateIndex)) {
               text = null;
            } else {
               text = cursor.getString(dateIndex);
            }

            item.date = text;
            if (cursor.isNull(langIndex)) {
               text = null;
            } else {
               text = cursor.getString(langIndex);
            }

            item.lang = text;
            if (cursor.isNull(previewUrlIndex)) {
               text = null;
            } else {
               text = cursor.getString(previewUrlIndex);
            }

            item.previewUrl = text;
            if (cursor.isNull(detailUrlIndex)) {
               text = null;
            } else {
               text = cursor.getString(detailUrlIndex);
            }

            item.detailUrl = text;
            item.updateTime = cursor.getLong(updateTimeIndex);
            if (cursor.isNull(updateTimeStrIndex)) {
               text = null;
            } else {
               text = cursor.getString(updateTimeStrIndex);
            }

            item.updateTimeStr = text;
            result.add(item);
         }
      } finally {
         cursor.close();
         query.release();
      }

      return result;
   }

   /**
    * Finds a history entry by its text id column, not by the _id row key that
    * TodayInHistoryUpdater matches on. limit 1 keeps a single row even if several share the id,
    * and the method returns null when none does.
    */
   @Override
   public final HistoryItem getTodayInHistoryById(String id) {
      String sql = "select * from today_in_history where id = ? limit 1";
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 1);
      if (id == null) {
         query.bindNull(1);
      } else {
         query.bindString(1, id);
      }

      this.__db.assertNotSuspendingTransaction();
      Cursor cursor = DBUtil.query(this.__db, query, false);

      HistoryItem result;
      found: {
         try {
            int rowIdIndex = CursorUtil.getColumnIndex(cursor, "_id");
            int idIndex = CursorUtil.getColumnIndex(cursor, "id");
            int titleIndex = CursorUtil.getColumnIndex(cursor, "title");
            int descIndex = CursorUtil.getColumnIndex(cursor, "desc");
            int previewUrlIndex = CursorUtil.getColumnIndex(cursor, "preview_url");
            int preSquareUrlIndex = CursorUtil.getColumnIndex(cursor, "pre_square_url");
            int detailUrlIndex = CursorUtil.getColumnIndex(cursor, "detail_url");
            int authorIndex = CursorUtil.getColumnIndex(cursor, "author");
            int dateIndex = CursorUtil.getColumnIndex(cursor, "date");
            int langIndex = CursorUtil.getColumnIndex(cursor, "lang");
            int updateTimeIndex = CursorUtil.getColumnIndex(cursor, "update_time");
            int updateTimeStrIndex = CursorUtil.getColumnIndex(cursor, "update_time_str");
            // moveToFirst fails on an empty result, and the method then returns null through the
            // fall-through below the finally block.
            if (cursor.moveToFirst()) {
               HistoryItem item = new HistoryItem();
               // _id is copied into rowId so that a later updateTodayInHistory call can target
               // this exact row.
               item.rowId = cursor.getInt(rowIdIndex);
               String text;
               if (cursor.isNull(idIndex)) {
                  text = null;
               } else {
                  text = cursor.getString(idIndex);
               }

               item.id = text;
               if (cursor.isNull(titleIndex)) {
                  text = null;
               } else {
                  text = cursor.getString(titleIndex);
               }

               item.title = text;
               if (cursor.isNull(descIndex)) {
                  text = null;
               } else {
                  text = cursor.getString(descIndex);
               }

               item.desc = text;
               if (cursor.isNull(previewUrlIndex)) {
                  text = null;
               } else {
                  text = cursor.getString(previewUrlIndex);
               }

               item.previewUrl = text;
               if (cursor.isNull(preSquareUrlIndex)) {
                  text = null;
               } else {
                  text = cursor.getString(preSquareUrlIndex);
               }

               item.preSquareUrl = text;
               if (cursor.isNull(detailUrlIndex)) {
                  text = null;
               } else {
                  text = cursor.getString(detailUrlIndex);
               }

               item.detailUrl = text;
               if (cursor.isNull(authorIndex)) {
                  text = null;
               } else {
                  text = cursor.getString(authorIndex);
               }

               item.author = text;
               if (cursor.isNull(dateIndex)) {
                  text = null;
               } else {
                  text = cursor.getString(dateIndex);
               }

               item.date = text;
               if (cursor.isNull(langIndex)) {
                  text = null;
               } else {
                  text = cursor.getString(langIndex);
               }

               item.lang = text;
               item.updateTime = cursor.getLong(updateTimeIndex);
               if (cursor.isNull(updateTimeStrIndex)) {
                  text = null;
               } else {
                  text = cursor.getString(updateTimeStrIndex);
               }

               item.updateTimeStr = text;
               result = item;
               break found;
            }
         } finally {
            cursor.close();
            query.release();
         }

         result = null;
      }

      return result;
   }

   /**
    * Deletes every subscribe row and returns how many were removed; on an empty table it returns
    * 0.
    */
   @Override
   public final int clearSubscribes() {
      this.__db.assertNotSuspendingTransaction();
      // No arguments are bound, so the shared statement deletes the whole table every time.
      SupportSQLiteStatement statement = this.__preparedStmtOfClearSubscribes.acquire();
      this.__db.beginTransaction();

      int count;
      try {
         count = statement.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
      } finally {
         // endTransaction commits if setTransactionSuccessful ran and rolls back otherwise;
         // release then returns the shared statement.
         this.__db.endTransaction();
         this.__preparedStmtOfClearSubscribes.release(statement);
      }

      return count;
   }

   /**
    * Updates a history entry by its _id through TodayInHistoryUpdater and returns the int that f
    * gives back; a rowId matching no row updates nothing.
    */
   @Override
   public final int updateTodayInHistory(final HistoryItem historyItem) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      int count;
      try {
         count = this.__updateAdapterOfHistoryItem.f(historyItem) + 0;
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

      return count;
   }

   /**
    * Inserts a history entry. TodayInHistoryInserter binds rowId through nullif, so an entry whose
    * rowId is still 0 is sent with _id NULL. The result of g is returned as is.
    */
   @Override
   public final long insertTodayInHistory(final HistoryItem historyItem) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      long insertedId;
      try {
         insertedId = this.__insertionAdapterOfHistoryItem.g(historyItem);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

      return insertedId;
   }

   /**
    * Uses the same mapping as getSubscribes, for a single row picked by integer id; returns null
    * when no subscribe row has that id.
    */
   @Override
   public final Subscribe2 getSubscribeById(int id) {
      String sql = "select * from subscribe where id = ?";
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 1);
      // Binds the id widened to long; an unknown or negative id simply finds no row and yields
      // null.
      query.bindLong(1, (long)id);
      this.__db.assertNotSuspendingTransaction();
      Cursor cursor = DBUtil.query(this.__db, query, false);

      Subscribe2 result;
      found: {
         try {
            int idIndex = CursorUtil.getColumnIndex(cursor, "id");
            int typeIndex = CursorUtil.getColumnIndex(cursor, "type");
            int nameIndex = CursorUtil.getColumnIndex(cursor, "name");
            int descriptionIndex = CursorUtil.getColumnIndex(cursor, "description");
            int iconIndex = CursorUtil.getColumnIndex(cursor, "icon");
            int narrowUrlIndex = CursorUtil.getColumnIndex(cursor, "narrowUrl");
            int wideUrlIndex = CursorUtil.getColumnIndex(cursor, "wide_url");
            int linkIndex = CursorUtil.getColumnIndex(cursor, "link");
            int updateTimeIndex = CursorUtil.getColumnIndex(cursor, "update_time");
            int updateTimeStrIndex = CursorUtil.getColumnIndex(cursor, "update_time_str");
            if (cursor.moveToFirst()) {
               Subscribe2 item = new Subscribe2();
               item.id = cursor.getInt(idIndex);
               item.type = cursor.getInt(typeIndex);
               String text;
               if (cursor.isNull(nameIndex)) {
                  text = null;
               } else {
                  text = cursor.getString(nameIndex);
               }

               item.name = text;
               if (cursor.isNull(descriptionIndex)) {
                  text = null;
               } else {
                  text = cursor.getString(descriptionIndex);
               }

               item.description = text;
               if (cursor.isNull(iconIndex)) {
                  text = null;
               } else {
                  text = cursor.getString(iconIndex);
               }

               item.icon = text;
               if (cursor.isNull(narrowUrlIndex)) {
                  text = null;
               } else {
                  text = cursor.getString(narrowUrlIndex);
               }

               item.narrowUrl = text;
               if (cursor.isNull(wideUrlIndex)) {
                  text = null;
               } else {
                  text = cursor.getString(wideUrlIndex);
               }

               item.wideUrl = text;
               if (cursor.isNull(linkIndex)) {
                  text = null;
               } else {
                  text = cursor.getString(linkIndex);
               }

               item.link = text;
               item.updateTime = cursor.getLong(updateTimeIndex);
               if (cursor.isNull(updateTimeStrIndex)) {
                  text = null;
               } else {
                  text = cursor.getString(updateTimeStrIndex);
               }

               item.updateTimeStr = text;
               result = item;
               break found;
            }
         } finally {
            cursor.close();
            query.release();
         }

         result = null;
      }

      return result;
   }

   /**
    * Rewrites a user_subscribe row selected by its id through UserSubscribeUpdater, whose OR
    * REPLACE lets a uniqueness clash delete the other row instead of failing. Returns the int from
    * f.
    */
   @Override
   public final int updateUserSubscribe(final UserSubscribe userSubscribe) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      int count;
      try {
         count = this.__updateAdapterOfUserSubscribe.f(userSubscribe) + 0;
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

      return count;
   }

   /**
    * Rewrites a holiday row keyed on its id. HolidayUpdater uses OR ABORT, so a constraint clash
    * makes SQLite abort the statement. The int from f is discarded, and nothing is returned.
    */
   @Override
   public final void updateHoliday(final Article holiday) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      try {
         this.__deletionAdapterOfArticle.f(holiday);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   /**
    * Loads one user's competition schedules sorted by the time column ascending; a null userId
    * matches nothing and yields an empty list.
    */
   @Override
   public final ArrayList<Competition> getCompetitionSchedules(String userId) {
      // Rows of every user share this table, and the where clause keeps only those whose user_id
      // equals the argument.
      String sql = "select * from competition_schedule where user_id = ? order by time asc";
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 1);
      if (userId == null) {
         query.bindNull(1);
      } else {
         query.bindString(1, userId);
      }

      this.__db.assertNotSuspendingTransaction();
      Cursor cursor = DBUtil.query(this.__db, query, false);

      ArrayList result;
      try {
         int idIndex = CursorUtil.getColumnIndex(cursor, "id");
         int userIdIndex = CursorUtil.getColumnIndex(cursor, "user_id");
         int sportIdIndex = CursorUtil.getColumnIndex(cursor, "sport_id");
         int tournamentIdIndex = CursorUtil.getColumnIndex(cursor, "tournament_id");
         int tournamentNameIndex = CursorUtil.getColumnIndex(cursor, "tournament_name");
         int langIndex = CursorUtil.getColumnIndex(cursor, "lang");
         int timeIndex = CursorUtil.getColumnIndex(cursor, "time");
         int statusIndex = CursorUtil.getColumnIndex(cursor, "status");
         int neutralIndex = CursorUtil.getColumnIndex(cursor, "neutral");
         int timePlayedIndex = CursorUtil.getColumnIndex(cursor, "time_played");
         int timeRemainingIndex = CursorUtil.getColumnIndex(cursor, "time_remaining");
         int timeRunningIndex = CursorUtil.getColumnIndex(cursor, "time_running");
         int showReverseIndex = CursorUtil.getColumnIndex(cursor, "show_reverse");
         int roundIndex = CursorUtil.getColumnIndex(cursor, "round");
         int roundTypeIndex = CursorUtil.getColumnIndex(cursor, "round_type");
         int homeTeamIdIndex = CursorUtil.getColumnIndex(cursor, "home_team_id");
         int homeTeamNameIndex = CursorUtil.getColumnIndex(cursor, "home_team_name");
         int homeTeamLogoIndex = CursorUtil.getColumnIndex(cursor, "home_team_logo");
         int homeTeamScoreIndex = CursorUtil.getColumnIndex(cursor, "home_team_score");
         int homeTeamNormalTimeScoreIndex = CursorUtil.getColumnIndex(cursor, "home_team_normal_time_score");
         int homeTeamHalfTimeScoreIndex = CursorUtil.getColumnIndex(cursor, "home_team_half_time_score");
         int homeTeamDetailIndex = CursorUtil.getColumnIndex(cursor, "home_team_detail");
         int awayTeamIdIndex = CursorUtil.getColumnIndex(cursor, "away_team_id");
         int awayTeamNameIndex = CursorUtil.getColumnIndex(cursor, "away_team_name");
         int awayTeamLogoIndex = CursorUtil.getColumnIndex(cursor, "away_team_logo");
         int awayTeamScoreIndex = CursorUtil.getColumnIndex(cursor, "away_team_score");
         int awayTeamNormalTimeScoreIndex = CursorUtil.getColumnIndex(cursor, "away_team_normal_time_score");
         int awayTeamHalfTimeScoreIndex = CursorUtil.getColumnIndex(cursor, "away_team_half_time_score");
         int awayTeamDetailIndex = CursorUtil.getColumnIndex(cursor, "away_team_detail");
         int detailIndex = CursorUtil.getColumnIndex(cursor, "detail");
         int updateTimeIndex = CursorUtil.getColumnIndex(cursor, "update_time");
         int updateTimeStrIndex = CursorUtil.getColumnIndex(cursor, "update_time_str");
         // All 32 column positions are resolved once here, in the same order in which the inserter
         // binds them.
         result = new ArrayList(cursor.getCount());

         while(cursor.moveToNext()) {
            Competition item = new Competition();
            item.id = cursor.getInt(idIndex);
            // Three temporaries hold nullable values: text for strings, number for boxed int
            // columns and longValue for update_time, so SQL NULL survives as a null field instead
            // of 0.
            String text;
            Integer number;
            Long longValue;
            if (cursor.isNull(userIdIndex)) {
               text = null;
            } else {
               text = cursor.getString(userIdIndex);
            }

            item.userId = text;
            // sport_id, tournament_id and both team ids are read with getInt and no null test,
            // matching the inserter, which binds them without a null branch.
            item.sportId = cursor.getInt(sportIdIndex);
            item.tournamentId = cursor.getInt(tournamentIdIndex);
            if (cursor.isNull(tournamentNameIndex)) {
               text = null;
            } else {
               text = cursor.getString(tournamentNameIndex);
            }

            item.tournamentName = text;
            if (cursor.isNull(langIndex)) {
               text = null;
            } else {
               text = cursor.getString(langIndex);
            }

            item.lang = text;
            if (cursor.isNull(timeIndex)) {
               text = null;
            } else {
               text = cursor.getString(timeIndex);
            }

            item.time = text;
            // Status, clock values, scores and flags are optional numbers here: a NULL column
            // stays null in the entity, so 0 and missing remain distinct.
            if (cursor.isNull(statusIndex)) {
               number = null;
            } else {
               number = cursor.getInt(statusIndex);
            }

            item.status = number;
            if (cursor.isNull(neutralIndex)) {
               number = null;
            } else {
               number = cursor.getInt(neutralIndex);
            }

            item.neutral = number;
            if (cursor.isNull(timePlayedIndex)) {
               number = null;
            } else {
               number = cursor.getInt(timePlayedIndex);
            }

            item.timePlayed = number;
            if (cursor.isNull(timeRemainingIndex)) {
               number = null;
            } else {
               number = cursor.getInt(timeRemainingIndex);
            }

            item.timeRemaining = number;
            if (cursor.isNull(timeRunningIndex)) {
               number = null;
            } else {
               number = cursor.getInt(timeRunningIndex);
            }

            item.timeRunning = number;
            if (cursor.isNull(showReverseIndex)) {
               number = null;
            } else {
               number = cursor.getInt(showReverseIndex);
            }

            item.showReverse = number;
            if (cursor.isNull(roundIndex)) {
               text = null;
            } else {
               text = cursor.getString(roundIndex);
            }

            item.round = text;
            if (cursor.isNull(roundTypeIndex)) {
               text = null;
            } else {
               text = cursor.getString(roundTypeIndex);
            }

            item.roundType = text;
            item.homeTeamId = cursor.getInt(homeTeamIdIndex);
            if (cursor.isNull(homeTeamNameIndex)) {
               text = null;
            } else {
               text = cursor.getString(homeTeamNameIndex);
            }

            item.homeTeamName = text;
            if (cursor.isNull(homeTeamLogoIndex)) {
               text = null;
            } else {
               text = cursor.getString(homeTeamLogoIndex);
            }

            item.homeTeamLogo = text;
            if (cursor.isNull(homeTeamScoreIndex)) {
               number = null;
            } else {
               number = cursor.getInt(homeTeamScoreIndex);
            }

            item.homeTeamScore = number;
            if (cursor.isNull(homeTeamNormalTimeScoreIndex)) {
               number = null;
            } else {
               number = cursor.getInt(homeTeamNormalTimeScoreIndex);
            }

            item.homeTeamNormalTimeScore = number;
            if (cursor.isNull(homeTeamHalfTimeScoreIndex)) {
               number = null;
            } else {
               number = cursor.getInt(homeTeamHalfTimeScoreIndex);
            }

            item.homeTeamHalfTimeScore = number;
            if (cursor.isNull(homeTeamDetailIndex)) {
               text = null;
            } else {
               text = cursor.getString(homeTeamDetailIndex);
            }

            item.homeTeamDetail = text;
            item.awayTeamId = cursor.getInt(awayTeamIdIndex);
            if (cursor.isNull(awayTeamNameIndex)) {
               text = null;
            } else {
               text = cursor.getString(awayTeamNameIndex);
            }

            item.awayTeamName = text;
            if (cursor.isNull(awayTeamLogoIndex)) {
               text = null;
            } else {
               text = cursor.getString(awayTeamLogoIndex);
            }

            item.awayTeamLogo = text;
            if (cursor.isNull(awayTeamScoreIndex)) {
               number = null;
            } else {
               number = cursor.getInt(awayTeamScoreIndex);
            }

            item.awayTeamScore = number;
            if (cursor.isNull(awayTeamNormalTimeScoreIndex)) {
               number = null;
            } else {
               number = cursor.getInt(awayTeamNormalTimeScoreIndex);
            }

            item.awayTeamNormalTimeScore = number;
            if (cursor.isNull(awayTeamHalfTimeScoreIndex)) {
               number = null;
            } else {
               number = cursor.getInt(awayTeamHalfTimeScoreIndex);
            }

            item.awayTeamHalfTimeScore = number;
            if (cursor.isNull(awayTeamDetailIndex)) {
               text = null;
            } else {
               text = cursor.getString(awayTeamDetailIndex);
            }

            item.awayTeamDetail = text;
            if (cursor.isNull(detailIndex)) {
               text = null;
            } else {
               text = cursor.getString(detailIndex);
            }

            item.detail = text;
            // Unlike the other entities in this class, a Competition keeps update_time nullable,
            // so the value is read through longValue rather than straight into a primitive.
            if (cursor.isNull(updateTimeIndex)) {
               longValue = null;
            } else {
               longValue = cursor.getLong(updateTimeIndex);
            }

            item.updateTime = longValue;
            if (cursor.isNull(updateTimeStrIndex)) {
               text = null;
            } else {
               text = cursor.getString(updateTimeStrIndex);
            }

            item.updateTimeStr = text;
            result.add(item);
         }
      } finally {
         cursor.close();
         query.release();
      }

      return result;
   }

   /**
    * Inserts a holiday through HolidayInserter, which binds the id as given, and returns whatever
    * g gives back.
    */
   @Override
   public final long insertHoliday(final Article holiday) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      long insertedId;
      try {
         insertedId = this.__insertionAdapterOfArticle.g(holiday);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

      return insertedId;
   }

   /**
    * Returns history entries whose date text equals the argument exactly, with no date()
    * normalisation as in the holiday queries, so the caller must pass the stored format. Rows come
    * back sorted by the id column.
    */
   @Override
   public final ArrayList<HistoryItem> getTodayInHistoryByDate(String date) {
      String sql = "select * from today_in_history where date = ? order by id asc";
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 1);
      if (date == null) {
         query.bindNull(1);
      } else {
         query.bindString(1, date);
      }

      this.__db.assertNotSuspendingTransaction();
      Cursor cursor = DBUtil.query(this.__db, query, false);

      ArrayList result;
      try {
         // Both _id and the text id are read, so entries returned here can be passed to
         // updateTodayInHistory, which matches on _id.
         int rowIdIndex = CursorUtil.getColumnIndex(cursor, "_id");
         int idIndex = CursorUtil.getColumnIndex(cursor, "id");
         int titleIndex = CursorUtil.getColumnIndex(cursor, "title");
         int descIndex = CursorUtil.getColumnIndex(cursor, "desc");
         int previewUrlIndex = CursorUtil.getColumnIndex(cursor, "preview_url");
         int preSquareUrlIndex = CursorUtil.getColumnIndex(cursor, "pre_square_url");
         int detailUrlIndex = CursorUtil.getColumnIndex(cursor, "detail_url");
         int authorIndex = CursorUtil.getColumnIndex(cursor, "author");
         int dateIndex = CursorUtil.getColumnIndex(cursor, "date");
         int langIndex = CursorUtil.getColumnIndex(cursor, "lang");
         int updateTimeIndex = CursorUtil.getColumnIndex(cursor, "update_time");
         int updateTimeStrIndex = CursorUtil.getColumnIndex(cursor, "update_time_str");
         result = new ArrayList(cursor.getCount());

         // Each row becomes a new HistoryItem, and the loop adds them in the order the SQL sorted
         // them.
         while(cursor.moveToNext()) {
            HistoryItem item = new HistoryItem();
            item.rowId = cursor.getInt(rowIdIndex);
            String text;
            if (cursor.isNull(idIndex)) {
               text = null;
            } else {
               text = cursor.getString(idIndex);
            }

            item.id = text;
            if (cursor.isNull(titleIndex)) {
               text = null;
            } else {
               text = cursor.getString(titleIndex);
            }

            item.title = text;
            if (cursor.isNull(descIndex)) {
               text = null;
            } else {
               text = cursor.getString(descIndex);
            }

            item.desc = text;
            if (cursor.isNull(previewUrlIndex)) {
               text = null;
            } else {
               text = cursor.getString(previewUrlIndex);
            }

            item.previewUrl = text;
            if (cursor.isNull(preSquareUrlIndex)) {
               text = null;
            } else {
               text = cursor.getString(preSquareUrlIndex);
            }

            item.preSquareUrl = text;
            if (cursor.isNull(detailUrlIndex)) {
               text = null;
            } else {
               text = cursor.getString(detailUrlIndex);
            }

            item.detailUrl = text;
            if (cursor.isNull(authorIndex)) {
               text = null;
            } else {
               text = cursor.getString(authorIndex);
            }

            item.author = text;
            if (cursor.isNull(dateIndex)) {
               text = null;
            } else {
               text = cursor.getString(dateIndex);
            }

            item.date = text;
            if (cursor.isNull(langIndex)) {
               text = null;
            } else {
               text = cursor.getString(langIndex);
            }

            item.lang = text;
            item.updateTime = cursor.getLong(updateTimeIndex);
            if (cursor.isNull(updateTimeStrIndex)) {
               text = null;
            } else {
               text = cursor.getString(updateTimeStrIndex);
            }

            item.updateTimeStr = text;
            result.add(item);
         }
      } finally {
         cursor.close();
         query.release();
      }

      return result;
   }

   /**
    * Inserts one schedule row through CompetitionScheduleInserter; if g throws,
    * setTransactionSuccessful is skipped and endTransaction rolls the transaction back.
    */
   @Override
   public final long insertCompetitionSchedule(final Competition competition) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      long insertedId;
      try {
         insertedId = this.__insertionAdapterOfCompetition.g(competition);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

      return insertedId;
   }

   /**
    * Empties competition_schedule for all users at once and returns the number of rows deleted.
    */
   @Override
   public final int clearCompetitionSchedules() {
      this.__db.assertNotSuspendingTransaction();
      SupportSQLiteStatement statement = this.__preparedStmtOfClearCompetitionSchedules.acquire();
      this.__db.beginTransaction();

      int count;
      try {
         count = statement.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
         // As with the other shared deletes, the statement is released after the transaction ends,
         // even if the delete threw.
         this.__preparedStmtOfClearCompetitionSchedules.release(statement);
      }

      return count;
   }
}
