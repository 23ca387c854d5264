/*
 * Stores and reads per-camera computer-vision feature flags in the cv_features_enabled table,
 * using the RoomDatabase passed to the constructor. The constructor prepares one insert-or-replace
 * adapter and one shared delete statement, which the write methods reuse, each inside its own
 * transaction. Flags are stored as 1 or 0 and read back as true when nonzero, and creationTime is
 * stored as a long. The bulk methods run on Room's coroutine executors and return through the
 * given Continuation. getEnabledCVFeatures returns LiveData that re-runs its query whenever the
 * invalidation tracker reports a change to the table.
 */
package com.meltelin.cameras.persist;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EnabledFeatureDao_Impl implements EnabledFeatureDao {
  private final RoomDatabase __db;

  // On a constraint conflict the statement replaces the existing row instead of failing, so
  // re-inserting a camera's flags overwrites them.
  private final EntityInsertionAdapter<EnabledCVFeaturesDBModel> __insertionAdapterOfEnabledCVFeaturesDBModel;

  private final SharedSQLiteStatement __preparedStmtOfClearCVFeatures;

  public EnabledFeatureDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEnabledCVFeaturesDBModel = new EntityInsertionAdapter<EnabledCVFeaturesDBModel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `cv_features_enabled` (`cameraId`,`faceIdIsEnabled`,`hyperZoomIsEnabled`,`vehicleIdIsEnabled`,`personAttributeEnabled`,`creationTime`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EnabledCVFeaturesDBModel value) {
        // A null cameraId is bound as SQL NULL rather than passed to bindString.
        if (value.getCameraId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCameraId());
        }
        final int _tmp;
        // Booleans become integers: true binds 1 and false binds 0, matching the nonzero test used
        // when reading.
        _tmp = value.getFaceIdIsEnabled() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getHyperZoomIsEnabled() ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getVehicleIdIsEnabled() ? 1 : 0;
        stmt.bindLong(4, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getPersonAttributeEnabled() ? 1 : 0;
        stmt.bindLong(5, _tmp_3);
        // Placeholder 6 takes creationTime unchanged, as a long.
        stmt.bindLong(6, value.getCreationTime());
      }
    };
    // The shared statement is compiled once and handed out through acquire and release, so
    // repeated clears reuse it.
    this.__preparedStmtOfClearCVFeatures = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM cv_features_enabled";
        return _query;
      }
    };
  }

  @Override
  public void insertEnabledCVFeatures(EnabledCVFeaturesDBModel enabledCVFeaturesDBModel) {
    // Rejects calls made from inside a coroutine-scoped transaction, where this blocking call
    // would run on the wrong thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEnabledCVFeaturesDBModel.insert(enabledCVFeaturesDBModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object bulkInsertEnabledCVFeatures(
      final List<EnabledCVFeaturesDBModel> enabledCVFeatureDBModels,
      Continuation<? super Unit> arg1) {
    // true tells CoroutinesRoom to run the callable on the transaction executor. The callable
    // still opens its own transaction, so the whole list is written atomically.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Each element is bound and executed with the same compiled statement. If any insert
          // throws, the transaction is not marked successful and every row is rolled back.
          __insertionAdapterOfEnabledCVFeaturesDBModel.insert(enabledCVFeatureDBModels);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public void clearCVFeatures() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins, and it is released only after the
    // transaction ends, whether or not the delete succeeded.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearCVFeatures.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearCVFeatures.release(_stmt);
    }
  }

  @Override
  public Object bulkGetEnabledCVFeatures(List<String> cameraIds,
      Continuation<? super List<EnabledCVFeaturesDBModel>> arg1) {
    // Builds the IN list from the input size. For example, three ids give "SELECT * from
    // cv_features_enabled WHERE cameraId IN (?,?,?)", with ids bound to placeholders 1 to 3. An
    // empty list gives "IN ()", which SQLite accepts and which matches no rows.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" from cv_features_enabled WHERE cameraId IN (");
    final int _inputSize = cameraIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    // The pooled query is sized to the exact placeholder count, so every index from 1 to
    // _inputSize is bound below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : cameraIds) {
      // A null id is bound as NULL, which never equals any value under IN, so it adds no rows.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // false means the read runs outside a transaction, on the query executor.
    return CoroutinesRoom.execute(__db, false, new Callable<List<EnabledCVFeaturesDBModel>>() {
      @Override
      public List<EnabledCVFeaturesDBModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name and not by position, and a missing column throws instead
          // of reading the wrong field.
          final int _cursorIndexOfCameraId = CursorUtil.getColumnIndexOrThrow(_cursor, "cameraId");
          final int _cursorIndexOfFaceIdIsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "faceIdIsEnabled");
          final int _cursorIndexOfHyperZoomIsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "hyperZoomIsEnabled");
          final int _cursorIndexOfVehicleIdIsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleIdIsEnabled");
          final int _cursorIndexOfPersonAttributeEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "personAttributeEnabled");
          final int _cursorIndexOfCreationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creationTime");
          // The list is presized to the row count. Rows come back in SQLite's order, not in the
          // order of cameraIds.
          final List<EnabledCVFeaturesDBModel> _result = new ArrayList<EnabledCVFeaturesDBModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EnabledCVFeaturesDBModel _item;
            final String _tmpCameraId;
            _tmpCameraId = _cursor.getString(_cursorIndexOfCameraId);
            final boolean _tmpFaceIdIsEnabled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfFaceIdIsEnabled);
            // Any nonzero value reads as true: a stored 1 or 2 both give true, and only 0 gives
            // false.
            _tmpFaceIdIsEnabled = _tmp != 0;
            final boolean _tmpHyperZoomIsEnabled;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfHyperZoomIsEnabled);
            _tmpHyperZoomIsEnabled = _tmp_1 != 0;
            final boolean _tmpVehicleIdIsEnabled;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfVehicleIdIsEnabled);
            _tmpVehicleIdIsEnabled = _tmp_2 != 0;
            final boolean _tmpPersonAttributeEnabled;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfPersonAttributeEnabled);
            _tmpPersonAttributeEnabled = _tmp_3 != 0;
            final long _tmpCreationTime;
            _tmpCreationTime = _cursor.getLong(_cursorIndexOfCreationTime);
            _item = new EnabledCVFeaturesDBModel(_tmpCameraId,_tmpFaceIdIsEnabled,_tmpHyperZoomIsEnabled,_tmpVehicleIdIsEnabled,_tmpPersonAttributeEnabled,_tmpCreationTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The statement is used only once, so it goes back to the pool right after the cursor is
          // closed.
          _statement.release();
        }
      }
    }, arg1);
  }

  @Override
  public LiveData<EnabledCVFeaturesDBModel> getEnabledCVFeatures(String cameraId) {
    final String _sql = "SELECT * from cv_features_enabled WHERE cameraId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (cameraId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cameraId);
    }
    // The LiveData re-runs the callable each time cv_features_enabled is invalidated, while it has
    // active observers. false means the query runs outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"cv_features_enabled"}, false, new Callable<EnabledCVFeaturesDBModel>() {
      @Override
      public EnabledCVFeaturesDBModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCameraId = CursorUtil.getColumnIndexOrThrow(_cursor, "cameraId");
          final int _cursorIndexOfFaceIdIsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "faceIdIsEnabled");
          final int _cursorIndexOfHyperZoomIsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "hyperZoomIsEnabled");
          final int _cursorIndexOfVehicleIdIsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleIdIsEnabled");
          final int _cursorIndexOfPersonAttributeEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "personAttributeEnabled");
          final int _cursorIndexOfCreationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creationTime");
          final EnabledCVFeaturesDBModel _result;
          // Only the first matching row is mapped. When no row matches, null is emitted.
          if(_cursor.moveToFirst()) {
            final String _tmpCameraId;
            _tmpCameraId = _cursor.getString(_cursorIndexOfCameraId);
            final boolean _tmpFaceIdIsEnabled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfFaceIdIsEnabled);
            _tmpFaceIdIsEnabled = _tmp != 0;
            final boolean _tmpHyperZoomIsEnabled;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfHyperZoomIsEnabled);
            _tmpHyperZoomIsEnabled = _tmp_1 != 0;
            final boolean _tmpVehicleIdIsEnabled;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfVehicleIdIsEnabled);
            _tmpVehicleIdIsEnabled = _tmp_2 != 0;
            final boolean _tmpPersonAttributeEnabled;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfPersonAttributeEnabled);
            _tmpPersonAttributeEnabled = _tmp_3 != 0;
            final long _tmpCreationTime;
            _tmpCreationTime = _cursor.getLong(_cursorIndexOfCreationTime);
            _result = new EnabledCVFeaturesDBModel(_tmpCameraId,_tmpFaceIdIsEnabled,_tmpHyperZoomIsEnabled,_tmpVehicleIdIsEnabled,_tmpPersonAttributeEnabled,_tmpCreationTime);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The bound statement is reused on every re-run of the query, so it is returned to the pool
      // only when this callable is finalized, not after each query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
