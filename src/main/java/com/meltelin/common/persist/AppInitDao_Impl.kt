/*
 * Implements AppInitDao by hand over a RoomDatabase. Each table has a cursor-to-entity mapper and
 * an entity-to-ContentValues builder, and every DAO method is a one-liner over four shared
 * helpers. Reads use query for a list, or liveQuery for LiveData that re-runs when its table is
 * invalidated. Deletes use execute and inserts use insert, each inside its own transaction. Nested
 * objects are flattened into columns of the parent row, and lists are stored as JSON text through
 * ListConverter or TypeConverter. Every column is looked up by name, so the names here must match
 * the table's columns or the lookup throws.
 */
package com.meltelin.common.persist

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.lifecycle.LiveData
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import com.meltelin.common.entity.AspectRatioEntities
import com.meltelin.common.entity.CameraEntity
import com.meltelin.common.entity.CameraGroupEntity
import com.meltelin.common.entity.CameraStatusEntity
import com.meltelin.common.entity.LocationEntity
import com.meltelin.common.entity.ModelEntity
import com.meltelin.common.entity.OrganizationBetaEntity
import com.meltelin.common.entity.OrganizationEntity
import com.meltelin.common.entity.OrganizationSettingsEntity
import com.meltelin.common.entity.TypeConverter
import com.meltelin.common.entity.UserEntity
import com.meltelin.common.entity.UserSettingEntity
import com.meltelin.common.models.Bounds
import com.meltelin.common.models.Building
import com.meltelin.common.models.Floor
import com.meltelin.common.models.FloorPlan
import com.meltelin.common.models.FloorPlanMetaData
import com.meltelin.common.models.accounts.VLinkedAccount
import com.meltelin.common.models.accounts.VLinkedUser
import com.meltelin.common.models.cameras.Capabilities
import com.meltelin.common.models.organization.OrganizationFeature
import com.meltelin.common.models.sensors.VSensor
import java.util.concurrent.Callable

/**
 * Room DAO for [AppInitRoomDatabase], over the tables and columns that
 * [AppInitRoomDatabase_Impl] creates. An embedded object whose columns are all null reads back
 * as null, as Room does.
 */
class AppInitDao_Impl(private val db: RoomDatabase) : AppInitDao {

    // region helpers
    private fun <T> query(sql: String, vararg args: Any?, map: (Cursor) -> T): List<T> {
        // Room's check that this blocking call is not made from within a suspending transaction.
        db.assertNotSuspendingTransaction()
        // use closes the cursor even when a mapper throws. A mapper throws on an unknown column
        // name, or on a NULL read through string().
        db.query(SimpleSQLiteQuery(sql, args)).use { cursor ->
            val rows = ArrayList<T>(cursor.count)
            while (cursor.moveToNext()) rows.add(map(cursor))
            // Returning from inside use works because use is inline; the cursor is closed before
            // the list leaves.
            return rows
        }
    }

    /**
     * The LiveData watches only the named table, so writes to other tables do not refresh it. The
     * false flag means the query is not wrapped in a transaction. Each refresh calls query with
     * the same arguments.
     */
    private fun <T> liveQuery(table: String, sql: String, vararg args: Any?, map: (Cursor) -> T): LiveData<List<T>> =
        db.invalidationTracker.createLiveData(arrayOf(table), false) { query(sql, *args, map = map) }

    /**
     * Runs one write statement with positional arguments. For example, execute("DELETE FROM
     * cameras WHERE userId = ?", id) binds id to the single placeholder, and a call with no
     * arguments binds nothing.
     */
    private fun execute(sql: String, vararg args: Any?) {
        db.assertNotSuspendingTransaction()
        val statement = db.compileStatement(sql)
        // Placeholders are bound in argument order before the transaction begins.
        SimpleSQLiteQuery.bind(statement, args)
        // A transaction makes the write commit as one unit, and Room's endTransaction then
        // refreshes the invalidation tracker so live queries see the change.
        db.beginTransaction()
        try {
            statement.executeUpdateDelete()
            // Without this mark, endTransaction rolls the write back.
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Writes all rows in one transaction, so either the whole list commits or none of it does. An
     * empty list commits an empty transaction.
     */
    private fun <T> insert(table: String, rows: List<T>, values: (T) -> ContentValues) {
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            // Rows go straight to the underlying SQLite database, still inside Room's transaction.
            val writable = db.openHelper.writableDatabase
            // CONFLICT_REPLACE deletes any row that clashes on a unique key before inserting.
            // Re-inserting an entity with the same key therefore overwrites the stored row.
            rows.forEach { writable.insert(table, SQLiteDatabase.CONFLICT_REPLACE, values(it)) }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    private fun Cursor.index(column: String) = getColumnIndexOrThrow(column)
    /**
     * Every lookup goes by column name and throws IllegalArgumentException for a name the query
     * did not return.
     */
    private fun Cursor.isNull(column: String) = isNull(index(column))
    /**
     * Declared non-null, so reading a NULL column here fails instead of giving null; nullable
     * columns use stringOrNull.
     */
    private fun Cursor.string(column: String): String = getString(index(column))
    private fun Cursor.stringOrNull(column: String): String? = if (isNull(column)) null else string(column)
    private fun Cursor.int(column: String) = getInt(index(column))
    private fun Cursor.long(column: String) = getLong(index(column))
    private fun Cursor.longOrNull(column: String): Long? = if (isNull(column)) null else long(column)
    private fun Cursor.double(column: String) = getDouble(index(column))
    private fun Cursor.doubleOrNull(column: String): Double? = if (isNull(column)) null else double(column)
    /**
     * SQLite has no boolean type, so booleans are stored as integers. Any nonzero value reads as
     * true; 2 gives true and 0 gives false.
     */
    private fun Cursor.bool(column: String) = int(column) != 0
    private fun Cursor.boolOrNull(column: String): Boolean? = if (isNull(column)) null else bool(column)
    /**
     * True only when every listed column is NULL. The mappers use this to decide whether an
     * embedded object exists at all.
     */
    private fun Cursor.allNull(vararg columns: String) = columns.all { isNull(it) }

    /**
     * Builds ContentValues from name-value pairs, with the typed put chosen by the value's runtime
     * class.
     */
    private fun values(vararg pairs: Pair<String, Any?>) = ContentValues(pairs.size).apply {
        // A Float, a List or any other type reaches the else branch and throws, naming the key and
        // the class. Lists must be turned into JSON text before they reach here.
        for ((key, value) in pairs) when (value) {
            // null is written as an explicit NULL for that column.
            null -> putNull(key)
            is String -> put(key, value)
            is Int -> put(key, value)
            is Long -> put(key, value)
            is Double -> put(key, value)
            is Boolean -> put(key, if (value) 1 else 0)
            else -> throw IllegalArgumentException("$key: ${value::class.java}")
        }
    }
    // endregion

    // region cameras
    private fun camera(c: Cursor) = CameraEntity(
        c.string("cameraId"), c.int("codec"), c.stringOrNull("floorId"), c.bool("hasAudio"),
        c.bool("hasLiveAudio"), c.bool("hasTimelapse"), c.bool("hasVStreamSD"), c.bool("hasVStreamHD"),
        c.bool("hasVHistory"), c.int("mp4sockVersion"), c.string("ipv4Address"), c.string("ipv4Public"),
        c.bool("isLocal"), c.bool("lanServerEnabled"), c.bool("localHDCapable"),
        LocationEntity(c.string("label"), c.double("latitude"), c.double("longitude"), c.int("angle")),
        c.bool("lowLatency"), c.int("modelNum"), c.stringOrNull("name"), c.string("orgId"),
        c.string("serialNumber"), c.string("timezone"), c.string("version"), c.int("videoFramerate"),
        c.string("releaseChannel"), c.string("userId")
    )

    /**
     * Writes every column the camera mapper reads. The LocationEntity is flattened into label,
     * latitude, longitude and angle, and the order of the pairs does not matter because columns
     * are matched by name.
     */
    private fun cameraValues(e: CameraEntity) = values(
        "cameraId" to e.cameraId, "codec" to e.codec, "floorId" to e.floorId, "hasAudio" to e.hasAudio,
        "hasLiveAudio" to e.hasLiveAudio, "hasTimelapse" to e.hasTimelapse, "hasVStreamSD" to e.hasVStreamSD,
        "hasVStreamHD" to e.hasVStreamHD, "hasVHistory" to e.hasVHistory, "mp4sockVersion" to e.mp4sockVersion,
        "ipv4Address" to e.ipv4Address, "ipv4Public" to e.ipv4Public, "isLocal" to e.isLocal,
        "lanServerEnabled" to e.lanServerEnabled, "localHDCapable" to e.localHDCapable, "lowLatency" to e.lowLatency,
        "modelNum" to e.modelNum, "name" to e.name, "orgId" to e.orgId, "serialNumber" to e.serialNumber,
        "timezone" to e.timezone, "version" to e.version, "videoFramerate" to e.videoFramerate,
        "releaseChannel" to e.releaseChannel, "userId" to e.userId, "label" to e.location.label,
        "latitude" to e.location.latitude, "longitude" to e.location.longitude, "angle" to e.location.angle
    )

    /**
     * A single insert goes through the list path, so it gets the same transaction and
     * replace-on-conflict behaviour.
     */
    override fun insertCamera(camera: CameraEntity) = insertAllCameras(listOf(camera))
    /**
     * Runs on the calling thread and blocks it until every row is mapped.
     */
    override fun getAllCameras() = query("SELECT * FROM cameras", map = ::camera)
    /**
     * Refreshes whenever the cameras table is written, including by insertAllCameras and the
     * deletes below.
     */
    override fun getAllCamerasLiveData() = liveQuery("cameras", "SELECT * FROM cameras", map = ::camera)
    override fun insertAllCameras(cameras: List<CameraEntity>) = insert("cameras", cameras, ::cameraValues)
    /**
     * Removes only the rows stored for that user; deleteAllCameras clears every user's rows.
     */
    override fun deleteCameras(userId: String) = execute("DELETE FROM cameras WHERE userId = ?", userId)
    override fun deleteAllCameras() = execute("DELETE FROM cameras")
    // endregion

    // region camera status
    private fun cameraStatus(c: Cursor) = CameraStatusEntity(
        c.string("cameraId"), c.stringOrNull("fisheyeMode"), c.bool("isOnline"), c.long("lastOnlineSecs"),
        c.int("rotation"), c.int("storageDays"), c.string("state"), c.string("userId")
    )

    /**
     * Every status field maps to a column of the same name, and booleans are stored as 0 or 1.
     */
    private fun cameraStatusValues(e: CameraStatusEntity) = values(
        "cameraId" to e.cameraId, "fisheyeMode" to e.fisheyeMode, "isOnline" to e.isOnline,
        "lastOnlineSecs" to e.lastOnlineSecs, "rotation" to e.rotation, "storageDays" to e.storageDays,
        "state" to e.state, "userId" to e.userId
    )

    override fun insertCameraStatus(cameraStatus: CameraStatusEntity) = insertAllCameraStatus(listOf(cameraStatus))
    override fun getAllCameraStatus() = query("SELECT * FROM camera_status", map = ::cameraStatus)

    /**
     * The observed form of a single-row lookup by cameraId.
     */
    override fun getCameraStatus(cameraId: String): LiveData<CameraStatusEntity> =
        db.invalidationTracker.createLiveData(arrayOf("camera_status"), false) {
            // Emits null while no row has this id. If several rows match, it emits the first one
            // the query returns.
            query("SELECT * FROM camera_status WHERE cameraId = ?", cameraId, map = ::cameraStatus).firstOrNull()
        }

    override fun getAllCameraStatusLiveData() = liveQuery("camera_status", "SELECT * FROM camera_status", map = ::cameraStatus)
    override fun insertAllCameraStatus(cameraStatus: List<CameraStatusEntity>) =
        insert("camera_status", cameraStatus, ::cameraStatusValues)
    override fun deleteCameraStatus(userId: String) = execute("DELETE FROM camera_status WHERE userId = ?", userId)
    override fun deleteAllCameraStatus() = execute("DELETE FROM camera_status")
    // endregion

    // region camera groups
    private fun cameraGroup(c: Cursor) = CameraGroupEntity(
        c.string("cameraGroupId"), ListConverter.fromJson(c.string("nestedCameraGroupId")),
        ListConverter.fromJson(c.string("oldCameraIds")), c.string("orgId"),
        ListConverter.fromJson(c.string("sortOrder")), c.stringOrNull("name"),
        ListConverter.fromJson(c.string("sensorIds")), c.string("userId")
    )

    /**
     * The four list fields are stored as JSON text through ListConverter and parsed back by
     * cameraGroup. Those columns are read as non-null strings, so each must hold JSON text.
     */
    private fun cameraGroupValues(e: CameraGroupEntity) = values(
        "cameraGroupId" to e.cameraGroupId, "nestedCameraGroupId" to ListConverter.toJson(e.nestedCameraGroupId),
        "oldCameraIds" to ListConverter.toJson(e.oldCameraIds), "orgId" to e.orgId,
        "sortOrder" to ListConverter.toJson(e.sortOrder), "name" to e.name,
        "sensorIds" to ListConverter.toJson(e.sensorIds), "userId" to e.userId
    )

    override fun getAllCameraGroups() = query("SELECT * FROM camera_groups", map = ::cameraGroup)
    override fun getAllCameraGroupsLiveData() = liveQuery("camera_groups", "SELECT * FROM camera_groups", map = ::cameraGroup)
    override fun insertAllCameraGroups(cameraGroups: List<CameraGroupEntity>) =
        insert("camera_groups", cameraGroups, ::cameraGroupValues)
    /**
     * Clears only this user's groups; the other users' groups stay.
     */
    override fun deleteCameraGroups(userId: String) = execute("DELETE FROM camera_groups WHERE userId = ?", userId)
    override fun deleteAllCameraGroups() = execute("DELETE FROM camera_groups")
    // endregion

    // region organizations
    private fun organization(c: Cursor) = OrganizationEntity(
        c.string("organizationId"), c.string("contactUserId"), c.stringOrNull("name"),
        c.stringOrNull("defaultCameraGroupId"), c.long("modified"),
        if (c.allNull("defaultPlaybackQuality", "disableCloudBackup", "maximumArchiveDuration", "enableFaceAlert",
                "lowLatencyGrid", "motionNotifications")) null
        else OrganizationSettingsEntity(
            if (c.allNull("lowLatencyGrid", "motionNotifications")) null
            else OrganizationBetaEntity(c.boolOrNull("lowLatencyGrid"), c.boolOrNull("motionNotifications")),
            c.stringOrNull("defaultPlaybackQuality"), c.boolOrNull("disableCloudBackup"),
            c.longOrNull("maximumArchiveDuration"), c.boolOrNull("enableFaceAlert")
        ),
        c.string("userId")
    )

    /**
     * A null settings or beta writes NULL into all of its columns, and the organization mapper
     * turns those back into null. For example, settings whose four fields and beta are all null
     * comes back as settings = null, not as an empty object.
     */
    private fun organizationValues(e: OrganizationEntity) = values(
        "organizationId" to e.organizationId, "contactUserId" to e.contactUserId, "name" to e.name,
        "defaultCameraGroupId" to e.defaultCameraGroupId, "modified" to e.modified, "userId" to e.userId,
        "defaultPlaybackQuality" to e.settings?.defaultPlaybackQuality,
        "disableCloudBackup" to e.settings?.disableCloudBackup,
        "maximumArchiveDuration" to e.settings?.maximumArchiveDuration,
        "enableFaceAlert" to e.settings?.enableFaceAlert,
        "lowLatencyGrid" to e.settings?.beta?.lowLatencyGrid,
        "motionNotifications" to e.settings?.beta?.motionNotifications
    )

    /**
     * The organizations table has no LiveData reader; callers get a snapshot list.
     */
    override fun getAllOrganizations() = query("SELECT * FROM organizations", map = ::organization)
    override fun insertAllOrganizations(organizations: List<OrganizationEntity>) =
        insert("organizations", organizations, ::organizationValues)
    override fun deleteOrganizations(userId: String) = execute("DELETE FROM organizations WHERE userId = ?", userId)
    override fun deleteAllOrganizations() = execute("DELETE FROM organizations")
    // endregion

    // region models
    private fun model(c: Cursor) = ModelEntity(
        c.int("modelId"), c.int("defaultAspectHeight"), c.int("defaultAspectWidth"), c.bool("hasAudio"),
        c.bool("hasFisheye"), c.bool("hasWifi"), c.stringOrNull("displayName"),
        AspectRatioEntities(TypeConverter.jsonStringToAspectRatioList(c.string("aspectRatios"))), c.string("userId")
    )

    /**
     * The aspect ratio list inside AspectRatioEntities is stored as one JSON string and rebuilt by
     * TypeConverter when read.
     */
    private fun modelValues(e: ModelEntity) = values(
        "modelId" to e.modelId, "defaultAspectHeight" to e.defaultAspectHeight,
        "defaultAspectWidth" to e.defaultAspectWidth, "hasAudio" to e.hasAudio, "hasFisheye" to e.hasFisheye,
        "hasWifi" to e.hasWifi, "displayName" to e.displayName, "userId" to e.userId,
        "aspectRatios" to TypeConverter.aspectRatioListToJsonString(e.specialAspectRatios.aspectRatios)
    )

    override fun getAllModels() = query("SELECT * FROM models", map = ::model)
    /**
     * Rows with an existing key are replaced, so repeating a sync overwrites the stored models
     * rather than duplicating them.
     */
    override fun insertAllModels(models: List<ModelEntity>) = insert("models", models, ::modelValues)
    override fun deleteModels(userId: String) = execute("DELETE FROM models WHERE userId = ?", userId)
    override fun deleteAllModels() = execute("DELETE FROM models")
    // endregion

    // region users
    private fun user(c: Cursor) = UserEntity(
        c.string("userId"), c.string("name"), c.string("email"), c.boolOrNull("emailVerified"),
        c.stringOrNull("phone"), c.long("created"), c.stringOrNull("firstName"), c.stringOrNull("lastName"),
        c.bool("isSuper"), c.bool("isBecome"),
        if (c.isNull("defaultOrgId")) null else UserSettingEntity(c.string("defaultOrgId"))
    )

    /**
     * settings is reduced to its defaultOrgId column, and a NULL defaultOrgId reads back as
     * settings = null.
     */
    private fun userValues(e: UserEntity) = values(
        "userId" to e.userId, "name" to e.name, "email" to e.email, "emailVerified" to e.emailVerified,
        "phone" to e.phone, "created" to e.created, "firstName" to e.firstName, "lastName" to e.lastName,
        "isSuper" to e.isSuper, "isBecome" to e.isBecome, "defaultOrgId" to e.settings?.defaultOrgId
    )

    override fun getAllUsers() = query("SELECT * FROM users", map = ::user)
    override fun insertAllUsers(users: List<UserEntity>) = insert("users", users, ::userValues)
    /**
     * Filters on the user's own id column, so it removes that user's row.
     */
    override fun deleteUsers(userId: String) = execute("DELETE FROM users WHERE userId = ?", userId)
    override fun deleteAllUsers() = execute("DELETE FROM users")
    // endregion

    // region capabilities
    private fun capabilities(c: Cursor) = Capabilities(
        c.int("modelNumber"), c.string("type"), ListConverter.setFromJson(c.string("capabilitySet")), c.string("key")
    )

    /**
     * capabilitySet goes through ListConverter's set form. deleteAllCapabilities is this table's
     * only delete, with no per-user variant.
     */
    private fun capabilitiesValues(e: Capabilities) = values(
        "modelNumber" to e.modelNumber, "type" to e.type, "capabilitySet" to ListConverter.setToJson(e.capabilitySet),
        "key" to e.key
    )

    override fun getAllCapabilities() = query("SELECT * FROM capabilities", map = ::capabilities)
    override fun insertAllCapabilities(capabilities: List<Capabilities>) =
        insert("capabilities", capabilities, ::capabilitiesValues)
    override fun deleteAllCapabilities() = execute("DELETE FROM capabilities")
    // endregion

    // region organization features
    private fun organizationFeature(c: Cursor) =
        OrganizationFeature(c.string("organizationId"), c.string("name"), c.bool("enabled"), c.string("userId"))

    /**
     * The enabled flag is stored as 0 or 1 and read back through bool.
     */
    private fun organizationFeatureValues(e: OrganizationFeature) = values(
        "organizationId" to e.organizationId, "name" to e.name, "enabled" to e.enabled, "userId" to e.userId
    )

    override fun getAllOrganizationFeatures() = query("SELECT * FROM organization_features", map = ::organizationFeature)
    /**
     * Refreshes only on writes to organization_features.
     */
    override fun getAllOrganizationFeaturesLiveData() =
        liveQuery("organization_features", "SELECT * FROM organization_features", map = ::organizationFeature)
    override fun insertAllOrganizationFeatures(organizations: List<OrganizationFeature>) =
        insert("organization_features", organizations, ::organizationFeatureValues)
    override fun deleteOrganizationFeatures(userId: String) =
        execute("DELETE FROM organization_features WHERE userId = ?", userId)
    override fun deleteAllOrganizationFeatures() = execute("DELETE FROM organization_features")
    // endregion

    // region buildings, floors and floor plans
    private fun building(c: Cursor) = Building(
        c.string("id"), c.stringOrNull("address"), c.stringOrNull("name"), ListConverter.fromJson(c.string("floorIds")),
        c.string("orgId"), c.doubleOrNull("latitude"), c.doubleOrNull("longitude"), c.string("userId")
    )

    /**
     * floorIds is stored as JSON text, and the coordinates are nullable doubles written as NULL
     * when absent.
     */
    private fun buildingValues(e: Building) = values(
        "id" to e.id, "address" to e.address, "name" to e.name, "floorIds" to ListConverter.toJson(e.floorIds),
        "orgId" to e.orgId, "latitude" to e.latitude, "longitude" to e.longitude, "userId" to e.userId
    )

    override fun getAllBuildings() = query("SELECT * FROM buildings", map = ::building)
    override fun insertAllBuildings(models: List<Building>) = insert("buildings", models, ::buildingValues)
    override fun deleteBuildings(userId: String) = execute("DELETE FROM buildings WHERE userId = ?", userId)
    override fun deleteAllBuildings() = execute("DELETE FROM buildings")

    private fun floor(c: Cursor) =
        Floor(c.string("id"), c.stringOrNull("name"), c.int("sortOrder"), c.string("buildingId"), c.string("userId"))

    /**
     * sortOrder is stored as given; getAllFloors returns rows in whatever order the unsorted
     * SELECT yields.
     */
    private fun floorValues(e: Floor) = values(
        "id" to e.id, "name" to e.name, "sortOrder" to e.sortOrder, "buildingId" to e.buildingId, "userId" to e.userId
    )

    override fun getAllFloors() = query("SELECT * FROM floors", map = ::floor)
    override fun insertAllFloors(models: List<Floor>) = insert("floors", models, ::floorValues)
    override fun deleteFloors(userId: String) = execute("DELETE FROM floors WHERE userId = ?", userId)
    override fun deleteAllFloors() = execute("DELETE FROM floors")

    private fun floorPlan(c: Cursor) = FloorPlan(
        if (c.allNull("east", "north", "south", "west")) null
        else Bounds(c.doubleOrNull("east"), c.doubleOrNull("north"), c.doubleOrNull("south"), c.doubleOrNull("west")),
        c.string("floorId"), c.string("floorPlanId"),
        if (c.isNull("labels")) null
        else FloorPlanMetaData(TypeConverter.jsonStringToFloorPlanLabelList(c.string("labels"))),
        c.string("name"), c.doubleOrNull("rotation"), c.doubleOrNull("scale"), c.string("userId")
    )

    /**
     * bounds flatten into four nullable columns, and labels into one JSON column. Bounds with all
     * four sides null come back as bounds = null. A null metadata, or a null labels list, stores
     * NULL and reads back as metadata = null.
     */
    private fun floorPlanValues(e: FloorPlan) = values(
        "floorId" to e.floorId, "floorPlanId" to e.floorPlanId, "name" to e.name, "rotation" to e.rotation,
        "scale" to e.scale, "userId" to e.userId, "east" to e.bounds?.east, "north" to e.bounds?.north,
        "south" to e.bounds?.south, "west" to e.bounds?.west,
        "labels" to e.metadata?.labels?.let { TypeConverter.floorPlanLabelListToJsonString(it) }
    )

    override fun getAllFloorPlans() = query("SELECT * FROM floorPlans", map = ::floorPlan)
    /**
     * Floor plans replace existing rows with the same key, like every other insert here.
     */
    override fun insertAllFloorPlans(models: List<FloorPlan>) = insert("floorPlans", models, ::floorPlanValues)
    override fun deleteFloorPlans(userId: String) = execute("DELETE FROM floorPlans WHERE userId = ?", userId)
    override fun deleteAllFloorPlans() = execute("DELETE FROM floorPlans")
    // endregion

    // region sensors
    private fun sensor(c: Cursor) = VSensor(
        c.string("deviceId"), c.stringOrNull("cameraId"), c.long("claimedAt"), c.string("claimedSerialNumber"),
        c.bool("isOnline"), c.stringOrNull("locationLabel"), c.doubleOrNull("locationLat"),
        c.doubleOrNull("locationLon"), c.stringOrNull("name"), c.string("organizationId"), c.stringOrNull("timezone"),
        c.boolOrNull("useCelsiusWhenDisplayingTemp"),
        c.stringOrNull("usersToNotify")?.let { ListConverter.fromJson(it) }, c.bool("isFavorite")
    )

    /**
     * The sensor row is flat; usersToNotify is the only JSON column.
     */
    private fun sensorValues(e: VSensor) = values(
        "deviceId" to e.deviceId, "cameraId" to e.cameraId, "claimedAt" to e.claimedAt,
        "claimedSerialNumber" to e.claimedSerialNumber, "isOnline" to e.isOnline, "locationLabel" to e.locationLabel,
        "locationLat" to e.locationLat, "locationLon" to e.locationLon, "name" to e.name,
        "organizationId" to e.organizationId, "timezone" to e.timezone,
        "useCelsiusWhenDisplayingTemp" to e.useCelsiusWhenDisplayingTemp,
        "usersToNotify" to ListConverter.toJson(e.usersToNotify), "isFavorite" to e.isFavorite
    )

    override fun insertSensors(sensors: List<VSensor>) = insert("sensors", sensors, ::sensorValues)
    override fun getAllSensors() = query("SELECT * FROM sensors", map = ::sensor)
    /**
     * Sensors are filtered by organizationId rather than by userId, for reading and for deleting
     * alike.
     */
    override fun getSensors(orgId: String) = query("SELECT * FROM sensors WHERE organizationId = ?", orgId, map = ::sensor)
    override fun deleteSensors(orgId: String) = execute("DELETE FROM sensors WHERE organizationId = ?", orgId)
    override fun deleteAllSensors() = execute("DELETE FROM sensors")
    // endregion

    // region linked accounts
    private fun linkedAccount(c: Cursor) = VLinkedAccount(
        c.string("primaryUserId"), c.bool("activated"),
        VLinkedUser(
            c.stringOrNull("appNotificationTokens")?.let { ListConverter.fromJson(it) }, c.long("created"),
            c.string("email"), c.longOrNull("modified"), c.string("userId")
        ),
        TypeConverter.jsonStringToLinkedOrganizationList(c.string("organizations"))
    )

    /**
     * The nested VLinkedUser is flattened into the account's own row, and organizations go through
     * TypeConverter as one JSON string.
     */
    private fun linkedAccountValues(e: VLinkedAccount) = values(
        "primaryUserId" to e.primaryUserId, "activated" to e.activated,
        "organizations" to TypeConverter.linkedOrganizationListToJsonString(e.organizations),
        "appNotificationTokens" to ListConverter.toJson(e.user.appNotificationTokens), "created" to e.user.created,
        "email" to e.user.email, "modified" to e.user.modified, "userId" to e.user.userId
    )

    /**
     * Dispatched through CoroutinesRoom with inTransaction = true, so the caller suspends while
     * the blocking delete runs in Room's transaction context.
     */
    override suspend fun deleteLinkedAccounts() =
        CoroutinesRoom.execute(db, true, Callable { deleteAllLinkedAccounts() })
    override fun getAllLinkedAccounts() = query("SELECT * FROM linked_accounts", map = ::linkedAccount)
    /**
     * Dispatched the same way as deleteLinkedAccounts; the whole list is written through insert.
     */
    override suspend fun insertLinkedAccounts(linkedAccounts: List<VLinkedAccount>) =
        CoroutinesRoom.execute(db, true, Callable { insert("linked_accounts", linkedAccounts, ::linkedAccountValues) })
    /**
     * Blocking form, also used by the suspending deleteLinkedAccounts.
     */
    override fun deleteAllLinkedAccounts() = execute("DELETE FROM linked_accounts")
    // endregion
}
