/*
 * Robolectric tests of FeatureFlagsManager. It sits on FeatureFlagsUseCase and
 * FeatureFlagsRepository, over a FeatureFlagsApi that LocalApis aims at a MockWebServer. Each
 * fetch queues one JSON answer for a single flag key, with a global value and one organization
 * entry, then runs fetchFeatureFlags to completion so the manager's next answers reflect that
 * payload.
 */
package com.meltelin.android.util.feature

import com.meltelin.core_infra.LocalApis
import com.meltelin.core_infra.feature.api.FeatureFlagsApi
import com.meltelin.core_infra.feature.repository.FeatureFlagsRepository
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetAddress

/** Feature flags (feature_flags/init) fetched, parsed and looked up for the current org (org1). */
@RunWith(RobolectricTestRunner::class)
class FeatureFlagsManagerTest {
    private val server = MockWebServer()
    private lateinit var manager: FeatureFlagsManager

    @Before
    fun setUp() {
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        LocalApis.signIn()
        manager = FeatureFlagsManager(
            FeatureFlagsUseCase(FeatureFlagsRepository(LocalApis(server).create(FeatureFlagsApi::class.java))))
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * The org argument becomes the key of the only organization entry, so passing another name
     * tests an entry that is not the current org's.
     */
    private fun fetch(global: Boolean, org: String, enabledOrg: Boolean, enabledUser: Boolean) {
        server.enqueue(MockResponse().setBody("""{"global":{"$KEY":$global},"organizations":{"$org":
            {"$KEY":{"description":"d","enabled_org":$enabledOrg,"enabled_user":$enabledUser}}}}"""))
        // runBlocking does not return until the coroutines started in its scope finish, so the
        // flags are in place before the next assertion.
        runBlocking { manager.fetchFeatureFlags(this) }
    }

    @Test
    fun peopleAttributeFiltersStayOffUntilFlagsArriveThenFollowGlobalAndOnlyTheCurrentOrg() {
        // Before any fetch, disableAttributeFilters answers true.
        assertTrue(manager.disableAttributeFilters())

        fetch(global = false, org = "org1", enabledOrg = false, enabledUser = false)
        // Only the first fetch's request is taken here; it shows the path the API calls.
        assertEquals("/feature_flags/init", server.takeRequest().path)
        assertFalse(manager.disableAttributeFilters())

        // With global false, setting enabled_user on the org1 entry turns the answer to true.
        fetch(global = false, org = "org1", enabledOrg = false, enabledUser = true)
        assertTrue(manager.disableAttributeFilters())

        fetch(global = false, org = "org2", enabledOrg = true, enabledUser = true)
        // The same settings under org2 give false, so only the current org's entry counts.
        assertFalse(manager.disableAttributeFilters())
    }

    private companion object {
        const val KEY = "999f3d9c-e31b-4857-860f-1d56d159d64a"
    }
}
