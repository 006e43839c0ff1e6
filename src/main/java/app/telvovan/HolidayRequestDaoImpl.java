/*
 * Runs holiday_req reads and writes against one RoomDatabase. Writes go through the prebuilt
 * insert, update and delete-by-req_id statement objects inside a begin, mark-successful, end
 * transaction, so a thrown exception leaves the change rolled back. Reads acquire a pooled
 * RoomSQLiteQuery, bind its parameters, walk the cursor and map each row into a HolidayRequest by
 * column name. Every method first calls the database's suspending-transaction guard, and each
 * acquired query or statement is given back in a finally block so it stays usable after errors.
 */
package app.telvovan;

import androidx.room.util.CursorUtil;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.RoomSQLiteQuery;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;

public final class HolidayRequestDaoImpl implements HolidayRequestDao {
   /**
    * Shared by every method for transactions and queries; each adapter below is built on it.
    */
   public final RoomDatabase __db;
   /**
    * Its INSERT statement is compiled once and reused across calls.
    */
   public final Insert __insertionAdapterOfHolidayRequest;
   public final Update __updateAdapterOfHolidayRequest;
   public final DeleteByReqId __preparedStmtOfDeleteByReqId;

   /**
    * Builds every adapter eagerly against the given database; the fields are final, so they never
    * change afterwards.
    */
   public HolidayRequestDaoImpl(RoomDatabase __db) {
      this.__db = __db;
      this.__insertionAdapterOfHolidayRequest = new Insert(__db);
      // Created but not kept; no method deletes by entity.
      new Delete(__db);
      this.__updateAdapterOfHolidayRequest = new Update(__db);
      this.__preparedStmtOfDeleteByReqId = new DeleteByReqId(__db);
   }

   /**
    * Overwrites the stored row whose id equals req.id with every field of req, in one transaction.
    */
   @Override
   public void update(final HolidayRequest req) {
      // Room's guard against running this blocking call inside a suspending transaction.
      this.__db.assertNotSuspendingTransaction();
      // If handle throws, setTransactionSuccessful is skipped and endTransaction rolls the change
      // back.
      this.__db.beginTransaction();

      try {
         // The count of changed rows is discarded, so an id that matches nothing, or a null id,
         // passes silently.
         this.__updateAdapterOfHolidayRequest.handle(req);
         this.__db.setTransactionSuccessful();
      } finally {
         // endTransaction runs on every path and commits only if setTransactionSuccessful was
         // reached.
         this.__db.endTransaction();
      }

   }

   /**
    * Inserts req as a new row and returns the row id SQLite gave it, inside a transaction like
    * update.
    */
   @Override
   public long insertAndReturnId(final HolidayRequest req) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      long id;
      try {
         // A constraint conflict makes the INSERT OR ABORT throw; the exception propagates after
         // the rollback and no id is returned.
         id = this.__insertionAdapterOfHolidayRequest.insertAndReturnId(req);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

      return id;
   }

   /**
    * Returns the first row with equal country and language whose stored year span lies inside the
    * requested one, or null. Example: asking for 2020 to 2025 finds a row stored as 2021 to 2024,
    * but not one stored as 2019 to 2025, since 2019 >= 2020 fails.
    */
   @Override
   public HolidayRequest findMatching(final int startYear, final int endYear, final String country, final String language) {
      // The argument count of 4 must match the four placeholders in the SQL.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM holiday_req WHERE country = ? AND language = ? AND start_year >= ? AND end_year <= ?", 4);
      // A null country or language binds NULL, and `= NULL` is never true in SQL, so the method
      // then returns null.
      if (country == null) {
         query.bindNull(1);
      } else {
         query.bindString(1, country);
      }

      if (language == null) {
         query.bindNull(2);
      } else {
         query.bindString(2, language);
      }

      // Parameter 3 is the lower bound on start_year and 4 the upper bound on end_year, in the
      // order of the placeholders.
      query.bindLong(3, (long)startYear);
      query.bindLong(4, (long)endYear);
      this.__db.assertNotSuspendingTransaction();
      // From here the cursor must be closed and the query released, which the finally block does
      // even if column lookup throws.
      Cursor cursor = DBUtil.query(this.__db, query, false);

      HolidayRequest result;
      try {
         // Indices are resolved by name once, before any row is read; a missing column throws.
         int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
         int countryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "country");
         int religionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "religion");
         int isReligionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_religion");
         int languageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "language");
         int versionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "version");
         int startYearIndex = CursorUtil.getColumnIndexOrThrow(cursor, "start_year");
         int endYearIndex = CursorUtil.getColumnIndexOrThrow(cursor, "end_year");
         int insertCalendarIndex = CursorUtil.getColumnIndexOrThrow(cursor, "insert_calendar");
         int notifyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notify");
         int sourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source");
         int requestTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "request_time");
         int reqIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "req_id");
         int pathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "path");
         // Only the first row is read; with no ORDER BY, which of several matching rows comes
         // first is up to SQLite.
         if (cursor.moveToFirst()) {
            result = new HolidayRequest();
            // Nullable columns are checked with isNull first so SQL NULL becomes a Java null.
            if (cursor.isNull(idIndex)) {
               result.id = null;
            } else {
               result.id = cursor.getInt(idIndex);
            }

            if (cursor.isNull(countryIndex)) {
               result.country = null;
            } else {
               result.country = cursor.getString(countryIndex);
            }

            // Primitive fields are read directly, without a null check.
            result.religion = cursor.getInt(religionIndex);
            // Booleans are stored as integers; any non-zero value reads as true, so 1 and 2 both
            // give true.
            result.isReligion = cursor.getInt(isReligionIndex) != 0;
            if (cursor.isNull(languageIndex)) {
               result.language = null;
            } else {
               result.language = cursor.getString(languageIndex);
            }

            if (cursor.isNull(versionIndex)) {
               result.version = null;
            } else {
               result.version = cursor.getString(versionIndex);
            }

            result.startYear = cursor.getInt(startYearIndex);
            result.endYear = cursor.getInt(endYearIndex);
            result.insertCalendar = cursor.getInt(insertCalendarIndex) != 0;
            result.notify = cursor.getInt(notifyIndex) != 0;
            if (cursor.isNull(sourceIndex)) {
               result.source = null;
            } else {
               result.source = cursor.getString(sourceIndex);
            }

            // request_time is read as a long to keep its full 64-bit range.
            result.requestTime = cursor.getLong(requestTimeIndex);
            if (cursor.isNull(reqIdIndex)) {
               result.reqId = null;
            } else {
               result.reqId = cursor.getString(reqIdIndex);
            }

            if (cursor.isNull(pathIndex)) {
               result.path = null;
            } else {
               result.path = cursor.getString(pathIndex);
            }
         } else {
            // No matching row yields null rather than an empty object.
            result = null;
         }
      } finally {
         // The cursor is closed before the query goes back to Room's pool; the query object must
         // not be used after release.
         cursor.close();
         query.release();
      }

      return result;
   }

   /**
    * Looks up a row by req_id with the same column mapping as findMatching; it returns null when
    * absent and, when several rows share the req_id, only the first the cursor yields.
    */
   @Override
   public HolidayRequest findByReqId(final String reqId) {
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM holiday_req WHERE req_id = ?", 1);
      // A null reqId binds NULL, which matches no row, so the result is null.
      if (reqId == null) {
         query.bindNull(1);
      } else {
         query.bindString(1, reqId);
      }

      this.__db.assertNotSuspendingTransaction();
      Cursor cursor = DBUtil.query(this.__db, query, false);

      HolidayRequest result;
      try {
         int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
         int countryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "country");
         int religionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "religion");
         int isReligionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_religion");
         int languageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "language");
         int versionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "version");
         int startYearIndex = CursorUtil.getColumnIndexOrThrow(cursor, "start_year");
         int endYearIndex = CursorUtil.getColumnIndexOrThrow(cursor, "end_year");
         int insertCalendarIndex = CursorUtil.getColumnIndexOrThrow(cursor, "insert_calendar");
         int notifyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notify");
         int sourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source");
         int requestTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "request_time");
         int reqIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "req_id");
         int pathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "path");
         if (cursor.moveToFirst()) {
            result = new HolidayRequest();
            if (cursor.isNull(idIndex)) {
               result.id = null;
            } else {
               result.id = cursor.getInt(idIndex);
            }

            if (cursor.isNull(countryIndex)) {
               result.country = null;
            } else {
               result.country = cursor.getString(countryIndex);
            }

            result.religion = cursor.getInt(religionIndex);
            result.isReligion = cursor.getInt(isReligionIndex) != 0;
            if (cursor.isNull(languageIndex)) {
               result.language = null;
            } else {
               result.language = cursor.getString(languageIndex);
            }

            if (cursor.isNull(versionIndex)) {
               result.version = null;
            } else {
               result.version = cursor.getString(versionIndex);
            }

            result.startYear = cursor.getInt(startYearIndex);
            result.endYear = cursor.getInt(endYearIndex);
            result.insertCalendar = cursor.getInt(insertCalendarIndex) != 0;
            result.notify = cursor.getInt(notifyIndex) != 0;
            if (cursor.isNull(sourceIndex)) {
               result.source = null;
            } else {
               result.source = cursor.getString(sourceIndex);
            }

            result.requestTime = cursor.getLong(requestTimeIndex);
            if (cursor.isNull(reqIdIndex)) {
               result.reqId = null;
            } else {
               result.reqId = cursor.getString(reqIdIndex);
            }

            if (cursor.isNull(pathIndex)) {
               result.path = null;
            } else {
               result.path = cursor.getString(pathIndex);
            }
         } else {
            result = null;
         }
      } finally {
         cursor.close();
         query.release();
      }

      return result;
   }

   /**
    * Lists every holiday_req row, smallest request_time first; an empty table gives an empty list,
    * never null.
    */
   @Override
   public ArrayList getAll() {
      // Zero arguments because this SQL has no placeholders.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM holiday_req ORDER BY request_time ASC", 0);
      this.__db.assertNotSuspendingTransaction();
      Cursor cursor = DBUtil.query(this.__db, query, false);

      ArrayList<HolidayRequest> list;
      try {
         int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
         int countryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "country");
         int religionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "religion");
         int isReligionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_religion");
         int languageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "language");
         int versionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "version");
         int startYearIndex = CursorUtil.getColumnIndexOrThrow(cursor, "start_year");
         int endYearIndex = CursorUtil.getColumnIndexOrThrow(cursor, "end_year");
         int insertCalendarIndex = CursorUtil.getColumnIndexOrThrow(cursor, "insert_calendar");
         int notifyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notify");
         int sourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source");
         int requestTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "request_time");
         int reqIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "req_id");
         int pathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "path");
         // Presized to the cursor's row count so adding rows never regrows the array.
         list = new ArrayList<>(cursor.getCount());

         // The cursor starts before the first row, so moveToNext visits every row, the first
         // included, exactly once.
         while(cursor.moveToNext()) {
            HolidayRequest req = new HolidayRequest();
            if (cursor.isNull(idIndex)) {
               req.id = null;
            } else {
               req.id = cursor.getInt(idIndex);
            }

            if (cursor.isNull(countryIndex)) {
               req.country = null;
            } else {
               req.country = cursor.getString(countryIndex);
            }

            req.religion = cursor.getInt(religionIndex);
            req.isReligion = cursor.getInt(isReligionIndex) != 0;
            if (cursor.isNull(languageIndex)) {
               req.language = null;
            } else {
               req.language = cursor.getString(languageIndex);
            }

            if (cursor.isNull(versionIndex)) {
               req.version = null;
            } else {
               req.version = cursor.getString(versionIndex);
            }

            req.startYear = cursor.getInt(startYearIndex);
            req.endYear = cursor.getInt(endYearIndex);
            req.insertCalendar = cursor.getInt(insertCalendarIndex) != 0;
            req.notify = cursor.getInt(notifyIndex) != 0;
            if (cursor.isNull(sourceIndex)) {
               req.source = null;
            } else {
               req.source = cursor.getString(sourceIndex);
            }

            req.requestTime = cursor.getLong(requestTimeIndex);
            if (cursor.isNull(reqIdIndex)) {
               req.reqId = null;
            } else {
               req.reqId = cursor.getString(reqIdIndex);
            }

            if (cursor.isNull(pathIndex)) {
               req.path = null;
            } else {
               req.path = cursor.getString(pathIndex);
            }

            list.add(req);
         }
      } finally {
         cursor.close();
         query.release();
      }

      return list;
   }

   /**
    * Deletes all rows with the given req_id through the shared statement; zero matches is not an
    * error.
    */
   @Override
   public void deleteByReqId(final String reqId) {
      this.__db.assertNotSuspendingTransaction();
      DeleteByReqId deleteStatement = this.__preparedStmtOfDeleteByReqId;
      // The shared statement is handed back through release in the finally block so later calls
      // can reuse it.
      SupportSQLiteStatement statement = deleteStatement.acquire();
      // A null reqId binds NULL and deletes nothing, since `req_id = NULL` never matches.
      if (reqId == null) {
         statement.bindNull(1);
      } else {
         statement.bindString(1, reqId);
      }

      // Binding happens before the transaction opens; only the execution runs inside it, so a
      // failure rolls the delete back.
      this.__db.beginTransaction();

      try {
         statement.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
         // Release comes after endTransaction and runs even when the delete throws.
         deleteStatement.release(statement);
      }

   }
}
