/*
 * Writes and reads VOrgUser rows of Contacts_Table for ContactsDao. Writes go through one
 * EntityInsertionAdapter whose bind maps each property to a positional parameter. Reads build an
 * IN query sized to the given id list, then turn each cursor row back into a VOrgUser through its
 * constructor. Both methods hand their work to CoroutinesRoom.execute, so Kotlin callers see them
 * as suspend functions, and the trailing Continuation is that hidden parameter. The one
 * RoomDatabase passed to the constructor serves the adapter, the transaction and the query alike.
 */
package com.meltelin.core_infra.contacts.repository;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.meltelin.core_infra.contacts.model.VOrgUser;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * DAO over Contacts_Table. The nullable flags are stored as 1, 0 or NULL.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ContactsDao_Impl extends ContactsDao {
  // Supplied by ContactsDatabase_Impl.contactsDao, which builds one instance of this class per
  // database instance.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by every insertOrgUsers call. Its INSERT OR REPLACE
  // means a row whose cacheId, the table's primary key, already exists is replaced instead of
  // failing the insert.
  private final EntityInsertionAdapter<VOrgUser> __insertionAdapterOfVOrgUser;

  public ContactsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVOrgUser = new EntityInsertionAdapter<VOrgUser>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Contacts_Table` (`cacheId`,`created`,`email`,`emailVerified`,`firstName`,`lastName`,`modified`,`name`,`phone`,`phoneVerified`,`userId`,`organizationId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Bind indices follow the column order in createQuery.
      @Override
      public void bind(SupportSQLiteStatement stmt, VOrgUser value) {
        if (value.getCacheId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCacheId());
        }
        // created and modified are primitive longs, so they bind without a null branch and always
        // fill the NOT NULL INTEGER columns 2 and 7.
        stmt.bindLong(2, value.getCreated());
        if (value.getEmail() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEmail());
        }
        // Boolean? to Integer: an emailVerified of true gives _tmp 1 and bindLong(4, 1), and false
        // gives 0. A null keeps _tmp null, so column 4 gets NULL rather than false.
        final Integer _tmp;
        if (value.getEmailVerified() == null) {
          _tmp = null;
        } else {
          _tmp = value.getEmailVerified() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFirstName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLastName());
        }
        stmt.bindLong(7, value.getModified());
        if (value.getName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getName());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPhone());
        }
        // Same conversion for phoneVerified, bound at index 10.
        final Integer _tmp_1;
        if (value.getPhoneVerified() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getPhoneVerified() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_1);
        }
        // userId and organizationId fill the last two slots, 11 and 12, and are the two columns
        // bulkGetOrgUsers later filters on.
        if (value.getUserId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUserId());
        }
        if (value.getOrganizationId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getOrganizationId());
        }
      }
    };
  }

  // The true argument tells CoroutinesRoom that the block runs in a transaction; the rows
  // themselves are written inside the callable below.
  @Override
  public Object insertOrgUsers(final List<VOrgUser> orgUsers, Continuation<? super Unit> arg1) {
    // One transaction, so the whole list is written or none of it is.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // endTransaction commits only when setTransactionSuccessful ran first. An exception from
        // any row therefore skips that call, and the finally block rolls back every row already
        // inserted by this call.
        __db.beginTransaction();
        try {
          __insertionAdapterOfVOrgUser.insert(orgUsers);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  // The SQL is built on every call because the number of placeholders depends on userIds. With
  // three user ids it ends in organizationId = ? AND userId IN (?,?,?), and _argCount comes to 4.
  @Override
  public Object bulkGetOrgUsers(final String organizationId, final List<String> userIds,
      Continuation<? super List<VOrgUser>> arg2) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM  Contacts_Table WHERE organizationId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND userId IN (");
    // One placeholder a user id; an empty list gives "IN ()", which matches nothing.
    final int _inputSize = userIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    // acquire takes a query object sized for _argCount from Room's pool; the release call in the
    // finally block below hands it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // A null organizationId binds NULL. Since organizationId = NULL is never true in SQL, the
    // query then returns no rows.
    if (organizationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, organizationId);
    }
    // User ids bind from index 2 after organizationId.
    _argIndex = 2;
    for (String _item : userIds) {
      // A null id binds NULL, which IN never matches, so it simply adds no row.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // false means no transaction is opened for this read. Every parameter is already bound at this
    // point, so the callable only runs the prepared statement.
    return CoroutinesRoom.execute(__db, false, new Callable<List<VOrgUser>>() {
      @Override
      public List<VOrgUser> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop, because SELECT * fixes
          // no column order in the code. A missing column throws instead of reading the wrong one.
          final int _cursorIndexOfCacheId = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheId");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfEmailVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "emailVerified");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
          final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfPhoneVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneVerified");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organizationId");
          // Presized to the cursor's row count. When no row matches, the method returns this empty
          // list, never null.
          final List<VOrgUser> _result = new ArrayList<VOrgUser>(_cursor.getCount());
          // Each row becomes one VOrgUser. Text columns pass an isNull check so that a NULL cell
          // yields null, while created and modified are read straight as longs.
          while(_cursor.moveToNext()) {
            final VOrgUser _item;
            final String _tmpCacheId;
            if (_cursor.isNull(_cursorIndexOfCacheId)) {
              _tmpCacheId = null;
            } else {
              _tmpCacheId = _cursor.getString(_cursorIndexOfCacheId);
            }
            final long _tmpCreated;
            _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            final Boolean _tmpEmailVerified;
            final Integer _tmp;
            // This reverses the bind conversion: NULL gives null, 0 gives false and any other
            // integer gives true, so a stored 2 also reads as true.
            if (_cursor.isNull(_cursorIndexOfEmailVerified)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfEmailVerified);
            }
            _tmpEmailVerified = _tmp == null ? null : _tmp != 0;
            final String _tmpFirstName;
            if (_cursor.isNull(_cursorIndexOfFirstName)) {
              _tmpFirstName = null;
            } else {
              _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            }
            final String _tmpLastName;
            if (_cursor.isNull(_cursorIndexOfLastName)) {
              _tmpLastName = null;
            } else {
              _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            }
            final long _tmpModified;
            _tmpModified = _cursor.getLong(_cursorIndexOfModified);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpPhone;
            if (_cursor.isNull(_cursorIndexOfPhone)) {
              _tmpPhone = null;
            } else {
              _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            }
            final Boolean _tmpPhoneVerified;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfPhoneVerified)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfPhoneVerified);
            }
            _tmpPhoneVerified = _tmp_1 == null ? null : _tmp_1 != 0;
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpOrganizationId;
            if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
              _tmpOrganizationId = null;
            } else {
              _tmpOrganizationId = _cursor.getString(_cursorIndexOfOrganizationId);
            }
            // Arguments follow the column order of the insert statement. Most are Strings, so a
            // reordering of VOrgUser's constructor would need the same change here to keep each
            // value in its own field.
            _item = new VOrgUser(_tmpCacheId,_tmpCreated,_tmpEmail,_tmpEmailVerified,_tmpFirstName,_tmpLastName,_tmpModified,_tmpName,_tmpPhone,_tmpPhoneVerified,_tmpUserId,_tmpOrganizationId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally, whether the mapping finished or threw.
          _cursor.close();
          // A one-shot query, so the statement is released right after its only run.
          _statement.release();
        }
      }
    }, arg2);
  }
}
