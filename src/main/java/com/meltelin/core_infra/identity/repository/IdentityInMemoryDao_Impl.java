/*
 * Keeps a per-organization cache of identities in the identity_in_memory table, each row tagged
 * with a page number and a position within that page. Rows are written in batches or cleared per
 * organization. Paging reads them back through a LimitOffsetDataSource in page-then-position
 * order. getNextIndexInResponse reports the page number one past the highest stored page.
 * resetAndInsertInMemoryIdentities runs the inherited logic inside one Room transaction.
 */
package com.meltelin.core_infra.identity.repository;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.paging.DataSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.meltelin.core_infra.identity.model.Identity;
import com.meltelin.core_infra.identity.model.IdentityInMemory;
import com.meltelin.core_infra.identity.model.IdentityTypeConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class IdentityInMemoryDao_Impl extends IdentityInMemoryDao {
  private final RoomDatabase __db;

  /**
   * Because of INSERT OR REPLACE, a row that conflicts on a unique or primary key overwrites the
   * stored one instead of failing the batch.
   */
  private final EntityInsertionAdapter<IdentityInMemory> __insertionAdapterOfIdentityInMemory;

  private final SharedSQLiteStatement __preparedStmtOfResetInMemoryIdentities;

  private final SharedSQLiteStatement __preparedStmtOfRemoveInMemoryIdentity;

  public IdentityInMemoryDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfIdentityInMemory = new EntityInsertionAdapter<IdentityInMemory>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The column order sets the bind indices: organizationId 1, personId 2, identity 3,
        // indexInPage 4, page 5.
        return "INSERT OR REPLACE INTO `identity_in_memory` (`organizationId`,`personId`,`identity`,`indexInPage`,`page`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final IdentityInMemory value) {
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
        // The identity is stored as JSON text. A null result becomes SQL NULL.
        final String _tmp = IdentityTypeConverter.identityListToJson(value.getIdentity());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        // Storing both position values lets the paged query rebuild the original order with ORDER
        // BY page, indexInPage.
        statement.bindLong(4, value.getIndexInPage());
        statement.bindLong(5, value.getPage());
      }
    };
    // Both delete statements are compiled once per database and acquired and released around each
    // use.
    this.__preparedStmtOfResetInMemoryIdentities = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM identity_in_memory WHERE organizationId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveInMemoryIdentity = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM identity_in_memory WHERE organizationId = ? AND personId = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insertInMemoryIdentities(@NonNull final List<IdentityInMemory> identityList,
      @NonNull final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // All items are inserted in one transaction. If any insert fails, the whole batch is
        // rolled back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfIdentityInMemory.insert(identityList);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object resetAndInsertInMemoryIdentities(@NonNull final String organizationId,
      @NonNull final List<IdentityInMemory> identityList,
      @NonNull final Continuation<? super Unit> arg2) {
    // withTransaction makes the inherited reset-and-insert body run as one unit, so a failure
    // leaves the earlier rows of the organization untouched.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> IdentityInMemoryDao_Impl.super.resetAndInsertInMemoryIdentities(organizationId, identityList, __cont), arg2);
  }

  @Override
  public void resetInMemoryIdentities(@NonNull final String organizationId) {
    // This is Room's guard for blocking calls made while a suspending transaction is active; it
    // throws when the call is not allowed.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetInMemoryIdentities.acquire();
    int _argIndex = 1;
    // A NULL organization matches no rows, because a comparison with NULL is never true.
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
      __preparedStmtOfResetInMemoryIdentities.release(_stmt);
    }
  }

  /**
   * Both organizationId and personId must match for a row to be deleted. Rows of the same person
   * in other organizations stay.
   */
  @Override
  public void removeInMemoryIdentity(@NonNull final String organizationId,
      @NonNull final String personId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveInMemoryIdentity.acquire();
    int _argIndex = 1;
    if (organizationId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, organizationId);
    }
    _argIndex = 2;
    if (personId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, personId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveInMemoryIdentity.release(_stmt);
    }
  }

  @Override
  public DataSource.Factory<Integer, IdentityInMemory> getInMemoryIdentities(
      @NonNull final String organizationId) {
    // The ordering sorts by page first and then by position. Example: (page 0, index 2) comes
    // before (page 1, index 0).
    final String _sql = "SELECT * FROM identity_in_memory WHERE organizationId = ? ORDER BY page, indexInPage";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (organizationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, organizationId);
    }
    // Every create() returns a new data source over the same bound query. LimitOffsetDataSource
    // reads windows of it with limit and offset and is invalidated when identity_in_memory
    // changes.
    return new DataSource.Factory<Integer, IdentityInMemory>() {
      @Override
      @NonNull
      public LimitOffsetDataSource<IdentityInMemory> create() {
        return new LimitOffsetDataSource<IdentityInMemory>(__db, _statement, false, new String[]{"identity_in_memory"}) {
          @Override
          @NonNull
          protected List<IdentityInMemory> convertRows(final Cursor cursor) {
            final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(cursor, "organizationId");
            final int _cursorIndexOfPersonId = CursorUtil.getColumnIndexOrThrow(cursor, "personId");
            final int _cursorIndexOfIdentity = CursorUtil.getColumnIndexOrThrow(cursor, "identity");
            final int _cursorIndexOfIndexInPage = CursorUtil.getColumnIndexOrThrow(cursor, "indexInPage");
            final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(cursor, "page");
            final List<IdentityInMemory> _result = new ArrayList<IdentityInMemory>(cursor.getCount());
            while (cursor.moveToNext()) {
              final IdentityInMemory _item;
              final String _tmpOrganizationId;
              _tmpOrganizationId = cursor.getString(_cursorIndexOfOrganizationId);
              final String _tmpPersonId;
              _tmpPersonId = cursor.getString(_cursorIndexOfPersonId);
              final Identity _tmpIdentity;
              _tmpIdentity = IdentityTypeConverter.jsonStringToIdentity(cursor.getString(_cursorIndexOfIdentity));
              final int _tmpIndexInPage;
              _tmpIndexInPage = cursor.getInt(_cursorIndexOfIndexInPage);
              final int _tmpPage;
              _tmpPage = cursor.getInt(_cursorIndexOfPage);
              // The constructor arguments follow the column order: organization, person, identity,
              // position in page, page.
              _item = new IdentityInMemory(_tmpOrganizationId,_tmpPersonId,_tmpIdentity,_tmpIndexInPage,_tmpPage);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public int getNextIndexInResponse(@NonNull final String organizationId) {
    // Example: stored pages 0, 1 and 2 give 3. With no rows for the organization, MAX is NULL, so
    // the single result row holds NULL. Android's SQLite cursor reads that NULL as 0 through
    // getInt.
    final String _sql = "SELECT MAX(page) + 1 FROM identity_in_memory WHERE organizationId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (organizationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, organizationId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // If the cursor has no row at all, the method also falls back to 0.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is released together with the cursor because this query runs exactly once.
      _statement.release();
    }
  }
}
