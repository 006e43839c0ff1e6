/*
 * Creates, opens and checks a SQLite database with the single table holiday_req through Room's
 * open helper. createOpenHelper wires a delegate that Room calls when the file is created, opened
 * or migrated. On open, the delegate stores the connection and starts the invalidation tracker
 * that watches holiday_req. clearAllTables empties the table off the main thread, and
 * getHolidayRequestDao hands out one DAO that is built on first use.
 */
package com.transsion.calendar.core.holiday.task.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.telvovan.HolidayRequestDao
import app.telvovan.HolidayRequestDaoImpl
import java.util.HashMap
import java.util.HashSet

class HolidayRequestDatabase_Impl : HolidayRequestDatabase() {
  /**
   * Kotlin's default lazy is synchronized, so even concurrent first calls to getHolidayRequestDao
   * share a single DAO instance.
   */
  private val _holidayRequestDao: Lazy<HolidayRequestDao> = lazy { 
    HolidayRequestDaoImpl(this)
  }

  override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // Schema version 2 goes to the delegate; when a stored file has another version, Room takes
    // its migration path, and a rebuild goes through dropAllTables and then createAllTables.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(2) {
      override fun createAllTables(db: SupportSQLiteDatabase) {
        // Nullability here must match the TableInfo built in onValidateSchema: id has no NOT NULL
        // and is checked with notNull false, while every other INTEGER column is NOT NULL and
        // checked with true.
        db.execSQL("CREATE TABLE IF NOT EXISTS `holiday_req` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `country` TEXT, `religion` INTEGER NOT NULL, `is_religion` INTEGER NOT NULL, `language` TEXT, `version` TEXT, `start_year` INTEGER NOT NULL, `end_year` INTEGER NOT NULL, `insert_calendar` INTEGER NOT NULL, `notify` INTEGER NOT NULL, `source` TEXT, `request_time` INTEGER NOT NULL, `req_id` TEXT, `path` TEXT)")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // This identity hash is the same string passed as the first hash to RoomOpenHelper below,
        // which compares the two on open to confirm the file was built from this schema.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'dd85bad034d272755504983d9ebccb25')")
      }

      override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `holiday_req`")
        if (mCallbacks != null) {
          for (_i in mCallbacks!!.indices) {
            mCallbacks!![_i].onDestructiveMigration(db)
          }
        }
      }

      override fun onCreate(db: SupportSQLiteDatabase) {
        if (mCallbacks != null) {
          for (_i in mCallbacks!!.indices) {
            mCallbacks!![_i].onCreate(db)
          }
        }
      }

      override fun onOpen(db: SupportSQLiteDatabase) {
        // The connection is stored and the tracker is set up on it before user callbacks run, so a
        // callback that queries or observes tables finds both ready.
        mDatabase = db
        internalInitInvalidationTracker(db)
        if (mCallbacks != null) {
          for (_i in mCallbacks!!.indices) {
            mCallbacks!![_i].onOpen(db)
          }
        }
      }

      // FTS content-sync triggers are dropped before any migration step; this schema declares no
      // FTS table.
      override fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
      }

      override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsTelvoVan: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(14)
        // The arguments are name, type, notNull, primary-key position and default; id sits at key
        // position 1 and every other column at 0, meaning not part of the key.
        _columnsTelvoVan.put("id", TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTelvoVan.put("country", TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTelvoVan.put("religion", TableInfo.Column("religion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTelvoVan.put("is_religion", TableInfo.Column("is_religion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTelvoVan.put("language", TableInfo.Column("language", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTelvoVan.put("version", TableInfo.Column("version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTelvoVan.put("start_year", TableInfo.Column("start_year", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTelvoVan.put("end_year", TableInfo.Column("end_year", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTelvoVan.put("insert_calendar", TableInfo.Column("insert_calendar", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTelvoVan.put("notify", TableInfo.Column("notify", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTelvoVan.put("source", TableInfo.Column("source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTelvoVan.put("request_time", TableInfo.Column("request_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTelvoVan.put("req_id", TableInfo.Column("req_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTelvoVan.put("path", TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTelvoVan: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesTelvoVan: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoTelvoVan: TableInfo = TableInfo("holiday_req", _columnsTelvoVan, _foreignKeysTelvoVan, _indicesTelvoVan)
        // Reads the columns, foreign keys and indices the live file actually has, so any
        // difference in type, nullability or key position makes the two unequal.
        val _existingTelvoVan: TableInfo = TableInfo.read(db, "holiday_req")
        if (_infoTelvoVan != _existingTelvoVan) {
          // A false result carries both descriptions so the mismatch can be read, and
          // RoomOpenHelper treats it as a failed schema check instead of using the database.
          return RoomOpenHelper.ValidationResult(false, """
              |holiday_req(com.transsion.calendar.core.holiday.task.db.HolidayRequestEntry).
              | Expected:
              |""".trimMargin() + _infoTelvoVan + """
              |
              | Found:
              |""".trimMargin() + _existingTelvoVan)
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "dd85bad034d272755504983d9ebccb25", "a47a698233759313844050689fe63b42")
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    // Only holiday_req is observed; the empty maps mean there are no FTS shadow tables and no
    // views to map back to it.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "holiday_req")
  }

  public override fun clearAllTables() {
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      _db.execSQL("DELETE FROM `holiday_req`")
      super.setTransactionSuccessful()
    } finally {
      // Ending the transaction in finally rolls back a failed DELETE instead of leaving the
      // transaction open; the FULL checkpoint then writes the write-ahead log back into the main
      // file.
      super.endTransaction()
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // SQLite refuses VACUUM inside a transaction, so it is skipped when the caller already holds
      // an outer one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = ArrayList<Migration>()
    return _autoMigrations
  }

  override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    _typeConvertersMap.put(HolidayRequestDao::class.java, emptyList())
    return _typeConvertersMap
  }

  override fun getHolidayRequestDao(): HolidayRequestDao = _holidayRequestDao.value
}
