/*
 * Implements the sensor database on Room. createOpenHelper builds a RoomOpenHelper whose delegate
 * creates, drops and validates the two tables sensor_alert_configs and sensor_user_preferences.
 * createInvalidationTracker registers those same two tables for change notification, and
 * clearAllTables empties them. Each SQL statement goes through SQLiteInstrumentation.execSQL when
 * the handle is an android SQLiteDatabase and through the handle's own execSQL otherwise. Table
 * and column definitions must stay identical across the CREATE statements, the validation maps and
 * the tracker's table list.
 */
package com.meltelin.core_infra.sensors.repository;

import android.database.sqlite.SQLiteDatabase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SensorDatabase_Impl extends SensorDatabase {
  // Volatile so the unlocked read in sensorDao sees a fully built instance; it stays null until
  // the DAO is first requested.
  private volatile SensorDao _sensorDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Schema version 3. Changing any entity requires raising this number and supplying a
    // migration, or opening will fail.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The cast through Object lets the compiler accept an instanceof test between the support
        // interface and the platform class.
        if (!((Object) _db instanceof SQLiteDatabase)) {
          // The composite key allows one row per device, organization and reading; minThreshold,
          // threshold and usersToNotify are the only nullable columns.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `sensor_alert_configs` (`deviceId` TEXT NOT NULL, `organizationId` TEXT NOT NULL, `alertConfigId` TEXT NOT NULL, `cacheId` TEXT NOT NULL, `minThreshold` REAL, `threshold` REAL, `reading` TEXT NOT NULL, `usersToNotify` TEXT, PRIMARY KEY(`deviceId`, `organizationId`, `reading`))");
        } else {
           SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db,"CREATE TABLE IF NOT EXISTS `sensor_alert_configs` (`deviceId` TEXT NOT NULL, `organizationId` TEXT NOT NULL, `alertConfigId` TEXT NOT NULL, `cacheId` TEXT NOT NULL, `minThreshold` REAL, `threshold` REAL, `reading` TEXT NOT NULL, `usersToNotify` TEXT, PRIMARY KEY(`deviceId`, `organizationId`, `reading`))");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
          // The composite key allows one preference row per device and user pair.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `sensor_user_preferences` (`deviceId` TEXT NOT NULL, `cacheId` TEXT NOT NULL, `selectedReadings` TEXT NOT NULL, `userId` TEXT NOT NULL, `favoritedAt` INTEGER, PRIMARY KEY(`deviceId`, `userId`))");
        } else {
           SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db,"CREATE TABLE IF NOT EXISTS `sensor_user_preferences` (`deviceId` TEXT NOT NULL, `cacheId` TEXT NOT NULL, `selectedReadings` TEXT NOT NULL, `userId` TEXT NOT NULL, `favoritedAt` INTEGER, PRIMARY KEY(`deviceId`, `userId`))");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        } else {
           SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db,"CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
          // This hash must equal the first string passed to RoomOpenHelper below, because the
          // stored row is checked against it when the database opens.
          _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3699f825a11aeed20b23a967ff56db9c')");
        } else {
           SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db,"INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3699f825a11aeed20b23a967ff56db9c')");
        }
      }

      // Only the two entity tables are dropped; room_master_table is kept, and registered
      // callbacks are then told that a destructive migration happened.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        if (!((Object) _db instanceof SQLiteDatabase)) {
          _db.execSQL("DROP TABLE IF EXISTS `sensor_alert_configs`");
        } else {
           SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db,"DROP TABLE IF EXISTS `sensor_alert_configs`");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
          _db.execSQL("DROP TABLE IF EXISTS `sensor_user_preferences`");
        } else {
           SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db,"DROP TABLE IF EXISTS `sensor_user_preferences`");
        }
        // The null check covers a database built without a callback list.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase and the invalidation tracker are set up before user callbacks run, so a
        // callback can already query through this database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Column arguments are name, type, not-null flag, primary key position (0 means not part
        // of the key) and default value. For example, deviceId 1, organizationId 2 and reading 3
        // match the PRIMARY KEY order in the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsSensorAlertConfigs = new HashMap<String, TableInfo.Column>(8);
        _columnsSensorAlertConfigs.put("deviceId", new TableInfo.Column("deviceId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorAlertConfigs.put("organizationId", new TableInfo.Column("organizationId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorAlertConfigs.put("alertConfigId", new TableInfo.Column("alertConfigId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorAlertConfigs.put("cacheId", new TableInfo.Column("cacheId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorAlertConfigs.put("minThreshold", new TableInfo.Column("minThreshold", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorAlertConfigs.put("threshold", new TableInfo.Column("threshold", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorAlertConfigs.put("reading", new TableInfo.Column("reading", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorAlertConfigs.put("usersToNotify", new TableInfo.Column("usersToNotify", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSensorAlertConfigs = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSensorAlertConfigs = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSensorAlertConfigs = new TableInfo("sensor_alert_configs", _columnsSensorAlertConfigs, _foreignKeysSensorAlertConfigs, _indicesSensorAlertConfigs);
        // TableInfo.read describes the table as it exists on disk. Any difference from the
        // expected description returns a failed result carrying both descriptions, which stops the
        // open.
        final TableInfo _existingSensorAlertConfigs = TableInfo.read(_db, "sensor_alert_configs");
        if (!_infoSensorAlertConfigs.equals(_existingSensorAlertConfigs)) {
          return new RoomOpenHelper.ValidationResult(false, "sensor_alert_configs(com.meltelin.core_infra.sensors.VSensorAlertConfig).\n"
                  + " Expected:\n" + _infoSensorAlertConfigs + "\n"
                  + " Found:\n" + _existingSensorAlertConfigs);
        }
        final HashMap<String, TableInfo.Column> _columnsSensorUserPreferences = new HashMap<String, TableInfo.Column>(5);
        _columnsSensorUserPreferences.put("deviceId", new TableInfo.Column("deviceId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorUserPreferences.put("cacheId", new TableInfo.Column("cacheId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorUserPreferences.put("selectedReadings", new TableInfo.Column("selectedReadings", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorUserPreferences.put("userId", new TableInfo.Column("userId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorUserPreferences.put("favoritedAt", new TableInfo.Column("favoritedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSensorUserPreferences = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSensorUserPreferences = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSensorUserPreferences = new TableInfo("sensor_user_preferences", _columnsSensorUserPreferences, _foreignKeysSensorUserPreferences, _indicesSensorUserPreferences);
        final TableInfo _existingSensorUserPreferences = TableInfo.read(_db, "sensor_user_preferences");
        if (!_infoSensorUserPreferences.equals(_existingSensorUserPreferences)) {
          return new RoomOpenHelper.ValidationResult(false, "sensor_user_preferences(com.meltelin.core_infra.sensors.model.VSensorUserPreferences).\n"
                  + " Expected:\n" + _infoSensorUserPreferences + "\n"
                  + " Found:\n" + _existingSensorUserPreferences);
        }
        // Reached only when both tables match their expected descriptions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "3699f825a11aeed20b23a967ff56db9c", "d9669376b42ef23eeeb4cf510c8ae7b4");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no shadow tables or views, so only writes to the two
    // listed tables notify observers.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "sensor_alert_configs","sensor_user_preferences");
  }

  @Override
  public void clearAllTables() {
    // This throws when called on the main thread, before any database work starts.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables are emptied or neither is.
      super.beginTransaction();
      if (!((Object) _db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `sensor_alert_configs`");
      } else {
         SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db,"DELETE FROM `sensor_alert_configs`");
      }
      if (!((Object) _db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `sensor_user_preferences`");
      } else {
         SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db,"DELETE FROM `sensor_user_preferences`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, the WAL is checkpointed and VACUUM reclaims file space. VACUUM
      // cannot run inside a transaction, so when this call is nested in an outer transaction,
      // endTransaction leaves it open and the VACUUM is skipped.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        if (!((Object) _db instanceof SQLiteDatabase)) {
          _db.execSQL("VACUUM");
        } else {
           SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db,"VACUUM");
        }
      }
    }
  }

  @Override
  public SensorDao sensorDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the recheck
    // under the lock makes sure only one SensorDao_Impl is built per database.
    if (_sensorDao != null) {
      return _sensorDao;
    } else {
      synchronized(this) {
        if(_sensorDao == null) {
          _sensorDao = new SensorDao_Impl(this);
        }
        return _sensorDao;
      }
    }
  }
}
