/*
 * Runs SensorSettingsViewModel against a MockWebServer, real repositories and in-memory Room
 * databases. It checks that renaming a sensor and linking a camera each send a PATCH for the
 * device, and that each change then fetches the sensor list again. The view model is built from
 * APIs created by LocalApis, SensorRepository, SensorManager, LinkedAccountManager and
 * AppDataUseCase, and the managers share one app-init DAO. The test starts both updates and pumps
 * the main looper until both LiveData report success. It then drains every recorded request and
 * checks them.
 */
package com.meltelin.android.sensor

import android.os.Looper
import androidx.room.Room
import com.meltelin.android.sensor.viewmodel.SensorSettingsViewModel
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.common.persist.AppInitRoomDatabase
import com.meltelin.core_infra.LocalApis
import com.meltelin.core_infra.appinit.api.AppInitApi
import com.meltelin.core_infra.appinit.domain.AppDataUseCase
import com.meltelin.core_infra.appinit.repository.AppInitRepository
import com.meltelin.core_infra.login.api.LoginApi
import com.meltelin.core_infra.login.repository.LinkedAccountManager
import com.meltelin.core_infra.login.repository.LoginRepository
import com.meltelin.core_infra.sensors.api.SensorApi
import com.meltelin.core_infra.sensors.repository.SensorDatabase
import com.meltelin.core_infra.sensors.repository.SensorManager
import com.meltelin.core_infra.sensors.repository.SensorReadingDatabase
import com.meltelin.core_infra.sensors.repository.SensorRepository
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** H4, H5: renaming a sensor and linking a camera to it patch the device, then the sensor list is fetched again. */
@RunWith(RobolectricTestRunner::class)
class SensorSettingsTest {
    private val context = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    /**
     * Main-thread queries are allowed; the databases are built fresh for each test and closed in
     * tearDown.
     */
    private val sensorDb = Room.inMemoryDatabaseBuilder(context, SensorDatabase::class.java).allowMainThreadQueries().build()
    private val readingDb = Room.inMemoryDatabaseBuilder(context, SensorReadingDatabase::class.java).allowMainThreadQueries().build()
    private val appInitDb = Room.inMemoryDatabaseBuilder(context, AppInitRoomDatabase::class.java).allowMainThreadQueries().build()

    @After
    fun tearDown() {
        server.shutdown()
        listOf(sensorDb, readingDb, appInitDb).forEach { it.close() }
    }

    @Test
    fun renamingAndLinkingACameraPatchTheSensorAndRefreshTheList() {
        // Every request gets the same reply, an empty sensor list and empty camera groups, so any
        // number of calls in any order succeed. The dispatcher is set before the server starts.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody("""{"sensorDevice":[],"cameraGroups":[]}""")
        }
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        LocalApis.signIn()
        val apis = LocalApis(server)
        val repository = SensorRepository(apis.create(SensorApi::class.java), sensorDb.sensorDao(), readingDb.sensorReadingDao())
        val sensorManager = SensorManager(repository, appInitDb.appInitDao())
        // LinkedAccountManager shares the app-init DAO with SensorManager.
        val linkedAccounts = LinkedAccountManager(LoginRepository(apis.create(LoginApi::class.java)), appInitDb.appInitDao())
        val viewModel = SensorSettingsViewModel(
            AppDataUseCase(AppInitRepository(apis.create(AppInitApi::class.java), sensorManager, linkedAccounts)), sensorManager, repository
        )

        // Both updates are started back to back, so they can finish in either order.
        viewModel.updateName("s1", "Lobby")
        viewModel.updateContextCamera("s1", "cam7")
        // The main looper is pumped for up to 5 s so that queued main-thread work, such as the
        // LiveData updates, can run.
        val deadline = System.currentTimeMillis() + 5000
        val done = { listOf(viewModel.nameLiveData, viewModel.contextCameraLiveData).all { it.value?.status == Status.SUCCESS } }
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
        }

        // The asserts come after the loop, so a timeout fails showing the status that was reached.
        assertEquals(Status.SUCCESS, viewModel.nameLiveData.value?.status)
        assertEquals(Status.SUCCESS, viewModel.contextCameraLiveData.value?.status)
        // takeRequest waits up to a second each time, and the first null ends the sequence, so
        // every recorded request is collected as "method path body".
        val requests = generateSequence { server.takeRequest(1, TimeUnit.SECONDS) }
            .map { "${it.method} ${it.path} ${it.body.readUtf8()}" }.toList()
        // The requests are compared as a set, because the order of the two PATCHes is not fixed.
        assertEquals(
            setOf("""PATCH /devices/s1 {"name":"Lobby"}""", """PATCH /devices/s1 {"cameraId":"cam7"}"""),
            requests.filter { it.startsWith("PATCH") }.toSet()
        )
        // Each change is followed by a fresh sensor list (all sensors, then the favorites).
        assertEquals(4, requests.count { it.startsWith("POST /devices/list") })
    }
}
