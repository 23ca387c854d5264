/*
 * Room queries over the per-organization list of recently viewed identities, newest first by
 * rowid. Reads come back either as a one-shot suspend list or as a Flow that Room re-emits after
 * writes. Writes go through one transaction that inserts the new rows and then trims a row beyond
 * the size threshold.
 */
package com.meltelin.core_infra.identity.repository

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.meltelin.core_infra.identity.model.RecentlyViewedIdentity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

@Dao
abstract class IdentityDao {
    @Query("SELECT * FROM RecentlyViewedIdentity " +
            "WHERE organizationId = :organizationId " +
            "ORDER BY rowid DESC")
    abstract fun getRecentlyViewedIdentitiesFlow(organizationId: String): Flow<List<RecentlyViewedIdentity>>

    /**
     * Room re-runs the query after every write to the table, including writes for other
     * organizations, so consecutive lists that are equal are dropped here.
     */
    fun getNamedIdentitiesFlowDistinctUntilChanged(organizationId: String): Flow<List<RecentlyViewedIdentity>> {
        return getRecentlyViewedIdentitiesFlow(organizationId).distinctUntilChanged()
    }

    @Query("SELECT * FROM RecentlyViewedIdentity " +
            "WHERE organizationId = :organizationId " +
            "ORDER BY rowid DESC")
    abstract suspend fun getRecentlyViewedIdentities(organizationId: String): List<RecentlyViewedIdentity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertRecentlyViewedIdentities(identityList: List<RecentlyViewedIdentity>)

    @Query(
        "DELETE FROM RecentlyViewedIdentity WHERE organizationId = :organizationId AND personId IN (:personIds)"
    )
    /**
     * Returns the number of rows removed.
     */
    abstract suspend fun deleteRecentlyViewedIdentities(organizationId: String, personIds: List<String>): Int

    /**
     * Deletes at most one row: among the rows after the newest staleThreshold, the one with the
     * highest rowid. With a threshold of 10 and 12 rows, only the 11th newest is removed.
     */
    @Query(
        "DELETE FROM RecentlyViewedIdentity WHERE organizationId = :organizationId AND rowid IN (SELECT MAX(rowid) FROM (SELECT rowid FROM RecentlyViewedIdentity WHERE organizationId = :organizationId ORDER BY rowid DESC LIMIT -1 OFFSET :staleThreshold))"
    )
    abstract fun deleteStaleRecentlyViewedIdentity(organizationId: String, staleThreshold: Int)

    @Transaction
    open suspend fun insertAndDeleteStaleRecentlyViewedIdentity(
        organizationId: String,
        identityList: List<RecentlyViewedIdentity>,
        staleThreshold: Int
    ) {
        // The insert runs before the trim so that the new rows count toward the threshold, and the
        // transaction stops observers from seeing the state in between.
        insertRecentlyViewedIdentities(identityList)
        deleteStaleRecentlyViewedIdentity(organizationId, staleThreshold)
    }

    @Query(
        "DELETE FROM RecentlyViewedIdentity WHERE organizationId = :organizationId"
    )
    abstract suspend fun resetRecentlyViewedIdentities(organizationId: String)
}
