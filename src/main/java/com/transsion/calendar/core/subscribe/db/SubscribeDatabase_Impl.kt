/*
 * Implements the SubscribeDatabase schema on SQLite by creating, dropping, validating and clearing
 * seven tables. They hold subscriptions, competition schedules, today-in-history items, holiday
 * and festival items, and two request-record tables. createOpenHelper wraps a delegate in a
 * RoomOpenHelper, which calls createAllTables, dropAllTables, onValidateSchema and the lifecycle
 * hooks as the file is created, migrated or opened. The table list appears in five places: create,
 * drop, validate, invalidation tracking and clearAllTables. All five must stay in step with each
 * other, the schema version and the identity string when a table or column changes. One
 * ContentDaoImpl is built lazily and shared for the life of the instance.
 */
package com.transsion.calendar.core.subscribe.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.data.dao.ContentDao
import app.data.dao.ContentDaoImpl
import java.util.Arrays
import java.util.Collections

@Suppress("ktlint", "detekt")
public class SubscribeDatabase_Impl : SubscribeDatabase() {
  @Volatile
  public var _subscribeDao: ContentDaoImpl? = null

  /**
   * Builds the SQLite helper for the file named in config and routes all schema work through the
   * RoomOpenHelper callback below. No SQL runs in this method itself; it runs when the returned
   * helper first opens a connection.
   */
  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // RoomOpenHelper takes the delegate plus two strings passed after it. The first must stay
    // identical to the identity_hash literal that createAllTables writes into room_master_table,
    // because the stored value is compared with it on open and a mismatch stops the open with an
    // error.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config,
        object : RoomOpenHelper.Delegate(8) {
      // Runs for a brand-new file and again after dropAllTables during a destructive migration. IF
      // NOT EXISTS makes each statement a no-op for a table that is already present.
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        // id is a supplied primary key without AUTOINCREMENT, so inserting a second row with the
        // same id is a constraint conflict unless the insert names a conflict strategy.
        db.execSQL("CREATE TABLE IF NOT EXISTS `subscribe` (`id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `name` TEXT, `description` TEXT, `icon` TEXT, `narrowUrl` TEXT, `wide_url` TEXT, `link` TEXT, `update_time` INTEGER NOT NULL, `update_time_str` TEXT, PRIMARY KEY(`id`))")
        // The 32 columns here must match _columnsCompetitionSchedule in onValidateSchema one for
        // one in name, type and NOT NULL. Only id, sport_id, tournament_id, home_team_id and
        // away_team_id are NOT NULL. Unlike the other tables that carry update_time, this one lets
        // update_time be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `competition_schedule` (`id` INTEGER NOT NULL, `user_id` TEXT, `sport_id` INTEGER NOT NULL, `tournament_id` INTEGER NOT NULL, `tournament_name` TEXT, `lang` TEXT, `time` TEXT, `status` INTEGER, `neutral` INTEGER, `time_played` INTEGER, `time_remaining` INTEGER, `time_running` INTEGER, `show_reverse` INTEGER, `round` TEXT, `round_type` TEXT, `home_team_id` INTEGER NOT NULL, `home_team_name` TEXT, `home_team_logo` TEXT, `home_team_score` INTEGER, `home_team_normal_time_score` INTEGER, `home_team_half_time_score` INTEGER, `home_team_detail` TEXT, `away_team_id` INTEGER NOT NULL, `away_team_name` TEXT, `away_team_logo` TEXT, `away_team_score` INTEGER, `away_team_normal_time_score` INTEGER, `away_team_half_time_score` INTEGER, `away_team_detail` TEXT, `detail` TEXT, `update_time` INTEGER, `update_time_str` TEXT, PRIMARY KEY(`id`))")
        // Two identifiers: _id is the auto-assigned row key, while id is a plain TEXT column with
        // no uniqueness rule, so the same id value may be stored in several rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `today_in_history` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT, `title` TEXT, `desc` TEXT, `preview_url` TEXT, `pre_square_url` TEXT, `detail_url` TEXT, `author` TEXT, `date` TEXT, `lang` TEXT, `update_time` INTEGER NOT NULL, `update_time_str` TEXT)")
        // AUTOINCREMENT stops SQLite from reusing the ids of deleted rows, and it makes SQLite
        // keep its internal sqlite_sequence table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `today_in_history_request_record` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `country` TEXT, `lang` TEXT, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `pageIndex` INTEGER NOT NULL, `pageSize` INTEGER NOT NULL, `requestTime` INTEGER NOT NULL)")
        // Links a user to a subscribe row only by value. With no foreign key on subscribe_id,
        // deleting a subscribe row leaves matching rows here in place.
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_subscribe` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT, `subscribe_id` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, `update_time_str` TEXT)")
        // Like subscribe, this table uses a supplied integer id as its primary key rather than an
        // auto-assigned one.
        db.execSQL("CREATE TABLE IF NOT EXISTS `holiday_and_festival` (`id` INTEGER NOT NULL, `title` TEXT, `desc` TEXT, `icon` TEXT, `date` TEXT, `lang` TEXT, `preview_url` TEXT, `detail_url` TEXT, `update_time` INTEGER NOT NULL, `update_time_str` TEXT, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `holiday_festival_request_record` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `country` TEXT, `lang` TEXT, `date` TEXT)")
        // room_master_table holds one row with id 42 that carries the schema identity string
        // checked on each open. dropAllTables does not drop it and clearAllTables does not clear
        // it.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keeps exactly one row, even when createAllTables runs again after a
        // destructive migration.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b385e73be560a108e564c9ed44125289')")
      }

      // Drops the seven entity tables, then tells each registered callback that a destructive
      // migration happened. room_master_table survives and is rewritten by the createAllTables
      // call that follows in a destructive migration.
      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `subscribe`")
        db.execSQL("DROP TABLE IF EXISTS `competition_schedule`")
        db.execSQL("DROP TABLE IF EXISTS `today_in_history`")
        db.execSQL("DROP TABLE IF EXISTS `today_in_history_request_record`")
        db.execSQL("DROP TABLE IF EXISTS `user_subscribe`")
        db.execSQL("DROP TABLE IF EXISTS `holiday_and_festival`")
        db.execSQL("DROP TABLE IF EXISTS `holiday_festival_request_record`")
        // mCallbacks is null when no callbacks were registered, hence the null check before each
        // loop over it.
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onDestructiveMigration(db)
          }
        }
      }

      // Runs after createAllTables for a new file, so callbacks can seed rows into tables that
      // already exist.
      public override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onCreate(db)
          }
        }
      }

      // Order matters here. mDatabase is set before the invalidation tracker is initialised and
      // before user callbacks run. Queries issued from the tracker or from a callback therefore
      // reach the connection just opened, and change tracking is set up before any callback
      // writes.
      public override fun onOpen(db: SupportSQLiteDatabase) {
        mDatabase = db
        internalInitInvalidationTracker(db)
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onOpen(db)
          }
        }
      }

      // Removes the content-sync triggers kept for FTS tables before migrations run, so that a
      // migration can rebuild tables freely. None of the seven tables created here is an FTS
      // table.
      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
      }

      // Nothing runs after migrations; the schema check happens separately in onValidateSchema.
      public override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      // Checks each table as read from the file against the expected definition, in the same order
      // as createAllTables. It returns a failing result with expected and found dumps at the first
      // table that differs, and the remaining tables are not checked. Equality covers column
      // names, types, NOT NULL flags and primary-key positions, plus the foreign-key and index
      // sets.
      public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsSubscribe: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(10)
        // Arguments are name, declared type, NOT NULL, position in the primary key, default value
        // and origin. Position 1 marks the only key column and 0 marks a column outside the key.
        _columnsSubscribe.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSubscribe.put("type", TableInfo.Column("type", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSubscribe.put("name", TableInfo.Column("name", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSubscribe.put("description", TableInfo.Column("description", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSubscribe.put("icon", TableInfo.Column("icon", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSubscribe.put("narrowUrl", TableInfo.Column("narrowUrl", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSubscribe.put("wide_url", TableInfo.Column("wide_url", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSubscribe.put("link", TableInfo.Column("link", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSubscribe.put("update_time", TableInfo.Column("update_time", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSubscribe.put("update_time_str", TableInfo.Column("update_time_str", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // The empty sets require that the file has no foreign keys or indices on subscribe. An
        // index added in createAllTables but not here would make validation fail.
        val _foreignKeysSubscribe: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesSubscribe: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoSubscribe: TableInfo = TableInfo("subscribe", _columnsSubscribe, _foreignKeysSubscribe,
            _indicesSubscribe)
        // TableInfo.read asks SQLite for the live layout of the table. A table missing from the
        // file reads as having no columns, so it fails the comparison.
        val _existingSubscribe: TableInfo = TableInfo.read(db, "subscribe")
        if (!_infoSubscribe.equals(_existingSubscribe)) {
          // The message names the entity class so a failure points at the class whose fields no
          // longer match the stored table.
          return RoomOpenHelper.ValidationResult(false,
              "subscribe(com.transsion.calendar.core.subscribe.entry.SubscribeEntry).\n Expected:\n${_infoSubscribe}\n Found:\n${_existingSubscribe}")
        }
        // The map is keyed by column name, so column order in the file does not affect the check.
        // Only the set of names and each column's properties count.
        val _columnsCompetitionSchedule: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(32)
        _columnsCompetitionSchedule.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCompetitionSchedule.put("user_id", TableInfo.Column("user_id", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCompetitionSchedule.put("sport_id", TableInfo.Column("sport_id", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCompetitionSchedule.put("tournament_id", TableInfo.Column("tournament_id",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCompetitionSchedule.put("tournament_name", TableInfo.Column("tournament_name",
            "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCompetitionSchedule.put("lang", TableInfo.Column("lang", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCompetitionSchedule.put("time", TableInfo.Column("time", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCompetitionSchedule.put("status", TableInfo.Column("status", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCompetitionSchedule.put("neutral", TableInfo.Column("neutral", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCompetitionSchedule.put("time_played", TableInfo.Column("time_played", "INTEGER",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCompetitionSchedule.put("time_remaining", TableInfo.Column("time_remaining",
            "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCompetitionSchedule.put("time_running", TableInfo.Column("time_running", "INTEGER",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCompetitionSchedule.put("show_reverse", TableInfo.Column("show_reverse", "INTEGER",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCompetitionSchedule.put("round", TableInfo.Column("round", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCompetitionSchedule.put("round_type", TableInfo.Column("round_type", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCompetitionSchedule.put("home_team_id", TableInfo.Column("home_team_id", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCompetitionSchedule.put("home_team_name", TableInfo.Column("home_team_name", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCompetitionSchedule.put("home_team_logo", TableInfo.Column("home_team_logo", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCompetitionSchedule.put("home_team_score", TableInfo.Column("home_team_score",
            "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCompetitionSchedule.put("home_team_normal_time_score",
            TableInfo.Column("home_team_normal_time_score", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCompetitionSchedule.put("home_team_half_time_score",
            TableInfo.Column("home_team_half_time_score", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCompetitionSchedule.put("home_team_detail", TableInfo.Column("home_team_detail",
            "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCompetitionSchedule.put("away_team_id", TableInfo.Column("away_team_id", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCompetitionSchedule.put("away_team_name", TableInfo.Column("away_team_name", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCompetitionSchedule.put("away_team_logo", TableInfo.Column("away_team_logo", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCompetitionSchedule.put("away_team_score", TableInfo.Column("away_team_score",
            "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCompetitionSchedule.put("away_team_normal_time_score",
            TableInfo.Column("away_team_normal_time_score", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCompetitionSchedule.put("away_team_half_time_score",
            TableInfo.Column("away_team_half_time_score", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCompetitionSchedule.put("away_team_detail", TableInfo.Column("away_team_detail",
            "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCompetitionSchedule.put("detail", TableInfo.Column("detail", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // update_time is nullable in this table only, matching the plain INTEGER declaration in
        // createAllTables. Making it NOT NULL in one place but not the other fails validation.
        _columnsCompetitionSchedule.put("update_time", TableInfo.Column("update_time", "INTEGER",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCompetitionSchedule.put("update_time_str", TableInfo.Column("update_time_str",
            "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCompetitionSchedule: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesCompetitionSchedule: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoCompetitionSchedule: TableInfo = TableInfo("competition_schedule",
            _columnsCompetitionSchedule, _foreignKeysCompetitionSchedule,
            _indicesCompetitionSchedule)
        val _existingCompetitionSchedule: TableInfo = TableInfo.read(db, "competition_schedule")
        if (!_infoCompetitionSchedule.equals(_existingCompetitionSchedule)) {
          return RoomOpenHelper.ValidationResult(false,
              "competition_schedule(com.transsion.calendar.core.subscribe.entry.CompetitionScheduleEntry).\n Expected:\n${_infoCompetitionSchedule}\n Found:\n${_existingCompetitionSchedule}")
        }
        val _columnsTodayInHistory: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(12)
        // _id alone is the primary key, at position 1; id is compared as an ordinary nullable TEXT
        // column.
        _columnsTodayInHistory.put("_id", TableInfo.Column("_id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTodayInHistory.put("id", TableInfo.Column("id", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTodayInHistory.put("title", TableInfo.Column("title", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTodayInHistory.put("desc", TableInfo.Column("desc", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTodayInHistory.put("preview_url", TableInfo.Column("preview_url", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTodayInHistory.put("pre_square_url", TableInfo.Column("pre_square_url", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTodayInHistory.put("detail_url", TableInfo.Column("detail_url", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTodayInHistory.put("author", TableInfo.Column("author", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTodayInHistory.put("date", TableInfo.Column("date", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTodayInHistory.put("lang", TableInfo.Column("lang", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTodayInHistory.put("update_time", TableInfo.Column("update_time", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTodayInHistory.put("update_time_str", TableInfo.Column("update_time_str", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTodayInHistory: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesTodayInHistory: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoTodayInHistory: TableInfo = TableInfo("today_in_history", _columnsTodayInHistory,
            _foreignKeysTodayInHistory, _indicesTodayInHistory)
        val _existingTodayInHistory: TableInfo = TableInfo.read(db, "today_in_history")
        if (!_infoTodayInHistory.equals(_existingTodayInHistory)) {
          return RoomOpenHelper.ValidationResult(false,
              "today_in_history(com.transsion.calendar.core.subscribe.entry.TodayInHistoryEntry).\n Expected:\n${_infoTodayInHistory}\n Found:\n${_existingTodayInHistory}")
        }
        // startTime, endTime, pageIndex, pageSize and requestTime are all NOT NULL, so every
        // stored record carries each paging and timing field.
        val _columnsTodayInHistoryRequestRecord: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(8)
        _columnsTodayInHistoryRequestRecord.put("id", TableInfo.Column("id", "INTEGER", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTodayInHistoryRequestRecord.put("country", TableInfo.Column("country", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTodayInHistoryRequestRecord.put("lang", TableInfo.Column("lang", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTodayInHistoryRequestRecord.put("startTime", TableInfo.Column("startTime",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTodayInHistoryRequestRecord.put("endTime", TableInfo.Column("endTime", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTodayInHistoryRequestRecord.put("pageIndex", TableInfo.Column("pageIndex", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTodayInHistoryRequestRecord.put("pageSize", TableInfo.Column("pageSize", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTodayInHistoryRequestRecord.put("requestTime", TableInfo.Column("requestTime",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTodayInHistoryRequestRecord: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesTodayInHistoryRequestRecord: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoTodayInHistoryRequestRecord: TableInfo = TableInfo("today_in_history_request_record",
            _columnsTodayInHistoryRequestRecord, _foreignKeysTodayInHistoryRequestRecord,
            _indicesTodayInHistoryRequestRecord)
        val _existingTodayInHistoryRequestRecord: TableInfo = TableInfo.read(db, "today_in_history_request_record")
        if (!_infoTodayInHistoryRequestRecord.equals(_existingTodayInHistoryRequestRecord)) {
          return RoomOpenHelper.ValidationResult(false,
              "today_in_history_request_record(com.transsion.calendar.core.subscribe.entry.TodayInHistoryRequestRecord).\n Expected:\n${_infoTodayInHistoryRequestRecord}\n Found:\n${_existingTodayInHistoryRequestRecord}")
        }
        // subscribe_id is NOT NULL but has no foreign key, matching the empty
        // _foreignKeysUserSubscribe set below.
        val _columnsUserSubscribe: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(5)
        _columnsUserSubscribe.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserSubscribe.put("user_id", TableInfo.Column("user_id", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserSubscribe.put("subscribe_id", TableInfo.Column("subscribe_id", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserSubscribe.put("update_time", TableInfo.Column("update_time", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserSubscribe.put("update_time_str", TableInfo.Column("update_time_str", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysUserSubscribe: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesUserSubscribe: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoUserSubscribe: TableInfo = TableInfo("user_subscribe", _columnsUserSubscribe,
            _foreignKeysUserSubscribe, _indicesUserSubscribe)
        val _existingUserSubscribe: TableInfo = TableInfo.read(db, "user_subscribe")
        if (!_infoUserSubscribe.equals(_existingUserSubscribe)) {
          return RoomOpenHelper.ValidationResult(false,
              "user_subscribe(com.transsion.calendar.core.subscribe.entry.UserSubscribeEntry).\n Expected:\n${_infoUserSubscribe}\n Found:\n${_existingUserSubscribe}")
        }
        val _columnsHolidayAndFestival: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(10)
        _columnsHolidayAndFestival.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHolidayAndFestival.put("title", TableInfo.Column("title", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHolidayAndFestival.put("desc", TableInfo.Column("desc", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHolidayAndFestival.put("icon", TableInfo.Column("icon", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHolidayAndFestival.put("date", TableInfo.Column("date", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHolidayAndFestival.put("lang", TableInfo.Column("lang", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHolidayAndFestival.put("preview_url", TableInfo.Column("preview_url", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHolidayAndFestival.put("detail_url", TableInfo.Column("detail_url", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHolidayAndFestival.put("update_time", TableInfo.Column("update_time", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHolidayAndFestival.put("update_time_str", TableInfo.Column("update_time_str",
            "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysHolidayAndFestival: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesHolidayAndFestival: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoHolidayAndFestival: TableInfo = TableInfo("holiday_and_festival",
            _columnsHolidayAndFestival, _foreignKeysHolidayAndFestival, _indicesHolidayAndFestival)
        val _existingHolidayAndFestival: TableInfo = TableInfo.read(db, "holiday_and_festival")
        if (!_infoHolidayAndFestival.equals(_existingHolidayAndFestival)) {
          return RoomOpenHelper.ValidationResult(false,
              "holiday_and_festival(com.transsion.calendar.core.subscribe.entry.HolidayAndFestivalEntry).\n Expected:\n${_infoHolidayAndFestival}\n Found:\n${_existingHolidayAndFestival}")
        }
        // Only the auto-assigned id is NOT NULL; country, lang and date may all be null.
        val _columnsHolidayFestivalRequestRecord: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(4)
        _columnsHolidayFestivalRequestRecord.put("id", TableInfo.Column("id", "INTEGER", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHolidayFestivalRequestRecord.put("country", TableInfo.Column("country", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHolidayFestivalRequestRecord.put("lang", TableInfo.Column("lang", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHolidayFestivalRequestRecord.put("date", TableInfo.Column("date", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysHolidayFestivalRequestRecord: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesHolidayFestivalRequestRecord: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoHolidayFestivalRequestRecord: TableInfo = TableInfo("holiday_festival_request_record",
            _columnsHolidayFestivalRequestRecord, _foreignKeysHolidayFestivalRequestRecord,
            _indicesHolidayFestivalRequestRecord)
        val _existingHolidayFestivalRequestRecord: TableInfo = TableInfo.read(db, "holiday_festival_request_record")
        if (!_infoHolidayFestivalRequestRecord.equals(_existingHolidayFestivalRequestRecord)) {
          return RoomOpenHelper.ValidationResult(false,
              "holiday_festival_request_record(com.transsion.calendar.core.subscribe.entry.HolidayFestivalRequestRecord).\n Expected:\n${_infoHolidayFestivalRequestRecord}\n Found:\n${_existingHolidayFestivalRequestRecord}")
        }
        // Reached only when all seven tables match. A false result from any check above makes the
        // open fail instead of handing out the database.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "b385e73be560a108e564c9ed44125289", "7db3aaa6a36c4819cda7d5e350e6b016")
    // The helper configuration takes the file name from config; a null name gives an in-memory
    // database in the SQLite layer.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    // The factory carried in config chooses the concrete SQLite implementation; this class only
    // supplies the configuration and callback.
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  /**
   * Maps each DAO class to the converter classes it requires, so the database can check at setup
   * that every required converter was supplied.
   */
  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    // The DAO needs no type converters.
    _typeConvertersMap.put(ContentDao::class.java, Collections.emptyList())
    return _typeConvertersMap
  }

  /**
   * No auto-migration specs are required, so the set is empty; this pairs with the empty list from
   * getAutoMigrations.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<Class<out AutoMigrationSpec>> = HashSet()
    return _autoMigrationSpecsSet
  }

  /**
   * Lists the seven tables whose changes are tracked so observers of queries on them can be
   * notified. There are no FTS shadow tables and no views, so both maps are empty. A table added
   * to createAllTables must be added here too, or writes to it are not reported.
   */
  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = HashMap<String, String>(0)
    val _viewTables: MutableMap<String, MutableSet<String>> = HashMap<String, MutableSet<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "subscribe",
        "competition_schedule", "today_in_history", "today_in_history_request_record",
        "user_subscribe", "holiday_and_festival", "holiday_festival_request_record")
  }

  /**
   * Deletes every row of the seven entity tables in one transaction while keeping the tables
   * themselves and room_master_table, then compacts the file.
   */
  public override fun clearAllTables() {
    // Throws when called on the main thread, unless main-thread queries were allowed when the
    // database was built.
    super.assertNotMainThread()
    // Getting writableDatabase opens the file if needed, which can run createAllTables or
    // migrations before the deletes.
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      // The deletes share one transaction, so either all seven tables are emptied or, if any
      // statement throws, none are.
      super.beginTransaction()
      _db.execSQL("DELETE FROM `subscribe`")
      _db.execSQL("DELETE FROM `competition_schedule`")
      _db.execSQL("DELETE FROM `today_in_history`")
      _db.execSQL("DELETE FROM `today_in_history_request_record`")
      _db.execSQL("DELETE FROM `user_subscribe`")
      _db.execSQL("DELETE FROM `holiday_and_festival`")
      _db.execSQL("DELETE FROM `holiday_festival_request_record`")
      // Without this mark, endTransaction rolls all seven deletes back.
      super.setTransactionSuccessful()
    } finally {
      // endTransaction sits in finally so the transaction is closed even when a DELETE throws; the
      // checkpoint and VACUUM below then run as well.
      super.endTransaction()
      // A full WAL checkpoint copies logged pages back into the main file so VACUUM can reclaim
      // their space. The returned cursor is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction on
      // this connection is still open, such as when clearAllTables is called from inside one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * The list is empty, so no migrations are built from specs, and moving between versions relies
   * only on migrations given to the database builder.
   */
  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    return Arrays.asList<Migration>()
  }

  /**
   * Double-checked lazy creation. The first read copies the volatile field into a local so the
   * common path takes no lock. The check is repeated inside the lock, so two threads that both saw
   * null still create only one ContentDaoImpl.
   */
  public override fun getSubscribeDao(): ContentDao {
    val _dao: ContentDaoImpl? = _subscribeDao
    if (_dao != null) {
      return _dao
    }
    synchronized(this) {
      if (_subscribeDao == null) {
        _subscribeDao = ContentDaoImpl(this)
      }
      // Non-null here because the block above assigned it under the same lock and nothing in this
      // class sets it back to null.
      return _subscribeDao!!
    }
  }
}
