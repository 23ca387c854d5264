/*
 * Checks CameraCVFeatureViewModel against a MockWebServer whose dispatcher answers every CV
 * feature request from the onServer table, with an in-memory Room database behind the repository's
 * cache. setUp starts the server and seeds AppState with two model-7 cameras that have the
 * hyperzoom capability and one model-9 camera that has none. It then offers a status for each
 * camera and builds the view model over APIs aimed at the server. Tests call the view model, then
 * poll its LiveData through await, which keeps the Robolectric main looper running until a value
 * lands. Both tests rely on c2's set requests failing while its get requests succeed.
 */
package com.meltelin.android.settings.cvfeature

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.room.Room
import com.meltelin.android.settings.cvfeature.model.CameraCVFeature.State
import com.meltelin.android.settings.cvfeature.model.CameraCVFeature.Type
import com.meltelin.android.settings.cvfeature.model.CameraCVFeatureErrors
import com.meltelin.android.settings.cvfeature.viewmodel.CameraCVFeatureViewModel
import com.meltelin.android.util.feature.FeatureFlagsManager
import com.meltelin.android.util.feature.FeatureFlagsUseCase
import com.meltelin.cameras.persist.EnabledFeatureDatabase
import com.meltelin.cameras.status.CameraStatusAggregator
import com.meltelin.common.AppState
import com.meltelin.common.models.AppInit
import com.meltelin.common.models.User
import com.meltelin.common.models.cameras.Camera
import com.meltelin.common.models.cameras.CameraStatus
import com.meltelin.common.models.cameras.Capabilities
import com.meltelin.common.models.organization.Organization
import com.meltelin.core_infra.LocalApis
import com.meltelin.core_infra.feature.api.FeatureFlagsApi
import com.meltelin.core_infra.feature.repository.FeatureFlagsRepository
import com.meltelin.core_infra.settings.cvfeature.api.CameraCVFeatureApi
import com.meltelin.core_infra.settings.cvfeature.repository.CameraCVFeatureRepository
import java.util.Collections
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** CV feature switches of one or more cameras: the requests they send and the state shown back. */
@RunWith(RobolectricTestRunner::class)
class CameraCVFeatureViewModelTest {
    private val server = MockWebServer()
    /**
     * Request bodies keyed as "path cameraId", a later request for the same key replacing the
     * earlier one; synchronized because the dispatcher writes from the server's threads while the
     * test reads.
     */
    private val bodies = Collections.synchronizedMap(mutableMapOf<String, JSONObject>())
    /** Each camera's features on the server, as the names the set request uses. */
    private val onServer = mutableMapOf(
        "c1" to mutableMapOf("hyperzoom" to true, "faceDetection" to true),
        "c2" to mutableMapOf("hyperzoom" to true, "faceDetection" to false),
    )
    /**
     * Built per test instance, as JUnit makes a new instance for each test, so every test starts
     * with an empty cache; main-thread queries are allowed because under Robolectric the test
     * itself runs on the main thread.
     */
    private val database = Room.inMemoryDatabaseBuilder(
        RuntimeEnvironment.getApplication(), EnabledFeatureDatabase::class.java
    ).allowMainThreadQueries().build()
    private lateinit var viewModel: CameraCVFeatureViewModel

    @Before
    fun setUp() {
        // Installed before start, so every request is answered by this dispatcher.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Every request must carry a JSON body with a cameraId; the body is read once here
                // and kept for the assertions.
                val body = JSONObject(request.body.readUtf8())
                val cameraId = body.getString("cameraId")
                // Recorded before any failure is returned, so a failed set request is still
                // visible in bodies.
                bodies["${request.path} $cameraId"] = body
                // Only c2's set request fails, with 500; its get requests are answered like any
                // other.
                if (cameraId == "c2" && request.path!!.endsWith("set_enabled_features")) {
                    return MockResponse().setResponseCode(500)
                }
                // Turns the camera's table row into config params: hyperzoom maps to
                // cvproc-hyperzoom.enabled and every other name to
                // cvproc-hyperzoom.face-identification, with the strings True or False as values.
                // For c2 that gives enabled True and face-identification False.
                val params = onServer.getValue(cameraId).entries.joinToString(",") { (name, on) ->
                    val paramName = if (name == "hyperzoom") "cvproc-hyperzoom.enabled" else "cvproc-hyperzoom.face-identification"
                    """{"cacheId":"x","cameraId":"$cameraId","paramName":"$paramName","paramValue":"${if (on) "True" else "False"}"}"""
                }
                // The same reply goes back to get and to successful set requests, and onServer
                // never changes, so a set is answered with the table's values, not the ones sent.
                return MockResponse().setBody("""{"cameraConfigParams":[$params]}""")
            }
        }
        server.start()
        LocalApis.signIn()
        // Model 7 can run analytics, model 9 cannot.
        AppState.initApp(
            AppInit(
                cameras = listOf("c1", "c2").map { Camera(id = it, orgId = "org1", modelNum = 7) } +
                    Camera(id = "c3", orgId = "org1", modelNum = 9),
                organizations = listOf(Organization(id = "org1", name = "Acme")),
                users = listOf(User(id = "u1")),
                capabilities = listOf(
                    Capabilities(7, "default", setOf("capabilityHyperzoom")),
                    Capabilities(9, "default", setOf()),
                ),
            ),
            cacheAppInit = false
        )
        CameraStatusAggregator.offerStatus(listOf("c1", "c2", "c3").map { CameraStatus(cameraId = it) }, saveToRepo = false)
        val apis = LocalApis(server)
        // Both repositories go through APIs from the same LocalApis, so any request either makes
        // reaches the dispatcher above.
        viewModel = CameraCVFeatureViewModel(
            CameraCVFeatureRepository(apis.create(CameraCVFeatureApi::class.java), database.enabledFeatureDao()),
            FeatureFlagsManager(FeatureFlagsUseCase(FeatureFlagsRepository(apis.create(FeatureFlagsApi::class.java))))
        )
    }

    @After
    fun tearDown() {
        database.close()
        server.shutdown()
        LocalApis.signOut()
    }

    /**
     * Polls for up to 5000 ms: each pass runs whatever is queued on the main looper, where
     * LiveData values are posted, then sleeps 10 ms so background work can move on.
     */
    private fun <T : Any> await(liveData: LiveData<T?>): T {
        val end = System.currentTimeMillis() + 5000
        while (liveData.value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // After the deadline a still-null value fails here with a NullPointerException, not an
        // assertion message.
        return liveData.value!!
    }

    @Test
    fun switchingFaceSearchOnSendsItWithPeopleHistoryAndReportsFailuresAndUnsupportedCameras() {
        // c3 is the model-9 camera without capabilityHyperzoom, so it is expected among the
        // unsupported cameras and is sent no set request.
        viewModel.setCameraCVFeatures(
            listOf("c1", "c2", "c3"),
            mapOf(Type.PEOPLE_HISTORY to false, Type.FACE_SEARCH to true, Type.APPEARANCE to true, Type.VEHICLE_HISTORY to null)
        )

        // c2 is the camera whose set got 500, c3 the unsupported one.
        assertEquals(CameraCVFeatureErrors(setOf("c2"), setOf("c3")), await(viewModel.cameraCVFeatureErrorLiveData))
        // Face search needs people history; appearance is left out while attribute filters are off.
        val sent = bodies.getValue("/camera/cv/set_enabled_features c1").getJSONObject("enabledFeatures")
        assertEquals(mapOf("faceDetection" to true, "hyperzoom" to true, "personAttributes" to false),
            sent.keys().asSequence().associateWith { sent.get(it) })
        assertNull(bodies["/camera/cv/set_enabled_features c3"])
        // Only the camera that answered counts, and it is cached.
        val shown = viewModel.cameraCVFeatureLiveData.value!!
        // ON comes from c1's reply alone, whose faceDetection is true in the table.
        assertEquals(State.ON, shown.featureMap[Type.FACE_SEARCH])
        assertEquals(State.OFF, shown.featureMap[Type.VEHICLE_HISTORY])
        assertEquals(State.NOT_AVAILABLE, shown.featureMap[Type.APPEARANCE])
        // The cache holds a row for c1 only; c2's failed set stores nothing.
        assertEquals(listOf("c1"), runBlocking { database.enabledFeatureDao().bulkGetEnabledCVFeatures(listOf("c1", "c2")) }.map { it.cameraId })
    }

    @Test
    fun loadingShowsCachedStateThenMixedFeaturesAsPartlyOnWithoutErrors() {
        // Idling, sleeping 200 ms and idling again gives the cache read time to finish before the
        // null check.
        viewModel.loadFromCache(listOf("c1", "c2"))
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        // Nothing cached yet for the cameras, so nothing is shown from the cache.
        assertNull(viewModel.cameraCVFeatureLiveData.value)

        viewModel.loadCameraFeatures(listOf("c1", "c2", "c3"), true)

        val shown = await(viewModel.cameraCVFeatureLiveData)
        // c1 has faceDetection on and c2 off, so face search is mixed: PARTIALLY_ON. Hyperzoom is
        // on for both, so people history is ON.
        assertEquals(State.PARTIALLY_ON, shown.featureMap[Type.FACE_SEARCH])
        assertEquals(State.ON, shown.featureMap[Type.PEOPLE_HISTORY])
        // c2's get requests succeed, so loading reports no error.
        assertNull(viewModel.cameraCVFeatureErrorLiveData.value)

        // A new view model over the same repository, and so the same database, sees the state the
        // load above stored.
        val cached = CameraCVFeatureViewModel(viewModel.cameraCVFeatureRepository, viewModel.featureFlagsManager)
        cached.loadFromCache(listOf("c1", "c2", "c3"))
        assertEquals(State.PARTIALLY_ON, await(cached.cameraCVFeatureLiveData).featureMap[Type.FACE_SEARCH])
    }
}
