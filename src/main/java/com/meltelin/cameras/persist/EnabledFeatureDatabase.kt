/*
 * Keeps one process-wide Room database for the feature rows, built on first request and then
 * reused.
 */
package com.meltelin.cameras.persist

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [EnabledCVFeaturesDBModel::class],
          version = 6,
          exportSchema = false)
abstract class EnabledFeatureDatabase: RoomDatabase() {
    abstract fun enabledFeatureDao(): EnabledFeatureDao

    companion object {
        @Volatile
        private var INSTANCE: EnabledFeatureDatabase? = null

        fun getDatabase(context: Context) : EnabledFeatureDatabase {
            return INSTANCE
                ?: synchronized(this) {
                // The re-check under the lock keeps racing threads from building two databases; on
                // a version bump without migrations, stored rows are dropped, not migrated.
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    EnabledFeatureDatabase::class.java,
                    "EnabledFeature_database"
                ).fallbackToDestructiveMigration()
                 .build().also { INSTANCE = it }
            }
        }
    }
}
