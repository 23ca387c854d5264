/*
 * Builds an IdentityRepository whose IdentityApi throws on every call, so all the work goes
 * through the two local databases. A counter gives each viewed() call a later created time. The
 * shown helper takes the current emission of the org's flow and returns the person ids in the
 * order the flow gives them.
 */
package com.meltelin.core_infra.identity

import com.meltelin.core_infra.identity.api.IdentityApi
import com.meltelin.core_infra.identity.model.Identity
import com.meltelin.core_infra.identity.model.RecentlyViewedIdentity
import com.meltelin.core_infra.identity.repository.IdentityInMemoryDatabase
import com.meltelin.core_infra.identity.repository.IdentityRepository
import com.meltelin.core_infra.search.repository.RecentlyViewedDataBase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The org search's "recently viewed" people, kept in RecentlyViewedDataBase. */
@RunWith(RobolectricTestRunner::class)
class RecentlyViewedIdentityTest {

    @Test
    fun keepsTheNewestViewsPerOrgAndMovesAReViewedPersonToTheTop() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        // A dynamic proxy throws from every IdentityApi method, so the test passes only if none of
        // these repository calls touches the network.
        val repository = IdentityRepository(
            java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IdentityApi::class.java)) { _, _, _ ->
                throw UnsupportedOperationException("no network here")
            } as IdentityApi,
            RecentlyViewedDataBase.getDatabase(context).identityDao(),
            IdentityInMemoryDatabase.getDatabase(context).identityInMemoryDao()
        )
        // The counter goes up by one on each viewed() call, so a later view always has a larger
        // created value.
        var clock = 1000L
        fun viewed(org: String, person: String, hidden: Boolean = false) = RecentlyViewedIdentity(
            org, person, Identity(personId = person, name = "Name $person"), created = clock++, isHidden = hidden)
        suspend fun shown(org: String) = repository.getRecentlyViewedIdentitiesFlow(org).first().map { it.personId }

        // This org2 row is inserted without a limit, and the pruning in org1 must leave it alone.
        repository.insertRecentlyViewedIdentity(listOf(viewed("org2", "x")))
        for (person in listOf("p1", "p2", "p3")) {
            // With a limit of 2, adding p3 deletes p1, the oldest view in org1.
            repository.insertAndDeleteStaleRecentlyViewedIdentity("org1", viewed("org1", person), 2)
        }
        assertEquals(listOf("p3", "p2"), shown("org1"))

        // Viewing p2 again makes it the newest; a hidden person is kept but not shown.
        repository.insertAndDeleteStaleRecentlyViewedIdentity("org1", viewed("org1", "p2"), 2)
        assertEquals(listOf("p2", "p3"), shown("org1"))
        assertEquals("Name p2", repository.getRecentlyViewedIdentitiesFlow("org1").first().first().identity.name)
        // The hidden row for y is stored but left out of shown, which still holds only x.
        repository.insertRecentlyViewedIdentity(listOf(viewed("org2", "y", hidden = true)))
        assertEquals(listOf("x"), shown("org2"))
    }
}
