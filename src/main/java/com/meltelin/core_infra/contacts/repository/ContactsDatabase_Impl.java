/*
 * Builds and opens the Room database that holds VOrgUser rows. createOpenHelper wires a
 * RoomOpenHelper delegate that creates, drops and checks the single table and records the schema's
 * identity hash. createInvalidationTracker lets Room tell observers when Contacts_Table changes,
 * and clearAllTables empties the table and compacts the file. contactsDao hands out one shared DAO
 * built on this instance. Every raw statement goes through the imported SQLiteInstrumentation when
 * the connection is an android SQLiteDatabase and through execSQL otherwise, with the same SQL
 * either way.
 */
package com.meltelin.core_infra.contacts.repository;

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

/**
 * Room implementation of ContactsDatabase: one table, Contacts_Table, of VOrgUser rows keyed by
 * cacheId.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ContactsDatabase_Impl extends ContactsDatabase {
  // volatile, so a DAO built under the lock in contactsDao is fully visible to threads that read
  // it on the lock-free path.
  private volatile ContactsDao _contactsDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 2. The first hash passed below must match the identity_hash written by
    // createAllTables, or the stored schema counts as a mismatch.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      // Room calls this when the database file is new. It creates the table, then the master
      // table, then writes the identity hash that later opens compare against.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) _db), "CREATE TABLE IF NOT EXISTS `Contacts_Table` (`cacheId` TEXT NOT NULL, `created` INTEGER NOT NULL, `email` TEXT, `emailVerified` INTEGER, `firstName` TEXT, `lastName` TEXT, `modified` INTEGER NOT NULL, `name` TEXT, `phone` TEXT, `phoneVerified` INTEGER, `userId` TEXT NOT NULL, `organizationId` TEXT NOT NULL, PRIMARY KEY(`cacheId`))");
        } else {
          // The column types and NOT NULL flags here have to agree with the TableInfo built in
          // onValidateSchema, or the next open fails validation.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `Contacts_Table` (`cacheId` TEXT NOT NULL, `created` INTEGER NOT NULL, `email` TEXT, `emailVerified` INTEGER, `firstName` TEXT, `lastName` TEXT, `modified` INTEGER NOT NULL, `name` TEXT, `phone` TEXT, `phoneVerified` INTEGER, `userId` TEXT NOT NULL, `organizationId` TEXT NOT NULL, PRIMARY KEY(`cacheId`))");
        }
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) _db), "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        } else {
          _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        }
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) _db), "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ad256373e764b64ec57d8e945c76e51f')");
        } else {
          _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ad256373e764b64ec57d8e945c76e51f')");
        }
      }

      // Used when Room rebuilds the schema destructively: the table is dropped, and each
      // registered callback is told through onDestructiveMigration. mCallbacks may be null, hence
      // the check.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) _db), "DROP TABLE IF EXISTS `Contacts_Table`");
        } else {
          _db.execSQL("DROP TABLE IF EXISTS `Contacts_Table`");
        }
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

      // mDatabase is set and the invalidation tracker started before the callbacks run, so they
      // get an opened database with tracking in place.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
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

      // Builds the expected shape of Contacts_Table and compares it with what TableInfo.read finds
      // in the file. On a mismatch the result is false, and its message carries both shapes.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsContactsTable = new HashMap<String, TableInfo.Column>(12);
        // The Column arguments are name, type, not-null and primary-key position; cacheId is the
        // only column with position 1, and every other column has 0.
        _columnsContactsTable.put("cacheId", new TableInfo.Column("cacheId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactsTable.put("created", new TableInfo.Column("created", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactsTable.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactsTable.put("emailVerified", new TableInfo.Column("emailVerified", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactsTable.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactsTable.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactsTable.put("modified", new TableInfo.Column("modified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactsTable.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactsTable.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactsTable.put("phoneVerified", new TableInfo.Column("phoneVerified", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactsTable.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactsTable.put("organizationId", new TableInfo.Column("organizationId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys and no indices are expected.
        final HashSet<TableInfo.ForeignKey> _foreignKeysContactsTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContactsTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContactsTable = new TableInfo("Contacts_Table", _columnsContactsTable, _foreignKeysContactsTable, _indicesContactsTable);
        final TableInfo _existingContactsTable = TableInfo.read(_db, "Contacts_Table");
        if (! _infoContactsTable.equals(_existingContactsTable)) {
          return new RoomOpenHelper.ValidationResult(false, "Contacts_Table(com.meltelin.core_infra.contacts.model.VOrgUser).\n"
                  + " Expected:\n" + _infoContactsTable + "\n"
                  + " Found:\n" + _existingContactsTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "ad256373e764b64ec57d8e945c76e51f", "f650f68158f3b9199f16c30cbf769eab");
    // The helper is configured with the context and file name from configuration and with the
    // callback above, and the configured factory then builds it.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the database has no shadow tables or views; Contacts_Table is
    // the only table whose writes notify observers.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Contacts_Table");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs inside a transaction, so it commits as one step.
      super.beginTransaction();
      if ((Object) _db instanceof SQLiteDatabase) {
        SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) _db), "DELETE FROM `Contacts_Table`");
      } else {
        _db.execSQL("DELETE FROM `Contacts_Table`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint copies logged pages into the main file
      // so that VACUUM can shrink it. VACUUM cannot run inside a transaction, so it is skipped
      // while an outer one is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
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
  public ContactsDao contactsDao() {
    // Double-checked locking: the first check skips the lock once the DAO exists, and the second
    // check, under the lock, keeps two racing threads from each building one.
    if (_contactsDao != null) {
      return _contactsDao;
    } else {
      synchronized(this) {
        if(_contactsDao == null) {
          _contactsDao = new ContactsDao_Impl(this);
        }
        return _contactsDao;
      }
    }
  }
}
