/*
 * Room data access code that stores sensor alert configurations and per-user sensor preferences in
 * SQLite and reads them back as Kotlin Flows. The two insertion adapters built in the constructor
 * hold the INSERT OR REPLACE statements and the column binding for each entity. The suspend insert
 * methods run those adapters inside a transaction through CoroutinesRoom.execute. Each read method
 * binds its arguments into a pooled RoomSQLiteQuery once, then gives Room a Callable that reruns
 * the query whenever the watched table changes and maps each cursor row back into an entity. List
 * fields are stored as strings through SensorTypeConverter in both directions.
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

import com.meltelin.core_infra.sensors.VSensorAlertConfig;
import com.meltelin.core_infra.sensors.model.VSensorUserPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SensorDao_Impl extends SensorDao {
  // Shared by both adapters and both queries; every read and write in this class goes through this
  // database.
  private final RoomDatabase __db;

  // Holds the insert statement for alert configs; Room reuses it across calls instead of compiling
  // it again.
  private final EntityInsertionAdapter<VSensorAlertConfig> __insertionAdapterOfVSensorAlertConfig;

  private final EntityInsertionAdapter<VSensorUserPreferences> __insertionAdapterOfVSensorUserPreferences;

  public SensorDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The anonymous adapter supplies the SQL text and maps each field of a config to a 1-based
    // placeholder position.
    this.__insertionAdapterOfVSensorAlertConfig = new EntityInsertionAdapter<VSensorAlertConfig>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that collides with an existing key overwrite the stored row
        // instead of failing, so re-inserting a config with the same key updates it.
        return "INSERT OR REPLACE INTO `sensor_alert_configs` (`deviceId`,`organizationId`,`alertConfigId`,`cacheId`,`minThreshold`,`threshold`,`reading`,`usersToNotify`) VALUES (?,?,?,?,?,?,?,?)";
      }

      // Each field is checked for null before binding because the getters return nullable or boxed
      // values. A null is written as SQL NULL; any other value is bound at the position that
      // matches the column order in the INSERT above.
      @Override
      public void bind(SupportSQLiteStatement stmt, VSensorAlertConfig value) {
        if (value.getDeviceId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDeviceId());
        }
        if (value.getOrganizationId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOrganizationId());
        }
        if (value.getAlertConfigId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAlertConfigId());
        }
        if (value.getCacheId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCacheId());
        }
        // The thresholds are boxed Double values, so the null check must come before bindDouble;
        // unboxing a null would throw a NullPointerException.
        if (value.getMinThreshold() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindDouble(5, value.getMinThreshold());
        }
        if (value.getThreshold() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindDouble(6, value.getThreshold());
        }
        if (value.getReading() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getReading());
        }
        // The user list is stored in a single string column, and whether NULL is bound depends on
        // the converter's output, not on the list itself.
        final String _tmp = SensorTypeConverter.fromStringListToJson(value.getUsersToNotify());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp);
        }
      }
    };
    this.__insertionAdapterOfVSensorUserPreferences = new EntityInsertionAdapter<VSensorUserPreferences>(__db) {
      @Override
      public String createQuery() {
        // Preferences follow the same replace-on-conflict rule; placeholders 1 to 5 match
        // deviceId, cacheId, selectedReadings, userId and favoritedAt.
        return "INSERT OR REPLACE INTO `sensor_user_preferences` (`deviceId`,`cacheId`,`selectedReadings`,`userId`,`favoritedAt`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VSensorUserPreferences value) {
        if (value.getDeviceId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDeviceId());
        }
        if (value.getCacheId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCacheId());
        }
        final String _tmp = SensorTypeConverter.fromStringListToJson(value.getSelectedReadings());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        if (value.getUserId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserId());
        }
        // favoritedAt is a boxed Long bound as an integer; a null value stays NULL instead of
        // becoming 0.
        if (value.getFavoritedAt() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getFavoritedAt());
        }
      }
    };
  }

  // This is a Kotlin suspend function seen from Java: the trailing Continuation is the coroutine
  // continuation, and the Object return is either Unit or the suspension marker. The true flag
  // tells CoroutinesRoom to run the callable on Room's transaction executor.
  @Override
  public Object insertSensorAlertConfigs(final List<VSensorAlertConfig> alertConfigs,
      Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The explicit transaction makes the batch all-or-nothing. If any insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back the whole list. An
        // empty list commits an empty transaction.
        __db.beginTransaction();
        try {
          __insertionAdapterOfVSensorAlertConfig.insert(alertConfigs);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  // Uses the same transactional pattern as insertSensorAlertConfigs, applied to preference rows.
  @Override
  public Object insertSensorUserPreferences(
      final List<VSensorUserPreferences> sensorUserPreferences, Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfVSensorUserPreferences.insert(sensorUserPreferences);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Flow<List<VSensorAlertConfig>> getSensorAlertConfigsFlow(final String organizationId,
      final String deviceId) {
    // The two placeholders are bound here, before the Flow is created, and every rerun of the
    // query reuses this bound statement.
    final String _sql = "SELECT * FROM sensor_alert_configs WHERE organizationId = ? AND deviceId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (organizationId == null) {
      // A null id is bound as SQL NULL. Because NULL = NULL is not true in SQL, such a query
      // matches no rows and the Flow emits an empty list.
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, organizationId);
    }
    _argIndex = 2;
    if (deviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceId);
    }
    // createFlow watches the sensor_alert_configs table, runs the callable again after each write
    // to it and emits the new result. The false flag means the read is not wrapped in a
    // transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"sensor_alert_configs"}, new Callable<List<VSensorAlertConfig>>() {
      @Override
      public List<VSensorAlertConfig> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run, so the mapping does not depend on
          // the table's column order. A missing column throws instead of reading the wrong field.
          final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
          final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organizationId");
          final int _cursorIndexOfAlertConfigId = CursorUtil.getColumnIndexOrThrow(_cursor, "alertConfigId");
          final int _cursorIndexOfCacheId = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheId");
          final int _cursorIndexOfMinThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "minThreshold");
          final int _cursorIndexOfThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "threshold");
          final int _cursorIndexOfReading = CursorUtil.getColumnIndexOrThrow(_cursor, "reading");
          final int _cursorIndexOfUsersToNotify = CursorUtil.getColumnIndexOrThrow(_cursor, "usersToNotify");
          // getCount only presizes the list; with no matching rows the result is an empty list,
          // not null.
          final List<VSensorAlertConfig> _result = new ArrayList<VSensorAlertConfig>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final VSensorAlertConfig _item;
            final String _tmpDeviceId;
            if (_cursor.isNull(_cursorIndexOfDeviceId)) {
              _tmpDeviceId = null;
            } else {
              _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
            }
            final String _tmpOrganizationId;
            if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
              _tmpOrganizationId = null;
            } else {
              _tmpOrganizationId = _cursor.getString(_cursorIndexOfOrganizationId);
            }
            final String _tmpAlertConfigId;
            if (_cursor.isNull(_cursorIndexOfAlertConfigId)) {
              _tmpAlertConfigId = null;
            } else {
              _tmpAlertConfigId = _cursor.getString(_cursorIndexOfAlertConfigId);
            }
            final String _tmpCacheId;
            if (_cursor.isNull(_cursorIndexOfCacheId)) {
              _tmpCacheId = null;
            } else {
              _tmpCacheId = _cursor.getString(_cursorIndexOfCacheId);
            }
            // A boxed Double keeps a NULL threshold as null instead of reading a number for a NULL
            // column.
            final Double _tmpMinThreshold;
            if (_cursor.isNull(_cursorIndexOfMinThreshold)) {
              _tmpMinThreshold = null;
            } else {
              _tmpMinThreshold = _cursor.getDouble(_cursorIndexOfMinThreshold);
            }
            final Double _tmpThreshold;
            if (_cursor.isNull(_cursorIndexOfThreshold)) {
              _tmpThreshold = null;
            } else {
              _tmpThreshold = _cursor.getDouble(_cursorIndexOfThreshold);
            }
            final String _tmpReading;
            if (_cursor.isNull(_cursorIndexOfReading)) {
              _tmpReading = null;
            } else {
              _tmpReading = _cursor.getString(_cursorIndexOfReading);
            }
            final List<String> _tmpUsersToNotify;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfUsersToNotify)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfUsersToNotify);
            }
            // The converter runs even when the column is NULL, so the converter decides which list
            // a missing value becomes.
            _tmpUsersToNotify = SensorTypeConverter.fromJsonToStringList(_tmp);
            _item = new VSensorAlertConfig(_tmpDeviceId,_tmpOrganizationId,_tmpAlertConfigId,_tmpCacheId,_tmpMinThreshold,_tmpThreshold,_tmpReading,_tmpUsersToNotify);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor in finally frees it even when a mapping step throws.
          _cursor.close();
        }
      }

      // The statement cannot be released after each run because the Flow reuses it. It goes back
      // to Room's query pool only when the garbage collector finalizes this callable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<VSensorUserPreferences> getSensorUserPreferencesFlow(final String userId,
      final String deviceId) {
    // Uses the same binding and Flow setup as the alert config query, but emits at most one object
    // per run.
    final String _sql = "SELECT * FROM sensor_user_preferences WHERE userId = ? AND deviceId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (deviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceId);
    }
    return CoroutinesRoom.createFlow(__db, false, new String[]{"sensor_user_preferences"}, new Callable<VSensorUserPreferences>() {
      @Override
      public VSensorUserPreferences call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
          final int _cursorIndexOfCacheId = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheId");
          final int _cursorIndexOfSelectedReadings = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedReadings");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfFavoritedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "favoritedAt");
          final VSensorUserPreferences _result;
          // Only the first row is read. Any further matching rows are ignored, and when no row
          // matches the Flow emits null.
          if(_cursor.moveToFirst()) {
            final String _tmpDeviceId;
            if (_cursor.isNull(_cursorIndexOfDeviceId)) {
              _tmpDeviceId = null;
            } else {
              _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
            }
            final String _tmpCacheId;
            if (_cursor.isNull(_cursorIndexOfCacheId)) {
              _tmpCacheId = null;
            } else {
              _tmpCacheId = _cursor.getString(_cursorIndexOfCacheId);
            }
            final List<String> _tmpSelectedReadings;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfSelectedReadings)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfSelectedReadings);
            }
            // As with usersToNotify, the converter turns the stored string, or null, into the
            // list.
            _tmpSelectedReadings = SensorTypeConverter.fromJsonToStringList(_tmp);
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final Long _tmpFavoritedAt;
            if (_cursor.isNull(_cursorIndexOfFavoritedAt)) {
              _tmpFavoritedAt = null;
            } else {
              // getLong is reached only for non-NULL values, so an unset favoritedAt stays null
              // rather than 0.
              _tmpFavoritedAt = _cursor.getLong(_cursorIndexOfFavoritedAt);
            }
            _result = new VSensorUserPreferences(_tmpDeviceId,_tmpCacheId,_tmpSelectedReadings,_tmpUserId,_tmpFavoritedAt);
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
