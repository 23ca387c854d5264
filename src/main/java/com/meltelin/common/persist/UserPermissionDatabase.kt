/*
 * Room database that holds the five permission tables at schema version 1 and hands out their DAO.
 * getDatabase builds one shared instance using double-checked locking. The volatile field is first
 * read without a lock and then checked again inside synchronized, so concurrent first calls build
 * only one database. It uses the application context, so the singleton never holds on to an
 * activity. Destructive migration means that raising the version wipes the stored permissions
 * instead of needing a Migration.
 */
package com.meltelin.common.persist

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.meltelin.common.models.AdminRolePermission
import com.meltelin.common.models.CameraHistoryPermission
import com.meltelin.common.models.LiveLinkPermission
import com.meltelin.common.models.OrganizationAdminRolePermission
import com.meltelin.common.models.SiteAdminRolePermission

@Database(entities = [
    AdminRolePermission::class,
    OrganizationAdminRolePermission::class,
    SiteAdminRolePermission::class,
    LiveLinkPermission::class,
    CameraHistoryPermission::class], version = 1)

abstract class UserPermissionDatabase : RoomDatabase() {
    abstract fun userPermissionDao(): UserPermissionDao

    companion object {

        @Volatile
        private var INSTANCE: UserPermissionDatabase? = null

        fun getDatabase(context: Context): UserPermissionDatabase {
            // if the INSTANCE is not null, then return it,
            // if it is, then create the database
            return INSTANCE ?: synchronized(this) {
                // Returns straight from getDatabase when another thread finished the build while
                // this one waited for the lock.
                INSTANCE?.let { return it }
                val instance =
                    Room.databaseBuilder(
                        context.applicationContext,
                        UserPermissionDatabase::class.java,
                        "UserPermission_database"
                    )
                        .fallbackToDestructiveMigration()
                        .build()
                INSTANCE = instance
                instance
            }
        }
    }
}
