/*
 * Creates, opens and checks a Room-backed SQLite database of three tables: banner, skin and
 * holiday_label. createOpenHelper builds a delegate that Room calls to create, drop, open and
 * check these tables, and onOpen must run before the invalidation tracker can report changes.
 * clearAllTables empties all three tables in one transaction off the main thread. getPageStyleDao
 * hands out one DAO, typed as RecordQuery, that is built on first use.
 */
package com.transsion.calendar.core.page.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.data.PromoDaoImpl
import app.data.RecordQuery
import java.util.HashMap
import java.util.HashSet

class PageStyleDatabase_Impl : PageStyleDatabase() {
  /**
   * Built once, on the first getPageStyleDao call; the field is typed RecordQuery while the object
   * is a PromoDaoImpl bound to this database.
   */
  private val _pageStyleDao: Lazy<RecordQuery> = lazy { 
    PromoDaoImpl(this)
  }

  override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The delegate's schema version is 5; a file stored at another version goes through Room's
    // migration path before onOpen.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(5) {
      override fun createAllTables(db: SupportSQLiteDatabase) {
        // banner and skin take their id as given, with no AUTOINCREMENT, so each row's id comes
        // from the inserted data and two rows cannot share one.
        db.execSQL("CREATE TABLE IF NOT EXISTS `banner` (`id` INTEGER NOT NULL, `title` TEXT, `image_url` TEXT, `image_width_url` TEXT, `detail_url` TEXT, `position` INTEGER NOT NULL, `start_date` TEXT, `end_date` TEXT, `update_time` INTEGER NOT NULL, `update_time_str` TEXT, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `skin` (`id` INTEGER NOT NULL, `image_one` TEXT, `one_width_url` TEXT, `image_two` TEXT, `two_width_url` TEXT, `start_date` TEXT, `end_date` TEXT, `update_time` INTEGER NOT NULL, `update_time_str` TEXT, PRIMARY KEY(`id`))")
        // holiday_label's id is AUTOINCREMENT and NOT NULL, so the validator below expects notNull
        // true for it; an id without NOT NULL would be checked as false.
        db.execSQL("CREATE TABLE IF NOT EXISTS `holiday_label` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `start_date` TEXT, `end_date` TEXT, `image` TEXT, `unselected_picture_url` TEXT, `update_time` INTEGER NOT NULL, `update_time_str` TEXT)")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // The stored identity hash equals the first hash handed to RoomOpenHelper with this
        // delegate, and that check on open ties the file to this schema.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f92d78a8bd276ccde84f265802b41ced')")
      }

      // All three tables are removed, then registered callbacks are told the data was destroyed;
      // rebuilding is left to createAllTables.
      override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `banner`")
        db.execSQL("DROP TABLE IF EXISTS `skin`")
        db.execSQL("DROP TABLE IF EXISTS `holiday_label`")
        if (mCallbacks != null) {
          for (_i in mCallbacks!!.indices) {
            mCallbacks!![_i].onDestructiveMigration(db)
          }
        }
      }

      // Runs only when the file is first created, after createAllTables, and passes the new
      // database to each registered callback.
      override fun onCreate(db: SupportSQLiteDatabase) {
        if (mCallbacks != null) {
          for (_i in mCallbacks!!.indices) {
            mCallbacks!![_i].onCreate(db)
          }
        }
      }

      override fun onOpen(db: SupportSQLiteDatabase) {
        // The connection is stored and the tracker is set up before callbacks run, so changes a
        // callback makes are already tracked.
        mDatabase = db
        internalInitInvalidationTracker(db)
        if (mCallbacks != null) {
          for (_i in mCallbacks!!.indices) {
            mCallbacks!![_i].onOpen(db)
          }
        }
      }

      override fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
      }

      override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      // Tables are checked in the order banner, skin, holiday_label, and the first mismatch
      // returns at once, so if banner differs the other two are never read.
      override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsBanner: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(10)
        // banner's id is NOT NULL at key position 1, matching PRIMARY KEY(`id`). Of the other nine
        // columns, only position and update_time are notNull true, as they are the INTEGER columns
        // created NOT NULL.
        _columnsBanner.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBanner.put("title", TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBanner.put("image_url", TableInfo.Column("image_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBanner.put("image_width_url", TableInfo.Column("image_width_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBanner.put("detail_url", TableInfo.Column("detail_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBanner.put("position", TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBanner.put("start_date", TableInfo.Column("start_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBanner.put("end_date", TableInfo.Column("end_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBanner.put("update_time", TableInfo.Column("update_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBanner.put("update_time_str", TableInfo.Column("update_time_str", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysBanner: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesBanner: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoBanner: TableInfo = TableInfo("banner", _columnsBanner, _foreignKeysBanner, _indicesBanner)
        // TableInfo.read inspects the live banner table; an extra, missing or retyped column makes
        // the two unequal.
        val _existingBanner: TableInfo = TableInfo.read(db, "banner")
        if (_infoBanner != _existingBanner) {
          return RoomOpenHelper.ValidationResult(false, """
              |banner(com.transsion.calendar.core.page.entry.BannerEntry).
              | Expected:
              |""".trimMargin() + _infoBanner + """
              |
              | Found:
              |""".trimMargin() + _existingBanner)
        }
        // The initial capacity of 9 equals skin's column count, as 10 does for banner and 7 for
        // holiday_label.
        val _columnsSkin: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(9)
        _columnsSkin.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSkin.put("image_one", TableInfo.Column("image_one", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSkin.put("one_width_url", TableInfo.Column("one_width_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSkin.put("image_two", TableInfo.Column("image_two", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSkin.put("two_width_url", TableInfo.Column("two_width_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSkin.put("start_date", TableInfo.Column("start_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSkin.put("end_date", TableInfo.Column("end_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSkin.put("update_time", TableInfo.Column("update_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSkin.put("update_time_str", TableInfo.Column("update_time_str", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSkin: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesSkin: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoSkin: TableInfo = TableInfo("skin", _columnsSkin, _foreignKeysSkin, _indicesSkin)
        val _existingSkin: TableInfo = TableInfo.read(db, "skin")
        if (_infoSkin != _existingSkin) {
          return RoomOpenHelper.ValidationResult(false, """
              |skin(com.transsion.calendar.core.page.entry.SkinEntry).
              | Expected:
              |""".trimMargin() + _infoSkin + """
              |
              | Found:
              |""".trimMargin() + _existingSkin)
        }
        // holiday_label is checked last and is reached only when banner and skin both matched.
        val _columnsHolidayLabel: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(7)
        _columnsHolidayLabel.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHolidayLabel.put("start_date", TableInfo.Column("start_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHolidayLabel.put("end_date", TableInfo.Column("end_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHolidayLabel.put("image", TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHolidayLabel.put("unselected_picture_url", TableInfo.Column("unselected_picture_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHolidayLabel.put("update_time", TableInfo.Column("update_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHolidayLabel.put("update_time_str", TableInfo.Column("update_time_str", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysHolidayLabel: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesHolidayLabel: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoHolidayLabel: TableInfo = TableInfo("holiday_label", _columnsHolidayLabel, _foreignKeysHolidayLabel, _indicesHolidayLabel)
        val _existingHolidayLabel: TableInfo = TableInfo.read(db, "holiday_label")
        if (_infoHolidayLabel != _existingHolidayLabel) {
          return RoomOpenHelper.ValidationResult(false, """
              |holiday_label(com.transsion.calendar.core.page.entry.HolidayLabelEntry).
              | Expected:
              |""".trimMargin() + _infoHolidayLabel + """
              |
              | Found:
              |""".trimMargin() + _existingHolidayLabel)
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "f92d78a8bd276ccde84f265802b41ced", "050b1128fb475bfb5308db9364536c76")
    // The helper is made by the configured factory, using the file name from the configuration and
    // RoomOpenHelper as its callback, so creation, upgrade and open events reach the delegate
    // above.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    // All three tables are observed, so a change to any of them reaches observers of that table;
    // there are no shadow tables or views.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "banner", "skin", "holiday_label")
  }

  public override fun clearAllTables() {
    // Throws on the main thread unless the database allows main-thread queries.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      // The three DELETEs share one transaction, so either every table is emptied or, if one
      // fails, none is.
      super.beginTransaction()
      _db.execSQL("DELETE FROM `banner`")
      _db.execSQL("DELETE FROM `skin`")
      _db.execSQL("DELETE FROM `holiday_label`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // Runs even after a failure; a FULL checkpoint writes the write-ahead log into the main file
      // before VACUUM rebuilds it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // VACUUM cannot run inside a transaction, so it is skipped while the caller holds an outer
      // one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * No auto-migrations exist, so an empty list comes back whatever spec map is passed in.
   */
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
    // RecordQuery is registered as needing no type converters.
    _typeConvertersMap.put(RecordQuery::class.java, emptyList())
    return _typeConvertersMap
  }

  /**
   * Every call returns the same lazily built instance.
   */
  override fun getPageStyleDao(): RecordQuery = _pageStyleDao.value
}
