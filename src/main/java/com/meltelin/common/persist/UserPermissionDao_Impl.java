/*
 * Stores and reads five kinds of permission record, each in its own SQLite table, through the Room
 * library: live link and camera history are keyed by a camera id, admin role and organization
 * admin role by an org id, and site admin role by a camera group id. Every table has the same
 * shape: a key string, a boolean flag stored as an integer, and a long creation time. The
 * constructor builds one insert adapter and one delete-all statement per table over the shared
 * database handle, and the insert and clear methods run these inside their own transaction. Each
 * getter returns LiveData that reruns its single-row query whenever its table is written, so an
 * insert or clear here pushes a fresh value to observers of that table.
 */
package com.meltelin.common.persist;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.meltelin.common.models.AdminRolePermission;
import com.meltelin.common.models.CameraHistoryPermission;
import com.meltelin.common.models.LiveLinkPermission;
import com.meltelin.common.models.OrganizationAdminRolePermission;
import com.meltelin.common.models.SiteAdminRolePermission;

import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class UserPermissionDao_Impl implements UserPermissionDao {
  /**
   * Database handle shared by every adapter, statement and query in this class. All writes open
   * and end transactions on it, and its invalidation tracker drives the LiveData getters.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter for the live link table. It keeps its compiled INSERT statement and reuses it
   * while no other call holds it, so one field serves every insertLiveLinkPermission call. The
   * four adapter fields below follow the same pattern for their tables.
   */
  private final EntityInsertionAdapter<LiveLinkPermission> __insertionAdapterOfLiveLinkPermission;

  private final EntityInsertionAdapter<CameraHistoryPermission> __insertionAdapterOfCameraHistoryPermission;

  private final EntityInsertionAdapter<AdminRolePermission> __insertionAdapterOfAdminRolePermission;

  private final EntityInsertionAdapter<OrganizationAdminRolePermission> __insertionAdapterOfOrganizationAdminRolePermission;

  private final EntityInsertionAdapter<SiteAdminRolePermission> __insertionAdapterOfSiteAdminRolePermission;

  /**
   * Reusable DELETE-all statement for the live link table. Acquire hands out the compiled
   * statement, and release must be called afterwards so the next clear can reuse it. The four
   * statement fields below do the same for their tables.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearLiveLinkPermission;

  private final SharedSQLiteStatement __preparedStmtOfClearCameraHistoryPermission;

  private final SharedSQLiteStatement __preparedStmtOfClearAdminRolePermission;

  private final SharedSQLiteStatement __preparedStmtOfClearOrganizationAdminRolePermission;

  private final SharedSQLiteStatement __preparedStmtOfClearSiteAdminRolePermission;

  /**
   * Builds every adapter and statement up front, but the SQL strings are compiled only when a
   * statement is first acquired.
   */
  public UserPermissionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLiveLinkPermission = new EntityInsertionAdapter<LiveLinkPermission>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR REPLACE, a new row that clashes with an existing row on a unique or
        // primary key deletes the old row and stores the new one. Writing a record whose key
        // already exists under such a constraint therefore leaves only the later record instead of
        // failing.
        return "INSERT OR REPLACE INTO `live_link_permission` (`cameraId`,`hasPermission`,`creationTime`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LiveLinkPermission value) {
        // A missing id is bound to placeholder 1 as SQL NULL, because the platform's bindString
        // rejects a null value. Whether the table accepts a NULL key depends on its schema.
        if (value.getCameraId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCameraId());
        }
        final int _tmp;
        // SQLite has no boolean column type, so the flag is stored as 1 for true and 0 for false.
        // The getters turn any nonzero value back into true.
        _tmp = value.getHasPermission() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        // Placeholder order 1, 2, 3 matches the column list in createQuery. Swapping two binds
        // would write the creation time into the flag column.
        stmt.bindLong(3, value.getCreationTime());
      }
    };
    // Same mapping as the live link adapter, aimed at the camera history table with the same
    // cameraId, hasPermission and creationTime columns.
    this.__insertionAdapterOfCameraHistoryPermission = new EntityInsertionAdapter<CameraHistoryPermission>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `camera_history_permission` (`cameraId`,`hasPermission`,`creationTime`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CameraHistoryPermission value) {
        if (value.getCameraId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCameraId());
        }
        final int _tmp;
        _tmp = value.getHasPermission() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        stmt.bindLong(3, value.getCreationTime());
      }
    };
    // Admin role records are keyed by orgId instead of a camera id. The flag and time are bound
    // the same way.
    this.__insertionAdapterOfAdminRolePermission = new EntityInsertionAdapter<AdminRolePermission>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `admin_role_permission` (`orgId`,`hasPermission`,`creationTime`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AdminRolePermission value) {
        if (value.getOrgId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOrgId());
        }
        final int _tmp;
        _tmp = value.getHasPermission() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        stmt.bindLong(3, value.getCreationTime());
      }
    };
    // Organization admin role records use the same orgId key and column order as the admin role
    // adapter but go to their own table.
    this.__insertionAdapterOfOrganizationAdminRolePermission = new EntityInsertionAdapter<OrganizationAdminRolePermission>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `organization_admin_role_permission` (`orgId`,`hasPermission`,`creationTime`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrganizationAdminRolePermission value) {
        if (value.getOrgId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOrgId());
        }
        final int _tmp;
        _tmp = value.getHasPermission() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        stmt.bindLong(3, value.getCreationTime());
      }
    };
    // Site admin role records are keyed by cameraGroupId. A null group id is bound as SQL NULL, as
    // with the other keys.
    this.__insertionAdapterOfSiteAdminRolePermission = new EntityInsertionAdapter<SiteAdminRolePermission>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `site_admin_role_permission` (`cameraGroupId`,`hasPermission`,`creationTime`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SiteAdminRolePermission value) {
        if (value.getCameraGroupId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCameraGroupId());
        }
        final int _tmp;
        _tmp = value.getHasPermission() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        stmt.bindLong(3, value.getCreationTime());
      }
    };
    // Delete statement with no WHERE clause, so each run empties the whole live link table. The
    // four statements below do the same for their tables.
    this.__preparedStmtOfClearLiveLinkPermission = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM live_link_permission";
        return _query;
      }
    };
    this.__preparedStmtOfClearCameraHistoryPermission = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM camera_history_permission";
        return _query;
      }
    };
    this.__preparedStmtOfClearAdminRolePermission = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM admin_role_permission";
        return _query;
      }
    };
    this.__preparedStmtOfClearOrganizationAdminRolePermission = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM organization_admin_role_permission";
        return _query;
      }
    };
    this.__preparedStmtOfClearSiteAdminRolePermission = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM site_admin_role_permission";
        return _query;
      }
    };
  }

  /**
   * Writes one live link record in its own transaction, replacing a clashing row as the adapter's
   * INSERT OR REPLACE allows.
   */
  @Override
  public void insertLiveLinkPermission(LiveLinkPermission liveLinkPermission) {
    // Throws when the current thread is inside a transaction started through Room's coroutine API,
    // which blocking calls like this one must not join.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLiveLinkPermission.insert(liveLinkPermission);
      // Success is marked only after the insert returns. An exception from the insert skips this
      // line, and endTransaction then rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on every path, so the transaction is closed even when the insert throws. Once it
      // ends, the invalidation tracker can notice the change and rerun the matching getter's
      // query.
      __db.endTransaction();
    }
  }

  /**
   * Same transaction pattern as insertLiveLinkPermission, for one camera history record.
   */
  @Override
  public void insertCameraHistoryPermission(CameraHistoryPermission cameraHistoryPermission) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCameraHistoryPermission.insert(cameraHistoryPermission);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same transaction pattern, writing one admin role record keyed by its orgId.
   */
  @Override
  public void insertAdminRolePermission(AdminRolePermission adminRolePermission) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAdminRolePermission.insert(adminRolePermission);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same transaction pattern, writing one organization admin role record.
   */
  @Override
  public void insertOrganizationAdminRolePermission(
      OrganizationAdminRolePermission organizationAdminRolePermission) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfOrganizationAdminRolePermission.insert(organizationAdminRolePermission);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same transaction pattern, writing one site admin role record keyed by its cameraGroupId.
   */
  @Override
  public void insertSiteAdminRolePermission(SiteAdminRolePermission siteAdminRolePermission) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSiteAdminRolePermission.insert(siteAdminRolePermission);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes every live link record. Observers of getLiveLinkPermission then receive null once
   * their query reruns, since no row remains to match.
   */
  @Override
  public void clearLiveLinkPermission() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and handed back in the finally
    // block, so a failed delete still returns it for reuse.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearLiveLinkPermission.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the count of deleted rows, which this method discards. An
      // already empty table simply deletes zero rows.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction. Skipping it would leave the shared statement marked as
      // in use, and every later clear would then compile a fresh statement.
      __preparedStmtOfClearLiveLinkPermission.release(_stmt);
    }
  }

  /**
   * Empties the camera history table with the same acquire, transaction and release order as
   * clearLiveLinkPermission.
   */
  @Override
  public void clearCameraHistoryPermission() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearCameraHistoryPermission.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearCameraHistoryPermission.release(_stmt);
    }
  }

  /**
   * Empties the admin role table in the same order: acquire, transaction, delete, end, release.
   */
  @Override
  public void clearAdminRolePermission() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAdminRolePermission.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearAdminRolePermission.release(_stmt);
    }
  }

  /**
   * Empties the organization admin role table in the same acquire, transaction and release order.
   */
  @Override
  public void clearOrganizationAdminRolePermission() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearOrganizationAdminRolePermission.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearOrganizationAdminRolePermission.release(_stmt);
    }
  }

  /**
   * Empties the site admin role table in the same acquire, transaction and release order.
   */
  @Override
  public void clearSiteAdminRolePermission() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearSiteAdminRolePermission.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearSiteAdminRolePermission.release(_stmt);
    }
  }

  /**
   * Returns LiveData holding the live link record for one camera, or null when none matches. The
   * argument is bound once here, and the callable reruns the query each time the table changes
   * while the LiveData is observed.
   */
  @Override
  public LiveData<LiveLinkPermission> getLiveLinkPermission(final String cameraId) {
    final String _sql = "SELECT * from live_link_permission WHERE cameraId = ?";
    // Takes a query object sized for one argument from Room's shared pool. It goes back to the
    // pool only through the callable's finalize, because the LiveData needs it for as long as it
    // can rerun.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null cameraId is bound as SQL NULL. Because cameraId = NULL is never true in SQL, the
    // query then matches no row and the LiveData holds null.
    if (cameraId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cameraId);
    }
    // The table name array tells the invalidation tracker which writes should rerun the callable.
    // The false argument means the query does not run inside a transaction, which is enough for a
    // single SELECT.
    return __db.getInvalidationTracker().createLiveData(new String[]{"live_link_permission"}, false, new Callable<LiveLinkPermission>() {
      @Override
      public LiveLinkPermission call() throws Exception {
        // Runs the bound query on each call. The false argument keeps the cursor as SQLite returns
        // it rather than copying it, and null passes no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name because the query selects every column, so their order
          // in the table does not matter. A missing column throws instead of reading the wrong
          // field.
          final int _cursorIndexOfCameraId = CursorUtil.getColumnIndexOrThrow(_cursor, "cameraId");
          final int _cursorIndexOfHasPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPermission");
          final int _cursorIndexOfCreationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creationTime");
          final LiveLinkPermission _result;
          // Only the first matching row is read. If several rows share a cameraId the rest are
          // ignored, and an empty result yields null.
          if(_cursor.moveToFirst()) {
            final String _tmpCameraId;
            _tmpCameraId = _cursor.getString(_cursorIndexOfCameraId);
            final boolean _tmpHasPermission;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHasPermission);
            // Any nonzero stored value becomes true: 1 or 2 both read as true, and 0 reads as
            // false. This mirrors how the adapter writes the flag.
            _tmpHasPermission = _tmp != 0;
            final long _tmpCreationTime;
            _tmpCreationTime = _cursor.getLong(_cursorIndexOfCreationTime);
            _result = new LiveLinkPermission(_tmpCameraId,_tmpHasPermission,_tmpCreationTime);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when a column lookup throws.
          _cursor.close();
        }
      }

      // The callable lives as long as the LiveData, so releasing the pooled query when the
      // callable is garbage collected is what returns it for reuse.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Same single-row LiveData lookup as getLiveLinkPermission, against the camera history table by
   * cameraId.
   */
  @Override
  public LiveData<CameraHistoryPermission> getCameraHistoryPermission(final String cameraId) {
    final String _sql = "SELECT * from camera_history_permission WHERE cameraId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (cameraId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cameraId);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"camera_history_permission"}, false, new Callable<CameraHistoryPermission>() {
      @Override
      public CameraHistoryPermission call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCameraId = CursorUtil.getColumnIndexOrThrow(_cursor, "cameraId");
          final int _cursorIndexOfHasPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPermission");
          final int _cursorIndexOfCreationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creationTime");
          final CameraHistoryPermission _result;
          if(_cursor.moveToFirst()) {
            final String _tmpCameraId;
            _tmpCameraId = _cursor.getString(_cursorIndexOfCameraId);
            final boolean _tmpHasPermission;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHasPermission);
            _tmpHasPermission = _tmp != 0;
            final long _tmpCreationTime;
            _tmpCreationTime = _cursor.getLong(_cursorIndexOfCreationTime);
            _result = new CameraHistoryPermission(_tmpCameraId,_tmpHasPermission,_tmpCreationTime);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Looks up the admin role record for one orgId as LiveData. A null orgId or no matching row
   * makes it emit null.
   */
  @Override
  public LiveData<AdminRolePermission> getAdminRolePermission(final String orgId) {
    final String _sql = "SELECT * from admin_role_permission WHERE orgId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (orgId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, orgId);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"admin_role_permission"}, false, new Callable<AdminRolePermission>() {
      @Override
      public AdminRolePermission call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "orgId");
          final int _cursorIndexOfHasPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPermission");
          final int _cursorIndexOfCreationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creationTime");
          final AdminRolePermission _result;
          if(_cursor.moveToFirst()) {
            final String _tmpOrgId;
            _tmpOrgId = _cursor.getString(_cursorIndexOfOrgId);
            final boolean _tmpHasPermission;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHasPermission);
            _tmpHasPermission = _tmp != 0;
            final long _tmpCreationTime;
            _tmpCreationTime = _cursor.getLong(_cursorIndexOfCreationTime);
            _result = new AdminRolePermission(_tmpOrgId,_tmpHasPermission,_tmpCreationTime);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Organization admin role lookup by orgId, rerun whenever that table is written or cleared
   * through this class.
   */
  @Override
  public LiveData<OrganizationAdminRolePermission> getOrganizationAdminRolePermission(
      final String orgId) {
    final String _sql = "SELECT * from organization_admin_role_permission WHERE orgId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (orgId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, orgId);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"organization_admin_role_permission"}, false, new Callable<OrganizationAdminRolePermission>() {
      @Override
      public OrganizationAdminRolePermission call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "orgId");
          final int _cursorIndexOfHasPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPermission");
          final int _cursorIndexOfCreationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creationTime");
          final OrganizationAdminRolePermission _result;
          if(_cursor.moveToFirst()) {
            final String _tmpOrgId;
            _tmpOrgId = _cursor.getString(_cursorIndexOfOrgId);
            final boolean _tmpHasPermission;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHasPermission);
            _tmpHasPermission = _tmp != 0;
            final long _tmpCreationTime;
            _tmpCreationTime = _cursor.getLong(_cursorIndexOfCreationTime);
            _result = new OrganizationAdminRolePermission(_tmpOrgId,_tmpHasPermission,_tmpCreationTime);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Looks up the site admin role record by cameraGroupId. As with the other getters, only the
   * first matching row is mapped and a null id matches nothing.
   */
  @Override
  public LiveData<SiteAdminRolePermission> getSiteAdminRolePermission(final String cameraGroupId) {
    final String _sql = "SELECT * from site_admin_role_permission WHERE cameraGroupId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (cameraGroupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cameraGroupId);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"site_admin_role_permission"}, false, new Callable<SiteAdminRolePermission>() {
      @Override
      public SiteAdminRolePermission call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCameraGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "cameraGroupId");
          final int _cursorIndexOfHasPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPermission");
          final int _cursorIndexOfCreationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creationTime");
          final SiteAdminRolePermission _result;
          if(_cursor.moveToFirst()) {
            final String _tmpCameraGroupId;
            _tmpCameraGroupId = _cursor.getString(_cursorIndexOfCameraGroupId);
            final boolean _tmpHasPermission;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHasPermission);
            _tmpHasPermission = _tmp != 0;
            final long _tmpCreationTime;
            _tmpCreationTime = _cursor.getLong(_cursorIndexOfCreationTime);
            _result = new SiteAdminRolePermission(_tmpCameraGroupId,_tmpHasPermission,_tmpCreationTime);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
