/*
 * Runs LinkedAccountManager on an in-memory AppInitRoomDatabase and checks the stored rows through
 * the same dao. The account helper builds a LinkedAccountObject from a user id and that user's org
 * ids. The tests cover the activation flag taken from the active-user list, replacing the stored
 * list versus leaving it alone, and storing accounts from the main thread into a database that
 * forbids main-thread queries.
 */
package com.meltelin.core_infra.login

import androidx.room.Room
import com.meltelin.common.persist.AppInitRoomDatabase
import com.meltelin.core_infra.login.models.LinkedAccountObject
import com.meltelin.core_infra.login.models.LinkedOrganization
import com.meltelin.core_infra.login.models.LinkedUser
import com.meltelin.core_infra.login.repository.LinkedAccountManager
import com.meltelin.core_infra.login.repository.LoginNetworkHelper
import com.meltelin.core_infra.login.repository.LoginRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LinkedAccountManagerTest {
    private val database = Room.inMemoryDatabaseBuilder(
        RuntimeEnvironment.getApplication(), AppInitRoomDatabase::class.java
    ).allowMainThreadQueries().build()
    private val dao = database.appInitDao()
    // The repository is only reached by network calls, which these tests don't make.
    private val manager = LinkedAccountManager(LoginRepository(LoginNetworkHelper().api), dao)

    @After
    fun tearDown() = database.close()

    private fun account(userId: String, vararg orgIds: String) = LinkedAccountObject(
        LinkedUser(null, 1L, "$userId@example.com", null, userId),
        orgIds.map { LinkedOrganization(null, 1L, null, null, "Org $it", it, it) }
    )

    @Test
    fun linkedAccountsAreStoredWithTheirActivationAndOrganizations() = runBlocking {
        // The second list holds the active user ids, so u2 is activated and u1 is not.
        val accounts = manager.insertLinkedAccounts(
            listOf(account("u1", "o1", "o2"), account("u2", "o3")),
            listOf("u2")
        )

        // The returned accounts keep the input order.
        assertEquals(listOf(false, true), accounts.map { it.activated })
        // The orgs of all accounts are collected, so o1 and o2 from u1 appear with o3 from u2.
        assertEquals(setOf("o1", "o2", "o3"), manager.getOrganizations().map { it.organizationId }.toSet())
        // getAccount looks up the account that owns the given org id.
        assertEquals("u2", manager.getAccount("o3")?.primaryUserId)
        assertEquals(2, dao.getAllLinkedAccounts().size)
    }

    @Test
    fun aNewListReplacesTheOldOneAndNoListChangesNothing() = runBlocking {
        manager.insertLinkedAccounts(listOf(account("u1", "o1"), account("u2", "o3")), null)

        // This list replaces the stored one, so u2 and its org o3 are gone.
        manager.insertLinkedAccounts(listOf(account("u1", "o1")), listOf("u1"))
        // A null account list stores nothing, returns an empty list and leaves the earlier state
        // as it was.
        val untouched = manager.insertLinkedAccounts(null, listOf("u1"))

        assertTrue(untouched.isEmpty())
        assertNull(manager.getOrganization("o3"))
        // orgSize counts only o1, the single org that remains.
        assertEquals(1, manager.orgSize)
        val stored = dao.getAllLinkedAccounts()
        assertEquals(listOf("u1"), stored.map { it.primaryUserId })
        assertTrue(stored.single().activated)
        assertFalse(manager.getOrganizations().isEmpty())
    }

    @Test
    fun accountsAreStoredFromTheMainThreadOfADatabaseThatForbidsItsQueriesThere() = runBlocking {
        // This database leaves out allowMainThreadQueries, so Room rejects queries made on the
        // main thread, where this runBlocking test runs.
        val strict = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppInitRoomDatabase::class.java).build()
        try {
            val strictManager = LinkedAccountManager(LoginRepository(LoginNetworkHelper().api), strict.appInitDao())

            // The test passes only if insertLinkedAccounts does its database work off the calling
            // thread.
            strictManager.insertLinkedAccounts(listOf(account("u1", "o1")), listOf("u1"))

            // The rows are read back on the IO dispatcher, since this database rejects main-thread
            // queries.
            val stored = withContext(Dispatchers.IO) { strict.appInitDao().getAllLinkedAccounts() }
            assertEquals(listOf("u1"), stored.map { it.primaryUserId })
        } finally {
            // Closed here because tearDown closes only the shared database.
            strict.close()
        }
    }
}
