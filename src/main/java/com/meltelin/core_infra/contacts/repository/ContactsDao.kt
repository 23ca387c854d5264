/*
 * Room DAO for the contacts cache: one batch write and one batch read scoped to an organization.
 */
package com.meltelin.core_infra.contacts.repository

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.meltelin.core_infra.contacts.model.VOrgUser

@Dao
abstract class ContactsDao {

    /**
     * A row whose cacheId already exists is replaced, so storing a fresh fetch overwrites stale
     * copies.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertOrgUsers(orgUsers: List<VOrgUser>)

    /**
     * Requested ids with no cached row are simply missing from the result.
     */
    @Query("SELECT * FROM  Contacts_Table WHERE organizationId = :organizationId AND userId IN (:userIds)")
    abstract suspend fun bulkGetOrgUsers(organizationId: String, userIds: List<String>): List<VOrgUser>
}
