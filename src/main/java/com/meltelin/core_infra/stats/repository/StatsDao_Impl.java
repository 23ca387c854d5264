/*
 * Stores and reads per-camera, per-object and per-site statistics windows in three Room tables:
 * `camera_stats_sum`, `object_stats` and `site_stats_sum`. Writes are suspend functions that run
 * an `EntityInsertionAdapter` inside an explicit transaction through `CoroutinesRoom.execute`.
 * Reads bind a four-part key (id, begin, end, stride) and map only the first matching row, either
 * once as a suspend call or repeatedly as a `Flow` that re-queries whenever its table changes.
 * Bucket maps are stored as JSON text through `StatsTypeConverter`, while `Totals` is flattened
 * into six nullable columns and rebuilt on read only when at least one of them is non-NULL. All
 * adapters and queries share the single `RoomDatabase` handed to the constructor.
 */
package com.meltelin.core_infra.stats.repository;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.meltelin.core_infra.stats.api.ObjectBucket;
import com.meltelin.core_infra.stats.api.StatsBucket;
import com.meltelin.core_infra.stats.api.Totals;
import com.meltelin.core_infra.stats.model.CameraStatsModel;
import com.meltelin.core_infra.stats.model.ObjectStatsModel;
import com.meltelin.core_infra.stats.model.SiteStatsModel;

import java.util.Map;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings("unchecked")
public final class StatsDao_Impl implements StatsDao {
  /**
   * Database handle used by every adapter, transaction and query in this class, so all of them
   * work on the same connection pool and invalidation tracker.
   */
  private final RoomDatabase __db;

  /**
   * Binds a `CameraStatsModel` to the eleven-column insert below; the adapter is built once and
   * reused for every camera insert.
   */
  private final EntityInsertionAdapter<CameraStatsModel> __insertionAdapterOfCameraStatsModel;

  /**
   * Binds an `ObjectStatsModel` to the five-column `object_stats` insert, which has buckets but no
   * totals columns.
   */
  private final EntityInsertionAdapter<ObjectStatsModel> __insertionAdapterOfObjectStatsModel;

  /**
   * Binds a `SiteStatsModel` to the `site_stats_sum` insert, which has the same eleven-column
   * layout as the camera table but is keyed by `cameraGroupId`.
   */
  private final EntityInsertionAdapter<SiteStatsModel> __insertionAdapterOfSiteStatsModel;

  /**
   * The three adapters are created here and capture `__db`, so they must exist before any insert
   * method runs.
   */
  public StatsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCameraStatsModel = new EntityInsertionAdapter<CameraStatsModel>(__db) {
      @Override
      public String createQuery() {
        // With `INSERT OR REPLACE`, a row that collides with an existing one on a unique or
        // primary key replaces that row instead of failing, so writing the same window again
        // overwrites it. Column order here fixes the bind indexes 1 to 11 used in `bind`.
        return "INSERT OR REPLACE INTO `camera_stats_sum` (`cameraId`,`beginTime`,`endTime`,`stride`,`buckets`,`luxValue`,`motion`,`online`,`rxBytes`,`txBytes`,`uptime`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CameraStatsModel value) {
        // The id may be null and is then stored as SQL NULL, because `bindString` does not take a
        // null value.
        if (value.getCameraId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCameraId());
        }
        // Begin, end and stride are primitive longs, so they are always bound and never NULL.
        stmt.bindLong(2, value.getBeginTime());
        stmt.bindLong(3, value.getEndTime());
        stmt.bindLong(4, value.getStride());
        final String _tmp;
        // The bucket map is stored as one JSON text column; a null result from the converter
        // becomes a NULL column instead of a string.
        _tmp = StatsTypeConverter.mapOfStatsBucketToJson(value.getBuckets());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        // `Totals` is spread over columns 6 to 11, and each nullable `Long` inside it gets its own
        // NULL check so a missing value is not stored as 0.
        final Totals _tmpTotals = value.getTotals();
        if (_tmpTotals != null) {
          if (_tmpTotals.getLuxValue() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindLong(6, _tmpTotals.getLuxValue());
          }
          if (_tmpTotals.getMotion() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindLong(7, _tmpTotals.getMotion());
          }
          if (_tmpTotals.getOnline() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindLong(8, _tmpTotals.getOnline());
          }
          if (_tmpTotals.getRxBytes() == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindLong(9, _tmpTotals.getRxBytes());
          }
          if (_tmpTotals.getTxBytes() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindLong(10, _tmpTotals.getTxBytes());
          }
          if (_tmpTotals.getUptime() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindLong(11, _tmpTotals.getUptime());
          }
        } else {
          // A null `Totals` writes NULL to all six columns. A `Totals` whose six fields are all
          // null writes the same thing, so both read back as a null `Totals`, not as an empty one.
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
        }
      }
    };
    this.__insertionAdapterOfObjectStatsModel = new EntityInsertionAdapter<ObjectStatsModel>(__db) {
      @Override
      public String createQuery() {
        // Only five placeholders here, so `bind` stops at index 5.
        return "INSERT OR REPLACE INTO `object_stats` (`cameraId`,`beginTime`,`endTime`,`stride`,`buckets`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ObjectStatsModel value) {
        if (value.getCameraId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCameraId());
        }
        stmt.bindLong(2, value.getBeginTime());
        stmt.bindLong(3, value.getEndTime());
        stmt.bindLong(4, value.getStride());
        final String _tmp;
        // Object buckets use their own converter; the column is NULL when the converter returns
        // null.
        _tmp = StatsTypeConverter.mapOfObjectBucketToJson(value.getBuckets());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
      }
    };
    this.__insertionAdapterOfSiteStatsModel = new EntityInsertionAdapter<SiteStatsModel>(__db) {
      @Override
      public String createQuery() {
        // Apart from the key column name, this matches the camera insert index for index, and the
        // bind below follows the same null rules.
        return "INSERT OR REPLACE INTO `site_stats_sum` (`cameraGroupId`,`beginTime`,`endTime`,`stride`,`buckets`,`luxValue`,`motion`,`online`,`rxBytes`,`txBytes`,`uptime`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SiteStatsModel value) {
        // A null group id is stored as SQL NULL.
        if (value.getCameraGroupId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCameraGroupId());
        }
        stmt.bindLong(2, value.getBeginTime());
        stmt.bindLong(3, value.getEndTime());
        stmt.bindLong(4, value.getStride());
        final String _tmp;
        // Site buckets use the same `StatsBucket` JSON converter as the camera table.
        _tmp = StatsTypeConverter.mapOfStatsBucketToJson(value.getBuckets());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        final Totals _tmpTotals = value.getTotals();
        // Each total is bound separately; a null field becomes NULL in its own column.
        if (_tmpTotals != null) {
          if (_tmpTotals.getLuxValue() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindLong(6, _tmpTotals.getLuxValue());
          }
          if (_tmpTotals.getMotion() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindLong(7, _tmpTotals.getMotion());
          }
          if (_tmpTotals.getOnline() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindLong(8, _tmpTotals.getOnline());
          }
          if (_tmpTotals.getRxBytes() == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindLong(9, _tmpTotals.getRxBytes());
          }
          if (_tmpTotals.getTxBytes() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindLong(10, _tmpTotals.getTxBytes());
          }
          if (_tmpTotals.getUptime() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindLong(11, _tmpTotals.getUptime());
          }
        } else {
          // A null `Totals` clears all six total columns, which the read path turns back into a
          // null `Totals`.
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
        }
      }
    };
  }

  /**
   * Suspends until the write finishes. Passing `true` to `execute` runs the callable on Room's
   * transaction executor, and the continuation resumes with `Unit` or with the exception thrown
   * inside.
   */
  @Override
  public Object insertCameraStatsModel(final CameraStatsModel model,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // `setTransactionSuccessful` must come after the insert and before `endTransaction`. If
        // the insert throws, the `finally` ends the transaction without the success flag, so
        // nothing is committed.
        __db.beginTransaction();
        try {
          __insertionAdapterOfCameraStatsModel.insert(model);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Same transaction pattern as the camera insert, applied to `object_stats`.
   */
  @Override
  public Object insertObjectStatsModel(final ObjectStatsModel model,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfObjectStatsModel.insert(model);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Same transaction pattern as the camera insert, applied to `site_stats_sum`.
   */
  @Override
  public Object insertSiteStatsModel(final SiteStatsModel model,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfSiteStatsModel.insert(model);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Returns a `Flow` that emits the matching camera row, or null, each time `camera_stats_sum`
   * changes. The key is bound once here and reused for every re-query.
   */
  @Override
  public Flow<CameraStatsModel> getCameraStatsModelFlow(final String cameraId, final long beginTime,
      final long endTime, final long stride) {
    final String _sql = "SELECT * FROM camera_stats_sum WHERE cameraId = ? AND beginTime = ? AND endTime = ? AND stride = ?";
    // The statement comes from Room's pool with room for four arguments and has to be released
    // later; for this `Flow`, that happens in `finalize` below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // A null id binds NULL, and `cameraId = NULL` is never true in SQL, so a null id always yields
    // no row and a null emission.
    if (cameraId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cameraId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, beginTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, endTime);
    _argIndex = 4;
    _statement.bindLong(_argIndex, stride);
    // `createFlow` runs the callable once, then again each time the listed table is invalidated,
    // and emits every result. Passing `false` means the query does not run inside a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"camera_stats_sum"}, new Callable<CameraStatsModel>() {
      @Override
      public CameraStatsModel call() throws Exception {
        // Each run opens a fresh cursor from the same bound statement. No cancellation signal is
        // passed, so a running query cannot be interrupted from here.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, and a missing column throws before any row is read.
          final int _cursorIndexOfCameraId = CursorUtil.getColumnIndexOrThrow(_cursor, "cameraId");
          final int _cursorIndexOfBeginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "beginTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfStride = CursorUtil.getColumnIndexOrThrow(_cursor, "stride");
          final int _cursorIndexOfBuckets = CursorUtil.getColumnIndexOrThrow(_cursor, "buckets");
          final int _cursorIndexOfLuxValue = CursorUtil.getColumnIndexOrThrow(_cursor, "luxValue");
          final int _cursorIndexOfMotion = CursorUtil.getColumnIndexOrThrow(_cursor, "motion");
          final int _cursorIndexOfOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "online");
          final int _cursorIndexOfRxBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "rxBytes");
          final int _cursorIndexOfTxBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "txBytes");
          final int _cursorIndexOfUptime = CursorUtil.getColumnIndexOrThrow(_cursor, "uptime");
          final CameraStatsModel _result;
          // Only the first row is mapped. Extra rows with the same key are ignored, and an empty
          // result gives null.
          if(_cursor.moveToFirst()) {
            final String _tmpCameraId;
            _tmpCameraId = _cursor.getString(_cursorIndexOfCameraId);
            final long _tmpBeginTime;
            _tmpBeginTime = _cursor.getLong(_cursorIndexOfBeginTime);
            final long _tmpEndTime;
            _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
            final long _tmpStride;
            _tmpStride = _cursor.getLong(_cursorIndexOfStride);
            final Map<Long, StatsBucket> _tmpBuckets;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfBuckets);
            // The stored JSON text is decoded back to a map keyed by `Long`; a NULL column hands
            // null to the converter.
            _tmpBuckets = StatsTypeConverter.jsonToMapOfStatsBucket(_tmp);
            final Totals _tmpTotals;
            // A `Totals` is built only when at least one of the six columns is non-NULL. For
            // example, luxValue 5 with the rest NULL gives `Totals(5,null,null,null,null,null)`,
            // while all six NULL gives a null `Totals`.
            if (!(_cursor.isNull(_cursorIndexOfLuxValue) && _cursor.isNull(_cursorIndexOfMotion) && _cursor.isNull(_cursorIndexOfOnline) && _cursor.isNull(_cursorIndexOfRxBytes) && _cursor.isNull(_cursorIndexOfTxBytes) && _cursor.isNull(_cursorIndexOfUptime))) {
              final Long _tmpLuxValue;
              // The `isNull` check is needed because `getLong` returns 0 for NULL, which would
              // turn a missing value into a zero.
              if (_cursor.isNull(_cursorIndexOfLuxValue)) {
                _tmpLuxValue = null;
              } else {
                _tmpLuxValue = _cursor.getLong(_cursorIndexOfLuxValue);
              }
              final Long _tmpMotion;
              if (_cursor.isNull(_cursorIndexOfMotion)) {
                _tmpMotion = null;
              } else {
                _tmpMotion = _cursor.getLong(_cursorIndexOfMotion);
              }
              final Long _tmpOnline;
              if (_cursor.isNull(_cursorIndexOfOnline)) {
                _tmpOnline = null;
              } else {
                _tmpOnline = _cursor.getLong(_cursorIndexOfOnline);
              }
              final Long _tmpRxBytes;
              if (_cursor.isNull(_cursorIndexOfRxBytes)) {
                _tmpRxBytes = null;
              } else {
                _tmpRxBytes = _cursor.getLong(_cursorIndexOfRxBytes);
              }
              final Long _tmpTxBytes;
              if (_cursor.isNull(_cursorIndexOfTxBytes)) {
                _tmpTxBytes = null;
              } else {
                _tmpTxBytes = _cursor.getLong(_cursorIndexOfTxBytes);
              }
              final Long _tmpUptime;
              if (_cursor.isNull(_cursorIndexOfUptime)) {
                _tmpUptime = null;
              } else {
                _tmpUptime = _cursor.getLong(_cursorIndexOfUptime);
              }
              _tmpTotals = new Totals(_tmpLuxValue,_tmpMotion,_tmpOnline,_tmpRxBytes,_tmpTxBytes,_tmpUptime);
            }  else  {
              _tmpTotals = null;
            }
            _result = new CameraStatsModel(_tmpCameraId,_tmpBeginTime,_tmpEndTime,_tmpStride,_tmpBuckets,_tmpTotals);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed after each run; the statement stays bound for the next
          // re-query.
          _cursor.close();
        }
      }

      // The pooled statement is returned only when this callable is finalized, because the `Flow`
      // may re-run the query any number of times until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * One-shot suspend version of the camera lookup, with the same key binding and row mapping as
   * the `Flow` above.
   */
  @Override
  public Object getCameraStatsModel(final String cameraId, final long beginTime, final long endTime,
      final long stride, final Continuation<? super CameraStatsModel> continuation) {
    final String _sql = "SELECT * FROM camera_stats_sum WHERE cameraId = ? AND beginTime = ? AND endTime = ? AND stride = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (cameraId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cameraId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, beginTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, endTime);
    _argIndex = 4;
    _statement.bindLong(_argIndex, stride);
    // Runs the read once, without a transaction, and resumes the caller with the mapped row or
    // null.
    return CoroutinesRoom.execute(__db, false, new Callable<CameraStatsModel>() {
      @Override
      public CameraStatsModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCameraId = CursorUtil.getColumnIndexOrThrow(_cursor, "cameraId");
          final int _cursorIndexOfBeginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "beginTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfStride = CursorUtil.getColumnIndexOrThrow(_cursor, "stride");
          final int _cursorIndexOfBuckets = CursorUtil.getColumnIndexOrThrow(_cursor, "buckets");
          final int _cursorIndexOfLuxValue = CursorUtil.getColumnIndexOrThrow(_cursor, "luxValue");
          final int _cursorIndexOfMotion = CursorUtil.getColumnIndexOrThrow(_cursor, "motion");
          final int _cursorIndexOfOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "online");
          final int _cursorIndexOfRxBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "rxBytes");
          final int _cursorIndexOfTxBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "txBytes");
          final int _cursorIndexOfUptime = CursorUtil.getColumnIndexOrThrow(_cursor, "uptime");
          final CameraStatsModel _result;
          if(_cursor.moveToFirst()) {
            final String _tmpCameraId;
            _tmpCameraId = _cursor.getString(_cursorIndexOfCameraId);
            final long _tmpBeginTime;
            _tmpBeginTime = _cursor.getLong(_cursorIndexOfBeginTime);
            final long _tmpEndTime;
            _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
            final long _tmpStride;
            _tmpStride = _cursor.getLong(_cursorIndexOfStride);
            final Map<Long, StatsBucket> _tmpBuckets;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfBuckets);
            _tmpBuckets = StatsTypeConverter.jsonToMapOfStatsBucket(_tmp);
            final Totals _tmpTotals;
            // Same rule as the `Flow`: a `Totals` exists only if at least one of its six columns
            // holds a value.
            if (!(_cursor.isNull(_cursorIndexOfLuxValue) && _cursor.isNull(_cursorIndexOfMotion) && _cursor.isNull(_cursorIndexOfOnline) && _cursor.isNull(_cursorIndexOfRxBytes) && _cursor.isNull(_cursorIndexOfTxBytes) && _cursor.isNull(_cursorIndexOfUptime))) {
              final Long _tmpLuxValue;
              if (_cursor.isNull(_cursorIndexOfLuxValue)) {
                _tmpLuxValue = null;
              } else {
                _tmpLuxValue = _cursor.getLong(_cursorIndexOfLuxValue);
              }
              final Long _tmpMotion;
              if (_cursor.isNull(_cursorIndexOfMotion)) {
                _tmpMotion = null;
              } else {
                _tmpMotion = _cursor.getLong(_cursorIndexOfMotion);
              }
              final Long _tmpOnline;
              if (_cursor.isNull(_cursorIndexOfOnline)) {
                _tmpOnline = null;
              } else {
                _tmpOnline = _cursor.getLong(_cursorIndexOfOnline);
              }
              final Long _tmpRxBytes;
              if (_cursor.isNull(_cursorIndexOfRxBytes)) {
                _tmpRxBytes = null;
              } else {
                _tmpRxBytes = _cursor.getLong(_cursorIndexOfRxBytes);
              }
              final Long _tmpTxBytes;
              if (_cursor.isNull(_cursorIndexOfTxBytes)) {
                _tmpTxBytes = null;
              } else {
                _tmpTxBytes = _cursor.getLong(_cursorIndexOfTxBytes);
              }
              final Long _tmpUptime;
              if (_cursor.isNull(_cursorIndexOfUptime)) {
                _tmpUptime = null;
              } else {
                _tmpUptime = _cursor.getLong(_cursorIndexOfUptime);
              }
              _tmpTotals = new Totals(_tmpLuxValue,_tmpMotion,_tmpOnline,_tmpRxBytes,_tmpTxBytes,_tmpUptime);
            }  else  {
              _tmpTotals = null;
            }
            _result = new CameraStatsModel(_tmpCameraId,_tmpBeginTime,_tmpEndTime,_tmpStride,_tmpBuckets,_tmpTotals);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the statement is released together, since this callable runs
          // only once; the statement must not be used after this point.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Despite its name, this returns a `Flow` that re-emits the object stats row, or null, whenever
   * `object_stats` changes.
   */
  @Override
  public Flow<ObjectStatsModel> getObjectStatsModel(final String cameraId, final long beginTime,
      final long endTime, final long stride) {
    // The key columns are the same four as the camera query, looked up in `object_stats`.
    final String _sql = "SELECT * FROM object_stats WHERE cameraId = ? AND beginTime = ? AND endTime = ? AND stride = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (cameraId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cameraId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, beginTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, endTime);
    _argIndex = 4;
    _statement.bindLong(_argIndex, stride);
    // Only `object_stats` is observed, so writes to the other two tables do not trigger a
    // re-query.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"object_stats"}, new Callable<ObjectStatsModel>() {
      @Override
      public ObjectStatsModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCameraId = CursorUtil.getColumnIndexOrThrow(_cursor, "cameraId");
          final int _cursorIndexOfBeginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "beginTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfStride = CursorUtil.getColumnIndexOrThrow(_cursor, "stride");
          final int _cursorIndexOfBuckets = CursorUtil.getColumnIndexOrThrow(_cursor, "buckets");
          final ObjectStatsModel _result;
          // The first matching row is mapped; no row gives null. There are no totals to rebuild
          // here.
          if(_cursor.moveToFirst()) {
            final String _tmpCameraId;
            _tmpCameraId = _cursor.getString(_cursorIndexOfCameraId);
            final long _tmpBeginTime;
            _tmpBeginTime = _cursor.getLong(_cursorIndexOfBeginTime);
            final long _tmpEndTime;
            _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
            final long _tmpStride;
            _tmpStride = _cursor.getLong(_cursorIndexOfStride);
            final Map<Long, ObjectBucket> _tmpBuckets;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfBuckets);
            // Object buckets are decoded with the object converter, giving a `Map<Long,
            // ObjectBucket>`.
            _tmpBuckets = StatsTypeConverter.jsonToMapOfObjectBucket(_tmp);
            _result = new ObjectStatsModel(_tmpCameraId,_tmpBeginTime,_tmpEndTime,_tmpStride,_tmpBuckets);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor closes after each emission while the statement stays alive for later
          // re-queries.
          _cursor.close();
        }
      }

      // The statement is released when this callable is finalized, as in the camera `Flow`.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * One-shot suspend lookup of a site row by group id and window, resolving to the mapped row or
   * null.
   */
  @Override
  public Object getSiteStatsModel(final String cameraGroupId, final long beginTime,
      final long endTime, final long stride,
      final Continuation<? super SiteStatsModel> continuation) {
    // Matching uses exact equality on all four values, so a window whose stride or bounds differ
    // by any amount is not found.
    final String _sql = "SELECT * FROM site_stats_sum WHERE cameraGroupId = ? AND beginTime = ? AND endTime = ? AND stride = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // A null group id binds NULL and so never matches a row.
    if (cameraGroupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cameraGroupId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, beginTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, endTime);
    _argIndex = 4;
    _statement.bindLong(_argIndex, stride);
    return CoroutinesRoom.execute(__db, false, new Callable<SiteStatsModel>() {
      @Override
      public SiteStatsModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCameraGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "cameraGroupId");
          final int _cursorIndexOfBeginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "beginTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfStride = CursorUtil.getColumnIndexOrThrow(_cursor, "stride");
          final int _cursorIndexOfBuckets = CursorUtil.getColumnIndexOrThrow(_cursor, "buckets");
          final int _cursorIndexOfLuxValue = CursorUtil.getColumnIndexOrThrow(_cursor, "luxValue");
          final int _cursorIndexOfMotion = CursorUtil.getColumnIndexOrThrow(_cursor, "motion");
          final int _cursorIndexOfOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "online");
          final int _cursorIndexOfRxBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "rxBytes");
          final int _cursorIndexOfTxBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "txBytes");
          final int _cursorIndexOfUptime = CursorUtil.getColumnIndexOrThrow(_cursor, "uptime");
          final SiteStatsModel _result;
          if(_cursor.moveToFirst()) {
            final String _tmpCameraGroupId;
            _tmpCameraGroupId = _cursor.getString(_cursorIndexOfCameraGroupId);
            final long _tmpBeginTime;
            _tmpBeginTime = _cursor.getLong(_cursorIndexOfBeginTime);
            final long _tmpEndTime;
            _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
            final long _tmpStride;
            _tmpStride = _cursor.getLong(_cursorIndexOfStride);
            final Map<Long, StatsBucket> _tmpBuckets;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfBuckets);
            _tmpBuckets = StatsTypeConverter.jsonToMapOfStatsBucket(_tmp);
            final Totals _tmpTotals;
            // The six total columns are read back under the same any-non-NULL rule used for camera
            // rows.
            if (!(_cursor.isNull(_cursorIndexOfLuxValue) && _cursor.isNull(_cursorIndexOfMotion) && _cursor.isNull(_cursorIndexOfOnline) && _cursor.isNull(_cursorIndexOfRxBytes) && _cursor.isNull(_cursorIndexOfTxBytes) && _cursor.isNull(_cursorIndexOfUptime))) {
              final Long _tmpLuxValue;
              if (_cursor.isNull(_cursorIndexOfLuxValue)) {
                _tmpLuxValue = null;
              } else {
                _tmpLuxValue = _cursor.getLong(_cursorIndexOfLuxValue);
              }
              final Long _tmpMotion;
              if (_cursor.isNull(_cursorIndexOfMotion)) {
                _tmpMotion = null;
              } else {
                _tmpMotion = _cursor.getLong(_cursorIndexOfMotion);
              }
              final Long _tmpOnline;
              if (_cursor.isNull(_cursorIndexOfOnline)) {
                _tmpOnline = null;
              } else {
                _tmpOnline = _cursor.getLong(_cursorIndexOfOnline);
              }
              final Long _tmpRxBytes;
              if (_cursor.isNull(_cursorIndexOfRxBytes)) {
                _tmpRxBytes = null;
              } else {
                _tmpRxBytes = _cursor.getLong(_cursorIndexOfRxBytes);
              }
              final Long _tmpTxBytes;
              if (_cursor.isNull(_cursorIndexOfTxBytes)) {
                _tmpTxBytes = null;
              } else {
                _tmpTxBytes = _cursor.getLong(_cursorIndexOfTxBytes);
              }
              final Long _tmpUptime;
              if (_cursor.isNull(_cursorIndexOfUptime)) {
                _tmpUptime = null;
              } else {
                _tmpUptime = _cursor.getLong(_cursorIndexOfUptime);
              }
              _tmpTotals = new Totals(_tmpLuxValue,_tmpMotion,_tmpOnline,_tmpRxBytes,_tmpTxBytes,_tmpUptime);
            }  else  {
              _tmpTotals = null;
            }
            // `_tmpTotals` may be null here, and `_tmpBuckets` is whatever the converter returned
            // for the stored text.
            _result = new SiteStatsModel(_tmpCameraGroupId,_tmpBeginTime,_tmpEndTime,_tmpStride,_tmpBuckets,_tmpTotals);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The statement is released right after the single run, together with closing the
          // cursor.
          _statement.release();
        }
      }
    }, continuation);
  }
}
