package com.meltelin.core_infra.stats.repository

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.meltelin.core_infra.stats.model.CameraStatsModel
import com.meltelin.core_infra.stats.model.ObjectStatsModel
import com.meltelin.core_infra.stats.model.SiteStatsModel

@Database(entities = [CameraStatsModel::class, ObjectStatsModel::class, SiteStatsModel::class], version = 1)
@TypeConverters(StatsTypeConverter::class)
abstract class StatsDatabase : RoomDatabase() {
    /**
     * Each call returns a DAO backed by the single database instance below.
     */
    abstract fun statsDao(): StatsDao

    companion object {
        // Marked as Volatile to ensure that the database is always the "same" instance of the database.
        // For example, this avoids issues where the instance might be stored in local CPU cache somewhere.
        @Volatile
        private var INSTANCE: StatsDatabase? = null

        /**
         * Returns the shared in-memory database, creating it on first use.
         */
        fun getDatabase(context: Context): StatsDatabase =
            INSTANCE ?: synchronized(this) {
                // The second check inside the lock makes threads that raced past the first one
                // reuse the instance the winner built. Being in memory, all cached stats are lost
                // when the process ends. applicationContext keeps an Activity from being held.
                INSTANCE ?: Room.inMemoryDatabaseBuilder(context.applicationContext, StatsDatabase::class.java)
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .build()
                    .also { INSTANCE = it }
            }
    }
}
