/*
 * Runs SearchRepository against a MockWebServer with a session signed in through LocalApis. One
 * test saves a search and checks the path, the session's headers and that the nested map comes
 * back unchanged. The other checks that a 500 becomes an ERROR result carrying the error body's
 * id. It also checks that, once signed out, the repository answers with NO_AUTH_ERROR without
 * sending anything.
 */
package com.meltelin.core_infra.search

import com.meltelin.cameras.apis.domain.Status
import com.meltelin.core_infra.LocalApis
import com.meltelin.core_infra.network.NetworkUtil
import com.meltelin.core_infra.search.api.AddSavedSearchRequest
import com.meltelin.core_infra.search.api.GetSearchHistoryRequest
import com.meltelin.core_infra.search.api.SearchApi
import com.meltelin.core_infra.search.repository.SearchRepository
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Saved searches and search history (the user_preference endpoints) through SearchRepository. */
@RunWith(RobolectricTestRunner::class)
class SearchRepositoryTest {
    private val server = MockWebServer()
    private lateinit var repository: SearchRepository

    @Before
    fun setUp() {
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        repository = SearchRepository(LocalApis(server).create(SearchApi::class.java))
        // The t1 token and org1 organization seen in the request headers come from this sign-in.
        LocalApis.signIn()
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun savesASearchWithTheUsersHeadersAndReadsTheSavedOneBack() = runBlocking {
        server.enqueue(MockResponse().setBody(
            """{"organizationId":"org1","userId":"u1","savedSearch":{"people":{"gender":"female"}},"name":"Lobby","createdMs":42}"""))

        val result = repository.addSavedSearch(
            AddSavedSearchRequest("org1", "u1", mapOf("people" to mapOf("gender" to "female")), "Lobby"))

        val request = server.takeRequest()
        assertEquals("/user_preference/add_saved_search", request.path)
        assertEquals("t1", request.getHeader("x-meltelin-auth"))
        assertEquals("org1", request.getHeader("x-meltelin-organization-id"))
        val body = JSONObject(request.body.readUtf8())
        assertEquals("female", body.getJSONObject("savedSearch").getJSONObject("people").getString("gender"))
        assertEquals("Lobby", body.getString("name"))
        assertEquals(Status.SUCCESS, result.status)
        assertEquals(42L, result.data!!.createdMs)
        // The nested savedSearch object is read back as plain maps, equal to the ones sent.
        assertEquals(mapOf("people" to mapOf("gender" to "female")), result.data!!.savedSearch)
    }

    @Test
    fun historyFailsOnAServerErrorAndIsNotAskedForWhenSignedOut() = runBlocking {
        server.enqueue(MockResponse().setResponseCode(500).setBody("""{"id":"internal","data":"boom"}"""))
        val failed = repository.getSearchHistory(GetSearchHistoryRequest("org1", "u1"))
        assertEquals(Status.ERROR, failed.status)
        // apiErrorCode is taken from the error body's id field, not from the status code.
        assertEquals("internal", failed.apiErrorCode)

        LocalApis.signOut()
        // assertSame: the signed-out answer is the shared NO_AUTH_ERROR instance itself.
        assertSame(NetworkUtil.NO_AUTH_ERROR, repository.getSearchHistory(GetSearchHistoryRequest("org1", "u1")))
        // Only the first history call reached the server; the signed-out one was answered without
        // a request.
        assertEquals(1, server.requestCount)
    }
}
