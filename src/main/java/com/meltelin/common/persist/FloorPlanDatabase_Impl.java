/*
 * Supplies the concrete database class for two tables, floor_plan_data and map_state, on top of
 * Room's RoomDatabase machinery. createOpenHelper wires a RoomOpenHelper delegate that creates,
 * drops and validates both tables, and stamps room_master_table with the hash string that the same
 * RoomOpenHelper call is given. createInvalidationTracker names the same two tables for change
 * tracking. clearAllTables empties them in one transaction, and floorPlanDao lazily builds one DAO
 * bound to this instance. Each execSQL statement goes either straight to the SupportSQLiteDatabase
 * or through the instrumentation helper when the handle is a platform SQLiteDatabase.
 */
package com.meltelin.common.persist;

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

@SuppressWarnings("unchecked")
public final class FloorPlanDatabase_Impl extends FloorPlanDatabase {
  /**
   * Cached DAO. It is volatile so the unsynchronized null check in floorPlanDao sees a fully
   * published instance created by another thread.
   */
  private volatile FloorPlanDao _floorPlanDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The first string passed after the delegate is the same literal that createAllTables writes
    // into room_master_table. RoomOpenHelper compares the stored value with these strings when the
    // database opens, so the two literals must stay identical.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase  database_$) {
        // Evaluated once and reused by every statement below. The cast through Object is what lets
        // the instanceof and the later casts compile against the unrelated SQLiteDatabase type.
        boolean _$isSQLiteDb$ = (Object) database_$ instanceof SQLiteDatabase;
        if (!_$isSQLiteDb$) {
          // IF NOT EXISTS makes this a no-op on an existing table. Column types and NOT NULL flags
          // here must match the TableInfo built in onValidateSchema, or validation fails.
          // legacyFloorPlan is the only nullable column of this table.
          database_$.execSQL("CREATE TABLE IF NOT EXISTS `floor_plan_data` (`floorPlanId` TEXT NOT NULL, `boundEast` REAL NOT NULL, `boundNorth` REAL NOT NULL, `boundSouth` REAL NOT NULL, `boundWest` REAL NOT NULL, `zoomLevels` INTEGER NOT NULL, `numColumns` INTEGER NOT NULL, `numRows` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `initialWidth` INTEGER NOT NULL, `initialHeight` INTEGER NOT NULL, `extension` TEXT NOT NULL, `legacyFloorPlan` INTEGER, `lastModified` INTEGER NOT NULL, PRIMARY KEY(`floorPlanId`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database_$, "CREATE TABLE IF NOT EXISTS `floor_plan_data` (`floorPlanId` TEXT NOT NULL, `boundEast` REAL NOT NULL, `boundNorth` REAL NOT NULL, `boundSouth` REAL NOT NULL, `boundWest` REAL NOT NULL, `zoomLevels` INTEGER NOT NULL, `numColumns` INTEGER NOT NULL, `numRows` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `initialWidth` INTEGER NOT NULL, `initialHeight` INTEGER NOT NULL, `extension` TEXT NOT NULL, `legacyFloorPlan` INTEGER, `lastModified` INTEGER NOT NULL, PRIMARY KEY(`floorPlanId`))");
        }
        if (!_$isSQLiteDb$) {
          // map_state is keyed by organizationId alone, so it holds at most one row per
          // organization. buildingId, floorId and viewedCameraId may be null.
          database_$.execSQL("CREATE TABLE IF NOT EXISTS `map_state` (`organizationId` TEXT NOT NULL, `buildingId` TEXT, `floorId` TEXT, `viewedFragmentTag` TEXT NOT NULL, `viewedCameraId` TEXT, `cameraVideoIsVisible` INTEGER NOT NULL, PRIMARY KEY(`organizationId`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database_$, "CREATE TABLE IF NOT EXISTS `map_state` (`organizationId` TEXT NOT NULL, `buildingId` TEXT, `floorId` TEXT, `viewedFragmentTag` TEXT NOT NULL, `viewedCameraId` TEXT, `cameraVideoIsVisible` INTEGER NOT NULL, PRIMARY KEY(`organizationId`))");
        }
        if (!_$isSQLiteDb$) {
          database_$.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database_$, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        }
        if (!_$isSQLiteDb$) {
          // INSERT OR REPLACE on a fixed id keeps a single row, so running this again overwrites
          // the stored hash rather than adding a second row.
          database_$.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3904e4bfe5f971502181edb3cabda379')");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database_$, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3904e4bfe5f971502181edb3cabda379')");
        }
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase  database_$) {
        boolean _$isSQLiteDb$ = (Object) database_$ instanceof SQLiteDatabase;
        if (!_$isSQLiteDb$) {
          // Only the two entity tables are dropped and room_master_table is kept. Registered
          // callbacks are told afterwards that data was destroyed.
          database_$.execSQL("DROP TABLE IF EXISTS `floor_plan_data`");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database_$, "DROP TABLE IF EXISTS `floor_plan_data`");
        }
        if (!_$isSQLiteDb$) {
          database_$.execSQL("DROP TABLE IF EXISTS `map_state`");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database_$, "DROP TABLE IF EXISTS `map_state`");
        }
        // mCallbacks is null when no callbacks were registered. The list size is read once before
        // the loop starts.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(database_$);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase  database_$) {
        // Hands the newly created database to each registered callback.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(database_$);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase  database_$) {
        // mDatabase is assigned before the invalidation tracker is initialised and before user
        // callbacks run, so both see this handle.
        mDatabase = database_$;
        internalInitInvalidationTracker(database_$);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(database_$);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase  database_$) {
        // Removes full-text-search sync triggers before any migration step touches the tables.
        DBUtil.dropFtsSyncTriggers(database_$);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase  database_$) {
      }

      // Compares the expected shape of each table with what TableInfo.read finds on disk.
      // floor_plan_data is checked first, so a mismatch there is reported and map_state is never
      // examined.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase  database_$) {
        final HashMap<String, TableInfo.Column> _columnsFloorPlanData = new HashMap<String, TableInfo.Column>(15);
        // The arguments are name, declared type, notNull, primary-key position (1 for the sole key
        // column, 0 for the others), no default value, and origin from the entity. For example,
        // floorPlanId is TEXT, non-null and at key position 1.
        _columnsFloorPlanData.put("floorPlanId", new TableInfo.Column("floorPlanId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFloorPlanData.put("boundEast", new TableInfo.Column("boundEast", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFloorPlanData.put("boundNorth", new TableInfo.Column("boundNorth", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFloorPlanData.put("boundSouth", new TableInfo.Column("boundSouth", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFloorPlanData.put("boundWest", new TableInfo.Column("boundWest", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFloorPlanData.put("zoomLevels", new TableInfo.Column("zoomLevels", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFloorPlanData.put("numColumns", new TableInfo.Column("numColumns", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFloorPlanData.put("numRows", new TableInfo.Column("numRows", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFloorPlanData.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFloorPlanData.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFloorPlanData.put("initialWidth", new TableInfo.Column("initialWidth", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFloorPlanData.put("initialHeight", new TableInfo.Column("initialHeight", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFloorPlanData.put("extension", new TableInfo.Column("extension", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull is false here, matching the nullable INTEGER column in the CREATE statement.
        _columnsFloorPlanData.put("legacyFloorPlan", new TableInfo.Column("legacyFloorPlan", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFloorPlanData.put("lastModified", new TableInfo.Column("lastModified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indices are expected, so an extra index present on disk would make
        // the equality check fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysFloorPlanData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFloorPlanData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFloorPlanData = new TableInfo("floor_plan_data", _columnsFloorPlanData, _foreignKeysFloorPlanData, _indicesFloorPlanData);
        final TableInfo _existingFloorPlanData = TableInfo.read(database_$, "floor_plan_data");
        // The mismatch message carries both the expected and the found table descriptions for
        // diagnosis.
        if (! _infoFloorPlanData.equals(_existingFloorPlanData)) {
          return new RoomOpenHelper.ValidationResult(false, "floor_plan_data(com.meltelin.common.persist.FloorPlanData).\n"
                  + " Expected:\n" + _infoFloorPlanData + "\n"
                  + " Found:\n" + _existingFloorPlanData);
        }
        final HashMap<String, TableInfo.Column> _columnsMapState = new HashMap<String, TableInfo.Column>(6);
        _columnsMapState.put("organizationId", new TableInfo.Column("organizationId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMapState.put("buildingId", new TableInfo.Column("buildingId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMapState.put("floorId", new TableInfo.Column("floorId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMapState.put("viewedFragmentTag", new TableInfo.Column("viewedFragmentTag", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMapState.put("viewedCameraId", new TableInfo.Column("viewedCameraId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMapState.put("cameraVideoIsVisible", new TableInfo.Column("cameraVideoIsVisible", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMapState = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMapState = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMapState = new TableInfo("map_state", _columnsMapState, _foreignKeysMapState, _indicesMapState);
        final TableInfo _existingMapState = TableInfo.read(database_$, "map_state");
        if (! _infoMapState.equals(_existingMapState)) {
          return new RoomOpenHelper.ValidationResult(false, "map_state(com.meltelin.common.persist.MapState).\n"
                  + " Expected:\n" + _infoMapState + "\n"
                  + " Found:\n" + _existingMapState);
        }
        // Reached only when both tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "3904e4bfe5f971502181edb3cabda379", "92dfc773c532c82a43bb36d070f56567");
    // The helper comes from whatever factory the configuration carries, built with its context,
    // its name and the callback above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables and no views, so both maps are empty and only the two listed
    // tables are observed.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "floor_plan_data","map_state");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread, since it issues deletes, a checkpoint and VACUUM.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so if either DELETE throws, neither table is emptied.
      super.beginTransaction();
      boolean _$isSQLiteDb$ = (Object) _db instanceof SQLiteDatabase;
      if (!_$isSQLiteDb$) {
        _db.execSQL("DELETE FROM `floor_plan_data`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `floor_plan_data`");
      }
      // A second instanceof check on the same handle, giving the same result as the first.
      boolean _$isSQLiteDb$0 = (Object) _db instanceof SQLiteDatabase;
      if (!_$isSQLiteDb$0) {
        _db.execSQL("DELETE FROM `map_state`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `map_state`");
      }
      super.setTransactionSuccessful();
    } finally {
      // Runs even when a DELETE throws. Without setTransactionSuccessful, the transaction rolls
      // back.
      super.endTransaction();
      // Forces a full write-ahead-log checkpoint before compaction. The cursor is closed at once
      // because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, so it is skipped while an outer transaction is
      // still open. This happens, for example, when clearAllTables was called inside another
      // beginTransaction.
      if (!_db.inTransaction()) {
        boolean _$isSQLiteDb$1 = (Object) _db instanceof SQLiteDatabase;
        if (!_$isSQLiteDb$1) {
          _db.execSQL("VACUUM");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "VACUUM");
        }
      }
    }
  }

  @Override
  public FloorPlanDao floorPlanDao() {
    // Fast path without locking once the DAO exists.
    if (_floorPlanDao != null) {
      return _floorPlanDao;
    } else {
      synchronized(this) {
        // Rechecked under the lock, so two threads racing past the first check create only one
        // FloorPlanDao_Impl.
        if(_floorPlanDao == null) {
          _floorPlanDao = new FloorPlanDao_Impl(this);
        }
        return _floorPlanDao;
      }
    }
  }
}
