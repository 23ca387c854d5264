/*
 * Declares the Room database that holds the motor status, preferred stream quality and favorites
 * tables, and hands out one shared instance per process. Callers get the database through
 * getDatabase, then do all reads and writes through cameraFeatureDao. A failed migration wipes the
 * stored data instead of crashing.
 */
package com.meltelin.cameras.persist

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import com.meltelin.cameras.model.CameraMotorStatus
import com.meltelin.cameras.model.Favorites
import com.meltelin.cameras.model.PreferredStreamQuality
import com.meltelin.common.entity.TypeConverter

@Database(
    entities = [CameraMotorStatus::class, PreferredStreamQuality::class, Favorites::class],
    version = 1
)
/**
 * CameraTypeConverter lets Room store StreamQuality values as strings.
 */
@TypeConverters(
    TypeConverter::class,
    CameraTypeConverter::class
)
abstract class CameraFeatureDatabase : RoomDatabase() {

    abstract fun cameraFeatureDao(): CameraFeatureDao

    companion object {
        @Volatile
        private var INSTANCE: CameraFeatureDatabase? = null

        fun getDatabase(context: Context): CameraFeatureDatabase {
            val tempInstance =
                INSTANCE
            // Fast path with no lock; @Volatile makes an instance published by another thread
            // visible here.
            if (tempInstance != null) {
                return tempInstance
            }

            return synchronized(this) {
                // Checks again under the lock, so two threads that both passed the fast path do
                // not build two databases.
                INSTANCE?.let { return it }
                val instance =
                    Room
                        .databaseBuilder(
                            context.applicationContext,
                            CameraFeatureDatabase::class.java,
                            "CameraFeature_database"
                        )
                        .fallbackToDestructiveMigration() // This will destroy the database if migrations fail.
                        .build()
                INSTANCE = instance
                instance
            }
        }

    }
}
