/*
 * Stores and reads recently viewed identities in the identity_recently_viewed table, where every
 * query is scoped to one organizationId. The inserter and the two delete statements are built once
 * per database in the constructor and reused across calls. Suspending methods hand their work to
 * CoroutinesRoom with the caller's Continuation. The blocking delete asserts it is not inside a
 * suspending transaction. The Flow query re-runs whenever the table changes.
 * insertAndDeleteStaleRecentlyViewedIdentity wraps the inherited implementation in a single Room
 * transaction, so its steps commit or roll back together.
 */
package com.meltelin.core_infra.identity.repository;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.meltelin.core_infra.identity.model.Identity;
import com.meltelin.core_infra.identity.model.IdentityTypeConverter;
import com.meltelin.core_infra.identity.model.RecentlyViewedIdentity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class IdentityDao_Impl extends IdentityDao {
  private final RoomDatabase __db;

  /**
   * Because of INSERT OR REPLACE, a row that conflicts with an existing row on a unique or primary
   * key replaces that row instead of failing the insert.
   */
  private final EntityInsertionAdapter<RecentlyViewedIdentity> __insertionAdapterOfRecentlyViewedIdentity;

  /**
   * Shared statements are acquired before each use and released afterwards. This lets the compiled
   * SQL be reused instead of recompiled on every call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteStaleRecentlyViewedIdentity;

  private final SharedSQLiteStatement __preparedStmtOfResetRecentlyViewedIdentities;

  public IdentityDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecentlyViewedIdentity = new EntityInsertionAdapter<RecentlyViewedIdentity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The column order here fixes the bind indices used below: organizationId is 1, personId
        // 2, identity 3, created 4 and isHidden 5.
        return "INSERT OR REPLACE INTO `identity_recently_viewed` (`organizationId`,`personId`,`identity`,`created`,`isHidden`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RecentlyViewedIdentity value) {
        if (value.getOrganizationId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getOrganizationId());
        }
        if (value.getPersonId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getPersonId());
        }
        // The identity value is stored as JSON text produced by the type converter. A null result
        // is written as SQL NULL.
        final String _tmp = IdentityTypeConverter.identityListToJson(value.getIdentity());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        statement.bindLong(4, value.getCreated());
        // SQLite has no boolean column type, so the flag is stored as 1 for hidden and 0
        // otherwise. Readers treat any non-zero value as true.
        final int _tmp_1 = value.isHidden() ? 1 : 0;
        statement.bindLong(5, _tmp_1);
      }
    };
    this.__preparedStmtOfDeleteStaleRecentlyViewedIdentity = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Keeps only the newest maxNumberOfItems rows per organization. The subquery picks the
        // personIds of the most recent rows by created, and every other row of the same
        // organization is deleted. Example: with 8 rows and a limit of 6, the 2 oldest go. A limit
        // of 0 deletes all of them. In SQLite a negative LIMIT means no limit, so nothing is
        // deleted.
        final String _query = "DELETE FROM identity_recently_viewed WHERE personId NOT IN (SELECT personId FROM (SELECT personId FROM identity_recently_viewed WHERE organizationId = ? ORDER BY created DESC LIMIT ?)) AND organizationId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfResetRecentlyViewedIdentities = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM identity_recently_viewed WHERE organizationId = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insertRecentlyViewedIdentities(
      @NonNull final List<RecentlyViewedIdentity> identityList,
      @NonNull final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The whole list is written in one transaction. If any insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back every row of the
        // batch.
        __db.beginTransaction();
        try {
          __insertionAdapterOfRecentlyViewedIdentity.insert(identityList);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object insertAndDeleteStaleRecentlyViewedIdentity(
      @NonNull final String organizationId,
      @NonNull final List<RecentlyViewedIdentity> identityList, final int maxNumberOfItems,
      @NonNull final Continuation<? super Unit> arg3) {
    // withTransaction runs the inherited method body inside one suspending transaction and resumes
    // the caller through arg3 when it finishes.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> IdentityDao_Impl.super.insertAndDeleteStaleRecentlyViewedIdentity(organizationId, identityList, maxNumberOfItems, __cont), arg3);
  }

  @Override
  public void deleteStaleRecentlyViewedIdentity(@NonNull final String organizationId,
      final int maxNumberOfItems) {
    // This is Room's guard for blocking calls: it throws when this method is called in a way that
    // conflicts with an active suspending transaction.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteStaleRecentlyViewedIdentity.acquire();
    int _argIndex = 1;
    // If organizationId is NULL, the comparison organizationId = NULL is never true in SQL, so the
    // statement deletes nothing.
    if (organizationId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, organizationId);
    }
    // Indices 1 and 3 both receive the organization, one for the subquery and one for the outer
    // filter. Index 2 is the LIMIT.
    _argIndex = 2;
    _stmt.bindLong(_argIndex, maxNumberOfItems);
    _argIndex = 3;
    if (organizationId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, organizationId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The release sits in finally so the shared statement goes back for reuse even when the
      // delete throws.
      __preparedStmtOfDeleteStaleRecentlyViewedIdentity.release(_stmt);
    }
  }

  @Override
  public Object resetRecentlyViewedIdentities(@NonNull final String organizationId,
      @NonNull final Continuation<? super Unit> arg1) {
    // Removes every row of the organization, hidden rows included, in a single statement inside
    // its own transaction.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfResetRecentlyViewedIdentities.acquire();
        int _argIndex = 1;
        if (organizationId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, organizationId);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfResetRecentlyViewedIdentities.release(_stmt);
        }
      }
    }, arg1);
  }

  @Override
  public Flow<List<RecentlyViewedIdentity>> getRecentlyViewedIdentitiesFlow(
      @NonNull final String organizationId) {
    // Returns only visible rows, newest first, capped at 6. The single placeholder is the
    // organization.
    final String _sql = "SELECT * FROM identity_recently_viewed WHERE organizationId = ? AND isHidden != 1 ORDER BY created DESC LIMIT 6";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (organizationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, organizationId);
    }
    // createFlow re-runs this callable each time identity_recently_viewed is invalidated by a
    // write. Because of that, the bound query is kept across runs and released only in finalize,
    // not after the first read.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"identity_recently_viewed"}, new Callable<List<RecentlyViewedIdentity>>() {
      @Override
      @NonNull
      public List<RecentlyViewedIdentity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organizationId");
          final int _cursorIndexOfPersonId = CursorUtil.getColumnIndexOrThrow(_cursor, "personId");
          final int _cursorIndexOfIdentity = CursorUtil.getColumnIndexOrThrow(_cursor, "identity");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isHidden");
          // The cursor's row count sets the list capacity, so the list does not have to grow while
          // rows are read.
          final List<RecentlyViewedIdentity> _result = new ArrayList<RecentlyViewedIdentity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RecentlyViewedIdentity _item;
            final String _tmpOrganizationId;
            _tmpOrganizationId = _cursor.getString(_cursorIndexOfOrganizationId);
            final String _tmpPersonId;
            _tmpPersonId = _cursor.getString(_cursorIndexOfPersonId);
            final Identity _tmpIdentity;
            // The stored JSON text is converted back into an Identity for each row.
            _tmpIdentity = IdentityTypeConverter.jsonStringToIdentity(_cursor.getString(_cursorIndexOfIdentity));
            final long _tmpCreated;
            _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
            final boolean _tmpIsHidden;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsHidden);
            // Any non-zero stored value counts as hidden.
            _tmpIsHidden = _tmp != 0;
            _item = new RecentlyViewedIdentity(_tmpOrganizationId,_tmpPersonId,_tmpIdentity,_tmpCreated,_tmpIsHidden);
            _result.add(_item);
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

  @Override
  public Object getRecentlyViewedIdentities(@NonNull final String organizationId,
      @NonNull final Continuation<? super List<RecentlyViewedIdentity>> arg1) {
    // Unlike the Flow query, this reads every row of the organization, hidden or not, in no
    // guaranteed order. It runs once, so the statement is released in finally.
    final String _sql = "SELECT * FROM identity_recently_viewed WHERE organizationId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (organizationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, organizationId);
    }
    return CoroutinesRoom.execute(__db, false, new Callable<List<RecentlyViewedIdentity>>() {
      @Override
      @NonNull
      public List<RecentlyViewedIdentity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organizationId");
          final int _cursorIndexOfPersonId = CursorUtil.getColumnIndexOrThrow(_cursor, "personId");
          final int _cursorIndexOfIdentity = CursorUtil.getColumnIndexOrThrow(_cursor, "identity");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isHidden");
          final List<RecentlyViewedIdentity> _result = new ArrayList<RecentlyViewedIdentity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RecentlyViewedIdentity _item;
            final String _tmpOrganizationId;
            _tmpOrganizationId = _cursor.getString(_cursorIndexOfOrganizationId);
            final String _tmpPersonId;
            _tmpPersonId = _cursor.getString(_cursorIndexOfPersonId);
            final Identity _tmpIdentity;
            _tmpIdentity = IdentityTypeConverter.jsonStringToIdentity(_cursor.getString(_cursorIndexOfIdentity));
            final long _tmpCreated;
            _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
            final boolean _tmpIsHidden;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsHidden);
            _tmpIsHidden = _tmp != 0;
            _item = new RecentlyViewedIdentity(_tmpOrganizationId,_tmpPersonId,_tmpIdentity,_tmpCreated,_tmpIsHidden);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg1);
  }

  /**
   * Deletes the given people within one organization and returns the number of rows removed.
   */
  @Override
  public Object deleteRecentlyViewedIdentities(@NonNull final String organizationId,
      @NonNull final List<String> personIds, @NonNull final Continuation<? super Integer> arg2) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        // The SQL is rebuilt on each call because the IN list needs one placeholder per personId.
        // Example: 3 ids give "IN (?,?,?)", with the organization bound at index 1 and the ids at
        // indices 2 to 4.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM identity_recently_viewed WHERE organizationId = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND personId IN (");
        final int _inputSize = personIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The statement is compiled fresh instead of taken from a shared one, since its text
        // depends on the size of the list.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        if (organizationId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, organizationId);
        }
        _argIndex = 2;
        // Binding starts at index 2 and moves forward one slot per id, so the list order matches
        // the placeholder order.
        for (String _item : personIds) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindString(_argIndex, _item);
          }
          _argIndex++;
        }
        __db.beginTransaction();
        try {
          // executeUpdateDelete returns the count of deleted rows. An empty list yields "IN ()",
          // which SQLite accepts and which matches nothing, so the result is 0.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg2);
  }
}
