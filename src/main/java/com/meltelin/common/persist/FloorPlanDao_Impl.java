/*
 * Stores floor plan records and per-organization map view state in a Room SQLite database and
 * exposes single rows of each as observable LiveData. Two insertion adapters hold the INSERT OR
 * REPLACE statements and bind each entity's fields in column order. Each insert method wraps its
 * write in its own transaction on the shared database. Each query method binds its key into a
 * pooled query and hands a Callable to the invalidation tracker, so the row is read again when its
 * table changes. Null strings and the nullable Boolean are written as SQL NULL, and booleans are
 * stored as the integers 0 or 1.
 */
package com.meltelin.common.persist;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

/**
 * Both adapters and both queries run against the one RoomDatabase passed to the constructor. The
 * adapters are built once here and reused for every insert.
 */
public final class FloorPlanDao_Impl implements FloorPlanDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FloorPlanData> __insertionAdapterOfFloorPlanData;

  private final EntityInsertionAdapter<MapState> __insertionAdapterOfMapState;

  public FloorPlanDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // When a new row collides with an existing row on a constraint, INSERT OR REPLACE makes SQLite
    // delete the old row and insert the new one instead of raising an error.
    this.__insertionAdapterOfFloorPlanData = new EntityInsertionAdapter<FloorPlanData>(__db) {
      @Override
      public String createQuery() {
        // The order of this column list fixes the placeholder indexes used in bind below:
        // floorPlanId is 1 and lastModified is 15, so the two must change together.
        return "INSERT OR REPLACE INTO `floor_plan_data` (`floorPlanId`,`boundEast`,`boundNorth`,`boundSouth`,`boundWest`,`zoomLevels`,`numColumns`,`numRows`,`width`,`height`,`initialWidth`,`initialHeight`,`extension`,`legacyFloorPlan`,`lastModified`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FloorPlanData value) {
        // A null id is bound as SQL NULL rather than passed to bindString.
        if (value.getFloorPlanId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFloorPlanId());
        }
        stmt.bindDouble(2, value.getBoundEast());
        stmt.bindDouble(3, value.getBoundNorth());
        stmt.bindDouble(4, value.getBoundSouth());
        stmt.bindDouble(5, value.getBoundWest());
        // The int fields are widened to long, because SQLite statements bind every integer as a
        // 64-bit value.
        stmt.bindLong(6, value.getZoomLevels());
        stmt.bindLong(7, value.getNumColumns());
        stmt.bindLong(8, value.getNumRows());
        stmt.bindLong(9, value.getWidth());
        stmt.bindLong(10, value.getHeight());
        stmt.bindLong(11, value.getInitialWidth());
        stmt.bindLong(12, value.getInitialHeight());
        if (value.getExtension() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getExtension());
        }
        // The nullable Boolean keeps three states. null binds NULL, true binds 1 and false binds
        // 0, so a stored NULL can later be read back as null.
        final Integer _tmp;
        if (value.getLegacyFloorPlan() == null) {
          _tmp = null;
        } else {
          _tmp = value.getLegacyFloorPlan() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp);
        }
        stmt.bindLong(15, value.getLastModified());
      }
    };
    // The map_state adapter follows the same replace-on-conflict pattern, with six columns bound
    // in the listed order.
    this.__insertionAdapterOfMapState = new EntityInsertionAdapter<MapState>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `map_state` (`organizationId`,`buildingId`,`floorId`,`viewedFragmentTag`,`viewedCameraId`,`cameraVideoIsVisible`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MapState value) {
        if (value.getOrganizationId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOrganizationId());
        }
        if (value.getBuildingId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBuildingId());
        }
        if (value.getFloorId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFloorId());
        }
        if (value.getViewedFragmentTag() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getViewedFragmentTag());
        }
        if (value.getViewedCameraId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getViewedCameraId());
        }
        // cameraVideoIsVisible is a primitive boolean and cannot be null, so it always binds 1 or
        // 0 and never NULL.
        final int _tmp;
        _tmp = value.getCameraVideoIsVisible() ? 1 : 0;
        stmt.bindLong(6, _tmp);
      }
    };
  }

  @Override
  public void insertFloorPlanData(final FloorPlanData data) {
    // This checks that no suspending transaction is in progress, because this method opens its own
    // blocking transaction below.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If insert throws, setTransactionSuccessful is skipped and the finally block rolls the
      // write back.
      __insertionAdapterOfFloorPlanData.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction always runs. It commits only when the transaction was marked successful,
      // and otherwise rolls back.
      __db.endTransaction();
    }
  }

  @Override
  public void insertMapState(final MapState mapState) {
    // This has the same guard and transaction pattern as insertFloorPlanData, applied to the
    // map_state table.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMapState.insert(mapState);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<FloorPlanData> getFloorPlanData(final String floorPlanId) {
    // SELECT * returns columns in table order, so the callable below looks up each column index by
    // name instead of assuming positions.
    final String _sql = "SELECT * from floor_plan_data WHERE floorPlanId = ?";
    // The statement comes from a pool and is sized for one argument. It is released only in
    // finalize, because the callable may run it many times.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as NULL. In SQL, floorPlanId = NULL is never true, so no row matches and
    // the LiveData yields null.
    if (floorPlanId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, floorPlanId);
    }
    // The LiveData watches floor_plan_data and runs the callable again after any write to that
    // table while it is observed. false means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"floor_plan_data"}, false, new Callable<FloorPlanData>() {
      @Override
      public FloorPlanData call() throws Exception {
        // The cursor is read directly without copying, and null means no cancellation signal is
        // used.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getColumnIndexOrThrow throws if a column is absent. This makes a schema mismatch fail
          // loudly instead of reading the wrong column.
          final int _cursorIndexOfFloorPlanId = CursorUtil.getColumnIndexOrThrow(_cursor, "floorPlanId");
          final int _cursorIndexOfBoundEast = CursorUtil.getColumnIndexOrThrow(_cursor, "boundEast");
          final int _cursorIndexOfBoundNorth = CursorUtil.getColumnIndexOrThrow(_cursor, "boundNorth");
          final int _cursorIndexOfBoundSouth = CursorUtil.getColumnIndexOrThrow(_cursor, "boundSouth");
          final int _cursorIndexOfBoundWest = CursorUtil.getColumnIndexOrThrow(_cursor, "boundWest");
          final int _cursorIndexOfZoomLevels = CursorUtil.getColumnIndexOrThrow(_cursor, "zoomLevels");
          final int _cursorIndexOfNumColumns = CursorUtil.getColumnIndexOrThrow(_cursor, "numColumns");
          final int _cursorIndexOfNumRows = CursorUtil.getColumnIndexOrThrow(_cursor, "numRows");
          final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
          final int _cursorIndexOfInitialWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "initialWidth");
          final int _cursorIndexOfInitialHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "initialHeight");
          final int _cursorIndexOfExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "extension");
          final int _cursorIndexOfLegacyFloorPlan = CursorUtil.getColumnIndexOrThrow(_cursor, "legacyFloorPlan");
          final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
          final FloorPlanData _result;
          // Only the first row is read. An empty result falls to the else branch and gives null.
          if (_cursor.moveToFirst()) {
            final String _tmpFloorPlanId;
            if (_cursor.isNull(_cursorIndexOfFloorPlanId)) {
              _tmpFloorPlanId = null;
            } else {
              _tmpFloorPlanId = _cursor.getString(_cursorIndexOfFloorPlanId);
            }
            final double _tmpBoundEast;
            _tmpBoundEast = _cursor.getDouble(_cursorIndexOfBoundEast);
            final double _tmpBoundNorth;
            _tmpBoundNorth = _cursor.getDouble(_cursorIndexOfBoundNorth);
            final double _tmpBoundSouth;
            _tmpBoundSouth = _cursor.getDouble(_cursorIndexOfBoundSouth);
            final double _tmpBoundWest;
            _tmpBoundWest = _cursor.getDouble(_cursorIndexOfBoundWest);
            final int _tmpZoomLevels;
            _tmpZoomLevels = _cursor.getInt(_cursorIndexOfZoomLevels);
            final int _tmpNumColumns;
            _tmpNumColumns = _cursor.getInt(_cursorIndexOfNumColumns);
            final int _tmpNumRows;
            _tmpNumRows = _cursor.getInt(_cursorIndexOfNumRows);
            final int _tmpWidth;
            _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
            final int _tmpHeight;
            _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
            final int _tmpInitialWidth;
            _tmpInitialWidth = _cursor.getInt(_cursorIndexOfInitialWidth);
            final int _tmpInitialHeight;
            _tmpInitialHeight = _cursor.getInt(_cursorIndexOfInitialHeight);
            final String _tmpExtension;
            if (_cursor.isNull(_cursorIndexOfExtension)) {
              _tmpExtension = null;
            } else {
              _tmpExtension = _cursor.getString(_cursorIndexOfExtension);
            }
            final Boolean _tmpLegacyFloorPlan;
            // This reverses the write-side encoding: NULL becomes null, 0 becomes false, and any
            // nonzero value, such as 2, becomes true.
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfLegacyFloorPlan)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfLegacyFloorPlan);
            }
            if (_tmp == null) {
              _tmpLegacyFloorPlan = null;
            } else {
              _tmpLegacyFloorPlan = _tmp != 0;
            }
            final long _tmpLastModified;
            _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
            // The arguments must follow the FloorPlanData constructor's parameter order. Swapping
            // two same-typed values, such as width and height, would still compile but give wrong
            // data.
            _result = new FloorPlanData(_tmpFloorPlanId,_tmpBoundEast,_tmpBoundNorth,_tmpBoundSouth,_tmpBoundWest,_tmpZoomLevels,_tmpNumColumns,_tmpNumRows,_tmpWidth,_tmpHeight,_tmpInitialWidth,_tmpInitialHeight,_tmpExtension,_tmpLegacyFloorPlan,_tmpLastModified);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed even when reading throws, so each run of the callable frees its
          // cursor.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement goes back to the pool only when the callable is collected. The
        // LiveData keeps the callable, and so the statement, for its whole lifetime.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<MapState> getMapState(final String orgId) {
    // This is keyed by organizationId, so each organization has at most the one row read here.
    final String _sql = "SELECT * from map_state WHERE organizationId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null orgId binds NULL. It matches no row and yields null, just as a null floorPlanId does.
    if (orgId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, orgId);
    }
    // The LiveData watches map_state, so each insertMapState call makes active observers receive
    // the row again.
    return __db.getInvalidationTracker().createLiveData(new String[]{"map_state"}, false, new Callable<MapState>() {
      @Override
      public MapState call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organizationId");
          final int _cursorIndexOfBuildingId = CursorUtil.getColumnIndexOrThrow(_cursor, "buildingId");
          final int _cursorIndexOfFloorId = CursorUtil.getColumnIndexOrThrow(_cursor, "floorId");
          final int _cursorIndexOfViewedFragmentTag = CursorUtil.getColumnIndexOrThrow(_cursor, "viewedFragmentTag");
          final int _cursorIndexOfViewedCameraId = CursorUtil.getColumnIndexOrThrow(_cursor, "viewedCameraId");
          final int _cursorIndexOfCameraVideoIsVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "cameraVideoIsVisible");
          final MapState _result;
          // The first matching row is mapped, and an empty result yields null.
          if (_cursor.moveToFirst()) {
            final String _tmpOrganizationId;
            if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
              _tmpOrganizationId = null;
            } else {
              _tmpOrganizationId = _cursor.getString(_cursorIndexOfOrganizationId);
            }
            final String _tmpBuildingId;
            if (_cursor.isNull(_cursorIndexOfBuildingId)) {
              _tmpBuildingId = null;
            } else {
              _tmpBuildingId = _cursor.getString(_cursorIndexOfBuildingId);
            }
            final String _tmpFloorId;
            if (_cursor.isNull(_cursorIndexOfFloorId)) {
              _tmpFloorId = null;
            } else {
              _tmpFloorId = _cursor.getString(_cursorIndexOfFloorId);
            }
            final String _tmpViewedFragmentTag;
            if (_cursor.isNull(_cursorIndexOfViewedFragmentTag)) {
              _tmpViewedFragmentTag = null;
            } else {
              _tmpViewedFragmentTag = _cursor.getString(_cursorIndexOfViewedFragmentTag);
            }
            final String _tmpViewedCameraId;
            if (_cursor.isNull(_cursorIndexOfViewedCameraId)) {
              _tmpViewedCameraId = null;
            } else {
              _tmpViewedCameraId = _cursor.getString(_cursorIndexOfViewedCameraId);
            }
            final boolean _tmpCameraVideoIsVisible;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCameraVideoIsVisible);
            // Any nonzero stored integer reads as true. Values written by the adapter are only 0
            // or 1.
            _tmpCameraVideoIsVisible = _tmp != 0;
            // The arguments follow the MapState constructor order, which matches the column order
            // in the insert statement.
            _result = new MapState(_tmpOrganizationId,_tmpBuildingId,_tmpFloorId,_tmpViewedFragmentTag,_tmpViewedCameraId,_tmpCameraVideoIsVisible);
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
        // This releases the pooled statement once the callable is collected, as in
        // getFloorPlanData.
        _statement.release();
      }
    });
  }
}
