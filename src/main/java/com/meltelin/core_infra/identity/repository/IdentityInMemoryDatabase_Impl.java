/*
 * Implements the Room database that holds a single table, `identity_in_memory`, with one row per
 * (organizationId, personId) pair. `createOpenHelper` builds a RoomOpenHelper delegate at schema
 * version 4 that can create, drop and validate that table, then hands it to the configured
 * open-helper factory. Every SQL statement goes through the New Relic
 * `SQLiteInstrumentation.execSQL` when the handle is a framework `SQLiteDatabase`, and through
 * `db.execSQL` otherwise. `onOpen` stores the handle and starts the invalidation tracker, which
 * watches only this table. The DAO is created lazily, once, and shared by all callers.
 */
package com.meltelin.core_infra.identity.repository;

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

@SuppressWarnings("unchecked")
public final class IdentityInMemoryDatabase_Impl extends IdentityInMemoryDatabase {
  /**
   * Volatile so that the double-checked lock in identityInMemoryDao publishes a fully built DAO to
   * other threads.
   */
  private volatile IdentityInMemoryDao _identityInMemoryDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate carries schema version 4. The first hash passed to RoomOpenHelper is the same
    // value that createAllTables writes into room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Framework databases are routed through the New Relic instrumentation wrapper
        final boolean _isDb = (Object) db instanceof SQLiteDatabase;
        if (!_isDb) {
          // The composite primary key allows one row per organizationId/personId pair, and all
          // five columns reject nulls.
          db.execSQL("CREATE TABLE IF NOT EXISTS `identity_in_memory` (`organizationId` TEXT NOT NULL, `personId` TEXT NOT NULL, `identity` TEXT NOT NULL, `indexInPage` INTEGER NOT NULL, `page` INTEGER NOT NULL, PRIMARY KEY(`organizationId`, `personId`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "CREATE TABLE IF NOT EXISTS `identity_in_memory` (`organizationId` TEXT NOT NULL, `personId` TEXT NOT NULL, `identity` TEXT NOT NULL, `indexInPage` INTEGER NOT NULL, `page` INTEGER NOT NULL, PRIMARY KEY(`organizationId`, `personId`))");
        }
        if (!_isDb) {
          db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        }
        if (!_isDb) {
          // Row id 42 is fixed, so INSERT OR REPLACE overwrites the stored hash rather than adding
          // a second row if table creation runs again.
          db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8298686895a48a70131eb1bbb41d54c7')");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8298686895a48a70131eb1bbb41d54c7')");
        }
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        final boolean _isDb = (Object) db instanceof SQLiteDatabase;
        if (!_isDb) {
          db.execSQL("DROP TABLE IF EXISTS `identity_in_memory`");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "DROP TABLE IF EXISTS `identity_in_memory`");
        }
        // Callbacks are told about the destructive migration only after the table is dropped. The
        // null check covers the case where no callbacks were registered.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The handle is stored and the tracker is initialised on it before any user onOpen
        // callback runs, so those callbacks see a ready database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsIdentityInMemory = new HashMap<String, TableInfo.Column>(5);
        // The fourth argument is the position in the primary key: organizationId 1, personId 2,
        // and 0 for columns outside the key. This must match the PRIMARY KEY order used in
        // createAllTables.
        _columnsIdentityInMemory.put("organizationId", new TableInfo.Column("organizationId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIdentityInMemory.put("personId", new TableInfo.Column("personId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIdentityInMemory.put("identity", new TableInfo.Column("identity", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIdentityInMemory.put("indexInPage", new TableInfo.Column("indexInPage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIdentityInMemory.put("page", new TableInfo.Column("page", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIdentityInMemory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIdentityInMemory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoIdentityInMemory = new TableInfo("identity_in_memory", _columnsIdentityInMemory, _foreignKeysIdentityInMemory, _indicesIdentityInMemory);
        // Compares the table actually on disk with the expected description. Any difference in
        // columns, types, nullability, key order, foreign keys or indices fails validation with an
        // Expected/Found message.
        final TableInfo _existingIdentityInMemory = TableInfo.read(db, "identity_in_memory");
        if (!_infoIdentityInMemory.equals(_existingIdentityInMemory)) {
          return new RoomOpenHelper.ValidationResult(false, "identity_in_memory(com.meltelin.core_infra.identity.model.IdentityInMemory).\n"
                  + " Expected:\n" + _infoIdentityInMemory + "\n"
                  + " Found:\n" + _existingIdentityInMemory);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "8298686895a48a70131eb1bbb41d54c7", "ab9e97f6a3641ee64e06f51c9c7df019");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only identity_in_memory is observed; with no shadow tables or views, both maps stay empty.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "identity_in_memory");
  }

  @Override
  public void clearAllTables() {
    // Room rejects this call on the main thread unless main-thread queries were allowed.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      final boolean _isDb = (Object) _db instanceof SQLiteDatabase;
      if (!_isDb) {
        _db.execSQL("DELETE FROM `identity_in_memory`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `identity_in_memory`");
      }
      super.setTransactionSuccessful();
    } finally {
      // endTransaction sits in finally, so a failed DELETE is rolled back, yet the checkpoint and
      // the VACUUM attempt below still run.
      super.endTransaction();
      // A full WAL checkpoint moves logged pages into the main file before VACUUM. The cursor is
      // closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when an enclosing transaction is
      // still open.
      if (!_db.inTransaction()) {
        final boolean _isDb1 = (Object) _db instanceof SQLiteDatabase;
        if (!_isDb1) {
          _db.execSQL("VACUUM");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "VACUUM");
        }
      }
    }
  }

  @Override
  public IdentityInMemoryDao identityInMemoryDao() {
    // Fast path with no lock once the DAO exists; the synchronized re-check below stops two
    // threads from each creating one.
    if (_identityInMemoryDao != null) {
      return _identityInMemoryDao;
    } else {
      synchronized(this) {
        if(_identityInMemoryDao == null) {
          _identityInMemoryDao = new IdentityInMemoryDao_Impl(this);
        }
        return _identityInMemoryDao;
      }
    }
  }
}
