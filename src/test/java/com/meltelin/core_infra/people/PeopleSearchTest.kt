/*
 * Builds a people-attribute search request from PeopleRequestManager, with camera ids and a gender
 * filter set, and checks the default time window it fills in. It then sends the request through
 * PeopleRepository to a MockWebServer and reads two pages. The first response carries a nextToken
 * that the second request sends back in its body. The second response has no token, which yields a
 * null nextToken.
 */
package com.meltelin.core_infra.people

import com.jakewharton.threetenabp.AndroidThreeTen
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.core_infra.LocalApis
import com.meltelin.core_infra.people.api.PeopleApi
import com.meltelin.core_infra.people.api.PeopleAttributesGenderFilter
import com.meltelin.core_infra.people.repository.PeopleRepository
import com.meltelin.core_infra.people.repository.PeopleRequestManager
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.threeten.bp.LocalTime
import org.threeten.bp.ZonedDateTime

/** People history with attribute filters: request built from the filters, sent, one page read. */
@RunWith(RobolectricTestRunner::class)
class PeopleSearchTest {
    private val server = MockWebServer()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun searchesTheDefaultWindowWithTheChosenFiltersAndPagesByToken() = runBlocking {
        // Port 0 lets the OS pick a free loopback port, so parallel runs don't clash.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        AndroidThreeTen.init(RuntimeEnvironment.getApplication())
        LocalApis.signIn()
        val manager = PeopleRequestManager(RuntimeEnvironment.getApplication().resources)
        manager.cameraIds = listOf("c1", "c2")
        manager.genderFilter = PeopleAttributesGenderFilter("female")
        val body = manager.getPeopleRequestBody()

        // No times set: from the start of the day 120 days ago to the end of today.
        val start = ZonedDateTime.now().minusDays(120).with(LocalTime.MIDNIGHT)
        assertEquals(start.toEpochSecond(), body.startTimeSec)
        // The end is the last second of today: midnight 120 days ago plus 121 days is midnight
        // tomorrow, and one second less is 23:59:59 today.
        assertEquals(start.plusDays(121).toEpochSecond() - 1, body.endTimeSec)

        server.enqueue(MockResponse().setBody(
            """{"detectedObjects":[{"cameraId":"c2","timeSec":1700000000,"score":0.8}],"nextToken":77}"""))
        val page = PeopleRepository(LocalApis(server).create(PeopleApi::class.java)).getPeople("org1", body)

        val request = server.takeRequest()
        assertEquals("/person_attributes/org/org1", request.path)
        val sent = JSONObject(request.body.readUtf8())
        assertEquals("female", sent.getJSONObject("genderFilter").getString("value"))
        // The test gives only the value, so the 0.9 confidence is a default filled in when just a
        // value is given.
        assertEquals(0.9, sent.getJSONObject("genderFilter").getDouble("confidence"), 0.0)
        // Unset filters are left out of the body rather than sent as null.
        assertFalse(sent.has("upperColorFilter"))
        assertEquals(2, sent.getJSONArray("cameraIds").length())
        assertEquals(Status.SUCCESS, page.status)
        // timeSec arrives in seconds and is read as milliseconds, so 1700000000 becomes 1700000000
        // times 1000.
        assertEquals(1700000000000L, page.data!!.detectedObjects.single().timeMillis)
        assertEquals(77L, page.data!!.nextToken)

        // The next page asks with the token; a page without one ends the list.
        server.enqueue(MockResponse().setBody("""{"detectedObjects":[]}"""))
        // A fresh repository over the same server; only the token in the copied body differs from
        // the first request.
        val last = PeopleRepository(LocalApis(server).create(PeopleApi::class.java))
            .getPeople("org1", body.copy(nextToken = page.data!!.nextToken))
        assertEquals(77, JSONObject(server.takeRequest().body.readUtf8()).getLong("nextToken"))
        assertNull(last.data!!.nextToken)
    }
}
