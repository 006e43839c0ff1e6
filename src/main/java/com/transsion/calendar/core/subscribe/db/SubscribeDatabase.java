/*
 * Declares the Room database behind subscription content, exposing a DAO accessor and seven
 * migrations whose version pairs chain from 1 to 8 without gaps. The steps add request-record
 * tables, rebuild the competition_schedule and today_in_history tables through a temporary table,
 * add nullable columns, and twice clear competition_schedule before adding a column. Each step
 * assumes the schema left by the one before it, so the steps must run in version order.
 */
package com.transsion.calendar.core.subscribe.db;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

import app.db.migration.DbMigration;
import app.data.dao.ContentDao;

public abstract class SubscribeDatabase extends RoomDatabase {
    public abstract ContentDao getSubscribeDao();

    /**
     * There is one instance per step, and a version-1 database reaches 8 only by passing through
     * all seven, since each step alters what the previous one left.
     */
    public static final SubscribeMigration1To2 migration1To2 = new SubscribeMigration1To2();
    public static final SubscribeMigration2To3 migration2To3 = new SubscribeMigration2To3();
    public static final SubscribeMigration3To4 migration3To4 = new SubscribeMigration3To4();
    public static final SubscribeMigration4To5 migration4To5 = new SubscribeMigration4To5();
    public static final SubscribeMigration5To6 migration5To6 = new SubscribeMigration5To6();
    public static final SubscribeMigration6To7 migration6To7 = new SubscribeMigration6To7();
    public static final SubscribeMigration7To8 migration7To8 = new SubscribeMigration7To8();

    private static class SubscribeMigration1To2 extends DbMigration {

        public SubscribeMigration1To2() {
            super(1, 2);
        }

        @Override
        public final void migrate(FrameworkSQLiteDatabase db) {
            // IF NOT EXISTS lets this step succeed even when a table of that name already exists.
            // The startTime, endTime, pageIndex, pageSize and requestTime columns are NOT NULL, so
            // every insert must supply them.
            db.execSQL("CREATE TABLE IF NOT EXISTS `today_in_history_request_record` " +
                    "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `country` TEXT, `lang` " +
                    "TEXT, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, " +
                    "`pageIndex` INTEGER NOT NULL, `pageSize` INTEGER NOT NULL, " +
                    "`requestTime` INTEGER NOT NULL)");

            // The festival record keeps its date as nullable TEXT, unlike the integer times of the
            // history record.
            db.execSQL("CREATE TABLE IF NOT EXISTS `holiday_festival_request_record` " +
                    "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `country` TEXT, `lang` " +
                    "TEXT, `date` TEXT)");
        }
    }

    private static class SubscribeMigration2To3 extends DbMigration {

        public SubscribeMigration2To3() {
            super(2, 3);
        }

        @Override
        public final void migrate(FrameworkSQLiteDatabase db) {
            // SQLite's ALTER TABLE cannot change column constraints or keys, so
            // competition_schedule is rebuilt. A temporary table is created with the target
            // schema, the rows are copied, the old table is dropped and the copy is renamed. In
            // the new schema id, sport_id, tournament_id, home_team_id and away_team_id are NOT
            // NULL, and id is the primary key.
            db.execSQL("CREATE TABLE IF NOT EXISTS `temp_competition_schedule` (`id` INTEGER NOT NULL, " +
                    "`sport_id` INTEGER NOT NULL, " +
                    "`tournament_id` INTEGER NOT NULL, " +
                    "`time` TEXT, " +
                    "`status` INTEGER, " +
                    "`neutral` INTEGER, " +
                    "`time_played` INTEGER, " +
                    "`time_remaining` INTEGER, " +
                    "`time_running` INTEGER, " +
                    "`show_reverse` INTEGER, " + /*10*/
                    "`round` TEXT, " +
                    "`round_type` TEXT, " +
                    "`home_team_id` INTEGER NOT NULL, " +
                    "`home_team_name` TEXT, " +
                    "`home_team_logo` TEXT, " +
                    "`home_team_score` INTEGER, " +
                    "`home_team_normal_time_score` INTEGER, " +
                    "`home_team_half_time_score` INTEGER, " +
                    "`home_team_detail` TEXT, " +
                    "`away_team_id` INTEGER NOT NULL, " +/*20*/
                    "`away_team_name` TEXT, " +
                    "`away_team_logo` TEXT, " +
                    "`away_team_score` INTEGER, " +
                    "`away_team_normal_time_score` INTEGER, " +
                    "`away_team_half_time_score` INTEGER, " +
                    "`away_team_detail` TEXT, " +
                    "`detail` TEXT, " +
                    "`update_time` INTEGER, " +
                    "`update_time_str` TEXT, " +
                    "PRIMARY KEY(`id`))");

            // The insert list and the select list name the same 29 columns in the same order,
            // because INSERT ... SELECT matches columns by position. The copy fails if the old
            // table lacks any of them, and a NULL in a NOT NULL column or two rows with the same
            // id abort it.
            String insertSql = "INSERT INTO `temp_competition_schedule` (" +
                    "id," +
                    "sport_id," +
                    "tournament_id," +
                    "time," +
                    "status," +
                    "neutral," +
                    "time_played," +
                    "time_remaining," +
                    "time_running," +
                    "show_reverse," +
                    "round," +
                    "round_type," +
                    "home_team_id," +
                    "home_team_name," +
                    "home_team_logo," +
                    "home_team_score," +
                    "home_team_normal_time_score," +
                    "home_team_half_time_score," +
                    "home_team_detail," +
                    "away_team_id," +
                    "away_team_name," +
                    "away_team_logo," +
                    "away_team_score," +
                    "away_team_normal_time_score," +
                    "away_team_half_time_score," +
                    "away_team_detail," +
                    "detail," +
                    "update_time," +
                    "update_time_str)" +
                    "SELECT " +
                    "id," +
                    "sport_id," +
                    "tournament_id," +
                    "time," +
                    "status," +
                    "neutral," +
                    "time_played," +
                    "time_remaining," +
                    "time_running," +
                    "show_reverse," +
                    "round," +
                    "round_type," +
                    "home_team_id," +
                    "home_team_name," +
                    "home_team_logo," +
                    "home_team_score," +
                    "home_team_normal_time_score," +
                    "home_team_half_time_score," +
                    "home_team_detail," +
                    "away_team_id," +
                    "away_team_name," +
                    "away_team_logo," +
                    "away_team_score," +
                    "away_team_normal_time_score," +
                    "away_team_half_time_score," +
                    "away_team_detail," +
                    "detail," +
                    "update_time," +
                    "update_time_str FROM competition_schedule";
            // The steps run as copy, then drop, then rename: dropping before the copy would lose
            // every row, and the rename needs the original name to be free.
            db.execSQL(insertSql);
            db.execSQL("DROP TABLE competition_schedule");
            db.execSQL("ALTER TABLE temp_competition_schedule RENAME TO competition_schedule");
        }
    }

    private static class SubscribeMigration3To4 extends DbMigration {

        public SubscribeMigration3To4() {
            super(3, 4);
        }

        @Override
        public final void migrate(FrameworkSQLiteDatabase db) {
            // Existing rows get NULL for tournament_name, since the column has no default.
            db.execSQL("ALTER TABLE `competition_schedule` ADD COLUMN `tournament_name` TEXT");
        }
    }

    private static class SubscribeMigration4To5 extends DbMigration {

        public SubscribeMigration4To5() {
            super(4, 5);
        }

        @Override
        public final void migrate(FrameworkSQLiteDatabase db) {
            // today_in_history is recreated with an autoincrement integer _id as its key and id
            // kept as a plain TEXT column. Unlike the 2-to-3 step, no rows are copied, so all
            // stored rows are discarded when the old table is dropped and the renamed table starts
            // empty.
            db.execSQL("CREATE TABLE IF NOT EXISTS `temp_today_in_history` (`_id` INTEGER PRIMARY KEY " +
                    "AUTOINCREMENT NOT NULL, `id` TEXT, `title` TEXT, `desc` TEXT, " +
                    "`preview_url` TEXT, `pre_square_url` TEXT, `detail_url` TEXT, `author` TEXT, " +
                    "`date` TEXT, `lang` TEXT, `update_time` INTEGER NOT NULL, " +
                    "`update_time_str` TEXT)");
            db.execSQL("DROP TABLE today_in_history");
            db.execSQL("ALTER TABLE temp_today_in_history RENAME TO today_in_history");
        }
    }

    private static class SubscribeMigration5To6 extends DbMigration {

        public SubscribeMigration5To6() {
            super(5, 6);
        }

        @Override
        public final void migrate(FrameworkSQLiteDatabase db) {
            // Clearing the table first means no existing row is left with a NULL lang once the
            // column is added; every row after this step is written with the new column present.
            db.execSQL("DELETE FROM `competition_schedule`");
            db.execSQL("ALTER TABLE `competition_schedule` ADD COLUMN `lang` TEXT");
        }
    }

    private static class SubscribeMigration6To7 extends DbMigration {

        public SubscribeMigration6To7() {
            super(6, 7);
        }

        @Override
        public final void migrate(FrameworkSQLiteDatabase db) {
            // This follows the same pattern as the 5-to-6 step: all rows are cleared so none
            // remain without a user_id.
            db.execSQL("DELETE FROM `competition_schedule`");
            db.execSQL("ALTER TABLE `competition_schedule` ADD COLUMN `user_id` TEXT");
        }
    }

    /**
     * The pair 7 to 8 lets a version-7 database reach 8 with all of its tables and rows left as
     * they are.
     */
    private static class SubscribeMigration7To8 extends DbMigration {

        public SubscribeMigration7To8() {
            super(7, 8);
        }

        @Override
        public final void migrate(FrameworkSQLiteDatabase db) {
            // do nothing
        }
    }

}
