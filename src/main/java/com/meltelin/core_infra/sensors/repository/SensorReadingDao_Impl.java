/*
 * Stores and reads SensorReadingModel rows in sensor_reading_history, with the reading list kept
 * as one text column converted by SensorReadingTypeConverter. Inserts are suspend calls wrapped in
 * a write transaction. Reads return a Flow that reruns the lookup whenever Room reports a change
 * to that table.
 */
package com.meltelin.core_infra.sensors.repository;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.meltelin.core_infra.sensors.api.SensorReading;
import com.meltelin.core_infra.sensors.model.SensorReadingModel;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SensorReadingDao_Impl extends SensorReadingDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SensorReadingModel> __insertionAdapterOfSensorReadingModel;

  public SensorReadingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSensorReadingModel = new EntityInsertionAdapter<SensorReadingModel>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE overwrites any existing row that conflicts on a key instead of failing the
        // insert.
        return "INSERT OR REPLACE INTO `sensor_reading_history` (`sensorId`,`beginTime`,`endTime`,`stride`,`sensorReadings`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SensorReadingModel value) {
        // Bind positions 1 to 5 follow the column order in the INSERT statement.
        if (value.getSensorId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSensorId());
        }
        stmt.bindLong(2, value.getBeginTime());
        stmt.bindLong(3, value.getEndTime());
        stmt.bindLong(4, value.getStride());
        // If the converter returns null for the reading list, the column is stored as NULL.
        final String _tmp = SensorReadingTypeConverter.sensorReadingListToJson(value.getSensorReadings());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
      }
    };
  }

  @Override
  public Object insertSensorReadingModel(final SensorReadingModel model,
      Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // endTransaction in finally rolls the insert back if it throws, because
        // setTransactionSuccessful is then never reached.
        __db.beginTransaction();
        try {
          __insertionAdapterOfSensorReadingModel.insert(model);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Flow<SensorReadingModel> getSensorReadingModelFlow(final String sensorId,
      final long beginTime, final long endTime, final long stride) {
    final String _sql = "SELECT * FROM sensor_reading_history WHERE sensorId = ? AND beginTime = ? AND endTime = ? AND stride = ?";
    // The statement is taken from Room's pool with four argument slots and stays bound for the
    // whole life of the flow.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // A null sensorId is bound as NULL, and in SQL "sensorId = NULL" never matches, so the flow
    // then emits null.
    if (sensorId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sensorId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, beginTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, endTime);
    _argIndex = 4;
    _statement.bindLong(_argIndex, stride);
    // The table array tells Room which invalidations rerun the callable; each rerun emits the
    // newly read model.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"sensor_reading_history"}, new Callable<SensorReadingModel>() {
      @Override
      public SensorReadingModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSensorId = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorId");
          final int _cursorIndexOfBeginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "beginTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfStride = CursorUtil.getColumnIndexOrThrow(_cursor, "stride");
          final int _cursorIndexOfSensorReadings = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorReadings");
          final SensorReadingModel _result;
          // Only the first matching row is read; with no match the flow emits null.
          if(_cursor.moveToFirst()) {
            final String _tmpSensorId;
            if (_cursor.isNull(_cursorIndexOfSensorId)) {
              _tmpSensorId = null;
            } else {
              _tmpSensorId = _cursor.getString(_cursorIndexOfSensorId);
            }
            final long _tmpBeginTime;
            _tmpBeginTime = _cursor.getLong(_cursorIndexOfBeginTime);
            final long _tmpEndTime;
            _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
            final long _tmpStride;
            _tmpStride = _cursor.getLong(_cursorIndexOfStride);
            final List<SensorReading> _tmpSensorReadings;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfSensorReadings)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfSensorReadings);
            }
            // A NULL column passes null to the converter, and whatever it returns goes into the
            // model.
            _tmpSensorReadings = SensorReadingTypeConverter.jsonToSensorReadingList(_tmp);
            _result = new SensorReadingModel(_tmpSensorId,_tmpBeginTime,_tmpEndTime,_tmpStride,_tmpSensorReadings);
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
        // The pooled statement is released only when this callable is garbage-collected, because
        // the flow may rerun the query many times.
        _statement.release();
      }
    });
  }
}
