/*
 * Stores and watches per-camera motor state, per-organization favorites and per-camera preferred
 * stream quality in a Room database. Three insertion adapters, built once in the constructor, bind
 * an entity's fields to an INSERT OR REPLACE statement, so a row that conflicts on a key or unique
 * constraint is replaced; each insert method wraps its adapter call in a transaction. Each getter
 * binds its key into a pooled query and returns LiveData that reruns the query whenever its table
 * is invalidated, mapping the first row back to an entity or yielding null when nothing matches.
 * The favorites list and the StreamQuality are stored as text through converters on both paths.
 */
package com.meltelin.cameras.persist;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.meltelin.cameras.media.StreamQuality;
import com.meltelin.cameras.model.CameraMotorStatus;
import com.meltelin.cameras.model.Favorites;
import com.meltelin.cameras.model.MotorValues;
import com.meltelin.cameras.model.Motors;
import com.meltelin.cameras.model.PreferredStreamQuality;
import com.meltelin.common.entity.TypeConverter;

import java.util.List;
import java.util.concurrent.Callable;

public final class CameraFeatureDao_Impl implements CameraFeatureDao {
  /**
   * Database shared by every adapter and query; transactions and table invalidation tracking all
   * go through it.
   */
  private final RoomDatabase __db;

  /**
   * Each adapter is built once per DAO and reused for every insert of its entity type.
   */
  private final EntityInsertionAdapter<CameraMotorStatus> __insertionAdapterOfCameraMotorStatus;

  private final EntityInsertionAdapter<Favorites> __insertionAdapterOfFavorites;

  private final EntityInsertionAdapter<PreferredStreamQuality> __insertionAdapterOfPreferredStreamQuality;

  public CameraFeatureDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCameraMotorStatus = new EntityInsertionAdapter<CameraMotorStatus>(__db) {
      @Override
      public String createQuery() {
        // Fourteen columns in fixed order: key, creation time, three scalar readings, then
        // high/low/value triples for focus, piris and zoom; bind() must fill positions 1 to 14 in
        // exactly this order.
        return "INSERT OR REPLACE INTO `camera_motor_status` (`cameraId`,`creationTime`,`focus`,`piris`,`zoom`,`focus_high`,`focus_low`,`focus_value`,`piris_high`,`piris_low`,`piris_value`,`zoom_high`,`zoom_low`,`zoom_value`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CameraMotorStatus value) {
        // A null camera id is bound as SQL NULL explicitly instead of being passed to bindString.
        if (value.getCameraId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCameraId());
        }
        stmt.bindLong(2, value.getCreationTime());
        stmt.bindLong(3, value.getFocus());
        stmt.bindLong(4, value.getPiris());
        stmt.bindLong(5, value.getZoom());
        // Motors is an embedded object spread over columns 6 to 14. A null Motors makes all nine
        // NULL; a null part makes only its own three NULL. Example: focus set, piris and zoom null
        // binds 6 to 8 and NULLs 9 to 14. The read path relies on this to turn an all-NULL triple
        // back into a null part.
        final Motors _tmpMotors = value.getMotors();
        if (_tmpMotors != null) {
          final MotorValues _tmpFocus = _tmpMotors.getFocus();
          if (_tmpFocus != null) {
            stmt.bindLong(6, _tmpFocus.getHigh());
            stmt.bindLong(7, _tmpFocus.getLow());
            stmt.bindLong(8, _tmpFocus.getValue());
          } else {
            stmt.bindNull(6);
            stmt.bindNull(7);
            stmt.bindNull(8);
          }
          final MotorValues _tmpPiris = _tmpMotors.getPiris();
          if (_tmpPiris != null) {
            stmt.bindLong(9, _tmpPiris.getHigh());
            stmt.bindLong(10, _tmpPiris.getLow());
            stmt.bindLong(11, _tmpPiris.getValue());
          } else {
            stmt.bindNull(9);
            stmt.bindNull(10);
            stmt.bindNull(11);
          }
          final MotorValues _tmpZoom = _tmpMotors.getZoom();
          if (_tmpZoom != null) {
            stmt.bindLong(12, _tmpZoom.getHigh());
            stmt.bindLong(13, _tmpZoom.getLow());
            stmt.bindLong(14, _tmpZoom.getValue());
          } else {
            stmt.bindNull(12);
            stmt.bindNull(13);
            stmt.bindNull(14);
          }
        } else {
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
        }
      }
    };
    this.__insertionAdapterOfFavorites = new EntityInsertionAdapter<Favorites>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `favorites` (`orgId`,`favorites`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Favorites value) {
        if (value.getOrgId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOrgId());
        }
        // The whole favorites list is kept in one JSON text column; a null converter result is
        // stored as NULL.
        final String _tmp = TypeConverter.stringListToJsonString(value.getFavorites());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
      }
    };
    this.__insertionAdapterOfPreferredStreamQuality = new EntityInsertionAdapter<PreferredStreamQuality>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `preferred_stream_quality` (`cameraId`,`streamQuality`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PreferredStreamQuality value) {
        if (value.getCameraId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCameraId());
        }
        // StreamQuality is stored as text via CameraTypeConverter; a null conversion result binds
        // NULL.
        final String _tmp = CameraTypeConverter.streamQualityToString(value.getStreamQuality());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
      }
    };
  }

  @Override
  public void insertCameraMotorStatus(CameraMotorStatus camera) {
    // Room's check that this blocking call is not made inside a suspending transaction; it has to
    // run before beginTransaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // The insert is committed only if it returns and setTransactionSuccessful runs; if it throws,
    // endTransaction in finally rolls the transaction back.
    try {
      __insertionAdapterOfCameraMotorStatus.insert(camera);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertFavorites(Favorites favorites) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same commit-or-roll-back pattern as the motor status insert.
      __insertionAdapterOfFavorites.insert(favorites);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertPreferredStreamQuality(PreferredStreamQuality streamQuality) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same commit-or-roll-back pattern; a second row for the same key replaces the first through
      // INSERT OR REPLACE.
      __insertionAdapterOfPreferredStreamQuality.insert(streamQuality);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<CameraMotorStatus> getCameraMotorStatus(String cameraId) {
    final String _sql = "SELECT * from camera_motor_status WHERE cameraId=?";
    // Pooled statement with one argument slot. It is not released after one run, because the
    // LiveData reruns this same bound statement on each invalidation; release happens in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null cameraId binds NULL, and since cameraId=NULL never matches in SQL, the LiveData then
    // only ever yields null.
    if (cameraId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cameraId);
    }
    // Observes only camera_motor_status, so writes to other tables never rerun this query; the
    // false flag means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"camera_motor_status"}, false, new Callable<CameraMotorStatus>() {
      @Override
      public CameraMotorStatus call() throws Exception {
        // Each run opens a new cursor over the same bound statement, and the finally block closes
        // it even when mapping throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name and a missing one throws, so mapping does not depend on the
          // column order of SELECT *.
          final int _cursorIndexOfCameraId = CursorUtil.getColumnIndexOrThrow(_cursor, "cameraId");
          final int _cursorIndexOfCreationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creationTime");
          final int _cursorIndexOfFocus = CursorUtil.getColumnIndexOrThrow(_cursor, "focus");
          final int _cursorIndexOfPiris = CursorUtil.getColumnIndexOrThrow(_cursor, "piris");
          final int _cursorIndexOfZoom = CursorUtil.getColumnIndexOrThrow(_cursor, "zoom");
          final int _cursorIndexOfFocusHigh = CursorUtil.getColumnIndexOrThrow(_cursor, "focus_high");
          final int _cursorIndexOfFocusLow = CursorUtil.getColumnIndexOrThrow(_cursor, "focus_low");
          final int _cursorIndexOfFocusValue = CursorUtil.getColumnIndexOrThrow(_cursor, "focus_value");
          final int _cursorIndexOfPirisHigh = CursorUtil.getColumnIndexOrThrow(_cursor, "piris_high");
          final int _cursorIndexOfPirisLow = CursorUtil.getColumnIndexOrThrow(_cursor, "piris_low");
          final int _cursorIndexOfPirisValue = CursorUtil.getColumnIndexOrThrow(_cursor, "piris_value");
          final int _cursorIndexOfZoomHigh = CursorUtil.getColumnIndexOrThrow(_cursor, "zoom_high");
          final int _cursorIndexOfZoomLow = CursorUtil.getColumnIndexOrThrow(_cursor, "zoom_low");
          final int _cursorIndexOfZoomValue = CursorUtil.getColumnIndexOrThrow(_cursor, "zoom_value");
          final CameraMotorStatus _result;
          // Only the first row is read; with no row the LiveData emits null.
          if(_cursor.moveToFirst()) {
            final String _tmpCameraId;
            _tmpCameraId = _cursor.getString(_cursorIndexOfCameraId);
            final long _tmpCreationTime;
            _tmpCreationTime = _cursor.getLong(_cursorIndexOfCreationTime);
            final int _tmpFocus;
            _tmpFocus = _cursor.getInt(_cursorIndexOfFocus);
            final int _tmpPiris;
            _tmpPiris = _cursor.getInt(_cursorIndexOfPiris);
            final int _tmpZoom;
            _tmpZoom = _cursor.getInt(_cursorIndexOfZoom);
            final Motors _tmpMotors;
            // Motors is null only when all nine embedded columns are NULL, matching how bind
            // writes a null Motors. If any one is set, a Motors is built even when two of its
            // parts come back null.
            if (_cursor.isNull(_cursorIndexOfFocusHigh) && _cursor.isNull(_cursorIndexOfFocusLow) && _cursor.isNull(_cursorIndexOfFocusValue) && _cursor.isNull(_cursorIndexOfPirisHigh) && _cursor.isNull(_cursorIndexOfPirisLow) && _cursor.isNull(_cursorIndexOfPirisValue) && _cursor.isNull(_cursorIndexOfZoomHigh) && _cursor.isNull(_cursorIndexOfZoomLow) && _cursor.isNull(_cursorIndexOfZoomValue)) {
              _tmpMotors = null;
            } else {
              final MotorValues _tmpFocus_1;
              // A part is null only when its three columns are all NULL; otherwise all three are
              // read and wrapped in one MotorValues.
              if (_cursor.isNull(_cursorIndexOfFocusHigh) && _cursor.isNull(_cursorIndexOfFocusLow) && _cursor.isNull(_cursorIndexOfFocusValue)) {
                _tmpFocus_1 = null;
              } else {
                final int _tmpHigh;
                _tmpHigh = _cursor.getInt(_cursorIndexOfFocusHigh);
                final int _tmpLow;
                _tmpLow = _cursor.getInt(_cursorIndexOfFocusLow);
                final int _tmpValue;
                _tmpValue = _cursor.getInt(_cursorIndexOfFocusValue);
                _tmpFocus_1 = new MotorValues(_tmpHigh,_tmpLow,_tmpValue);
              }
              final MotorValues _tmpPiris_1;
              if (_cursor.isNull(_cursorIndexOfPirisHigh) && _cursor.isNull(_cursorIndexOfPirisLow) && _cursor.isNull(_cursorIndexOfPirisValue)) {
                _tmpPiris_1 = null;
              } else {
                final int _tmpHigh_1;
                _tmpHigh_1 = _cursor.getInt(_cursorIndexOfPirisHigh);
                final int _tmpLow_1;
                _tmpLow_1 = _cursor.getInt(_cursorIndexOfPirisLow);
                final int _tmpValue_1;
                _tmpValue_1 = _cursor.getInt(_cursorIndexOfPirisValue);
                _tmpPiris_1 = new MotorValues(_tmpHigh_1,_tmpLow_1,_tmpValue_1);
              }
              final MotorValues _tmpZoom_1;
              if (_cursor.isNull(_cursorIndexOfZoomHigh) && _cursor.isNull(_cursorIndexOfZoomLow) && _cursor.isNull(_cursorIndexOfZoomValue)) {
                _tmpZoom_1 = null;
              } else {
                final int _tmpHigh_2;
                _tmpHigh_2 = _cursor.getInt(_cursorIndexOfZoomHigh);
                final int _tmpLow_2;
                _tmpLow_2 = _cursor.getInt(_cursorIndexOfZoomLow);
                final int _tmpValue_2;
                _tmpValue_2 = _cursor.getInt(_cursorIndexOfZoomValue);
                _tmpZoom_1 = new MotorValues(_tmpHigh_2,_tmpLow_2,_tmpValue_2);
              }
              _tmpMotors = new Motors(_tmpFocus_1,_tmpPiris_1,_tmpZoom_1);
            }
            // Scalar fields and the rebuilt Motors go into the constructor, so the row round-trips
            // to an equal shape as long as the null rules above held at insert time.
            _result = new CameraMotorStatus(_tmpCameraId,_tmpCreationTime,_tmpFocus,_tmpPiris,_tmpZoom,_tmpMotors);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled statement is returned only once the callable is garbage collected, so it stays
      // bound as long as the LiveData can rerun the query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Favorites> getFavorites(String orgId) {
    final String _sql = "SELECT * from favorites WHERE orgId=?";
    // Same pooling and release scheme as getCameraMotorStatus, with orgId as the single argument.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (orgId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, orgId);
    }
    // Reruns only when the favorites table is invalidated, for example after insertFavorites.
    return __db.getInvalidationTracker().createLiveData(new String[]{"favorites"}, false, new Callable<Favorites>() {
      @Override
      public Favorites call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "orgId");
          final int _cursorIndexOfFavorites = CursorUtil.getColumnIndexOrThrow(_cursor, "favorites");
          final Favorites _result;
          if(_cursor.moveToFirst()) {
            final String _tmpOrgId;
            _tmpOrgId = _cursor.getString(_cursorIndexOfOrgId);
            final List<String> _tmpFavorites;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfFavorites);
            // The stored JSON text is turned back into a list; a NULL column hands null to the
            // converter.
            _tmpFavorites = TypeConverter.jsonStringToStringList(_tmp);
            _result = new Favorites(_tmpOrgId,_tmpFavorites);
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

  @Override
  public LiveData<PreferredStreamQuality> getPreferredStreamQuality(String cameraId) {
    final String _sql = "SELECT * from preferred_stream_quality WHERE cameraId=?";
    // Same pooling and release scheme, keyed by cameraId.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (cameraId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cameraId);
    }
    // Reruns only when preferred_stream_quality is invalidated, for example after
    // insertPreferredStreamQuality.
    return __db.getInvalidationTracker().createLiveData(new String[]{"preferred_stream_quality"}, false, new Callable<PreferredStreamQuality>() {
      @Override
      public PreferredStreamQuality call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCameraId = CursorUtil.getColumnIndexOrThrow(_cursor, "cameraId");
          final int _cursorIndexOfStreamQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "streamQuality");
          final PreferredStreamQuality _result;
          if(_cursor.moveToFirst()) {
            final String _tmpCameraId;
            _tmpCameraId = _cursor.getString(_cursorIndexOfCameraId);
            final StreamQuality _tmpStreamQuality;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfStreamQuality);
            // The text is mapped back to a StreamQuality by the converter that wrote it, so both
            // converter directions have to agree.
            _tmpStreamQuality = CameraTypeConverter.stringToStreamQuality(_tmp);
            _result = new PreferredStreamQuality(_tmpCameraId,_tmpStreamQuality);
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
