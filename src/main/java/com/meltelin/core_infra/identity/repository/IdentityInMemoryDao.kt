/*
 * Room access to identities held in the in-memory database, scoped by organization and ordered by
 * their position in a response. getNextIndexInResponse gives the position after the current
 * highest one, and resetAndInsertInMemoryIdentities replaces an organization's rows in a single
 * step.
 */
package com.meltelin.core_infra.identity.repository

import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.meltelin.core_infra.identity.model.IdentityInMemory

@Dao
abstract class IdentityInMemoryDao {

    @Query("SELECT * FROM IdentityInMemory " +
            "WHERE organizationId = :organizationId " +
            "ORDER BY indexInResponse ASC")
    abstract fun getInMemoryIdentities(organizationId: String): DataSource.Factory<Int, IdentityInMemory>

    @Query("SELECT MAX(indexInResponse) + 1 FROM IdentityInMemory WHERE organizationId = :organizationId " +
            "ORDER BY indexInResponse ASC")
    /**
     * Synchronous, and callable on the main thread because the database is built with
     * allowMainThreadQueries.
     */
    abstract fun getNextIndexInResponse(organizationId: String): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertInMemoryIdentities(identityList: List<IdentityInMemory>)

    @Query("DELETE FROM IdentityInMemory WHERE organizationId = :organizationId")
    abstract fun resetInMemoryIdentities(organizationId: String)

    @Query("DELETE FROM IdentityInMemory WHERE organizationId = :organizationId AND personId = :personId")
    abstract fun removeInMemoryIdentity(organizationId: String, personId: String)

    @Transaction
    open suspend fun resetAndInsertInMemoryIdentities(
        organizationId: String,
        identityList: List<IdentityInMemory>
    ) {
        // Clearing before inserting leaves no rows from the previous result, and the transaction
        // keeps paging observers from seeing the empty table in between.
        resetInMemoryIdentities(organizationId)
        insertInMemoryIdentities(identityList)
    }
}
