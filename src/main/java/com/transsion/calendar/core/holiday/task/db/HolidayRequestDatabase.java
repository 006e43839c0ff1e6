/*
 * Declares a Room database whose single DAO accessor returns the holiday request DAO. It also
 * exposes one migration from schema version 1 to 2 that runs no SQL, so upgrading leaves existing
 * tables untouched.
 */
package com.transsion.calendar.core.holiday.task.db;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

import app.telvovan.HolidayRequestDao;
import app.db.migration.DbMigration;

public abstract class HolidayRequestDatabase extends RoomDatabase {

    public abstract HolidayRequestDao getHolidayRequestDao();

    public static final HolidayRequestMigration1To2 migration1To2 = new HolidayRequestMigration1To2();

    private static class HolidayRequestMigration1To2 extends DbMigration {

        public HolidayRequestMigration1To2() {
            super(1, 2);
        }

        @Override
        public final void migrate(FrameworkSQLiteDatabase db) {
        }
    }

}
