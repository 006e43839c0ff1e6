/*
 * Declares the Room database behind page style data, exposing a DAO accessor and four migrations
 * whose version pairs chain from 1 to 5. Each step but the last adds nullable text columns for
 * extra image URLs to an existing table; the last step runs no SQL.
 */
package com.transsion.calendar.core.page.db;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

import app.db.migration.DbMigration;
import app.data.RecordQuery;

public abstract class PageStyleDatabase extends RoomDatabase {

    public abstract RecordQuery getPageStyleDao();

    /**
     * The four instances cover consecutive versions with no gap, so a database at any version from
     * 1 to 4 can walk the chain up to 5.
     */
    public static final PageStyleMigration1To2 migration1To2 = new PageStyleMigration1To2();
    public static final PageStyleMigration2To3 migration2To3 = new PageStyleMigration2To3();
    public static final PageStyleMigration3To4 migration3To4 = new PageStyleMigration3To4();
    public static final PageStyleMigration4To5 migration4To5 = new PageStyleMigration4To5();

    private static class PageStyleMigration1To2 extends DbMigration {

        public PageStyleMigration1To2() {
            super(1, 2);
        }

        @Override
        public final void migrate(FrameworkSQLiteDatabase db) {
            // ADD COLUMN without a default leaves the new column NULL in every existing banner
            // row.
            db.execSQL("alter table banner add column image_width_url text");
        }
    }

    private static class PageStyleMigration2To3 extends DbMigration {

        public PageStyleMigration2To3() {
            super(2, 3);
        }

        @Override
        public final void migrate(FrameworkSQLiteDatabase db) {
            db.execSQL("alter table holiday_label add column unselected_picture_url text");
        }
    }

    private static class PageStyleMigration3To4 extends DbMigration {

        public PageStyleMigration3To4() {
            super(3, 4);
        }

        @Override
        public final void migrate(FrameworkSQLiteDatabase db) {
            // Two statements are needed because SQLite's ALTER TABLE adds only one column per
            // statement.
            db.execSQL("alter table skin add column one_width_url text");
            db.execSQL("alter table skin add column two_width_url text");
        }
    }

    private static class PageStyleMigration4To5 extends DbMigration {

        public PageStyleMigration4To5() {
            super(4, 5);
        }

        @Override
        public final void migrate(FrameworkSQLiteDatabase db) {
        }
    }

}
