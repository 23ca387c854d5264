/*
 * Runs the install view models end to end against an in-process BackendStandIn. Each test starts
 * the backend, points BackendHost at it, signs in and loads app data, then drives a
 * ProductViewModel, DeviceEditViewModel or CameraInstallViewModel. Results come back through
 * LiveData, so each asynchronous step is followed by waitFor, which pumps the main looper until
 * the expected Status appears. The tests then read AppState to check that a change made on the
 * backend reached the app's cached sites and cameras. Setup order matters: the host property is
 * set before sign-in, so every request goes to the local server.
 */
package com.meltelin.android.install

import com.meltelin.android.install.data.BatchEditCameras
import com.meltelin.android.install.data.OrderInformation
import com.meltelin.android.install.viewmodel.CameraInstallViewModel
import com.meltelin.android.install.viewmodel.DeviceEditViewModel
import com.meltelin.android.install.viewmodel.ProductViewModel
import com.meltelin.backend.BackendStandIn
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.common.AppState
import com.meltelin.common.MeltelinContext
import com.meltelin.common.helpers.AuthHelper
import com.meltelin.common.models.cameras.Capabilities
import com.meltelin.common.models.cameras.Location
import com.meltelin.common.network.BackendHost
import com.meltelin.common.responses.SignInResponse
import com.meltelin.common.responses.SignInSuccess
import com.meltelin.core_infra.appinit.domain.AppDataUseCase
import com.meltelin.testing.FakeAndroidKeyStore
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** D1 (add devices from an order), D2 (edit a camera) and D5 (batch-edit cameras) against the backend stand-in, signed in as Ada. */
@RunWith(RobolectricTestRunner::class)
class InstallJobsTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets a fresh backend and
     * state changed in one test, such as a removed group, does not carry over.
     */
    private val backend = BackendStandIn()
    private lateinit var app: InstallTestApp

    @Before
    fun setUp() {
        backend.start()
        // Set after start() so the URL is taken from the running server; tearDown clears it again
        // so later test classes do not inherit this host.
        System.setProperty(BackendHost.PROPERTY, backend.baseUrl())
        FakeAndroidKeyStore.install()
        AppState.init(RuntimeEnvironment.getApplication(), MeltelinContext.COMMAND)
        app = InstallTestApp()
        var signIn: SignInResponse? = null
        // The callback fires asynchronously, so its result is captured in a local and polled; the
        // assertion then fails at once on any non-success answer instead of at a later missing
        // org.
        AuthHelper.signIn("ada@harbor.example", "lighthouse-42", "push-token") { signIn = it }
        waitFor { signIn != null }
        assertTrue(signIn is SignInSuccess)
        // Loads orgs, sites and cameras into AppState; the getOrgById, getCameraGroupById and
        // getCameraById lookups in the tests read what this loads.
        refreshAppData()
        AppState.setCurrentOrg(AppState.getOrgById("org-harbor")) // not an org an earlier test left in AppState
    }

    @After
    fun tearDown() {
        System.clearProperty(BackendHost.PROPERTY)
        backend.stop()
    }

    /**
     * runBlocking waits for the use case on the test thread, so anything other than Status.SUCCESS
     * fails the test here instead of in a later lookup.
     */
    private fun refreshAppData() = assertEquals(Status.SUCCESS, runBlocking { app.appDataUseCase.run(AppDataUseCase.Params()) }.status)

    @Test
    fun anOrderCodeBringsItsDevicesInAndActivatingInstallsTheNewCameraInTheChosenSite() {
        val viewModel = ProductViewModel(app.appDataUseCase, app.sensorRepository, app.sensorManager)
        viewModel.setSite(AppState.getCameraGroupById("site-office")!!, false)

        // An order code: the view model fetches the order's details and fills both the products
        // and the licenses LiveData from them.
        viewModel.addProducts("VHW-2604-1001")
        waitFor { viewModel.getProductsLiveData().value?.status == Status.SUCCESS }
        val products = viewModel.products.associateBy { it.serialNumber }
        assertEquals("Office CD41", products.getValue("CD41-HW26-0006").name)
        assertEquals("Office SV11", products.getValue("SV11-HW26-0002").name)
        // The order holds camera and sensor hardware together with licences, which getLicenseType
        // classifies as Expand; the exact rule is checked in InstallRulesTest.
        assertEquals(OrderInformation.LicenseType.Expand, viewModel.getLicensesLiveData().value!!.licenseType)

        // Activates the listed products into the site set above; the batch result lists one new
        // camera id for each device, two here.
        viewModel.initializeProducts()
        waitFor { viewModel.getBatchInitializeLiveData().value?.status == Status.SUCCESS }
        assertEquals(2, viewModel.getBatchInitializeLiveData().value!!.data!!.cameraIds.size)
        // AppState only changes when app data is reloaded, so the new camera cannot be found until
        // this refresh has run.
        refreshAppData()
        val camera = AppState.getCurrentCameras().single { it.serialNumber == "CD41-HW26-0006" }
        assertEquals("Office CD41", camera.name)
        assertEquals("site-office", camera.groupId)
    }

    @Test
    fun aBatchEditMovesAndPlacesTheCamerasOnceTheRefreshedDataShowsIt() {
        val viewModel = DeviceEditViewModel(app.appDataUseCase)
        // Two existing cameras are given a target site and location, and updateDevices builds the
        // edit from these three LiveData values.
        viewModel.productsLiveData.value = BatchEditCameras(listOf("cam-gate", "cam-lobby").map { AppState.getCameraById(it)!! })
        viewModel.siteLiveData.value = AppState.getCameraGroupById("site-yard")
        viewModel.locationLiveData.value = Location("North fence", 37.81, -122.41)

        viewModel.updateDevices()
        // No explicit refresh follows, so the checks below rely on AppState already holding the
        // new site and location once the view model reports SUCCESS.
        waitFor { viewModel.batchEditLiveData.value?.status == Status.SUCCESS }
        for (cameraId in listOf("cam-gate", "cam-lobby")) {
            val camera = AppState.getCameraById(cameraId)!!
            assertEquals("site-yard", camera.groupId)
            assertEquals("North fence", camera.location.label)
        }
    }

    @Test
    fun aBatchEditThatFailsForEveryCameraStillHandsOverItsResponse() {
        val viewModel = DeviceEditViewModel(app.appDataUseCase)
        viewModel.productsLiveData.value = BatchEditCameras(listOf("cam-gate", "cam-lobby").map { AppState.getCameraById(it)!! })
        viewModel.siteLiveData.value = AppState.getCameraGroupById("site-yard")
        // Another admin deletes the site after the app loaded it, so no camera can move into it.
        val groups = backend.state().array("cameraGroups")
        // The backend's state is a live JSON array, so removing the element here changes what the
        // next request sees, while AppState still holds the group.
        groups.remove(groups.first { it.asJsonObject.get("cameraGroupId").asString == "site-yard" })

        viewModel.updateDevices()
        // A response that lists failures per camera still arrives as SUCCESS; the failures are
        // carried in data.failed, here for both cameras.
        waitFor { viewModel.batchEditLiveData.value?.status == Status.SUCCESS }
        assertEquals(setOf("cam-gate", "cam-lobby"), viewModel.batchEditLiveData.value!!.data!!.failed.map { it.cameraId }.toSet())
    }

    @Test
    fun aBatchDeleteThatCannotReachTheServerEndsInAnError() {
        val viewModel = DeviceEditViewModel(app.appDataUseCase)
        viewModel.productsLiveData.value = BatchEditCameras(listOf(AppState.getCameraById("cam-lobby")!!))
        // With the server stopped the delete request cannot connect, so the LiveData must settle
        // on ERROR within waitFor's 10 s.
        backend.stop()

        viewModel.deleteCameras()
        waitFor { viewModel.batchDeleteLiveData.value?.status == Status.ERROR }
    }

    @Test
    fun aRenameHoldsUntilTheRefreshedDataShowsItAndARotationIsPendingUntilCommitted() {
        val viewModel = CameraInstallViewModel(app.appDataUseCase)
        // The trailing 0f is the starting rotation; the rotation check below depends on starting
        // at 0.
        viewModel.setCurrentCamera(AppState.getCameraById("cam-lobby")!!, AppState.getCameraGroupById("site-office")!!,
            Capabilities(1, "camera", setOf()), 0f)

        viewModel.setCameraName("Lobby east")
        // The rename is sent at once, and getCamera only reports the new name after the refreshed
        // data contains it.
        waitFor { viewModel.getCamera()?.name == "Lobby east" }
        assertEquals("Lobby east", AppState.getCameraById("cam-lobby")!!.name)

        viewModel.rotateCamera() // a quarter turn back from 0 wraps to 270
        assertEquals(270f, viewModel.getCameraInformationLiveData().value!!.data!!.rotation, 0f)
        // commit sends the pending rotation; once it succeeds the information reads 0 again, so
        // the 270 was held only until the commit.
        viewModel.commit()
        waitFor { viewModel.getCameraInformationLiveData().value?.data?.setCameraInfoStatus == Status.SUCCESS }
        assertEquals(0f, viewModel.getCameraInformationLiveData().value!!.data!!.rotation, 0f)
    }
}
