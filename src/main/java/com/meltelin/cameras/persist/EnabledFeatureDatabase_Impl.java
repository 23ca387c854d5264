/*
 * Room database for one table, `cv_features_enabled`, with one row per `cameraId` holding feature
 * flags and a creation time. `createOpenHelper` builds a schema-version-5 `RoomOpenHelper` whose
 * delegate creates, drops and validates that table and hands the opened database back to the base
 * class. The configuration's open-helper factory then wraps that delegate.
 * `createInvalidationTracker` registers the same table for change notification, and
 * `clearAllTables` empties it. `enabledFeatureDao` lazily creates one DAO that all threads share.
 * Each SQL statement goes through `SQLiteInstrumentation.execSQL` when the database object is an
 * `SQLiteDatabase`, and through its own `execSQL` otherwise.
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class EnabledFeatureDatabase_Impl extends EnabledFeatureDatabase {
  // Set once by `enabledFeatureDao`; `volatile` lets the unlocked fast-path read see the instance
  // only after it is fully built inside the synchronized block.
  private volatile EnabledFeatureDao _enabledFeatureDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 5 plus the two hash strings passed after the delegate let `RoomOpenHelper` compare
    // the stored identity hash with this schema when deciding whether to create, migrate or
    // validate.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The cast through `Object` lets this `instanceof` compile, because
        // `SupportSQLiteDatabase` and `SQLiteDatabase` are unrelated types.
        if (!((Object) _db instanceof SQLiteDatabase)) {
          // `IF NOT EXISTS` makes a repeat run harmless; the flags are stored as NOT NULL
          // integers, and `cameraId` is the sole primary key, so a second row for the same camera
          // conflicts.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `cv_features_enabled` (`cameraId` TEXT NOT NULL, `faceIdIsEnabled` INTEGER NOT NULL, `hyperZoomIsEnabled` INTEGER NOT NULL, `vehicleIdIsEnabled` INTEGER NOT NULL, `personAttributeEnabled` INTEGER NOT NULL, `creationTime` INTEGER NOT NULL, PRIMARY KEY(`cameraId`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `cv_features_enabled` (`cameraId` TEXT NOT NULL, `faceIdIsEnabled` INTEGER NOT NULL, `hyperZoomIsEnabled` INTEGER NOT NULL, `vehicleIdIsEnabled` INTEGER NOT NULL, `personAttributeEnabled` INTEGER NOT NULL, `creationTime` INTEGER NOT NULL, PRIMARY KEY(`cameraId`))");
        };
        if (!((Object) _db instanceof SQLiteDatabase)) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        };
        if (!((Object) _db instanceof SQLiteDatabase)) {
          // `INSERT OR REPLACE` on fixed id 42 keeps a single row. The hash written here matches
          // the first hash argument of the delegate, so any schema change must update both, along
          // with `onValidateSchema`.
          _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1f141204afe6de23faaca6d7bcc6b618')");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1f141204afe6de23faaca6d7bcc6b618')");
        };
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        if (!((Object) _db instanceof SQLiteDatabase)) {
          // Only the entity table is dropped; `room_master_table` stays and is overwritten when
          // the tables are recreated.
          _db.execSQL("DROP TABLE IF EXISTS `cv_features_enabled`");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `cv_features_enabled`");
        };
        // `mCallbacks` is null when no callbacks were registered, so each notification loop is
        // guarded.
        if (mCallbacks != null) {
          for (int i = 0, _size = mCallbacks.size(); i < _size; i++) {
            mCallbacks.get(i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int i = 0, _size = mCallbacks.size(); i < _size; i++) {
            mCallbacks.get(i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // `mDatabase` must be assigned before the invalidation tracker is initialised on this
        // connection, so that callbacks receive a ready database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int i = 0, _size = mCallbacks.size(); i < _size; i++) {
            mCallbacks.get(i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes any FTS sync triggers before migrations run; with no FTS tables here,
        // `onPostMigrate` has nothing to restore.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected schema, which must mirror the CREATE statement: every column is NOT NULL with
        // no default, and `cameraId` has primary-key position 1 while 0 marks the other columns as
        // outside the key.
        final HashMap<String, TableInfo.Column> _columnsCvFeaturesEnabled = new HashMap<String, TableInfo.Column>(6);
        _columnsCvFeaturesEnabled.put("cameraId", new TableInfo.Column("cameraId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCvFeaturesEnabled.put("faceIdIsEnabled", new TableInfo.Column("faceIdIsEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCvFeaturesEnabled.put("hyperZoomIsEnabled", new TableInfo.Column("hyperZoomIsEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCvFeaturesEnabled.put("vehicleIdIsEnabled", new TableInfo.Column("vehicleIdIsEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCvFeaturesEnabled.put("personAttributeEnabled", new TableInfo.Column("personAttributeEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCvFeaturesEnabled.put("creationTime", new TableInfo.Column("creationTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCvFeaturesEnabled = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCvFeaturesEnabled = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCvFeaturesEnabled = new TableInfo("cv_features_enabled", _columnsCvFeaturesEnabled, _foreignKeysCvFeaturesEnabled, _indicesCvFeaturesEnabled);
        // Reads the live table definition and compares columns, foreign keys and indices. On a
        // mismatch the false result carries both descriptions, and `RoomOpenHelper` fails the open
        // with that text.
        final TableInfo _existingCvFeaturesEnabled = TableInfo.read(_db, "cv_features_enabled");
        if (! _infoCvFeaturesEnabled.equals(_existingCvFeaturesEnabled)) {
          return new RoomOpenHelper.ValidationResult(false, "cv_features_enabled(com.meltelin.cameras.persist.EnabledCVFeaturesDBModel).\n"
                  + " Expected:\n" + _infoCvFeaturesEnabled + "\n"
                  + " Found:\n" + _existingCvFeaturesEnabled);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "1f141204afe6de23faaca6d7bcc6b618", "2de7d7e9d1f39dd8a35498e1addd6171");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration builds the real helper; the callback above only runs once
    // a database is first requested from it.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Empty shadow-table and view maps, because the one tracked table has neither FTS shadows nor
    // views depending on it.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "cv_features_enabled");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the configuration allows main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      if (!((Object) _db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `cv_features_enabled`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `cv_features_enabled`");
      };
      super.setTransactionSuccessful();
    } finally {
      // Runs in `finally`, so the transaction is committed or rolled back even if the DELETE
      // throws. Then the WAL is checkpointed and the cursor is closed at once.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        if (!((Object) _db instanceof SQLiteDatabase)) {
          _db.execSQL("VACUUM");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "VACUUM");
        };
      }
    }
  }

  @Override
  public EnabledFeatureDao enabledFeatureDao() {
    // Double-checked locking: the common path takes no lock, and the re-check inside the lock
    // stops two racing threads from each creating a DAO.
    if (_enabledFeatureDao != null) {
      return _enabledFeatureDao;
    } else {
      synchronized(this) {
        if(_enabledFeatureDao == null) {
          _enabledFeatureDao = new EnabledFeatureDao_Impl(this);
        }
        return _enabledFeatureDao;
      }
    }
  }
}
