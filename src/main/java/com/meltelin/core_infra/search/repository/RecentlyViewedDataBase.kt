/*
 * Room database of RecentlyViewedId rows, shared as one lazily built app-wide instance;
 * getDatabase uses double-checked locking on a volatile field.
 */
package com.meltelin.core_infra.search.repository

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.meltelin.core_infra.identity.repository.IdentityDao

@Database(entities = [RecentlyViewedId::class], version = 1)
abstract class RecentlyViewedDataBase : RoomDatabase() {
    abstract fun identityDao() : IdentityDao

    companion object {
        @Volatile
        private var INSTANCE : RecentlyViewedDataBase? = null

        fun getDatabase(context: Context) :RecentlyViewedDataBase{
            val tempInstance = INSTANCE
            if (tempInstance != null) {
                return tempInstance
            }
            synchronized(this) {
                // Second check under the lock, because another thread may have built the instance
                // after the unlocked read.
                INSTANCE?.let { return it }
                // The application context keeps the cached database from holding an Activity, and
                // a version change drops and recreates tables rather than migrating.
                val instance = Room.databaseBuilder(
                    context.applicationContext,
                    RecentlyViewedDataBase::class.java,
                    "RecentlyViewed_database"
                ).fallbackToDestructiveMigration().build()

                INSTANCE = instance
                return instance
            }
        }
    }

}
