/*
 * Runs the search view models against a MockWebServer on the loopback address, through a
 * SearchRepository built on LocalApis. Each test queues responses in the order its calls are made,
 * then reads the recorded requests with takeRequest, which returns them in arrival order, to check
 * path and JSON body. The history test checks that an add posts its result to
 * searchHistoryLiveData and a later get replaces it. The saved-search test checks that add and
 * update send their chips but only get posts to savedSearchLiveData.
 */
package com.meltelin.android.search

import android.os.Looper
import com.meltelin.android.search.domain.AddSavedSearchUseCase
import com.meltelin.android.search.domain.AddSearchHistoryUseCase
import com.meltelin.android.search.domain.GetSavedSearchUseCase
import com.meltelin.android.search.domain.GetSearchHistoryUseCase
import com.meltelin.android.search.domain.SavedSearchUseCases
import com.meltelin.android.search.domain.SearchHistoryUseCases
import com.meltelin.android.search.domain.UpdateSavedSearchUseCase
import com.meltelin.android.search.viewmodel.SavedSearchViewModel
import com.meltelin.android.search.viewmodel.SearchHistoryViewModel
import com.meltelin.core_infra.LocalApis
import com.meltelin.core_infra.search.api.AddSavedSearchRequest
import com.meltelin.core_infra.search.api.AddSearchHistoryRequest
import com.meltelin.core_infra.search.api.GetSavedSearchRequest
import com.meltelin.core_infra.search.api.GetSearchHistoryRequest
import com.meltelin.core_infra.search.api.SavedSearch
import com.meltelin.core_infra.search.api.SearchApi
import com.meltelin.core_infra.search.api.UpdateSavedSearchRequest
import com.meltelin.core_infra.search.repository.SearchRepository
import java.net.InetAddress
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** G9: saved searches (filter chips by table) and search history kept on user_preference, through the view models. */
@RunWith(RobolectricTestRunner::class)
class SavedSearchAndHistoryTest {
    private val server = MockWebServer()
    private lateinit var repository: SearchRepository

    @Before
    fun setUp() {
        // Port 0 lets the server take any free port.
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        repository = SearchRepository(LocalApis(server).create(SearchApi::class.java))
        LocalApis.signIn()
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * Idles the main looper so posted LiveData updates land, sleeps between passes, stops after 20
     * seconds and then asserts the condition.
     */
    private fun awaitOnMain(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    @Test
    fun addedTermComesBackInTheKeptHistory() {
        val viewModel = SearchHistoryViewModel(SearchHistoryUseCases(GetSearchHistoryUseCase(repository), AddSearchHistoryUseCase(repository)))
        // The first body answers the add and the second the get; the history shrinking from two
        // terms to one shows the get's result replaced the add's.
        server.enqueue(MockResponse().setBody("""{"organizationId":"org1","userId":"u1","searchHistory":["lobby","dock"],"createdMs":5}"""))
        server.enqueue(MockResponse().setBody("""{"organizationId":"org1","userId":"u1","searchHistory":["lobby"],"createdMs":5}"""))

        viewModel.addSearchHistory(AddSearchHistoryRequest("org1", "u1", "lobby"))
        awaitOnMain { viewModel.searchHistoryLiveData.value != null }
        val add = server.takeRequest()
        assertEquals("/user_preference/add_search_history", add.path)
        // The add sends the single term as searchHistory, though its response carries the whole
        // list.
        assertEquals("lobby", JSONObject(add.body.readUtf8()).getString("searchHistory"))
        assertEquals(listOf("lobby", "dock"), viewModel.searchHistoryLiveData.value!!.data!!.searchHistory)

        viewModel.getSearchHistory(GetSearchHistoryRequest("org1", "u1"))
        // The value is already non-null after the add, so this waits for the new list rather than
        // for null.
        awaitOnMain { viewModel.searchHistoryLiveData.value!!.data!!.searchHistory == listOf("lobby") }
        assertEquals("/user_preference/get", server.takeRequest().path)
    }

    @Test
    fun savedSearchChipsAreSentOnAddAndUpdateAndListedOnlyByGet() {
        val viewModel = SavedSearchViewModel(SavedSearchUseCases(
            AddSavedSearchUseCase(repository), GetSavedSearchUseCase(repository), UpdateSavedSearchUseCase(repository)))
        // One JSON serves all three answers; replace is case-sensitive, so "red" becomes "blue"
        // while the name "Red cars" stays.
        val saved = """{"organizationId":"org1","userId":"u1","savedSearch":{"vehicle":{"color":"red"}},"name":"Red cars","createdMs":42}"""
        server.enqueue(MockResponse().setBody(saved))
        server.enqueue(MockResponse().setBody(saved.replace("red", "blue")))
        // The get answer is a JSON array holding one saved search.
        server.enqueue(MockResponse().setBody("[${saved.replace("red", "blue")}]"))

        val posted = mutableListOf<Any?>()
        // observeForever sees every posted value, so posted counts emissions rather than keeping
        // only the latest.
        viewModel.savedSearchLiveData.observeForever { posted += it.data }

        viewModel.addSavedSearch(AddSavedSearchRequest("org1", "u1", mapOf("vehicle" to mapOf("color" to "red")), "Red cars"))
        // Waits on the request count rather than LiveData, because add and update are expected to
        // post nothing.
        awaitOnMain { server.requestCount == 1 }
        viewModel.updateSavedSearch(UpdateSavedSearchRequest("org1", "u1", 42, mapOf("vehicle" to mapOf("color" to "blue")), "Red cars"))
        awaitOnMain { server.requestCount == 2 }
        val add = server.takeRequest()
        assertEquals("/user_preference/add_saved_search", add.path)
        assertEquals("red", JSONObject(add.body.readUtf8()).getJSONObject("savedSearch").getJSONObject("vehicle").getString("color"))
        val update = server.takeRequest()
        assertEquals("/user_preference/update_saved_search", update.path)
        val updateBody = JSONObject(update.body.readUtf8())
        // The 42 passed to UpdateSavedSearchRequest is sent as the numeric createdMs field.
        assertEquals(42L, updateBody.getLong("createdMs"))
        assertEquals("blue", updateBody.getJSONObject("savedSearch").getJSONObject("vehicle").getString("color"))

        viewModel.getSavedSearch(GetSavedSearchRequest("org1", "u1"))
        awaitOnMain { posted.isNotEmpty() }
        assertEquals("/user_preference/get_saved_searches", server.takeRequest().path)
        // Only the list is posted: add and update results are not.
        assertEquals(1, posted.size)
        // The cast is unchecked; the list's one entry carries the blue chips from the get
        // response.
        assertEquals(listOf(mapOf("vehicle" to mapOf("color" to "blue"))), (posted[0] as List<SavedSearch>).map { it.savedSearch })
    }
}
