/*
 * Room database with five permission tables and the DAO that reads and writes them.
 * createOpenHelper builds a RoomOpenHelper callback that creates, drops, migrates or validates the
 * schema at version 5. The helper decides which of those steps runs by comparing the identity hash
 * in room_master_table against the two hashes passed to it. createInvalidationTracker lists the
 * same five tables so that queries on them are told when rows change. clearAllTables empties those
 * tables inside one transaction. userPermissionDao lazily builds a single DAO shared by all
 * callers.
 */
package com.meltelin.common.persist;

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
 * Concrete subclass of UserPermissionDatabase; every SQL statement in it names the five tables
 * directly, so a table added or renamed must be changed in each method here.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserPermissionDatabase_Impl extends UserPermissionDatabase {
  // Written once under the lock in userPermissionDao; volatile lets the unlocked read there see a
  // fully built DAO.
  private volatile UserPermissionDao _userPermissionDao;

  // Every later open of the file goes through the helper returned here, which calls back into the
  // delegate below.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 5 is the schema version. RoomOpenHelper uses the two hash strings after the delegate to
    // judge whether an existing file already matches this schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every statement in this class uses the same branch. When the object is a framework
        // SQLiteDatabase, the SQL goes through SQLiteInstrumentation.execSQL; otherwise it goes
        // through the plain SupportSQLiteDatabase.execSQL. Both branches run the same SQL text.
        if (!((Object) _db instanceof SQLiteDatabase)) {
          // One row per cameraId, because cameraId is the primary key. Both other columns are NOT
          // NULL, so an insert must supply hasPermission and creationTime.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `live_link_permission` (`cameraId` TEXT NOT NULL, `hasPermission` INTEGER NOT NULL, `creationTime` INTEGER NOT NULL, PRIMARY KEY(`cameraId`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `live_link_permission` (`cameraId` TEXT NOT NULL, `hasPermission` INTEGER NOT NULL, `creationTime` INTEGER NOT NULL, PRIMARY KEY(`cameraId`))");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `camera_history_permission` (`cameraId` TEXT NOT NULL, `hasPermission` INTEGER NOT NULL, `creationTime` INTEGER NOT NULL, PRIMARY KEY(`cameraId`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `camera_history_permission` (`cameraId` TEXT NOT NULL, `hasPermission` INTEGER NOT NULL, `creationTime` INTEGER NOT NULL, PRIMARY KEY(`cameraId`))");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
          // This table and the next are keyed by orgId instead of cameraId, so there is at most
          // one row per organisation id.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `admin_role_permission` (`orgId` TEXT NOT NULL, `hasPermission` INTEGER NOT NULL, `creationTime` INTEGER NOT NULL, PRIMARY KEY(`orgId`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `admin_role_permission` (`orgId` TEXT NOT NULL, `hasPermission` INTEGER NOT NULL, `creationTime` INTEGER NOT NULL, PRIMARY KEY(`orgId`))");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `organization_admin_role_permission` (`orgId` TEXT NOT NULL, `hasPermission` INTEGER NOT NULL, `creationTime` INTEGER NOT NULL, PRIMARY KEY(`orgId`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `organization_admin_role_permission` (`orgId` TEXT NOT NULL, `hasPermission` INTEGER NOT NULL, `creationTime` INTEGER NOT NULL, PRIMARY KEY(`orgId`))");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
          // Keyed by cameraGroupId, so there is at most one row per camera group id.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `site_admin_role_permission` (`cameraGroupId` TEXT NOT NULL, `hasPermission` INTEGER NOT NULL, `creationTime` INTEGER NOT NULL, PRIMARY KEY(`cameraGroupId`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `site_admin_role_permission` (`cameraGroupId` TEXT NOT NULL, `hasPermission` INTEGER NOT NULL, `creationTime` INTEGER NOT NULL, PRIMARY KEY(`cameraGroupId`))");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
          // room_master_table is not listed in dropAllTables or clearAllTables, so it keeps its
          // row across a destructive migration and across a clear.
          _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
          // Fixed id 42 with INSERT OR REPLACE keeps exactly one identity row. Writing the same
          // row again replaces it instead of adding a second one.
          _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cf7c4ba21e046062acf248d8552842ba')");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cf7c4ba21e046062acf248d8552842ba')");
        }
      }

      // IF EXISTS lets this run on a file that lacks some of the tables. Only the five entity
      // tables are dropped; the master table is left in place.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        if (!((Object) _db instanceof SQLiteDatabase)) {
          _db.execSQL("DROP TABLE IF EXISTS `live_link_permission`");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `live_link_permission`");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
          _db.execSQL("DROP TABLE IF EXISTS `camera_history_permission`");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `camera_history_permission`");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
          _db.execSQL("DROP TABLE IF EXISTS `admin_role_permission`");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `admin_role_permission`");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
          _db.execSQL("DROP TABLE IF EXISTS `organization_admin_role_permission`");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `organization_admin_role_permission`");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
          _db.execSQL("DROP TABLE IF EXISTS `site_admin_role_permission`");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `site_admin_role_permission`");
        }
        // mCallbacks may be null when no callbacks were registered. The loop uses indexes over the
        // list as it is at this moment.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a new file and only forwards the event to the registered
      // callbacks.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // mDatabase is assigned before the tracker is set up and before any callback runs, so code
      // reached from either one already sees the open database.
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

      // Runs before any migration step. None of the five tables here is registered as a shadow
      // table, so this mainly protects schemas that have them.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing is needed after a migration; validation still follows through onValidateSchema.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Builds the expected shape of each table and compares it with what TableInfo.read finds in
      // the file. The first table that differs stops the check and returns a failure naming the
      // table and entity class. The message shows the expected and found shapes.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsLiveLinkPermission = new HashMap<String, TableInfo.Column>(3);
        // The arguments are column name, SQL type, notNull, position in the primary key (1 for the
        // sole key column, 0 for the others), no default value, and the entity as source. These
        // must agree with the CREATE TABLE text above, or a new file fails its own check.
        _columnsLiveLinkPermission.put("cameraId", new TableInfo.Column("cameraId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveLinkPermission.put("hasPermission", new TableInfo.Column("hasPermission", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveLinkPermission.put("creationTime", new TableInfo.Column("creationTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The expected table has no foreign keys and no indices. An index added to this table by
        // other means would make the comparison below fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysLiveLinkPermission = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLiveLinkPermission = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLiveLinkPermission = new TableInfo("live_link_permission", _columnsLiveLinkPermission, _foreignKeysLiveLinkPermission, _indicesLiveLinkPermission);
        final TableInfo _existingLiveLinkPermission = TableInfo.read(_db, "live_link_permission");
        // A missing table is reported as a mismatch here as well, since the table read from the
        // file then has no columns to match.
        if (!_infoLiveLinkPermission.equals(_existingLiveLinkPermission)) {
          return new RoomOpenHelper.ValidationResult(false, "live_link_permission(com.meltelin.common.models.LiveLinkPermission).\n"
                  + " Expected:\n" + _infoLiveLinkPermission + "\n"
                  + " Found:\n" + _existingLiveLinkPermission);
        }
        // Same check as above for camera_history_permission, with the same three columns.
        final HashMap<String, TableInfo.Column> _columnsCameraHistoryPermission = new HashMap<String, TableInfo.Column>(3);
        _columnsCameraHistoryPermission.put("cameraId", new TableInfo.Column("cameraId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraHistoryPermission.put("hasPermission", new TableInfo.Column("hasPermission", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraHistoryPermission.put("creationTime", new TableInfo.Column("creationTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCameraHistoryPermission = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCameraHistoryPermission = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCameraHistoryPermission = new TableInfo("camera_history_permission", _columnsCameraHistoryPermission, _foreignKeysCameraHistoryPermission, _indicesCameraHistoryPermission);
        final TableInfo _existingCameraHistoryPermission = TableInfo.read(_db, "camera_history_permission");
        if (!_infoCameraHistoryPermission.equals(_existingCameraHistoryPermission)) {
          return new RoomOpenHelper.ValidationResult(false, "camera_history_permission(com.meltelin.common.models.CameraHistoryPermission).\n"
                  + " Expected:\n" + _infoCameraHistoryPermission + "\n"
                  + " Found:\n" + _existingCameraHistoryPermission);
        }
        // The two orgId tables repeat the check with orgId as the single key column.
        final HashMap<String, TableInfo.Column> _columnsAdminRolePermission = new HashMap<String, TableInfo.Column>(3);
        _columnsAdminRolePermission.put("orgId", new TableInfo.Column("orgId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdminRolePermission.put("hasPermission", new TableInfo.Column("hasPermission", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdminRolePermission.put("creationTime", new TableInfo.Column("creationTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAdminRolePermission = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAdminRolePermission = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAdminRolePermission = new TableInfo("admin_role_permission", _columnsAdminRolePermission, _foreignKeysAdminRolePermission, _indicesAdminRolePermission);
        final TableInfo _existingAdminRolePermission = TableInfo.read(_db, "admin_role_permission");
        if (!_infoAdminRolePermission.equals(_existingAdminRolePermission)) {
          return new RoomOpenHelper.ValidationResult(false, "admin_role_permission(com.meltelin.common.models.AdminRolePermission).\n"
                  + " Expected:\n" + _infoAdminRolePermission + "\n"
                  + " Found:\n" + _existingAdminRolePermission);
        }
        final HashMap<String, TableInfo.Column> _columnsOrganizationAdminRolePermission = new HashMap<String, TableInfo.Column>(3);
        _columnsOrganizationAdminRolePermission.put("orgId", new TableInfo.Column("orgId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizationAdminRolePermission.put("hasPermission", new TableInfo.Column("hasPermission", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizationAdminRolePermission.put("creationTime", new TableInfo.Column("creationTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrganizationAdminRolePermission = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrganizationAdminRolePermission = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOrganizationAdminRolePermission = new TableInfo("organization_admin_role_permission", _columnsOrganizationAdminRolePermission, _foreignKeysOrganizationAdminRolePermission, _indicesOrganizationAdminRolePermission);
        final TableInfo _existingOrganizationAdminRolePermission = TableInfo.read(_db, "organization_admin_role_permission");
        if (!_infoOrganizationAdminRolePermission.equals(_existingOrganizationAdminRolePermission)) {
          return new RoomOpenHelper.ValidationResult(false, "organization_admin_role_permission(com.meltelin.common.models.OrganizationAdminRolePermission).\n"
                  + " Expected:\n" + _infoOrganizationAdminRolePermission + "\n"
                  + " Found:\n" + _existingOrganizationAdminRolePermission);
        }
        // Same check for the last table, keyed by cameraGroupId.
        final HashMap<String, TableInfo.Column> _columnsSiteAdminRolePermission = new HashMap<String, TableInfo.Column>(3);
        _columnsSiteAdminRolePermission.put("cameraGroupId", new TableInfo.Column("cameraGroupId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSiteAdminRolePermission.put("hasPermission", new TableInfo.Column("hasPermission", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSiteAdminRolePermission.put("creationTime", new TableInfo.Column("creationTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSiteAdminRolePermission = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSiteAdminRolePermission = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSiteAdminRolePermission = new TableInfo("site_admin_role_permission", _columnsSiteAdminRolePermission, _foreignKeysSiteAdminRolePermission, _indicesSiteAdminRolePermission);
        final TableInfo _existingSiteAdminRolePermission = TableInfo.read(_db, "site_admin_role_permission");
        if (!_infoSiteAdminRolePermission.equals(_existingSiteAdminRolePermission)) {
          return new RoomOpenHelper.ValidationResult(false, "site_admin_role_permission(com.meltelin.common.models.SiteAdminRolePermission).\n"
                  + " Expected:\n" + _infoSiteAdminRolePermission + "\n"
                  + " Found:\n" + _existingSiteAdminRolePermission);
        }
        // Reached only when all five tables matched their expected shapes.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "cf7c4ba21e046062acf248d8552842ba", "4690f451fc25acae440c6b984814ccaa");
    // The file name and the callback come from the caller's configuration. The factory in that
    // configuration chooses the helper implementation that is returned.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Observers of these tables are told when rows change. The empty maps mean there are no shadow
  // tables or views to map onto base tables.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // A table missing from this list would not trigger invalidation for queries that read it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "live_link_permission","camera_history_permission","admin_role_permission","organization_admin_role_permission","site_admin_role_permission");
  }

  // Removes every row from the five tables but keeps the schema and the master row.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the deletes, checkpoint and VACUUM can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All five deletes commit together. If one throws, setTransactionSuccessful is skipped and
      // endTransaction rolls back every delete.
      super.beginTransaction();
      if (!((Object) _db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `live_link_permission`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `live_link_permission`");
      }
      if (!((Object) _db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `camera_history_permission`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `camera_history_permission`");
      }
      if (!((Object) _db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `admin_role_permission`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `admin_role_permission`");
      }
      if (!((Object) _db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `organization_admin_role_permission`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `organization_admin_role_permission`");
      }
      if (!((Object) _db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `site_admin_role_permission`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `site_admin_role_permission`");
      }
      super.setTransactionSuccessful();
    } finally {
      // Runs whether or not the deletes succeeded, so the transaction is always closed before the
      // cleanup below.
      super.endTransaction();
      // A FULL checkpoint copies write-ahead log content back into the main file. The returned
      // cursor is closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // inTransaction is still true when the caller wrapped this call in an outer transaction.
      // VACUUM cannot run inside a transaction, so it is skipped in that case.
      if (!_db.inTransaction()) {
        if (!((Object) _db instanceof SQLiteDatabase)) {
          // Rebuilds the file so the space freed by the deletes is given back.
          _db.execSQL("VACUUM");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "VACUUM");
        }
      }
    }
  }

  // Double-checked locking. The fast path reads the volatile field without a lock.
  @Override
  public UserPermissionDao userPermissionDao() {
    if (_userPermissionDao != null) {
      return _userPermissionDao;
    } else {
      synchronized(this) {
        // Checked again under the lock, so two threads that both saw null still create only one
        // UserPermissionDao_Impl.
        if(_userPermissionDao == null) {
          _userPermissionDao = new UserPermissionDao_Impl(this);
        }
        return _userPermissionDao;
      }
    }
  }
}
