/*
 * Defines the Room database that stores the app-init tables and hands out one shared instance held
 * in the companion.
 */
package com.meltelin.common.persist

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.meltelin.common.entity.CameraEntity
import com.meltelin.common.entity.CameraGroupEntity
import com.meltelin.common.entity.CameraStatusEntity
import com.meltelin.common.entity.ModelEntity
import com.meltelin.common.entity.OrganizationEntity
import com.meltelin.common.entity.UserEntity
import com.meltelin.common.models.Building
import com.meltelin.common.models.Floor
import com.meltelin.common.models.FloorPlan
import com.meltelin.common.models.accounts.VLinkedAccount
import com.meltelin.common.models.cameras.Capabilities
import com.meltelin.common.models.organization.OrganizationFeature
import com.meltelin.common.models.sensors.VSensor

/**
 * The listed converters let Room store field types it cannot persist directly; raising version 4
 * without a migration triggers the destructive fallback below.
 */
@TypeConverters(ListConverter::class, MapConverter::class, BluetoothLocationListConverter::class, BluetoothLocationConverter::class, GatewaySettingsConverter::class)
@Database(entities = [
    CameraEntity::class,
    CameraStatusEntity::class,
    CameraGroupEntity::class,
    Capabilities::class,
    OrganizationEntity::class,
    UserEntity::class,
    ModelEntity::class,
    Building::class,
    Floor::class,
    FloorPlan::class,
    VSensor::class,
    VLinkedAccount::class,
    OrganizationFeature::class], version = 4, exportSchema = false)
abstract class AppInitRoomDatabase : RoomDatabase() {

    abstract fun appInitDao(): AppInitDao

    companion object {
        /**
         * Volatile, so a thread sees an instance published by another thread without entering the
         * lock.
         */
        @Volatile
        private var INSTANCE: AppInitRoomDatabase? = null

        fun getDatabase(context: Context): AppInitRoomDatabase =
                INSTANCE ?: synchronized(this) {
                    // Second check inside the lock: if two threads miss on the fast path, the
                    // thread that enters second returns the instance the first one built rather
                    // than creating another.
                    INSTANCE?.let { return@synchronized it }
                    // Uses the application context so the singleton holds no Activity. The
                    // destructive fallback drops and recreates the tables on a version change that
                    // has no migration. Main-thread queries are allowed for the blocking DAO
                    // methods.
                    val instance = Room.databaseBuilder(
                            context.applicationContext,
                            AppInitRoomDatabase::class.java,
                            "AppInit_database"
                    )
                            .fallbackToDestructiveMigration()
                            .allowMainThreadQueries().build()
                    INSTANCE = instance
                    instance
                }
    }
}
