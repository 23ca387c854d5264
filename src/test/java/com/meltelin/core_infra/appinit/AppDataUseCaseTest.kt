/*
 * Runs AppDataUseCase over the real network helpers, pointed at a MockWebServer through the
 * BackendHost system property. A dispatcher answers by path and rejects any request without the
 * signed-in token. Three in-memory Room databases back the sensor manager and the linked-account
 * manager. Those two managers share one app-init dao, so sensors, favorites and linked accounts
 * all end up in that database. Each test edits the reply map as needed, runs the use case, and
 * checks AppState, the returned data and what was stored.
 */
package com.meltelin.core_infra.appinit

import androidx.room.Room
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.common.AppState
import com.meltelin.common.MeltelinContext
import com.meltelin.common.currentCameras
import com.meltelin.common.models.AppInit
import com.meltelin.common.models.User
import com.meltelin.common.models.login.Auth
import com.meltelin.common.models.organization.Organization
import com.meltelin.common.network.BackendHost
import com.meltelin.common.persist.AppInitRoomDatabase
import com.meltelin.core_infra.appinit.di.AppInitModule
import com.meltelin.core_infra.appinit.domain.AppDataUseCase
import com.meltelin.core_infra.appinit.repository.AppInitNetworkHelper
import com.meltelin.core_infra.login.repository.LinkedAccountManager
import com.meltelin.core_infra.login.repository.LoginNetworkHelper
import com.meltelin.core_infra.login.repository.LoginRepository
import com.meltelin.core_infra.sensors.repository.SensorDatabase
import com.meltelin.core_infra.sensors.repository.SensorManager
import com.meltelin.core_infra.sensors.repository.SensorNetworkHelper
import com.meltelin.core_infra.sensors.repository.SensorReadingDatabase
import com.meltelin.core_infra.sensors.repository.SensorRepository
import com.meltelin.testing.FakeAndroidKeyStore
import java.net.InetAddress
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** App data: the org's init, its sensors and the linked accounts, fetched together and merged into the app's state. */
@RunWith(RobolectricTestRunner::class)
class AppDataUseCaseTest {
    /**
     * Each database is in memory and is closed in tearDown.
     */
    private val context = RuntimeEnvironment.getApplication()
    private val appInitDb = Room.inMemoryDatabaseBuilder(context, AppInitRoomDatabase::class.java).allowMainThreadQueries().build()
    private val sensorDb = Room.inMemoryDatabaseBuilder(context, SensorDatabase::class.java).allowMainThreadQueries().build()
    private val readingDb = Room.inMemoryDatabaseBuilder(context, SensorReadingDatabase::class.java).allowMainThreadQueries().build()
    /**
     * SensorManager takes the sensor repository and the same app-init dao that the linked-account
     * manager uses.
     */
    private val sensorManager = SensorManager(
        SensorRepository(SensorNetworkHelper().api, sensorDb.sensorDao(), readingDb.sensorReadingDao()), appInitDb.appInitDao()
    )
    private val linkedAccounts = LinkedAccountManager(LoginRepository(LoginNetworkHelper().api), appInitDb.appInitDao())
    /**
     * The use case is built through the module's provider, with the same pieces it would get when
     * injected.
     */
    private val useCase = AppDataUseCase(
        AppInitModule().provideAppInitRepository(AppInitNetworkHelper(), sensorManager, linkedAccounts)
    )
    private val server = MockWebServer()
    /**
     * Keys are encoded request paths. Tests remove or replace entries before running, and the
     * SENSORS marker is filled in for each request.
     */
    private val replies = mutableMapOf(
        "/app/init" to """{"organizations":[{"organizationId":"org1","name":"Acme HQ"}],
            "cameras":[{"cameraId":"c1","organizationId":"org1"}],"users":[{"userId":"u1","email":"ann@example.com"}]}""",
        "/devices/list" to """{"sensorDevice":[SENSORS]}""",
        "/user/linked_accounts" to """{"linkedAccounts":[{"user":{"created":1,"email":"ann@example.com","userId":"u1"},
            "organizations":[{"created":1,"name":"Acme HQ","organizationId":"org1"}]}]}""",
        "/auth/get_active_accounts" to """["u1"]"""
    )

    /**
     * Builds one sensor's JSON, with the serial number "SN-<id>" and the zone "UTC".
     */
    private fun sensor(id: String) =
        """{"deviceId":"$id","claimedAt":1,"claimedSerialNumber":"SN-$id","isOnline":true,"organizationId":"org1","timezone":"UTC"}"""

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Every request must carry tok-1, the token that setUp signs in with. Any other
                // request gets 401.
                if (request.getHeader("x-meltelin-auth") != "tok-1") return MockResponse().setResponseCode(401)
                val path = request.requestUrl!!.encodedPath
                // A path with no reply, including one a test removed, gets a 500, which is how the
                // failure cases are made.
                val body = replies[path] ?: return MockResponse().setResponseCode(500)
                // A request body asking for favorites only gets s1 alone, and any other request
                // gets s1 and s2. That split is what marks s1 as the one favorite.
                val favoritesOnly = request.body.readUtf8().contains("\"favoritesOnly\":true")
                return MockResponse().setBody(
                    body.replace("SENSORS", if (favoritesOnly) sensor("s1") else sensor("s1") + "," + sensor("s2"))
                )
            }
        }
        // Port 0 lets the server pick a free port on the loopback address.
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        // The property is set before the first request and cleared again in tearDown.
        System.setProperty(BackendHost.PROPERTY, server.url("/").toString())
        FakeAndroidKeyStore.install()
        AppState.init(context, MeltelinContext.COMMAND)
        AppState.setAuth(Auth(userId = "u1", userToken = "tok-1", email = "ann@example.com"), isBecome = false)
        // The org is named "Acme" locally, so seeing "Acme HQ" afterwards proves the server's init
        // replaced it.
        AppState.initApp(
            AppInit(organizations = listOf(Organization(id = "org1", name = "Acme")), users = listOf(User(id = "u1"))),
            cacheAppInit = false
        )
    }

    @After
    fun tearDown() {
        System.clearProperty(BackendHost.PROPERTY)
        server.shutdown()
        listOf(appInitDb, sensorDb, readingDb).forEach { it.close() }
    }

    @Test
    fun appDataUpdatesTheOrgAndKeepsItsSensorsAndLinkedAccounts() = runBlocking {
        val result = useCase.run(AppDataUseCase.Params())

        assertEquals(Status.SUCCESS, result.status)
        assertEquals("Acme HQ", AppState.currentOrg?.name)
        assertEquals(listOf("c1"), AppState.currentCameras.map { it.id })
        // s1 came back in both lists and s2 only in the full one, so only s1 is a favorite.
        assertEquals(mapOf("s1" to true, "s2" to false), result.data!!.sensors!!.associate { it.deviceId to it.isFavorite })
        // The favorites are also stored per org and read back from the sensor manager.
        assertEquals(linkedSetOf("s1"), sensorManager.getFavoriteSensors("org1"))
        assertEquals("u1", linkedAccounts.getAccount("org1")?.primaryUserId)
        // The stored account is activated because u1 is listed among the active accounts.
        assertEquals(listOf(true), appInitDb.appInitDao().getAllLinkedAccounts().map { it.activated })
    }

    @Test
    fun aSensorFailureStillGivesAppDataButALinkedAccountsFailureDoesNot() = runBlocking {
        // Without a reply, sensor requests get a 500.
        replies.remove("/devices/list")
        val withoutSensors = useCase.run(AppDataUseCase.Params())
        // The second run has neither sensors nor linked accounts.
        replies.remove("/user/linked_accounts")
        val failed = useCase.run(AppDataUseCase.Params())

        assertEquals(Status.SUCCESS, withoutSensors.status)
        assertEquals("Acme HQ", withoutSensors.data!!.appInit.organizations.single().name)
        // A sensor failure still gives a successful result with app data, but a failed
        // linked-accounts request fails the whole run.
        assertEquals(Status.ERROR, failed.status)
    }

    @Test
    fun aSensorWithoutATimeZoneIsKeptInTheAppData() = runBlocking {
        // This sensor has no timezone field.
        replies["/devices/list"] =
            """{"sensorDevice":[{"deviceId":"s3","claimedAt":1,"claimedSerialNumber":"SN-s3","isOnline":true,"organizationId":"org1"}]}"""
        val result = useCase.run(AppDataUseCase.Params())

        assertEquals(Status.SUCCESS, result.status)
        assertEquals(listOf("s3"), result.data?.sensors?.map { it.deviceId })
    }
}
