/*
 * Builds the Room database for AppInitRoomDatabase: thirteen tables plus room_master_table are
 * created, dropped, validated and emptied here, and one shared AppInitDao is handed out.
 * createOpenHelper wraps an anonymous RoomOpenHelper.Delegate whose methods the helper calls as
 * the file is created, migrated or opened; createAllTables stores the identity hash the helper
 * later checks. onOpen keeps the open database in mDatabase and starts the invalidation tracker
 * over the table list from createInvalidationTracker. The table names recur in five methods, and
 * each column set appears both as SQL and as a TableInfo map, so a schema edit must change every
 * copy.
 */
package com.meltelin.common.persist;

import android.database.sqlite.SQLiteDatabase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete subclass of AppInitRoomDatabase that supplies the open helper, the invalidation
 * tracker, the bulk clear and the DAO accessor; the unchecked and deprecation warnings raised by
 * the code below are silenced for the whole class.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppInitRoomDatabase_Impl extends AppInitRoomDatabase {
  // Lazily created DAO shared by every caller of appInitDao; it is volatile so that a value
  // written inside the synchronized block there is seen by threads that read it on the unlocked
  // fast path.
  private volatile AppInitDao _appInitDao;

  // Wires the schema delegate into a RoomOpenHelper callback and asks the configured factory for
  // the SupportSQLiteOpenHelper that actually opens the file; nothing is opened here, the helper
  // only holds the callback until a database is first requested.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is constructed with 26 as its schema version. The first string after it must
    // equal the hash that createAllTables writes into room_master_table, because the open helper
    // compares the stored value with it on open; the second string is passed alongside it as an
    // alternative accepted hash.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(26) {
      // Creates every table of the schema on an empty database, and again after dropAllTables
      // during a destructive migration; every statement uses IF NOT EXISTS, so rerunning it on a
      // database that already has the tables leaves them and their rows untouched.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        final Object _supportDB = _db;
        // Picks the execution path once per call: when the object handed in is a platform
        // SQLiteDatabase, each statement is routed through SQLiteInstrumentation.execSQL on the
        // cast object, otherwise it runs through the support interface's own execSQL.
        final boolean _isPlatformSupportLib = _supportDB instanceof SQLiteDatabase;
        // Each table is created by a pair of branches holding the identical SQL text, so a change
        // to a column list must be made in both branches or the two paths would build different
        // schemas.
        if (!_isPlatformSupportLib) {
          // cameras holds 29 columns keyed by cameraId; only floorId and name accept null, and
          // latitude and longitude are NOT NULL REAL. Any change here must be mirrored in the
          // _columnsCameras map in onValidateSchema, or validation rejects the database.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `cameras` (`cameraId` TEXT NOT NULL, `codec` INTEGER NOT NULL, `floorId` TEXT, `hasAudio` INTEGER NOT NULL, `hasLiveAudio` INTEGER NOT NULL, `hasTimelapse` INTEGER NOT NULL, `hasVStreamSD` INTEGER NOT NULL, `hasVStreamHD` INTEGER NOT NULL, `hasVHistory` INTEGER NOT NULL, `mp4sockVersion` INTEGER NOT NULL, `ipv4Address` TEXT NOT NULL, `ipv4Public` TEXT NOT NULL, `isLocal` INTEGER NOT NULL, `lanServerEnabled` INTEGER NOT NULL, `localHDCapable` INTEGER NOT NULL, `lowLatency` INTEGER NOT NULL, `modelNum` INTEGER NOT NULL, `name` TEXT, `orgId` TEXT NOT NULL, `serialNumber` TEXT NOT NULL, `timezone` TEXT NOT NULL, `version` TEXT NOT NULL, `videoFramerate` INTEGER NOT NULL, `releaseChannel` TEXT NOT NULL, `userId` TEXT NOT NULL, `label` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `angle` INTEGER NOT NULL, PRIMARY KEY(`cameraId`))");
        }
        else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase)_supportDB, "CREATE TABLE IF NOT EXISTS `cameras` (`cameraId` TEXT NOT NULL, `codec` INTEGER NOT NULL, `floorId` TEXT, `hasAudio` INTEGER NOT NULL, `hasLiveAudio` INTEGER NOT NULL, `hasTimelapse` INTEGER NOT NULL, `hasVStreamSD` INTEGER NOT NULL, `hasVStreamHD` INTEGER NOT NULL, `hasVHistory` INTEGER NOT NULL, `mp4sockVersion` INTEGER NOT NULL, `ipv4Address` TEXT NOT NULL, `ipv4Public` TEXT NOT NULL, `isLocal` INTEGER NOT NULL, `lanServerEnabled` INTEGER NOT NULL, `localHDCapable` INTEGER NOT NULL, `lowLatency` INTEGER NOT NULL, `modelNum` INTEGER NOT NULL, `name` TEXT, `orgId` TEXT NOT NULL, `serialNumber` TEXT NOT NULL, `timezone` TEXT NOT NULL, `version` TEXT NOT NULL, `videoFramerate` INTEGER NOT NULL, `releaseChannel` TEXT NOT NULL, `userId` TEXT NOT NULL, `label` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `angle` INTEGER NOT NULL, PRIMARY KEY(`cameraId`))");
        }
        if (!_isPlatformSupportLib) {
          // camera_groups is keyed by cameraGroupId and only name is nullable; sortOrder is stored
          // as TEXT here, unlike the INTEGER sortOrder of floors.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `camera_groups` (`cameraGroupId` TEXT NOT NULL, `nestedCameraGroupId` TEXT NOT NULL, `oldCameraIds` TEXT NOT NULL, `orgId` TEXT NOT NULL, `sortOrder` TEXT NOT NULL, `name` TEXT, `sensorIds` TEXT NOT NULL, `userId` TEXT NOT NULL, PRIMARY KEY(`cameraGroupId`))");
        }
        else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase)_supportDB, "CREATE TABLE IF NOT EXISTS `camera_groups` (`cameraGroupId` TEXT NOT NULL, `nestedCameraGroupId` TEXT NOT NULL, `oldCameraIds` TEXT NOT NULL, `orgId` TEXT NOT NULL, `sortOrder` TEXT NOT NULL, `name` TEXT, `sensorIds` TEXT NOT NULL, `userId` TEXT NOT NULL, PRIMARY KEY(`cameraGroupId`))");
        }
        if (!_isPlatformSupportLib) {
          // camera_status uses cameraId as its own primary key, so it holds at most one status row
          // per camera id; fisheyeMode is the only nullable column.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `camera_status` (`cameraId` TEXT NOT NULL, `fisheyeMode` TEXT, `isOnline` INTEGER NOT NULL, `lastOnlineSecs` INTEGER NOT NULL, `rotation` INTEGER NOT NULL, `storageDays` INTEGER NOT NULL, `state` TEXT NOT NULL, `userId` TEXT NOT NULL, PRIMARY KEY(`cameraId`))");
        }
        else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase)_supportDB, "CREATE TABLE IF NOT EXISTS `camera_status` (`cameraId` TEXT NOT NULL, `fisheyeMode` TEXT, `isOnline` INTEGER NOT NULL, `lastOnlineSecs` INTEGER NOT NULL, `rotation` INTEGER NOT NULL, `storageDays` INTEGER NOT NULL, `state` TEXT NOT NULL, `userId` TEXT NOT NULL, PRIMARY KEY(`cameraId`))");
        }
        if (!_isPlatformSupportLib) {
          // models is the one table keyed by an INTEGER id, modelId; displayName is its only
          // nullable column.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `models` (`modelId` INTEGER NOT NULL, `defaultAspectHeight` INTEGER NOT NULL, `defaultAspectWidth` INTEGER NOT NULL, `hasAudio` INTEGER NOT NULL, `hasFisheye` INTEGER NOT NULL, `hasWifi` INTEGER NOT NULL, `displayName` TEXT, `userId` TEXT NOT NULL, `aspectRatios` TEXT NOT NULL, PRIMARY KEY(`modelId`))");
        }
        else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase)_supportDB, "CREATE TABLE IF NOT EXISTS `models` (`modelId` INTEGER NOT NULL, `defaultAspectHeight` INTEGER NOT NULL, `defaultAspectWidth` INTEGER NOT NULL, `hasAudio` INTEGER NOT NULL, `hasFisheye` INTEGER NOT NULL, `hasWifi` INTEGER NOT NULL, `displayName` TEXT, `userId` TEXT NOT NULL, `aspectRatios` TEXT NOT NULL, PRIMARY KEY(`modelId`))");
        }
        if (!_isPlatformSupportLib) {
          // In organizations the settings columns from defaultPlaybackQuality to
          // motionNotifications are nullable, while modified is NOT NULL; a row can therefore omit
          // every setting but must carry a modified value.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `organizations` (`organizationId` TEXT NOT NULL, `contactUserId` TEXT NOT NULL, `name` TEXT, `defaultCameraGroupId` TEXT, `modified` INTEGER NOT NULL, `userId` TEXT NOT NULL, `defaultPlaybackQuality` TEXT, `disableCloudBackup` INTEGER, `maximumArchiveDuration` INTEGER, `enableFaceAlert` INTEGER, `lowLatencyGrid` INTEGER, `motionNotifications` INTEGER, PRIMARY KEY(`organizationId`))");
        }
        else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase)_supportDB, "CREATE TABLE IF NOT EXISTS `organizations` (`organizationId` TEXT NOT NULL, `contactUserId` TEXT NOT NULL, `name` TEXT, `defaultCameraGroupId` TEXT, `modified` INTEGER NOT NULL, `userId` TEXT NOT NULL, `defaultPlaybackQuality` TEXT, `disableCloudBackup` INTEGER, `maximumArchiveDuration` INTEGER, `enableFaceAlert` INTEGER, `lowLatencyGrid` INTEGER, `motionNotifications` INTEGER, PRIMARY KEY(`organizationId`))");
        }
        if (!_isPlatformSupportLib) {
          // users is keyed by userId; name, email, created, isSuper and isBecome must be present,
          // while emailVerified, phone, both name parts and defaultOrgId may be null.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`userId` TEXT NOT NULL, `name` TEXT NOT NULL, `email` TEXT NOT NULL, `emailVerified` INTEGER, `phone` TEXT, `created` INTEGER NOT NULL, `firstName` TEXT, `lastName` TEXT, `isSuper` INTEGER NOT NULL, `isBecome` INTEGER NOT NULL, `defaultOrgId` TEXT, PRIMARY KEY(`userId`))");
        }
        else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase)_supportDB, "CREATE TABLE IF NOT EXISTS `users` (`userId` TEXT NOT NULL, `name` TEXT NOT NULL, `email` TEXT NOT NULL, `emailVerified` INTEGER, `phone` TEXT, `created` INTEGER NOT NULL, `firstName` TEXT, `lastName` TEXT, `isSuper` INTEGER NOT NULL, `isBecome` INTEGER NOT NULL, `defaultOrgId` TEXT, PRIMARY KEY(`userId`))");
        }
        if (!_isPlatformSupportLib) {
          // buildings is keyed by a column named id; its latitude and longitude are nullable,
          // unlike the NOT NULL coordinates in cameras, and floorIds is a required TEXT column.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `buildings` (`id` TEXT NOT NULL, `address` TEXT, `name` TEXT, `floorIds` TEXT NOT NULL, `orgId` TEXT NOT NULL, `latitude` REAL, `longitude` REAL, `userId` TEXT NOT NULL, PRIMARY KEY(`id`))");
        }
        else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase)_supportDB, "CREATE TABLE IF NOT EXISTS `buildings` (`id` TEXT NOT NULL, `address` TEXT, `name` TEXT, `floorIds` TEXT NOT NULL, `orgId` TEXT NOT NULL, `latitude` REAL, `longitude` REAL, `userId` TEXT NOT NULL, PRIMARY KEY(`id`))");
        }
        if (!_isPlatformSupportLib) {
          // floors is keyed by id, and each row must carry a buildingId and an INTEGER sortOrder.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `floors` (`id` TEXT NOT NULL, `name` TEXT, `sortOrder` INTEGER NOT NULL, `buildingId` TEXT NOT NULL, `userId` TEXT NOT NULL, PRIMARY KEY(`id`))");
        }
        else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase)_supportDB, "CREATE TABLE IF NOT EXISTS `floors` (`id` TEXT NOT NULL, `name` TEXT, `sortOrder` INTEGER NOT NULL, `buildingId` TEXT NOT NULL, `userId` TEXT NOT NULL, PRIMARY KEY(`id`))");
        }
        if (!_isPlatformSupportLib) {
          // floorPlans is keyed by floorPlanId, the second column, not by floorId, so nothing in
          // the schema stops several plans from sharing one floorId; the four edge values,
          // rotation and scale are nullable REAL.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `floorPlans` (`floorId` TEXT NOT NULL, `floorPlanId` TEXT NOT NULL, `name` TEXT NOT NULL, `rotation` REAL, `scale` REAL, `userId` TEXT NOT NULL, `east` REAL, `north` REAL, `south` REAL, `west` REAL, `labels` TEXT, PRIMARY KEY(`floorPlanId`))");
        }
        else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase)_supportDB, "CREATE TABLE IF NOT EXISTS `floorPlans` (`floorId` TEXT NOT NULL, `floorPlanId` TEXT NOT NULL, `name` TEXT NOT NULL, `rotation` REAL, `scale` REAL, `userId` TEXT NOT NULL, `east` REAL, `north` REAL, `south` REAL, `west` REAL, `labels` TEXT, PRIMARY KEY(`floorPlanId`))");
        }
        if (!_isPlatformSupportLib) {
          // capabilities is keyed by its last column, key, not by modelNumber, so several rows may
          // share a modelNumber as long as their key values differ.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `capabilities` (`modelNumber` INTEGER NOT NULL, `type` TEXT NOT NULL, `capabilitySet` TEXT NOT NULL, `key` TEXT NOT NULL, PRIMARY KEY(`key`))");
        }
        else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase)_supportDB, "CREATE TABLE IF NOT EXISTS `capabilities` (`modelNumber` INTEGER NOT NULL, `type` TEXT NOT NULL, `capabilitySet` TEXT NOT NULL, `key` TEXT NOT NULL, PRIMARY KEY(`key`))");
        }
        if (!_isPlatformSupportLib) {
          // organization_features has a two-column key: rows ("a", "x") and ("a", "y") can
          // coexist, while a second row with the same organizationId and name pair would break the
          // primary key.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `organization_features` (`organizationId` TEXT NOT NULL, `name` TEXT NOT NULL, `enabled` INTEGER NOT NULL, `userId` TEXT NOT NULL, PRIMARY KEY(`organizationId`, `name`))");
        }
        else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase)_supportDB, "CREATE TABLE IF NOT EXISTS `organization_features` (`organizationId` TEXT NOT NULL, `name` TEXT NOT NULL, `enabled` INTEGER NOT NULL, `userId` TEXT NOT NULL, PRIMARY KEY(`organizationId`, `name`))");
        }
        if (!_isPlatformSupportLib) {
          // sensors is keyed by deviceId; cameraId is nullable, so a sensor row need not point at
          // a camera, and every location column is nullable too.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `sensors` (`deviceId` TEXT NOT NULL, `cameraId` TEXT, `claimedAt` INTEGER NOT NULL, `claimedSerialNumber` TEXT NOT NULL, `isOnline` INTEGER NOT NULL, `locationLabel` TEXT, `locationLat` REAL, `locationLon` REAL, `name` TEXT, `organizationId` TEXT NOT NULL, `timezone` TEXT, `useCelsiusWhenDisplayingTemp` INTEGER, `usersToNotify` TEXT, `isFavorite` INTEGER NOT NULL, PRIMARY KEY(`deviceId`))");
        }
        else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase)_supportDB, "CREATE TABLE IF NOT EXISTS `sensors` (`deviceId` TEXT NOT NULL, `cameraId` TEXT, `claimedAt` INTEGER NOT NULL, `claimedSerialNumber` TEXT NOT NULL, `isOnline` INTEGER NOT NULL, `locationLabel` TEXT, `locationLat` REAL, `locationLon` REAL, `name` TEXT, `organizationId` TEXT NOT NULL, `timezone` TEXT, `useCelsiusWhenDisplayingTemp` INTEGER, `usersToNotify` TEXT, `isFavorite` INTEGER NOT NULL, PRIMARY KEY(`deviceId`))");
        }
        if (!_isPlatformSupportLib) {
          // linked_accounts is keyed by primaryUserId; appNotificationTokens and modified may be
          // null, while organizations is required TEXT.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `linked_accounts` (`primaryUserId` TEXT NOT NULL, `activated` INTEGER NOT NULL, `organizations` TEXT NOT NULL, `appNotificationTokens` TEXT, `created` INTEGER NOT NULL, `email` TEXT NOT NULL, `modified` INTEGER, `userId` TEXT NOT NULL, PRIMARY KEY(`primaryUserId`))");
        }
        else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase)_supportDB, "CREATE TABLE IF NOT EXISTS `linked_accounts` (`primaryUserId` TEXT NOT NULL, `activated` INTEGER NOT NULL, `organizations` TEXT NOT NULL, `appNotificationTokens` TEXT, `created` INTEGER NOT NULL, `email` TEXT NOT NULL, `modified` INTEGER, `userId` TEXT NOT NULL, PRIMARY KEY(`primaryUserId`))");
        }
        if (!_isPlatformSupportLib) {
          // room_master_table is the open helper's own bookkeeping table; it is not in the drop,
          // clear, validation or invalidation lists, so its row outlives dropAllTables and
          // clearAllTables.
          _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        }
        else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase)_supportDB, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        }
        if (!_isPlatformSupportLib) {
          // INSERT OR REPLACE on the fixed id 42 keeps a single row, so a second run overwrites
          // the stored hash instead of adding another; the text must match the first hash string
          // given to RoomOpenHelper.
          _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '82223fc5e9518d1a7a549d9855cf2680')");
        }
        else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase)_supportDB, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '82223fc5e9518d1a7a549d9855cf2680')");
        }
      }

      // Drops the thirteen application tables, used when the database is rebuilt destructively;
      // each DROP uses IF EXISTS so a table that was never created is skipped instead of raising
      // an error.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        final Object _supportDB = _db;
        final boolean _isPlatformSupportLib = _supportDB instanceof SQLiteDatabase;
        if (!_isPlatformSupportLib) {
          _db.execSQL("DROP TABLE IF EXISTS `cameras`");
        }
        else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase)_supportDB, "DROP TABLE IF EXISTS `cameras`");
        }
        if (!_isPlatformSupportLib) {
          _db.execSQL("DROP TABLE IF EXISTS `camera_groups`");
        }
        else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase)_supportDB, "DROP TABLE IF EXISTS `camera_groups`");
        }
        if (!_isPlatformSupportLib) {
          _db.execSQL("DROP TABLE IF EXISTS `camera_status`");
        }
        else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase)_supportDB, "DROP TABLE IF EXISTS `camera_status`");
        }
        if (!_isPlatformSupportLib) {
          _db.execSQL("DROP TABLE IF EXISTS `models`");
        }
        else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase)_supportDB, "DROP TABLE IF EXISTS `models`");
        }
        if (!_isPlatformSupportLib) {
          _db.execSQL("DROP TABLE IF EXISTS `organizations`");
        }
        else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase)_supportDB, "DROP TABLE IF EXISTS `organizations`");
        }
        if (!_isPlatformSupportLib) {
          _db.execSQL("DROP TABLE IF EXISTS `users`");
        }
        else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase)_supportDB, "DROP TABLE IF EXISTS `users`");
        }
        if (!_isPlatformSupportLib) {
          _db.execSQL("DROP TABLE IF EXISTS `buildings`");
        }
        else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase)_supportDB, "DROP TABLE IF EXISTS `buildings`");
        }
        if (!_isPlatformSupportLib) {
          _db.execSQL("DROP TABLE IF EXISTS `floors`");
        }
        else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase)_supportDB, "DROP TABLE IF EXISTS `floors`");
        }
        if (!_isPlatformSupportLib) {
          _db.execSQL("DROP TABLE IF EXISTS `floorPlans`");
        }
        else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase)_supportDB, "DROP TABLE IF EXISTS `floorPlans`");
        }
        if (!_isPlatformSupportLib) {
          _db.execSQL("DROP TABLE IF EXISTS `capabilities`");
        }
        else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase)_supportDB, "DROP TABLE IF EXISTS `capabilities`");
        }
        if (!_isPlatformSupportLib) {
          _db.execSQL("DROP TABLE IF EXISTS `organization_features`");
        }
        else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase)_supportDB, "DROP TABLE IF EXISTS `organization_features`");
        }
        if (!_isPlatformSupportLib) {
          _db.execSQL("DROP TABLE IF EXISTS `sensors`");
        }
        else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase)_supportDB, "DROP TABLE IF EXISTS `sensors`");
        }
        if (!_isPlatformSupportLib) {
          _db.execSQL("DROP TABLE IF EXISTS `linked_accounts`");
        }
        else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase)_supportDB, "DROP TABLE IF EXISTS `linked_accounts`");
        }
        // After the drops, every registered RoomDatabase.Callback is told about the destructive
        // migration in list order; mCallbacks is null when none were registered, which the check
        // guards against.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after the tables have been created for a new database and only forwards the event to
      // each registered callback in list order; no schema work happens here.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Called each time the database is opened: mDatabase is stored first, then the invalidation
      // tracker is started on it, and only after that are registered callbacks told, so a callback
      // that queries through the database sees tracking already in place.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        // Sets up change tracking on the opened database for the tables listed in
        // createInvalidationTracker; a table left out of that list produces no change
        // notifications.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Before migrations run, the FTS content sync triggers are removed through DBUtil so they
      // cannot fire while migration statements change tables.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Checks the live schema against the expected one table by table in the order cameras to
      // linked_accounts, and returns at the first mismatch; for example, if floorId in cameras had
      // become NOT NULL, the cameras check fails and later tables are never read.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column takes the name, declared type, a not-null flag, the primary key position (0
        // means not part of the key), a default of null and its origin; the map's capacity 29
        // matches the number of columns put below.
        final HashMap<String, TableInfo.Column> _columnsCameras = new HashMap<String, TableInfo.Column>(29);
        // Position 1 marks cameraId as the sole primary key column, matching PRIMARY
        // KEY(`cameraId`) in createAllTables.
        _columnsCameras.put("cameraId", new TableInfo.Column("cameraId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameras.put("codec", new TableInfo.Column("codec", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The false flag matches the nullable floorId column in the CREATE statement; flipping
        // either one alone makes the comparison fail.
        _columnsCameras.put("floorId", new TableInfo.Column("floorId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameras.put("hasAudio", new TableInfo.Column("hasAudio", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameras.put("hasLiveAudio", new TableInfo.Column("hasLiveAudio", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameras.put("hasTimelapse", new TableInfo.Column("hasTimelapse", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameras.put("hasVStreamSD", new TableInfo.Column("hasVStreamSD", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameras.put("hasVStreamHD", new TableInfo.Column("hasVStreamHD", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameras.put("hasVHistory", new TableInfo.Column("hasVHistory", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameras.put("mp4sockVersion", new TableInfo.Column("mp4sockVersion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameras.put("ipv4Address", new TableInfo.Column("ipv4Address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameras.put("ipv4Public", new TableInfo.Column("ipv4Public", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameras.put("isLocal", new TableInfo.Column("isLocal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameras.put("lanServerEnabled", new TableInfo.Column("lanServerEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameras.put("localHDCapable", new TableInfo.Column("localHDCapable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameras.put("lowLatency", new TableInfo.Column("lowLatency", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameras.put("modelNum", new TableInfo.Column("modelNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameras.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameras.put("orgId", new TableInfo.Column("orgId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameras.put("serialNumber", new TableInfo.Column("serialNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameras.put("timezone", new TableInfo.Column("timezone", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameras.put("version", new TableInfo.Column("version", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameras.put("videoFramerate", new TableInfo.Column("videoFramerate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameras.put("releaseChannel", new TableInfo.Column("releaseChannel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameras.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameras.put("label", new TableInfo.Column("label", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameras.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameras.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameras.put("angle", new TableInfo.Column("angle", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both sets are empty because the cameras table declares no foreign keys and no indices;
        // adding either to the SQL without adding it here would fail validation.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCameras = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCameras = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCameras = new TableInfo("cameras", _columnsCameras, _foreignKeysCameras, _indicesCameras);
        // Reads the columns, keys and indices the database actually has for cameras, so the equals
        // check below compares the expected description with the real table.
        final TableInfo _existingCameras = TableInfo.read(_db, "cameras");
        if (!_infoCameras.equals(_existingCameras)) {
          // The failure message names the table and its entity class and prints both descriptions,
          // so the differing column can be spotted by comparing the Expected and Found parts.
          return new RoomOpenHelper.ValidationResult(false, "cameras(com.meltelin.common.entity.CameraEntity).\n"
                  + " Expected:\n" + _infoCameras + "\n"
                  + " Found:\n" + _existingCameras);
        }
        // Same check for camera_groups: eight columns with cameraGroupId at key position 1 and
        // only name nullable, matching its CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsCameraGroups = new HashMap<String, TableInfo.Column>(8);
        _columnsCameraGroups.put("cameraGroupId", new TableInfo.Column("cameraGroupId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraGroups.put("nestedCameraGroupId", new TableInfo.Column("nestedCameraGroupId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraGroups.put("oldCameraIds", new TableInfo.Column("oldCameraIds", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraGroups.put("orgId", new TableInfo.Column("orgId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraGroups.put("sortOrder", new TableInfo.Column("sortOrder", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraGroups.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraGroups.put("sensorIds", new TableInfo.Column("sensorIds", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraGroups.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCameraGroups = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCameraGroups = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCameraGroups = new TableInfo("camera_groups", _columnsCameraGroups, _foreignKeysCameraGroups, _indicesCameraGroups);
        final TableInfo _existingCameraGroups = TableInfo.read(_db, "camera_groups");
        if (!_infoCameraGroups.equals(_existingCameraGroups)) {
          return new RoomOpenHelper.ValidationResult(false, "camera_groups(com.meltelin.common.entity.CameraGroupEntity).\n"
                  + " Expected:\n" + _infoCameraGroups + "\n"
                  + " Found:\n" + _existingCameraGroups);
        }
        // camera_status expects eight columns, cameraId at key position 1 and fisheyeMode as the
        // only nullable one.
        final HashMap<String, TableInfo.Column> _columnsCameraStatus = new HashMap<String, TableInfo.Column>(8);
        _columnsCameraStatus.put("cameraId", new TableInfo.Column("cameraId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraStatus.put("fisheyeMode", new TableInfo.Column("fisheyeMode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraStatus.put("isOnline", new TableInfo.Column("isOnline", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraStatus.put("lastOnlineSecs", new TableInfo.Column("lastOnlineSecs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraStatus.put("rotation", new TableInfo.Column("rotation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraStatus.put("storageDays", new TableInfo.Column("storageDays", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraStatus.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraStatus.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCameraStatus = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCameraStatus = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCameraStatus = new TableInfo("camera_status", _columnsCameraStatus, _foreignKeysCameraStatus, _indicesCameraStatus);
        final TableInfo _existingCameraStatus = TableInfo.read(_db, "camera_status");
        if (!_infoCameraStatus.equals(_existingCameraStatus)) {
          return new RoomOpenHelper.ValidationResult(false, "camera_status(com.meltelin.common.entity.CameraStatusEntity).\n"
                  + " Expected:\n" + _infoCameraStatus + "\n"
                  + " Found:\n" + _existingCameraStatus);
        }
        // models expects nine columns with modelId at key position 1 and declared type INTEGER.
        final HashMap<String, TableInfo.Column> _columnsModels = new HashMap<String, TableInfo.Column>(9);
        _columnsModels.put("modelId", new TableInfo.Column("modelId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModels.put("defaultAspectHeight", new TableInfo.Column("defaultAspectHeight", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModels.put("defaultAspectWidth", new TableInfo.Column("defaultAspectWidth", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModels.put("hasAudio", new TableInfo.Column("hasAudio", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModels.put("hasFisheye", new TableInfo.Column("hasFisheye", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModels.put("hasWifi", new TableInfo.Column("hasWifi", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModels.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModels.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModels.put("aspectRatios", new TableInfo.Column("aspectRatios", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysModels = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesModels = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoModels = new TableInfo("models", _columnsModels, _foreignKeysModels, _indicesModels);
        final TableInfo _existingModels = TableInfo.read(_db, "models");
        if (!_infoModels.equals(_existingModels)) {
          return new RoomOpenHelper.ValidationResult(false, "models(com.meltelin.common.entity.ModelEntity).\n"
                  + " Expected:\n" + _infoModels + "\n"
                  + " Found:\n" + _existingModels);
        }
        // organizations expects twelve columns; the six settings columns and name and
        // defaultCameraGroupId carry false not-null flags to match their nullable SQL.
        final HashMap<String, TableInfo.Column> _columnsOrganizations = new HashMap<String, TableInfo.Column>(12);
        _columnsOrganizations.put("organizationId", new TableInfo.Column("organizationId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizations.put("contactUserId", new TableInfo.Column("contactUserId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizations.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizations.put("defaultCameraGroupId", new TableInfo.Column("defaultCameraGroupId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizations.put("modified", new TableInfo.Column("modified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizations.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizations.put("defaultPlaybackQuality", new TableInfo.Column("defaultPlaybackQuality", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizations.put("disableCloudBackup", new TableInfo.Column("disableCloudBackup", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizations.put("maximumArchiveDuration", new TableInfo.Column("maximumArchiveDuration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizations.put("enableFaceAlert", new TableInfo.Column("enableFaceAlert", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizations.put("lowLatencyGrid", new TableInfo.Column("lowLatencyGrid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizations.put("motionNotifications", new TableInfo.Column("motionNotifications", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrganizations = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrganizations = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOrganizations = new TableInfo("organizations", _columnsOrganizations, _foreignKeysOrganizations, _indicesOrganizations);
        final TableInfo _existingOrganizations = TableInfo.read(_db, "organizations");
        if (!_infoOrganizations.equals(_existingOrganizations)) {
          return new RoomOpenHelper.ValidationResult(false, "organizations(com.meltelin.common.entity.OrganizationEntity).\n"
                  + " Expected:\n" + _infoOrganizations + "\n"
                  + " Found:\n" + _existingOrganizations);
        }
        // users expects eleven columns keyed by userId, with the five nullable columns of its
        // CREATE statement flagged false.
        final HashMap<String, TableInfo.Column> _columnsUsers = new HashMap<String, TableInfo.Column>(11);
        _columnsUsers.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("emailVerified", new TableInfo.Column("emailVerified", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("created", new TableInfo.Column("created", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("isSuper", new TableInfo.Column("isSuper", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("isBecome", new TableInfo.Column("isBecome", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("defaultOrgId", new TableInfo.Column("defaultOrgId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUsers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUsers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUsers = new TableInfo("users", _columnsUsers, _foreignKeysUsers, _indicesUsers);
        final TableInfo _existingUsers = TableInfo.read(_db, "users");
        if (!_infoUsers.equals(_existingUsers)) {
          return new RoomOpenHelper.ValidationResult(false, "users(com.meltelin.common.entity.UserEntity).\n"
                  + " Expected:\n" + _infoUsers + "\n"
                  + " Found:\n" + _existingUsers);
        }
        // buildings expects eight columns keyed by id; latitude and longitude are flagged nullable
        // here, unlike the matching columns of cameras.
        final HashMap<String, TableInfo.Column> _columnsBuildings = new HashMap<String, TableInfo.Column>(8);
        _columnsBuildings.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBuildings.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBuildings.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBuildings.put("floorIds", new TableInfo.Column("floorIds", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBuildings.put("orgId", new TableInfo.Column("orgId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBuildings.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBuildings.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBuildings.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBuildings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBuildings = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBuildings = new TableInfo("buildings", _columnsBuildings, _foreignKeysBuildings, _indicesBuildings);
        final TableInfo _existingBuildings = TableInfo.read(_db, "buildings");
        if (!_infoBuildings.equals(_existingBuildings)) {
          return new RoomOpenHelper.ValidationResult(false, "buildings(com.meltelin.common.models.Building).\n"
                  + " Expected:\n" + _infoBuildings + "\n"
                  + " Found:\n" + _existingBuildings);
        }
        // floors expects five columns keyed by id, with only name nullable.
        final HashMap<String, TableInfo.Column> _columnsFloors = new HashMap<String, TableInfo.Column>(5);
        _columnsFloors.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFloors.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFloors.put("sortOrder", new TableInfo.Column("sortOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFloors.put("buildingId", new TableInfo.Column("buildingId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFloors.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFloors = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFloors = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFloors = new TableInfo("floors", _columnsFloors, _foreignKeysFloors, _indicesFloors);
        final TableInfo _existingFloors = TableInfo.read(_db, "floors");
        if (!_infoFloors.equals(_existingFloors)) {
          return new RoomOpenHelper.ValidationResult(false, "floors(com.meltelin.common.models.Floor).\n"
                  + " Expected:\n" + _infoFloors + "\n"
                  + " Found:\n" + _existingFloors);
        }
        final HashMap<String, TableInfo.Column> _columnsFloorPlans = new HashMap<String, TableInfo.Column>(11);
        _columnsFloorPlans.put("floorId", new TableInfo.Column("floorId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // floorPlanId carries key position 1 even though it is the second column put into the map;
        // key position follows the PRIMARY KEY clause, not column order.
        _columnsFloorPlans.put("floorPlanId", new TableInfo.Column("floorPlanId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFloorPlans.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFloorPlans.put("rotation", new TableInfo.Column("rotation", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFloorPlans.put("scale", new TableInfo.Column("scale", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFloorPlans.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFloorPlans.put("east", new TableInfo.Column("east", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFloorPlans.put("north", new TableInfo.Column("north", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFloorPlans.put("south", new TableInfo.Column("south", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFloorPlans.put("west", new TableInfo.Column("west", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFloorPlans.put("labels", new TableInfo.Column("labels", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFloorPlans = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFloorPlans = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFloorPlans = new TableInfo("floorPlans", _columnsFloorPlans, _foreignKeysFloorPlans, _indicesFloorPlans);
        final TableInfo _existingFloorPlans = TableInfo.read(_db, "floorPlans");
        if (!_infoFloorPlans.equals(_existingFloorPlans)) {
          return new RoomOpenHelper.ValidationResult(false, "floorPlans(com.meltelin.common.models.FloorPlan).\n"
                  + " Expected:\n" + _infoFloorPlans + "\n"
                  + " Found:\n" + _existingFloorPlans);
        }
        // capabilities expects four columns, all not null, with the key column carrying position 1
        // and modelNumber position 0.
        final HashMap<String, TableInfo.Column> _columnsCapabilities = new HashMap<String, TableInfo.Column>(4);
        _columnsCapabilities.put("modelNumber", new TableInfo.Column("modelNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCapabilities.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCapabilities.put("capabilitySet", new TableInfo.Column("capabilitySet", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCapabilities.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCapabilities = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCapabilities = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCapabilities = new TableInfo("capabilities", _columnsCapabilities, _foreignKeysCapabilities, _indicesCapabilities);
        final TableInfo _existingCapabilities = TableInfo.read(_db, "capabilities");
        if (!_infoCapabilities.equals(_existingCapabilities)) {
          return new RoomOpenHelper.ValidationResult(false, "capabilities(com.meltelin.common.models.cameras.Capabilities).\n"
                  + " Expected:\n" + _infoCapabilities + "\n"
                  + " Found:\n" + _existingCapabilities);
        }
        final HashMap<String, TableInfo.Column> _columnsOrganizationFeatures = new HashMap<String, TableInfo.Column>(4);
        _columnsOrganizationFeatures.put("organizationId", new TableInfo.Column("organizationId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // Positions 1 and 2 give the order of the composite key, matching PRIMARY
        // KEY(`organizationId`, `name`); swapping them would describe a different key and fail the
        // comparison.
        _columnsOrganizationFeatures.put("name", new TableInfo.Column("name", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizationFeatures.put("enabled", new TableInfo.Column("enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizationFeatures.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrganizationFeatures = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrganizationFeatures = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOrganizationFeatures = new TableInfo("organization_features", _columnsOrganizationFeatures, _foreignKeysOrganizationFeatures, _indicesOrganizationFeatures);
        final TableInfo _existingOrganizationFeatures = TableInfo.read(_db, "organization_features");
        if (!_infoOrganizationFeatures.equals(_existingOrganizationFeatures)) {
          return new RoomOpenHelper.ValidationResult(false, "organization_features(com.meltelin.common.models.organization.OrganizationFeature).\n"
                  + " Expected:\n" + _infoOrganizationFeatures + "\n"
                  + " Found:\n" + _existingOrganizationFeatures);
        }
        // sensors expects fourteen columns keyed by deviceId; cameraId and the location, timezone
        // and notification columns are flagged nullable.
        final HashMap<String, TableInfo.Column> _columnsSensors = new HashMap<String, TableInfo.Column>(14);
        _columnsSensors.put("deviceId", new TableInfo.Column("deviceId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensors.put("cameraId", new TableInfo.Column("cameraId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensors.put("claimedAt", new TableInfo.Column("claimedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensors.put("claimedSerialNumber", new TableInfo.Column("claimedSerialNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensors.put("isOnline", new TableInfo.Column("isOnline", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensors.put("locationLabel", new TableInfo.Column("locationLabel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensors.put("locationLat", new TableInfo.Column("locationLat", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensors.put("locationLon", new TableInfo.Column("locationLon", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensors.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensors.put("organizationId", new TableInfo.Column("organizationId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensors.put("timezone", new TableInfo.Column("timezone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensors.put("useCelsiusWhenDisplayingTemp", new TableInfo.Column("useCelsiusWhenDisplayingTemp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensors.put("usersToNotify", new TableInfo.Column("usersToNotify", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensors.put("isFavorite", new TableInfo.Column("isFavorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSensors = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSensors = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSensors = new TableInfo("sensors", _columnsSensors, _foreignKeysSensors, _indicesSensors);
        final TableInfo _existingSensors = TableInfo.read(_db, "sensors");
        if (!_infoSensors.equals(_existingSensors)) {
          return new RoomOpenHelper.ValidationResult(false, "sensors(com.meltelin.common.models.sensors.VSensor).\n"
                  + " Expected:\n" + _infoSensors + "\n"
                  + " Found:\n" + _existingSensors);
        }
        // linked_accounts expects eight columns keyed by primaryUserId, with appNotificationTokens
        // and modified nullable.
        final HashMap<String, TableInfo.Column> _columnsLinkedAccounts = new HashMap<String, TableInfo.Column>(8);
        _columnsLinkedAccounts.put("primaryUserId", new TableInfo.Column("primaryUserId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLinkedAccounts.put("activated", new TableInfo.Column("activated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLinkedAccounts.put("organizations", new TableInfo.Column("organizations", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLinkedAccounts.put("appNotificationTokens", new TableInfo.Column("appNotificationTokens", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLinkedAccounts.put("created", new TableInfo.Column("created", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLinkedAccounts.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLinkedAccounts.put("modified", new TableInfo.Column("modified", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLinkedAccounts.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLinkedAccounts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLinkedAccounts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLinkedAccounts = new TableInfo("linked_accounts", _columnsLinkedAccounts, _foreignKeysLinkedAccounts, _indicesLinkedAccounts);
        final TableInfo _existingLinkedAccounts = TableInfo.read(_db, "linked_accounts");
        if (!_infoLinkedAccounts.equals(_existingLinkedAccounts)) {
          return new RoomOpenHelper.ValidationResult(false, "linked_accounts(com.meltelin.common.models.accounts.VLinkedAccount).\n"
                  + " Expected:\n" + _infoLinkedAccounts + "\n"
                  + " Found:\n" + _existingLinkedAccounts);
        }
        // Reached only when all thirteen tables matched, so the result is valid and carries no
        // message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Runs after migrations finish; it does nothing, so any post-migration work has to live in
      // the migrations or the registered callbacks.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "82223fc5e9518d1a7a549d9855cf2680", "2a68d7cab16fa263ff375d5ecd9ed1eb");
    // Carries the context and database name from the Room configuration together with the
    // RoomOpenHelper callback, so the factory's helper reports create, upgrade and open events
    // back to the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the configuration, so the database is opened by whichever
    // SupportSQLiteOpenHelper factory the builder was given.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Builds the tracker that observers use to learn when tables change; it is handed this database
  // and the list of table names it watches.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: no FTS shadow tables and no views exist in this schema, so every
    // watched name is a plain table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The thirteen names must match the tables created above; a table missing from this list would
    // still work for queries but would never report changes to observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "cameras","camera_groups","camera_status","models","organizations","users","buildings","floors","floorPlans","capabilities","organization_features","sensors","linked_accounts");
  }

  // Deletes every row from the thirteen application tables inside one transaction, then
  // checkpoints and compacts the file; room_master_table is left alone so the stored identity hash
  // survives.
  @Override
  public void clearAllTables() {
    // Fails when called on the main thread, since the deletes, checkpoint and VACUUM below run
    // synchronously.
    super.assertNotMainThread();
    // Opening the writable database here also triggers create, migrate and open handling if the
    // database has not been opened yet.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The deletes run in a single transaction so that a failure part way through rolls all of
      // them back, leaving either every table emptied or none.
      super.beginTransaction();
      final Object _supportDB = _db;
      final boolean _isPlatformSupportLib = _supportDB instanceof SQLiteDatabase;
      if (!_isPlatformSupportLib) {
        // No table here declares a foreign key, so the order of these deletes does not matter for
        // constraint checks.
        _db.execSQL("DELETE FROM `cameras`");
      }
      else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase)_supportDB, "DELETE FROM `cameras`");
      }
      if (!_isPlatformSupportLib) {
        _db.execSQL("DELETE FROM `camera_groups`");
      }
      else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase)_supportDB, "DELETE FROM `camera_groups`");
      }
      if (!_isPlatformSupportLib) {
        _db.execSQL("DELETE FROM `camera_status`");
      }
      else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase)_supportDB, "DELETE FROM `camera_status`");
      }
      if (!_isPlatformSupportLib) {
        _db.execSQL("DELETE FROM `models`");
      }
      else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase)_supportDB, "DELETE FROM `models`");
      }
      if (!_isPlatformSupportLib) {
        _db.execSQL("DELETE FROM `organizations`");
      }
      else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase)_supportDB, "DELETE FROM `organizations`");
      }
      if (!_isPlatformSupportLib) {
        _db.execSQL("DELETE FROM `users`");
      }
      else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase)_supportDB, "DELETE FROM `users`");
      }
      if (!_isPlatformSupportLib) {
        _db.execSQL("DELETE FROM `buildings`");
      }
      else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase)_supportDB, "DELETE FROM `buildings`");
      }
      if (!_isPlatformSupportLib) {
        _db.execSQL("DELETE FROM `floors`");
      }
      else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase)_supportDB, "DELETE FROM `floors`");
      }
      if (!_isPlatformSupportLib) {
        _db.execSQL("DELETE FROM `floorPlans`");
      }
      else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase)_supportDB, "DELETE FROM `floorPlans`");
      }
      if (!_isPlatformSupportLib) {
        _db.execSQL("DELETE FROM `capabilities`");
      }
      else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase)_supportDB, "DELETE FROM `capabilities`");
      }
      if (!_isPlatformSupportLib) {
        _db.execSQL("DELETE FROM `organization_features`");
      }
      else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase)_supportDB, "DELETE FROM `organization_features`");
      }
      if (!_isPlatformSupportLib) {
        _db.execSQL("DELETE FROM `sensors`");
      }
      else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase)_supportDB, "DELETE FROM `sensors`");
      }
      if (!_isPlatformSupportLib) {
        _db.execSQL("DELETE FROM `linked_accounts`");
      }
      else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase)_supportDB, "DELETE FROM `linked_accounts`");
      }
      // Marks the transaction for commit; if any delete above throws, this line is skipped and
      // endTransaction rolls the work back.
      super.setTransactionSuccessful();
    } finally {
      // Ending the transaction sits in finally, so it runs on success and on failure alike and
      // never leaves this method's transaction open.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller was already in an
      // outer transaction that is still open after the endTransaction above.
      if (!_db.inTransaction()) {
        final Object _supportDB = _db;
        final boolean _isPlatformSupportLib = _supportDB instanceof SQLiteDatabase;
        if (!_isPlatformSupportLib) {
          // VACUUM rebuilds the file so that space freed by the deletes is released.
          _db.execSQL("VACUUM");
        }
        else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase)_supportDB, "VACUUM");
        }
      }
    }
  }

  // Returns the single shared AppInitDao, creating it on first use with double-checked locking on
  // this database object.
  @Override
  public AppInitDao appInitDao() {
    // Fast path without a lock once the DAO exists; the volatile field makes the fully built
    // instance visible to this read.
    if (_appInitDao != null) {
      return _appInitDao;
    } else {
      synchronized(this) {
        // Checked again under the lock because another thread may have created the DAO between the
        // unlocked read and entering the block; without this, two instances could be built.
        if(_appInitDao == null) {
          // The DAO is bound to this database, so it shares its open helper, transactions and
          // invalidation tracker.
          _appInitDao = new AppInitDao_Impl(this);
        }
        return _appInitDao;
      }
    }
  }
}
