/*
 * Robolectric tests that run the app's own sign-in, app-data, organization, thumbnail and faces
 * code against a BackendStandIn. BackendHost's system property is aimed at the backend's base URL.
 * Construction also installs FakeAndroidKeyStore and initializes AppState, and three in-memory
 * Room databases back the sensor and app-init repositories. tearDown clears the property, stops
 * the backend and closes the databases. Most checks go through the app's repositories and helpers,
 * so each assertion covers how the app builds its requests and reads the answers.
 */
package com.meltelin.backend

import androidx.room.Room
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.common.AppState
import com.meltelin.common.MeltelinContext
import com.meltelin.cameras.helpers.CameraHelper
import com.meltelin.common.R
import com.meltelin.common.extensions.time.isToday
import com.meltelin.common.helpers.DateTimeHelper
import com.meltelin.common.helpers.AuthHelper
import com.meltelin.common.isUserSignedIn
import com.meltelin.common.network.BackendHost
import com.meltelin.common.persist.AppInitRoomDatabase
import com.meltelin.common.responses.SignInFail
import com.meltelin.common.responses.SignInResponse
import com.meltelin.core_infra.appinit.di.AppInitModule
import com.meltelin.core_infra.appinit.domain.AppDataUseCase
import com.meltelin.core_infra.appinit.repository.AppInitNetworkHelper
import com.meltelin.core_infra.faces.api.FacesTimelineRequest
import com.meltelin.core_infra.faces.repository.FacesNetworkHelper
import com.meltelin.core_infra.faces.repository.FacesRepository
import com.meltelin.core_infra.login.repository.LinkedAccountManager
import com.meltelin.core_infra.login.repository.LoginNetworkHelper
import com.meltelin.core_infra.login.repository.LoginRepository
import com.meltelin.core_infra.organization.api.OrgModifyRequestBody
import com.meltelin.core_infra.organization.repository.OrganizationNetworkHelper
import com.meltelin.core_infra.organization.repository.OrganizationRepository
import com.meltelin.core_infra.sensors.repository.SensorDatabase
import com.meltelin.core_infra.sensors.repository.SensorManager
import com.meltelin.core_infra.sensors.repository.SensorNetworkHelper
import com.meltelin.core_infra.sensors.repository.SensorReadingDatabase
import com.meltelin.core_infra.sensors.repository.SensorRepository
import com.meltelin.testing.FakeAndroidKeyStore
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.threeten.bp.ZoneOffset
import java.net.HttpURLConnection
import java.time.Instant
import java.time.ZoneId
import java.util.concurrent.TimeUnit

/** The app's own network code against the backend stand-in, every host pointed at it by the one setting. */
@RunWith(RobolectricTestRunner::class)
class AppAgainstBackendTest {
    /**
     * JUnit 4 builds a new instance for each test, so each test gets a freshly started backend.
     */
    private val backend = BackendStandIn().also { it.start() }
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Main-thread queries are allowed because the test bodies, including runBlocking, run on
     * Robolectric's main thread, where Room would otherwise refuse them.
     */
    private val appInitDb = Room.inMemoryDatabaseBuilder(context, AppInitRoomDatabase::class.java).allowMainThreadQueries().build()
    private val sensorDb = Room.inMemoryDatabaseBuilder(context, SensorDatabase::class.java).allowMainThreadQueries().build()
    private val readingDb = Room.inMemoryDatabaseBuilder(context, SensorReadingDatabase::class.java).allowMainThreadQueries().build()

    /**
     * Runs at construction, ahead of each test body, so sign-in sees the backend's URL, the fake
     * keystore and an initialized AppState.
     */
    init {
        System.setProperty(BackendHost.PROPERTY, backend.baseUrl())
        FakeAndroidKeyStore.install()
        AppState.init(context, MeltelinContext.COMMAND)
    }

    @After
    fun tearDown() {
        System.clearProperty(BackendHost.PROPERTY)
        backend.stop()
        listOf(appInitDb, sensorDb, readingDb).forEach { it.close() }
    }

    /**
     * AuthHelper.signIn answers through a callback. The loop drains the main looper so a callback
     * posted there can run, and gives up after 10 s, at which point result!! throws.
     */
    private fun signIn(password: String): SignInResponse {
        var result: SignInResponse? = null
        AuthHelper.signIn("ada@harbor.example", password, "push-token") { result = it }
        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10)
        while (result == null && System.nanoTime() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        return result!!
    }

    @Test
    fun signInLoadAppDataAndRenameTheOrg() = runBlocking {
        // A wrong password comes back as SignInFail carrying the invalid_username_or_password
        // string id, and AppState stays signed out.
        assertEquals(R.string.invalid_username_or_password, (signIn("not-it") as SignInFail).errMsgResId)
        assertFalse(AppState.isUserSignedIn)
        signIn("lighthouse-42")
        assertTrue(AppState.isUserSignedIn)

        val sensorManager = SensorManager(
            SensorRepository(SensorNetworkHelper().api, sensorDb.sensorDao(), readingDb.sensorReadingDao()), appInitDb.appInitDao()
        )
        val linkedAccounts = LinkedAccountManager(LoginRepository(LoginNetworkHelper().api), appInitDb.appInitDao())
        val appData = AppDataUseCase(AppInitModule().provideAppInitRepository(AppInitNetworkHelper(), sensorManager, linkedAccounts))
        // The result's toString is passed as the failure message, so a failed load shows the whole
        // response.
        val loaded = appData.run(AppDataUseCase.Params())
        assertEquals(loaded.toString(), Status.SUCCESS, loaded.status)
        assertEquals("Harbor Works", AppState.currentOrg?.name)
        // Three camera groups, the same count BackendStandInTest reads from /app/init.
        assertEquals(3, loaded.data!!.appInit.cameraGroups.size)

        val renamed = OrganizationRepository(OrganizationNetworkHelper().api)
            .modifyOrganization(OrgModifyRequestBody(AppState.currentOrgId!!, "Harbor Works East"))
        assertEquals(renamed.toString(), Status.SUCCESS, renamed.status)
        // App data is loaded again because AppState.currentOrg takes its name from the latest
        // load, not from the rename call.
        appData.run(AppDataUseCase.Params())
        assertEquals("Harbor Works East", AppState.currentOrg?.name)
    }

    @Test
    fun cameraThumbnailIsServedAndFacesFallUnderToday() = runBlocking {
        signIn("lighthouse-42")
        val nowSec = System.currentTimeMillis() / 1000
        // Thumbnail for the last minute before now, in epoch seconds.
        val thumbnail = CameraHelper.getThumbnailUri("cam-gate", nowSec - 60, nowSec)
        val connection = thumbnail.toURL().openConnection() as HttpURLConnection
        // Copies the headers the thumbnail URI carries onto the connection, so the request reaches
        // the backend as the app would send it.
        thumbnail.headers.forEach { (name, value) -> connection.setRequestProperty(name, value) }
        assertEquals(200, connection.responseCode)
        assertEquals("image/jpeg", connection.contentType)

        val faces = FacesRepository(FacesNetworkHelper().api)
            .getFacesTimeline(FacesTimelineRequest("cam-gate", nowSec - 30 * 86400L))
        assertEquals(faces.toString(), Status.SUCCESS, faces.status)
        // A zone where it is now about noon, so "today" holds the last hour whatever the hour here.
        val utcHour = Instant.now().atZone(ZoneId.of("UTC")).hour
        // Worked example: at 15:00 UTC the offset is -3, so local time is noon; utcHour 0 to 23
        // gives offsets from +12 to -11.
        val zone = ZoneOffset.ofHours(12 - utcHour)
        assertTrue(faces.data!!.seenPeople.isNotEmpty())
        faces.data!!.seenPeople.forEach {
            // Each seen person's timestamp must fall on today's date in that zone.
            assertTrue(it.toString(), DateTimeHelper.getZonedDateTime(it.timestamp, zone).isToday())
        }
    }
}
