/*
 * Defines the Room database for floor plans and map states, and builds one shared instance per
 * process on first request.
 */
package com.meltelin.common.persist

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

/**
 * With fallbackToDestructiveMigration, raising this version without a migration drops and
 * recreates the tables, losing stored rows.
 */
@Database(entities = [(FloorPlanData::class), (MapState::class)], version = 7)
abstract class FloorPlanDatabase : RoomDatabase() {
    abstract fun floorPlanDao(): FloorPlanDao

    companion object {
        @Volatile
        private var INSTANCE: FloorPlanDatabase? = null

        /**
         * The application context is used so the singleton never holds onto an Activity.
         */
        fun getDatabase(context: Context): FloorPlanDatabase {
            return INSTANCE ?: synchronized(this) {
                // The second null check inside the lock stops two threads that both saw null from
                // building two databases; @Volatile makes the stored instance visible to them.
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    FloorPlanDatabase::class.java,
                    "FloorPlan_database")
                    .fallbackToDestructiveMigration()
                    .build()
                    .also { INSTANCE = it }
            }
        }
    }
}
