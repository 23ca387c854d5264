/*
 * Builds the Room database behind three stats tables: camera_stats_sum, object_stats and
 * site_stats_sum. Each table is keyed by an id plus beginTime, endTime and stride, and holds a
 * text buckets column. createOpenHelper wires a RoomOpenHelper delegate that creates, drops and
 * validates these tables, then hands that callback to the configured SQLite open helper factory.
 * When the database opens, the delegate stores the handle and starts the invalidation tracker,
 * which watches the same three tables. clearAllTables empties them in one transaction, and
 * statsDao lazily builds one shared DAO.
 */
package com.meltelin.core_infra.stats.repository;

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
public final class StatsDatabase_Impl extends StatsDatabase {
  // Volatile so the unlocked read in statsDao sees a fully built DAO published by another thread.
  private volatile StatsDao _statsDao;

  // Called by the RoomDatabase base during setup. The returned helper opens the configured file
  // and drives the delegate below on create, migration and open.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) declares schema version 1. The two strings passed after the delegate are the
    // identity and legacy hashes that RoomOpenHelper checks against room_master_table when the
    // file is opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Each statement in this file goes through SQLiteInstrumentation.execSQL when the handle
        // is a platform SQLiteDatabase, and through the handle's own execSQL otherwise.
        if (!((Object) _db instanceof SQLiteDatabase)) {
          // IF NOT EXISTS makes a repeat run harmless. The four-column primary key allows one row
          // per camera, time window and stride, so a plain insert of an existing key conflicts.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `camera_stats_sum` (`cameraId` TEXT NOT NULL, `beginTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `stride` INTEGER NOT NULL, `buckets` TEXT NOT NULL, `luxValue` INTEGER, `motion` INTEGER, `online` INTEGER, `rxBytes` INTEGER, `txBytes` INTEGER, `uptime` INTEGER, PRIMARY KEY(`cameraId`, `beginTime`, `endTime`, `stride`))");
        } else {
          SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) _db), "CREATE TABLE IF NOT EXISTS `camera_stats_sum` (`cameraId` TEXT NOT NULL, `beginTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `stride` INTEGER NOT NULL, `buckets` TEXT NOT NULL, `luxValue` INTEGER, `motion` INTEGER, `online` INTEGER, `rxBytes` INTEGER, `txBytes` INTEGER, `uptime` INTEGER, PRIMARY KEY(`cameraId`, `beginTime`, `endTime`, `stride`))");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `object_stats` (`cameraId` TEXT NOT NULL, `beginTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `stride` INTEGER NOT NULL, `buckets` TEXT NOT NULL, PRIMARY KEY(`cameraId`, `beginTime`, `endTime`, `stride`))");
        } else {
          SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) _db), "CREATE TABLE IF NOT EXISTS `object_stats` (`cameraId` TEXT NOT NULL, `beginTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `stride` INTEGER NOT NULL, `buckets` TEXT NOT NULL, PRIMARY KEY(`cameraId`, `beginTime`, `endTime`, `stride`))");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
          // Same layout as camera_stats_sum, but keyed by cameraGroupId instead of cameraId.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `site_stats_sum` (`cameraGroupId` TEXT NOT NULL, `beginTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `stride` INTEGER NOT NULL, `buckets` TEXT NOT NULL, `luxValue` INTEGER, `motion` INTEGER, `online` INTEGER, `rxBytes` INTEGER, `txBytes` INTEGER, `uptime` INTEGER, PRIMARY KEY(`cameraGroupId`, `beginTime`, `endTime`, `stride`))");
        } else {
          SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) _db), "CREATE TABLE IF NOT EXISTS `site_stats_sum` (`cameraGroupId` TEXT NOT NULL, `beginTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `stride` INTEGER NOT NULL, `buckets` TEXT NOT NULL, `luxValue` INTEGER, `motion` INTEGER, `online` INTEGER, `rxBytes` INTEGER, `txBytes` INTEGER, `uptime` INTEGER, PRIMARY KEY(`cameraGroupId`, `beginTime`, `endTime`, `stride`))");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
          // room_master_table records the schema identity hash that RoomOpenHelper reads on later
          // opens.
          _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        } else {
          SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) _db), "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
          // INSERT OR REPLACE on a fixed row id keeps exactly one hash row, overwriting it instead
          // of adding another.
          _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5b9292519feb777ded1262ce13797c83')");
        } else {
          SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) _db), "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5b9292519feb777ded1262ce13797c83')");
        }
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops all three stats tables but leaves room_master_table, then notifies each registered
        // callback through onDestructiveMigration.
        if (!((Object) _db instanceof SQLiteDatabase)) {
          _db.execSQL("DROP TABLE IF EXISTS `camera_stats_sum`");
        } else {
          SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) _db), "DROP TABLE IF EXISTS `camera_stats_sum`");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
          _db.execSQL("DROP TABLE IF EXISTS `object_stats`");
        } else {
          SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) _db), "DROP TABLE IF EXISTS `object_stats`");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
          _db.execSQL("DROP TABLE IF EXISTS `site_stats_sum`");
        } else {
          SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) _db), "DROP TABLE IF EXISTS `site_stats_sum`");
        }
        // mCallbacks is null when no callbacks were registered, so each loop over it is guarded.
        if (StatsDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = StatsDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            StatsDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (StatsDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = StatsDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            StatsDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker starts and before user callbacks run, so code they
        // reach through the base class sees the open handle.
        StatsDatabase_Impl.this.mDatabase = _db;
        StatsDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (StatsDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = StatsDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            StatsDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before migrations and removes any FTS sync triggers that DBUtil finds in the file.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected TableInfo for each table and compares it with what TableInfo.read
        // finds in the file. The first mismatch returns a failed result naming the table and
        // model, with both descriptions, and later tables go unchecked.
        final HashMap<String, TableInfo.Column> _columnsCameraStatsSum = new HashMap<String, TableInfo.Column>(11);
        // In each Column the boolean means NOT NULL, and the number is the 1-based position in the
        // primary key, with 0 meaning not a key column. For example, cameraId is 1 and stride is
        // 4, matching PRIMARY KEY(cameraId, beginTime, endTime, stride).
        _columnsCameraStatsSum.put("cameraId", new TableInfo.Column("cameraId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraStatsSum.put("beginTime", new TableInfo.Column("beginTime", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraStatsSum.put("endTime", new TableInfo.Column("endTime", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraStatsSum.put("stride", new TableInfo.Column("stride", "INTEGER", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraStatsSum.put("buckets", new TableInfo.Column("buckets", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The six metric columns are nullable INTEGERs outside the key, so a row may carry only
        // buckets.
        _columnsCameraStatsSum.put("luxValue", new TableInfo.Column("luxValue", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraStatsSum.put("motion", new TableInfo.Column("motion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraStatsSum.put("online", new TableInfo.Column("online", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraStatsSum.put("rxBytes", new TableInfo.Column("rxBytes", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraStatsSum.put("txBytes", new TableInfo.Column("txBytes", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraStatsSum.put("uptime", new TableInfo.Column("uptime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The empty sets mean no foreign keys or indices are expected, so one present in the file
        // makes the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCameraStatsSum = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCameraStatsSum = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCameraStatsSum = new TableInfo("camera_stats_sum", _columnsCameraStatsSum, _foreignKeysCameraStatsSum, _indicesCameraStatsSum);
        final TableInfo _existingCameraStatsSum = TableInfo.read(_db, "camera_stats_sum");
        if (!_infoCameraStatsSum.equals(_existingCameraStatsSum)) {
          return new RoomOpenHelper.ValidationResult(false, "camera_stats_sum(com.meltelin.core_infra.stats.model.CameraStatsModel).\n"
                  + " Expected:\n" + _infoCameraStatsSum + "\n"
                  + " Found:\n" + _existingCameraStatsSum);
        }
        final HashMap<String, TableInfo.Column> _columnsObjectStats = new HashMap<String, TableInfo.Column>(5);
        _columnsObjectStats.put("cameraId", new TableInfo.Column("cameraId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObjectStats.put("beginTime", new TableInfo.Column("beginTime", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObjectStats.put("endTime", new TableInfo.Column("endTime", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObjectStats.put("stride", new TableInfo.Column("stride", "INTEGER", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObjectStats.put("buckets", new TableInfo.Column("buckets", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysObjectStats = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesObjectStats = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoObjectStats = new TableInfo("object_stats", _columnsObjectStats, _foreignKeysObjectStats, _indicesObjectStats);
        final TableInfo _existingObjectStats = TableInfo.read(_db, "object_stats");
        if (!_infoObjectStats.equals(_existingObjectStats)) {
          return new RoomOpenHelper.ValidationResult(false, "object_stats(com.meltelin.core_infra.stats.model.ObjectStatsModel).\n"
                  + " Expected:\n" + _infoObjectStats + "\n"
                  + " Found:\n" + _existingObjectStats);
        }
        final HashMap<String, TableInfo.Column> _columnsSiteStatsSum = new HashMap<String, TableInfo.Column>(11);
        _columnsSiteStatsSum.put("cameraGroupId", new TableInfo.Column("cameraGroupId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSiteStatsSum.put("beginTime", new TableInfo.Column("beginTime", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSiteStatsSum.put("endTime", new TableInfo.Column("endTime", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSiteStatsSum.put("stride", new TableInfo.Column("stride", "INTEGER", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSiteStatsSum.put("buckets", new TableInfo.Column("buckets", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSiteStatsSum.put("luxValue", new TableInfo.Column("luxValue", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSiteStatsSum.put("motion", new TableInfo.Column("motion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSiteStatsSum.put("online", new TableInfo.Column("online", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSiteStatsSum.put("rxBytes", new TableInfo.Column("rxBytes", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSiteStatsSum.put("txBytes", new TableInfo.Column("txBytes", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSiteStatsSum.put("uptime", new TableInfo.Column("uptime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSiteStatsSum = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSiteStatsSum = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSiteStatsSum = new TableInfo("site_stats_sum", _columnsSiteStatsSum, _foreignKeysSiteStatsSum, _indicesSiteStatsSum);
        final TableInfo _existingSiteStatsSum = TableInfo.read(_db, "site_stats_sum");
        if (!_infoSiteStatsSum.equals(_existingSiteStatsSum)) {
          return new RoomOpenHelper.ValidationResult(false, "site_stats_sum(com.meltelin.core_infra.stats.model.SiteStatsModel).\n"
                  + " Expected:\n" + _infoSiteStatsSum + "\n"
                  + " Found:\n" + _existingSiteStatsSum);
        }
        // Reached only when all three tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5b9292519feb777ded1262ce13797c83", "2a52242d0ab99f18a2ed0d4f5eb89911");
    // The file name comes from the configuration, and the callback built above is attached here.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps are empty and only writes to the
    // three named tables notify observers.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "camera_stats_sum","object_stats","site_stats_sum");
  }

  @Override
  public void clearAllTables() {
    // assertNotMainThread rejects calls from the main thread before any work is done.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three deletes commit together or not at all. If an exception skips
      // setTransactionSuccessful, endTransaction in finally rolls them back.
      super.beginTransaction();
      if (!((Object) _db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `camera_stats_sum`");
      } else {
        SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) _db), "DELETE FROM `camera_stats_sum`");
      }
      if (!((Object) _db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `object_stats`");
      } else {
        SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) _db), "DELETE FROM `object_stats`");
      }
      if (!((Object) _db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `site_stats_sum`");
      } else {
        SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) _db), "DELETE FROM `site_stats_sum`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes pending pages into the main file.
      // VACUUM can then shrink it, but VACUUM cannot run inside a transaction, so it is skipped
      // while the caller still holds an outer one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        if (!((Object) _db instanceof SQLiteDatabase)) {
          _db.execSQL("VACUUM");
        } else {
          SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) _db), "VACUUM");
        }
      }
    }
  }

  @Override
  public StatsDao statsDao() {
    // Double-checked lazy init. The unlocked read serves calls once the DAO exists, and the second
    // null check under the lock stops two threads from each building a StatsDao_Impl.
    if (_statsDao != null) {
      return _statsDao;
    } else {
      synchronized(this) {
        if(_statsDao == null) {
          _statsDao = new StatsDao_Impl(this);
        }
        return _statsDao;
      }
    }
  }
}
