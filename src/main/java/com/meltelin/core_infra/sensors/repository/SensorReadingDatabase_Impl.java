/*
 * Supplies the Room database backing a single table, sensor_reading_history, whose rows are keyed
 * by sensorId, beginTime, endTime and stride together. createOpenHelper attaches a RoomOpenHelper
 * delegate that creates, drops and validates that table and the room_master_table identity row,
 * then passes the callback to the open-helper factory from the configuration. Each SQL statement
 * goes through an instrumentation wrapper when the handle is a framework SQLiteDatabase and
 * through plain execSQL otherwise. The invalidation tracker watches the same table, and
 * sensorReadingDao lazily builds one shared DAO.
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
public final class SensorReadingDatabase_Impl extends SensorReadingDatabase {
  // Volatile so that the unlocked read in sensorReadingDao sees an instance fully built by another
  // thread.
  private volatile SensorReadingDao _sensorReadingDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The first hash string passed after the delegate is the same value createAllTables writes
    // into room_master_table, so a file created here matches that identity on later opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The cast through Object is needed because SupportSQLiteDatabase and SQLiteDatabase are
        // unrelated types; both branches run identical SQL.
        if ((Object) _db instanceof SQLiteDatabase) {
          // With the four-column composite key, two rows for the same sensor and time window but
          // different stride are distinct, while repeating all four values conflicts.
          SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) _db), "CREATE TABLE IF NOT EXISTS `sensor_reading_history` (`sensorId` TEXT NOT NULL, `beginTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `stride` INTEGER NOT NULL, `sensorReadings` TEXT NOT NULL, PRIMARY KEY(`sensorId`, `beginTime`, `endTime`, `stride`))");
        } else {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `sensor_reading_history` (`sensorId` TEXT NOT NULL, `beginTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `stride` INTEGER NOT NULL, `sensorReadings` TEXT NOT NULL, PRIMARY KEY(`sensorId`, `beginTime`, `endTime`, `stride`))");
        }
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) _db), "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        } else {
          _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        }
        if ((Object) _db instanceof SQLiteDatabase) {
          // INSERT OR REPLACE on a fixed id keeps exactly one identity row, so running this again
          // overwrites it rather than adding another.
          SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) _db), "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a08535025f37175cc4ac1cf8d7151575')");
        } else {
          _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a08535025f37175cc4ac1cf8d7151575')");
        }
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) _db), "DROP TABLE IF EXISTS `sensor_reading_history`");
        } else {
          _db.execSQL("DROP TABLE IF EXISTS `sensor_reading_history`");
        }
        // mCallbacks may be null when none were registered; each callback is told about the
        // destructive migration only after the table is gone.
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
        // The handle is stored and the invalidation tracker initialised before user callbacks run,
        // so those callbacks see a ready database.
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

      // Builds the expected table description from the entity's columns and compares it with what
      // TableInfo.read finds on disk; a mismatch returns false with both descriptions in the
      // message.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsSensorReadingHistory = new HashMap<String, TableInfo.Column>(5);
        // The fourth argument is the column's position in the primary key, 1 to 4 in PRIMARY KEY
        // order; sensorReadings gets 0 because it is not part of the key.
        _columnsSensorReadingHistory.put("sensorId", new TableInfo.Column("sensorId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorReadingHistory.put("beginTime", new TableInfo.Column("beginTime", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorReadingHistory.put("endTime", new TableInfo.Column("endTime", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorReadingHistory.put("stride", new TableInfo.Column("stride", "INTEGER", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorReadingHistory.put("sensorReadings", new TableInfo.Column("sensorReadings", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSensorReadingHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSensorReadingHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSensorReadingHistory = new TableInfo("sensor_reading_history", _columnsSensorReadingHistory, _foreignKeysSensorReadingHistory, _indicesSensorReadingHistory);
        final TableInfo _existingSensorReadingHistory = TableInfo.read(_db, "sensor_reading_history");
        if (! _infoSensorReadingHistory.equals(_existingSensorReadingHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "sensor_reading_history(com.meltelin.core_infra.sensors.model.SensorReadingModel).\n"
                  + " Expected:\n" + _infoSensorReadingHistory + "\n"
                  + " Found:\n" + _existingSensorReadingHistory);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "a08535025f37175cc4ac1cf8d7151575", "f17b97a0f2fe4dc1bf933cf31c322d95");
    // The callback is what connects schema creation and validation to whichever helper
    // implementation the configured factory produces.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no shadow tables or views, so only
    // sensor_reading_history is tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "sensor_reading_history");
  }

  @Override
  public void clearAllTables() {
    // Rejects calls on the main thread, since the delete, checkpoint and VACUUM below all block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Running the DELETE in a transaction means the table is emptied entirely or not at all.
      super.beginTransaction();
      if ((Object) _db instanceof SQLiteDatabase) {
        SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) _db), "DELETE FROM `sensor_reading_history`");
      } else {
        _db.execSQL("DELETE FROM `sensor_reading_history`");
      }
      super.setTransactionSuccessful();
    } finally {
      // endTransaction sits in finally so the transaction closes even if the DELETE throws; the
      // full WAL checkpoint then flushes the log into the main file.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM runs only outside any enclosing transaction, because SQLite refuses VACUUM inside
      // one.
      if (!_db.inTransaction()) {
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) _db), "VACUUM");
        } else {
          _db.execSQL("VACUUM");
        }
      }
    }
  }

  @Override
  public SensorReadingDao sensorReadingDao() {
    // Double-checked locking: the fast path skips the lock, and the second check under
    // synchronized ensures only one SensorReadingDao_Impl is ever created.
    if (_sensorReadingDao != null) {
      return _sensorReadingDao;
    } else {
      synchronized(this) {
        if(_sensorReadingDao == null) {
          _sensorReadingDao = new SensorReadingDao_Impl(this);
        }
        return _sensorReadingDao;
      }
    }
  }
}
