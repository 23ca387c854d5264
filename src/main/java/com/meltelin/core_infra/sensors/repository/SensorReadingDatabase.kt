/*
 * Provides one process-wide in-memory Room database for cached reading windows, so its contents
 * vanish when the process ends. getDatabase builds it once under a lock on the companion, and the
 * volatile INSTANCE lets later calls skip the lock.
 */
package com.meltelin.core_infra.sensors.repository

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.meltelin.core_infra.sensors.model.SensorReadingModel

@Database(entities = [SensorReadingModel::class],version = 1, exportSchema = false)
@TypeConverters(SensorReadingTypeConverter::class)
abstract class SensorReadingDatabase : RoomDatabase() {
    abstract fun sensorReadingDao(): SensorReadingDao

    companion object {
        @Volatile
        private var INSTANCE: SensorReadingDatabase? = null

        fun getDatabase(context: Context): SensorReadingDatabase {
            return INSTANCE ?: synchronized(this) {
                val instance = INSTANCE ?: Room
                    .inMemoryDatabaseBuilder(
                        context.applicationContext,
                        SensorReadingDatabase::class.java
                    )
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .build()
                INSTANCE = instance
                instance
            }
        }
    }
}
