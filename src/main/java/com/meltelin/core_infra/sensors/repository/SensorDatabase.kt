/*
 * Provides one process-wide Room database named Sensor_database that holds alert configurations
 * and user preferences, with SensorTypeConverter for List<String> columns. getDatabase uses
 * double-checked locking on the volatile INSTANCE, so concurrent first calls build only one
 * database.
 */
package com.meltelin.core_infra.sensors.repository

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.meltelin.core_infra.sensors.VSensorAlertConfig
import com.meltelin.core_infra.sensors.model.VSensorUserPreferences

@Database(
    entities = [
        VSensorAlertConfig::class,
        VSensorUserPreferences::class
               ],
    version = 3,
    exportSchema = false
)
@TypeConverters(SensorTypeConverter::class)
abstract class SensorDatabase : RoomDatabase() {
    abstract fun sensorDao(): SensorDao

    companion object {
        @Volatile
        private var INSTANCE: SensorDatabase? = null

        fun getDatabase(context: Context): SensorDatabase {
            return INSTANCE ?: synchronized(this) {
                val instance = INSTANCE ?: Room
                    .databaseBuilder(
                        context.applicationContext,
                        SensorDatabase::class.java,
                        "Sensor_database"
                    )
                    .fallbackToDestructiveMigration()
                    .build()
                INSTANCE = instance
                instance
            }
        }
    }
}
