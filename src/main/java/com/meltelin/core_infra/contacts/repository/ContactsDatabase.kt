/*
 * Process-wide Room database holding the contacts cache, built lazily on first use.
 */
package com.meltelin.core_infra.contacts.repository

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.meltelin.core_infra.contacts.model.VOrgUser

@Database(
    entities = [VOrgUser::class],
    version = 2,
    exportSchema = true
)
abstract class ContactsDatabase : RoomDatabase() {

    abstract fun contactsDao(): ContactsDao

    companion object {
        /**
         * Volatile lets the lock-free read at the top of getDatabase see an instance published by
         * another thread.
         */
        @Volatile
        private var INSTANCE: ContactsDatabase? = null

        /**
         * After the first build, calls return at once without taking the lock. The application
         * context is used so that no Activity is held.
         */
        fun getDatabase(context: Context): ContactsDatabase {
            INSTANCE?.let { return it }
            return synchronized(this) {
                // Another thread may have built the database while this one waited for the lock
                INSTANCE
                    ?: Room.databaseBuilder(
                        context.applicationContext,
                        ContactsDatabase::class.java,
                        "Contacts_database",
                    ).fallbackToDestructiveMigration()
                    .build().also { INSTANCE = it }
            }
        }
    }
}
