/*
 * Lazily builds one process-wide in-memory Room database for IdentityInMemory rows, whose contents
 * are lost when the process ends.
 */
package com.meltelin.core_infra.identity.repository

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.meltelin.core_infra.identity.model.IdentityInMemory
import com.meltelin.core_infra.identity.model.IdentityTypeConverter

@Database(
    version = 4,
    entities = [ IdentityInMemory::class ],
    exportSchema = false,
)
@TypeConverters(IdentityTypeConverter::class)
abstract class IdentityInMemoryDatabase: RoomDatabase() {

    abstract fun identityInMemoryDao(): IdentityInMemoryDao

    companion object {

        @Volatile
        private var INSTANCE: IdentityInMemoryDatabase? = null

        fun getDatabase(context: Context): IdentityInMemoryDatabase {
            // Double-checked locking: the volatile read skips the lock once the database exists,
            // and the second check inside synchronized stops two threads from each building one.
            return INSTANCE ?: synchronized(this) {
                // The application context keeps the singleton from holding on to an Activity.
                val instance = INSTANCE ?: Room.inMemoryDatabaseBuilder(
                    context.applicationContext,
                    IdentityInMemoryDatabase::class.java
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
