/*
 * Reads and writes rows in three tables, banner, skin and holiday_label, all through the one
 * RoomDatabase passed to the constructor. The constructor builds insertion adapters and shared
 * delete statements on that database. Each write method runs its adapter or statement inside its
 * own transaction and returns a row id or a deleted-row count. Each read method binds its date
 * filter into a pooled RoomSQLiteQuery, walks the cursor and builds a fresh entity per row: skin
 * rows fill HolidayLabel2 objects and holiday label rows fill HolidayLabelRecord objects. Every
 * method calls assertNotSuspendingTransaction before touching the database.
 */
package app.data;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.RoomSQLiteQuery;

import entity.Banner2;
import entity.HolidayLabel2;
import entity.HolidayLabelRecord;

import java.util.ArrayList;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.CursorUtil;

public final class PromoDaoImpl implements RecordQuery {

    /**
     * Shared by every adapter and statement below; the write methods open and close their
     * transactions on it.
     */
    public final RoomDatabase database;

    /**
     * Used by insertBanner; it replaces a banner row that has the same id.
     */
    public final BannerInsertionAdapter bannerInsertionAdapter;

    /**
     * Used by insertSkin to write HolidayLabel2 objects into the skin table.
     */
    public final SkinInsertionAdapter skinInsertionAdapter;

    public final HolidayLabelInsertionAdapter holidayLabelInsertionAdapter;

    /**
     * Each delete statement is reused between calls: a method acquires it, binds its values,
     * executes it, then releases it.
     */
    public final DeleteBannerQuery deleteBannerQuery;

    public final DeleteSkinByYearQuery deleteSkinByYearQuery;

    public final DeleteHolidayLabelByYearQuery deleteHolidayLabelByYearQuery;

    /**
     * Every helper is built against the same database, so a transaction begun on database covers
     * their statements.
     */
    public PromoDaoImpl(RoomDatabase db) {
        this.database = db;
        this.bannerInsertionAdapter = new BannerInsertionAdapter(db);
        this.skinInsertionAdapter = new SkinInsertionAdapter(db);
        this.holidayLabelInsertionAdapter = new HolidayLabelInsertionAdapter(db);
        this.deleteBannerQuery = new DeleteBannerQuery(db);
        // Created but not kept: no method of this DAO runs these statements.
        new DeleteSkinQuery(db);
        this.deleteSkinByYearQuery = new DeleteSkinByYearQuery(db);
        new DeleteHolidayLabelQuery(db);
        this.deleteHolidayLabelByYearQuery = new DeleteHolidayLabelByYearQuery(db);
    }

    /**
     * Removes every banner and returns how many rows were removed, 0 when the table was already
     * empty.
     */
    @Override // app.data.RecordQuery
    public final int deleteBanners() {
        RoomDatabase db = this.database;
        db.assertNotSuspendingTransaction();
        DeleteBannerQuery deleteQuery = this.deleteBannerQuery;
        // Acquired before the transaction starts; the finally block ends the transaction first and
        // then releases the statement, so it goes back for reuse even when execution throws.
        SupportSQLiteStatement statement = deleteQuery.acquire();
        db.beginTransaction();
        try {
            int rows = statement.executeUpdateDelete();
            // Marked successful only after the delete runs; if executeUpdateDelete throws,
            // endTransaction rolls the delete back.
            db.setTransactionSuccessful();
            return rows;
        } finally {
            db.endTransaction();
            deleteQuery.release(statement);
        }
    }

    /**
     * Writes one banner in its own transaction and returns the row id SQLite reports for the
     * inserted or replacing row.
     */
    @Override // app.data.RecordQuery
    public final long insertBanner(Banner2 banner) {
        RoomDatabase db = this.database;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            long rowId = this.bannerInsertionAdapter.insertAndReturnId(banner);
            db.setTransactionSuccessful();
            return rowId;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns the skins active on date: the same value fills both placeholders, so start_date <=
     * date < end_date. A skin from 2024-02-01 to 2024-02-10 is returned for 2024-02-09 but not for
     * 2024-02-10, because the end day is excluded.
     */
    @Override // app.data.RecordQuery
    public final ArrayList getSkins(String date) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from skin where date(start_date) <= date(?) and date(end_date) > date(?)", 2);
        // A null date is bound as SQL NULL; date(NULL) is NULL, so neither comparison holds and
        // the list comes back empty.
        if (date == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, date);
        }
        if (date == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, date);
        }
        RoomDatabase db = this.database;
        db.assertNotSuspendingTransaction();
        // The cursor must be closed and the pooled query released in the finally below, whether
        // mapping succeeds or throws.
        Cursor cursor = DBUtil.query(db, query, false);
        try {
            // Column indexes are looked up once before the loop; getColumnIndexOrThrow throws if
            // the result lacks a named column.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int imageOneIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image_one");
            int oneWidthUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "one_width_url");
            int imageTwoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image_two");
            int twoWidthUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "two_width_url");
            int startDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "start_date");
            int endDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "end_date");
            int updateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "update_time");
            int updateTimeStrIndex = CursorUtil.getColumnIndexOrThrow(cursor, "update_time_str");
            // Capacity is set to the row count so the list need not grow while it fills.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                HolidayLabel2 skin = new HolidayLabel2();
                // id and update_time are read without a null check, unlike the string columns,
                // which keep a stored NULL as a null field.
                skin.id = cursor.getInt(idIndex);
                if (cursor.isNull(imageOneIndex)) {
                    skin.imageOne = null;
                } else {
                    skin.imageOne = cursor.getString(imageOneIndex);
                }
                if (cursor.isNull(oneWidthUrlIndex)) {
                    skin.oneWidthUrl = null;
                } else {
                    skin.oneWidthUrl = cursor.getString(oneWidthUrlIndex);
                }
                if (cursor.isNull(imageTwoIndex)) {
                    skin.imageTwo = null;
                } else {
                    skin.imageTwo = cursor.getString(imageTwoIndex);
                }
                if (cursor.isNull(twoWidthUrlIndex)) {
                    skin.twoWidthUrl = null;
                } else {
                    skin.twoWidthUrl = cursor.getString(twoWidthUrlIndex);
                }
                if (cursor.isNull(startDateIndex)) {
                    skin.startDate = null;
                } else {
                    skin.startDate = cursor.getString(startDateIndex);
                }
                if (cursor.isNull(endDateIndex)) {
                    skin.endDate = null;
                } else {
                    skin.endDate = cursor.getString(endDateIndex);
                }
                skin.updateTime = cursor.getLong(updateTimeIndex);
                if (cursor.isNull(updateTimeStrIndex)) {
                    skin.updateTimeStr = null;
                } else {
                    skin.updateTimeStr = cursor.getString(updateTimeStrIndex);
                }
                arrayList.add(skin);
            }
            return arrayList;
        } finally {
            // Closed before the query is released, since the query goes back to Room's shared pool
            // for reuse.
            cursor.close();
            query.release();
        }
    }

    /**
     * Returns the banners active on date by the same rule as getSkins: start_date on or before
     * date and end_date strictly after it. For date 2024-05-31, a banner ending 2024-05-31 is left
     * out while one ending 2024-06-01 is kept.
     */
    @Override // app.data.RecordQuery
    public final ArrayList getBanners(String date) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from banner where date(start_date) <= date(?) and date(end_date) > date(?)", 2);
        if (date == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, date);
        }
        if (date == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, date);
        }
        RoomDatabase db = this.database;
        db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(db, query, false);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int imageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image_url");
            int imageWidthUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image_width_url");
            int detailUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "detail_url");
            int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
            int startDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "start_date");
            int endDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "end_date");
            int updateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "update_time");
            int updateTimeStrIndex = CursorUtil.getColumnIndexOrThrow(cursor, "update_time_str");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                Banner2 banner = new Banner2();
                banner.id = cursor.getInt(idIndex);
                if (cursor.isNull(titleIndex)) {
                    banner.title = null;
                } else {
                    banner.title = cursor.getString(titleIndex);
                }
                if (cursor.isNull(imageUrlIndex)) {
                    banner.imageUrl = null;
                } else {
                    banner.imageUrl = cursor.getString(imageUrlIndex);
                }
                if (cursor.isNull(imageWidthUrlIndex)) {
                    banner.imageWidthUrl = null;
                } else {
                    banner.imageWidthUrl = cursor.getString(imageWidthUrlIndex);
                }
                if (cursor.isNull(detailUrlIndex)) {
                    banner.detailUrl = null;
                } else {
                    banner.detailUrl = cursor.getString(detailUrlIndex);
                }
                // position is read as a plain int; the query has no ORDER BY, so rows come back in
                // whatever order SQLite returns them.
                banner.position = cursor.getInt(positionIndex);
                if (cursor.isNull(startDateIndex)) {
                    banner.startDate = null;
                } else {
                    banner.startDate = cursor.getString(startDateIndex);
                }
                if (cursor.isNull(endDateIndex)) {
                    banner.endDate = null;
                } else {
                    banner.endDate = cursor.getString(endDateIndex);
                }
                banner.updateTime = cursor.getLong(updateTimeIndex);
                if (cursor.isNull(updateTimeStrIndex)) {
                    banner.updateTimeStr = null;
                } else {
                    banner.updateTimeStr = cursor.getString(updateTimeStrIndex);
                }
                arrayList.add(banner);
            }
            // An empty list, never null, is returned when no banner matches.
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Writes one holiday label in its own transaction; for a record with id 0 the returned value
     * is the row id SQLite picked.
     */
    @Override // app.data.RecordQuery
    public final long insertHolidayLabel(HolidayLabelRecord holidayLabel) {
        RoomDatabase db = this.database;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            long rowId = this.holidayLabelInsertionAdapter.insertAndReturnId(holidayLabel);
            db.setTransactionSuccessful();
            return rowId;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Deletes holiday labels whose start and end both lie in year and returns the count. A label
     * from 2023-12-30 to 2024-01-02 straddles the boundary, so neither year 2023 nor year 2024
     * removes it.
     */
    @Override // app.data.RecordQuery
    public final int deleteHolidayLabelsOfYear(int year) {
        RoomDatabase db = this.database;
        db.assertNotSuspendingTransaction();
        DeleteHolidayLabelByYearQuery deleteQuery = this.deleteHolidayLabelByYearQuery;
        SupportSQLiteStatement statement = deleteQuery.acquire();
        // The year is bound as a number to both placeholders before the transaction begins; SQLite
        // concatenates it as text, so 2024 becomes 2024-01-01 and 2024-12-31.
        long yearValue = year;
        statement.bindLong(1, yearValue);
        statement.bindLong(2, yearValue);
        db.beginTransaction();
        try {
            int rows = statement.executeUpdateDelete();
            db.setTransactionSuccessful();
            return rows;
        } finally {
            db.endTransaction();
            deleteQuery.release(statement);
        }
    }

    /**
     * Returns labels overlapping the span from from to to: end_date after from and start_date on
     * or before to. With from 2024-03-01 and to 2024-03-31, a label from 2024-02-25 to 2024-03-02
     * is included, but one ending exactly on 2024-03-01 is not.
     */
    @Override // app.data.RecordQuery
    public final ArrayList getHolidayLabels(String from, String to) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from holiday_label where date(end_date) > date(?) and date(start_date) <= date(?)", 2);
        // Unlike the single-date queries, each placeholder gets its own parameter; a null in
        // either makes its comparison NULL and no rows are returned.
        if (from == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, from);
        }
        if (to == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, to);
        }
        RoomDatabase db = this.database;
        db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(db, query, false);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int startDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "start_date");
            int endDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "end_date");
            int imageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image");
            int unselectedPictureUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "unselected_picture_url");
            int updateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "update_time");
            int updateTimeStrIndex = CursorUtil.getColumnIndexOrThrow(cursor, "update_time_str");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                HolidayLabelRecord holidayLabel = new HolidayLabelRecord();
                holidayLabel.id = cursor.getInt(idIndex);
                if (cursor.isNull(startDateIndex)) {
                    holidayLabel.startDate = null;
                } else {
                    holidayLabel.startDate = cursor.getString(startDateIndex);
                }
                if (cursor.isNull(endDateIndex)) {
                    holidayLabel.endDate = null;
                } else {
                    holidayLabel.endDate = cursor.getString(endDateIndex);
                }
                if (cursor.isNull(imageIndex)) {
                    holidayLabel.image = null;
                } else {
                    holidayLabel.image = cursor.getString(imageIndex);
                }
                if (cursor.isNull(unselectedPictureUrlIndex)) {
                    holidayLabel.unselectedPictureUrl = null;
                } else {
                    holidayLabel.unselectedPictureUrl = cursor.getString(unselectedPictureUrlIndex);
                }
                holidayLabel.updateTime = cursor.getLong(updateTimeIndex);
                if (cursor.isNull(updateTimeStrIndex)) {
                    holidayLabel.updateTimeStr = null;
                } else {
                    holidayLabel.updateTimeStr = cursor.getString(updateTimeStrIndex);
                }
                arrayList.add(holidayLabel);
            }
            // Never null: an empty list means no label overlapped the span.
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Writes one HolidayLabel2 into the skin table in its own transaction and returns the row id
     * SQLite reports.
     */
    @Override // app.data.RecordQuery
    public final long insertSkin(HolidayLabel2 skin) {
        RoomDatabase db = this.database;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            long rowId = this.skinInsertionAdapter.insertAndReturnId(skin);
            db.setTransactionSuccessful();
            return rowId;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Deletes skins lying wholly inside year and returns how many were removed; a skin spanning
     * two years survives both yearly calls, by the same rule as deleteHolidayLabelsOfYear.
     */
    @Override // app.data.RecordQuery
    public final int deleteSkinsOfYear(int year) {
        RoomDatabase db = this.database;
        db.assertNotSuspendingTransaction();
        DeleteSkinByYearQuery deleteQuery = this.deleteSkinByYearQuery;
        SupportSQLiteStatement statement = deleteQuery.acquire();
        long yearValue = year;
        statement.bindLong(1, yearValue);
        statement.bindLong(2, yearValue);
        db.beginTransaction();
        try {
            int rows = statement.executeUpdateDelete();
            db.setTransactionSuccessful();
            return rows;
        } finally {
            // The transaction ends before the statement is released, the same order deleteBanners
            // keeps.
            db.endTransaction();
            deleteQuery.release(statement);
        }
    }
}
