/*
 * Defines the Room database that holds the camera_motor_status, favorites and
 * preferred_stream_quality tables, and hands out one shared CameraFeatureDao for it.
 * createOpenHelper wraps a RoomOpenHelper delegate whose callbacks create, drop, validate and open
 * the schema. Its onOpen stores the opened handle and starts the invalidation tracker, which
 * createInvalidationTracker sets up to watch those same three tables. Every SQL statement goes
 * through the instrumentation helper when the handle is a framework SQLiteDatabase, and through
 * execSQL on the support interface otherwise. clearAllTables empties all three tables in one
 * transaction and then compacts the file.
 */
package com.meltelin.cameras.persist;

import android.database.sqlite.SQLiteDatabase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete database class: the abstract parent declares the DAO accessor, and RoomDatabase
 * supplies transactions, the open helper, mDatabase and mCallbacks, which the delegate below reads
 * and writes.
 */
public final class CameraFeatureDatabase_Impl extends CameraFeatureDatabase {
  /**
   * Created lazily by cameraFeatureDao. It is volatile so that the unlocked null check there sees
   * a fully built instance published by another thread.
   */
  private volatile CameraFeatureDao _cameraFeatureDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is built with 3, the schema version. The first hash string passed at the end is
    // the same value that createAllTables writes into room_master_table, so the two must change
    // together whenever the schema changes.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Framework databases go through New Relic's instrumented execSQL
        final boolean _isFrameworkSql = ((Object) _db) instanceof SQLiteDatabase;
        if (!_isFrameworkSql) {
          // IF NOT EXISTS makes the create a no-op on an existing table. cameraId is the only
          // primary key column, so the table holds at most one row per camera.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `camera_motor_status` (`cameraId` TEXT NOT NULL, `creationTime` INTEGER NOT NULL, `focus` INTEGER NOT NULL, `piris` INTEGER NOT NULL, `zoom` INTEGER NOT NULL, `focus_high` INTEGER NOT NULL, `focus_low` INTEGER NOT NULL, `focus_value` INTEGER NOT NULL, `piris_high` INTEGER NOT NULL, `piris_low` INTEGER NOT NULL, `piris_value` INTEGER NOT NULL, `zoom_high` INTEGER NOT NULL, `zoom_low` INTEGER NOT NULL, `zoom_value` INTEGER NOT NULL, PRIMARY KEY(`cameraId`))");
        } else {
          SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) _db), "CREATE TABLE IF NOT EXISTS `camera_motor_status` (`cameraId` TEXT NOT NULL, `creationTime` INTEGER NOT NULL, `focus` INTEGER NOT NULL, `piris` INTEGER NOT NULL, `zoom` INTEGER NOT NULL, `focus_high` INTEGER NOT NULL, `focus_low` INTEGER NOT NULL, `focus_value` INTEGER NOT NULL, `piris_high` INTEGER NOT NULL, `piris_low` INTEGER NOT NULL, `piris_value` INTEGER NOT NULL, `zoom_high` INTEGER NOT NULL, `zoom_low` INTEGER NOT NULL, `zoom_value` INTEGER NOT NULL, PRIMARY KEY(`cameraId`))");
        }
        if (!_isFrameworkSql) {
          // orgId is the primary key, so the table holds one favorites text per org.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `favorites` (`orgId` TEXT NOT NULL, `favorites` TEXT NOT NULL, PRIMARY KEY(`orgId`))");
        } else {
          SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) _db), "CREATE TABLE IF NOT EXISTS `favorites` (`orgId` TEXT NOT NULL, `favorites` TEXT NOT NULL, PRIMARY KEY(`orgId`))");
        }
        if (!_isFrameworkSql) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `preferred_stream_quality` (`cameraId` TEXT NOT NULL, `streamQuality` TEXT NOT NULL, PRIMARY KEY(`cameraId`))");
        } else {
          SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) _db), "CREATE TABLE IF NOT EXISTS `preferred_stream_quality` (`cameraId` TEXT NOT NULL, `streamQuality` TEXT NOT NULL, PRIMARY KEY(`cameraId`))");
        }
        if (!_isFrameworkSql) {
          // room_master_table stores the identity hash that RoomOpenHelper checks on later opens
          // to detect a schema mismatch.
          _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        } else {
          SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) _db), "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        }
        if (!_isFrameworkSql) {
          // INSERT OR REPLACE keeps a single row under the fixed id, so re-running creation
          // overwrites the hash instead of adding a second row.
          _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a8e03fd705285135a91d6686adfa3116')");
        } else {
          SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) _db), "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a8e03fd705285135a91d6686adfa3116')");
        }
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the three entity tables are dropped; room_master_table stays.
        final boolean _isFrameworkSql = ((Object) _db) instanceof SQLiteDatabase;
        if (!_isFrameworkSql) {
          _db.execSQL("DROP TABLE IF EXISTS `camera_motor_status`");
        } else {
          SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) _db), "DROP TABLE IF EXISTS `camera_motor_status`");
        }
        if (!_isFrameworkSql) {
          _db.execSQL("DROP TABLE IF EXISTS `favorites`");
        } else {
          SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) _db), "DROP TABLE IF EXISTS `favorites`");
        }
        if (!_isFrameworkSql) {
          _db.execSQL("DROP TABLE IF EXISTS `preferred_stream_quality`");
        } else {
          SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) _db), "DROP TABLE IF EXISTS `preferred_stream_quality`");
        }
        // mCallbacks is null when no callbacks were registered. The loop caches the size and
        // indexes directly instead of creating an iterator.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs after the tables exist, so registered callbacks can seed data.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is assigned before the tracker is initialised and before the callbacks run, so
        // both see the open handle.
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
        // Clears any FTS sync triggers before migrations run, so that migration SQL does not fire
        // them.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Validation builds the expected TableInfo for each table, reads the live one with
        // TableInfo.read, and compares them. In each Column, the fourth argument is the
        // primary-key position: 1 for the key column, 0 for the others. For example, cameraId is
        // TEXT, not null, at position 1.
        final HashMap<String, TableInfo.Column> _columnsCameraMotorStatus = new HashMap<String, TableInfo.Column>(14);
        _columnsCameraMotorStatus.put("cameraId", new TableInfo.Column("cameraId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraMotorStatus.put("creationTime", new TableInfo.Column("creationTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraMotorStatus.put("focus", new TableInfo.Column("focus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraMotorStatus.put("piris", new TableInfo.Column("piris", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraMotorStatus.put("zoom", new TableInfo.Column("zoom", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraMotorStatus.put("focus_high", new TableInfo.Column("focus_high", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraMotorStatus.put("focus_low", new TableInfo.Column("focus_low", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraMotorStatus.put("focus_value", new TableInfo.Column("focus_value", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraMotorStatus.put("piris_high", new TableInfo.Column("piris_high", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraMotorStatus.put("piris_low", new TableInfo.Column("piris_low", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraMotorStatus.put("piris_value", new TableInfo.Column("piris_value", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraMotorStatus.put("zoom_high", new TableInfo.Column("zoom_high", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraMotorStatus.put("zoom_low", new TableInfo.Column("zoom_low", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraMotorStatus.put("zoom_value", new TableInfo.Column("zoom_value", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCameraMotorStatus = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCameraMotorStatus = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCameraMotorStatus = new TableInfo("camera_motor_status", _columnsCameraMotorStatus, _foreignKeysCameraMotorStatus, _indicesCameraMotorStatus);
        final TableInfo _existingCameraMotorStatus = TableInfo.read(_db, "camera_motor_status");
        // The method returns at the first table that differs, so the later tables are not checked.
        // The message holds both dumps for diagnosis.
        if (! _infoCameraMotorStatus.equals(_existingCameraMotorStatus)) {
          return new RoomOpenHelper.ValidationResult(false, "camera_motor_status(com.meltelin.cameras.model.CameraMotorStatus).\n"
                  + " Expected:\n" + _infoCameraMotorStatus + "\n"
                  + " Found:\n" + _existingCameraMotorStatus);
        }
        final HashMap<String, TableInfo.Column> _columnsFavorites = new HashMap<String, TableInfo.Column>(2);
        _columnsFavorites.put("orgId", new TableInfo.Column("orgId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavorites.put("favorites", new TableInfo.Column("favorites", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavorites = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavorites = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFavorites = new TableInfo("favorites", _columnsFavorites, _foreignKeysFavorites, _indicesFavorites);
        final TableInfo _existingFavorites = TableInfo.read(_db, "favorites");
        if (! _infoFavorites.equals(_existingFavorites)) {
          return new RoomOpenHelper.ValidationResult(false, "favorites(com.meltelin.cameras.model.Favorites).\n"
                  + " Expected:\n" + _infoFavorites + "\n"
                  + " Found:\n" + _existingFavorites);
        }
        final HashMap<String, TableInfo.Column> _columnsPreferredStreamQuality = new HashMap<String, TableInfo.Column>(2);
        _columnsPreferredStreamQuality.put("cameraId", new TableInfo.Column("cameraId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreferredStreamQuality.put("streamQuality", new TableInfo.Column("streamQuality", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPreferredStreamQuality = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPreferredStreamQuality = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPreferredStreamQuality = new TableInfo("preferred_stream_quality", _columnsPreferredStreamQuality, _foreignKeysPreferredStreamQuality, _indicesPreferredStreamQuality);
        final TableInfo _existingPreferredStreamQuality = TableInfo.read(_db, "preferred_stream_quality");
        if (! _infoPreferredStreamQuality.equals(_existingPreferredStreamQuality)) {
          return new RoomOpenHelper.ValidationResult(false, "preferred_stream_quality(com.meltelin.cameras.model.PreferredStreamQuality).\n"
                  + " Expected:\n" + _infoPreferredStreamQuality + "\n"
                  + " Found:\n" + _existingPreferredStreamQuality);
        }
        // Reached only when all three tables match exactly.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "a8e03fd705285135a91d6686adfa3116", "2a8e368859cccb458ae35112005b6cb4");
    // The database file name and the context come from the Room configuration; the callback above
    // handles every lifecycle event.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration decides which SQLite implementation backs the helper, and
    // that choice is what the instanceof checks detect.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The maps are empty because the schema has no FTS shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the tables created above. LiveData queries on other DAOs are re-run
    // when the tracker sees writes to these tables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "camera_motor_status","favorites","preferred_stream_quality");
  }

  @Override
  public void clearAllTables() {
    // Blocks calls from the main thread, because the deletes, checkpoint and VACUUM all do disk
    // work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes share one transaction, so either every table is emptied or none is.
      super.beginTransaction();
      final boolean _isFrameworkSql = ((Object) _db) instanceof SQLiteDatabase;
      if (!_isFrameworkSql) {
        _db.execSQL("DELETE FROM `camera_motor_status`");
      } else {
        SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) _db), "DELETE FROM `camera_motor_status`");
      }
      // This repeats the same type check; it cannot differ from the first result because the
      // handle is the same.
      final boolean _isFrameworkSql1 = ((Object) _db) instanceof SQLiteDatabase;
      if (!_isFrameworkSql1) {
        _db.execSQL("DELETE FROM `favorites`");
      } else {
        SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) _db), "DELETE FROM `favorites`");
      }
      final boolean _isFrameworkSql2 = ((Object) _db) instanceof SQLiteDatabase;
      if (!_isFrameworkSql2) {
        _db.execSQL("DELETE FROM `preferred_stream_quality`");
      } else {
        SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) _db), "DELETE FROM `preferred_stream_quality`");
      }
      // If any delete throws, this line is skipped, and endTransaction then rolls back all the
      // deletes.
      super.setTransactionSuccessful();
    } finally {
      // The cleanup sits in finally, so the transaction is ended even when a delete fails.
      super.endTransaction();
      // The full checkpoint copies write-ahead log pages back into the main file before VACUUM.
      // The cursor is closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. It is skipped when the caller still holds an outer
      // transaction, because endTransaction above then only closed a nested level.
      if (!_db.inTransaction()) {
        final boolean _isFrameworkSql3 = ((Object) _db) instanceof SQLiteDatabase;
        if (!_isFrameworkSql3) {
          _db.execSQL("VACUUM");
        } else {
          SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) _db), "VACUUM");
        }
      }
    }
  }

  @Override
  public CameraFeatureDao cameraFeatureDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // check inside the lock stops two threads from each creating one.
    if (_cameraFeatureDao != null) {
      return _cameraFeatureDao;
    } else {
      synchronized(this) {
        if(_cameraFeatureDao == null) {
          _cameraFeatureDao = new CameraFeatureDao_Impl(this);
        }
        return _cameraFeatureDao;
      }
    }
  }
}
