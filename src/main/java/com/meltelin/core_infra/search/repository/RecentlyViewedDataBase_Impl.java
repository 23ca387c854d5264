/*
 * Room database implementation for the recently viewed identity table. createOpenHelper builds the
 * SQLite open helper, whose delegate creates, drops, opens and validates that one table at schema
 * version 1. createInvalidationTracker watches the same table, clearAllTables empties it, and
 * identityDao hands out one DAO bound to this database. The table name has to match across the
 * create, drop, validation, tracker and delete statements.
 */
package com.meltelin.core_infra.search.repository;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.meltelin.core_infra.identity.repository.IdentityDao;
import com.meltelin.core_infra.identity.repository.IdentityDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room database holding identity_recently_viewed, the table IdentityDao_Impl reads and writes,
 * keyed by organizationId plus personId.
 */
@SuppressWarnings("unchecked")
public final class RecentlyViewedDataBase_Impl extends RecentlyViewedDataBase {
  /**
   * Because of the composite primary key (organizationId, personId), a second row with an existing
   * pair conflicts instead of being added.
   */
  private static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS `identity_recently_viewed` (`organizationId` TEXT NOT NULL, `personId` TEXT NOT NULL, `identity` TEXT NOT NULL, `created` INTEGER NOT NULL, `isHidden` INTEGER NOT NULL, PRIMARY KEY(`organizationId`, `personId`))";

  /**
   * This hash is written into room_master_table on create and passed to RoomOpenHelper as both the
   * current and the legacy hash. Room compares the stored hash with it when a database opens.
   */
  private static final String IDENTITY_HASH = "3f6c1d2a9b7e4c5d8a0f1e2d3c4b5a69";

  /**
   * The field is volatile so that the double-checked lock in identityDao publishes a fully built
   * DAO to other threads.
   */
  private volatile IdentityDao _identityDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps a single row, so running creation again overwrites
        // the hash instead of adding rows.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `identity_recently_viewed`");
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
        // mDatabase is set before the invalidation tracker starts, so the tracker and the
        // callbacks below see the open database.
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
        // Key positions 1 and 2 put organizationId before personId, matching the PRIMARY KEY order
        // in CREATE_TABLE, and 0 marks a column outside the key. No foreign keys or indices are
        // expected.
        final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(5);
        _columns.put("organizationId", new TableInfo.Column("organizationId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("personId", new TableInfo.Column("personId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("identity", new TableInfo.Column("identity", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("created", new TableInfo.Column("created", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("isHidden", new TableInfo.Column("isHidden", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _info = new TableInfo("identity_recently_viewed", _columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existing = TableInfo.read(db, "identity_recently_viewed");
        // Any difference in columns, types, nullability or key order fails validation. The message
        // carries both table descriptions so the mismatch can be read from the error.
        if (!_info.equals(_existing)) {
          return new RoomOpenHelper.ValidationResult(false, "identity_recently_viewed(com.meltelin.core_infra.identity.model.RecentlyViewedIdentity).\n"
                  + " Expected:\n" + _info + "\n"
                  + " Found:\n" + _existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // identity_recently_viewed is the only observed table, and no shadow tables or views map onto
    // it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "identity_recently_viewed");
  }

  @Override
  public void clearAllTables() {
    // The delete, checkpoint and VACUUM below are blocking disk work, so a call from the main
    // thread is rejected here.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `identity_recently_viewed`");
      super.setTransactionSuccessful();
    } finally {
      // This runs even if the delete fails. The FULL checkpoint moves the write-ahead log into the
      // main file before VACUUM. SQLite refuses VACUUM inside a transaction, so it is skipped
      // while an enclosing transaction is still open.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public IdentityDao identityDao() {
    // Once the DAO exists this path returns it without locking. The synchronized re-check makes
    // concurrent first calls build only one DAO.
    if (_identityDao != null) {
      return _identityDao;
    } else {
      synchronized(this) {
        if(_identityDao == null) {
          _identityDao = new IdentityDao_Impl(this);
        }
        return _identityDao;
      }
    }
  }
}
