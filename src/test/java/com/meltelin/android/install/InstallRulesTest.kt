package com.meltelin.android.install

import com.meltelin.android.install.adapter.ProductListType
import com.meltelin.android.install.data.BatchEditCameras
import com.meltelin.android.install.data.BatchEditDevices
import com.meltelin.android.install.data.BatchEditErrorType
import com.meltelin.android.install.data.CommissionType
import com.meltelin.android.install.data.Device
import com.meltelin.android.install.data.EditCamera
import com.meltelin.android.install.data.LicenseKeyItem
import com.meltelin.android.install.data.OrderInformation
import com.meltelin.android.install.data.OrderInformation.LicenseType
import com.meltelin.android.install.domain.BatchEditUseCase
import com.meltelin.android.install.domain.DeviceInformationUseCase
import com.meltelin.android.install.viewmodel.DeviceEditViewModel
import com.meltelin.android.install.viewmodel.ProductViewModel
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.common.models.cameras.Camera
import com.meltelin.common.models.cameras.CameraGroup
import com.meltelin.common.models.cameras.Location
import com.meltelin.common.network.BackendHost
import com.meltelin.core_infra.LocalApis
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.temporal.ChronoUnit
import java.net.InetAddress

/** The install rules D1 and D5 rest on, over HTTP on 127.0.0.1 where a server is needed. */
@RunWith(RobolectricTestRunner::class)
class InstallRulesTest {
    /**
     * Replies with enqueued responses in FIFO order and records each request it receives, to be
     * read later with takeRequest.
     */
    private val server = MockWebServer()

    @Before
    fun setUp() {
        // Port 0 lets the OS pick a free port; the URL built from that port is the one BackendHost
        // reads.
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        System.setProperty(BackendHost.PROPERTY, server.url("/").toString())
        LocalApis.signIn()
    }

    @After
    fun tearDown() {
        System.clearProperty(BackendHost.PROPERTY)
        server.shutdown()
    }

    private fun lookup(code: Int, body: String): CommissionType? {
        server.enqueue(MockResponse().setResponseCode(code).setBody(body))
        // Every lookup uses serial SN-1, and only the response code and body vary; the !! requires
        // data to be present even for 4xx and 5xx answers.
        return runBlocking { DeviceInformationUseCase().run(DeviceInformationUseCase.Params("SN-1")) }.data!!.id
    }

    @Test
    fun aSerialLookupTellsNewRegisteredUninstallableAndUnknownDevicesApart() {
        assertEquals(CommissionType.None, lookup(200, """{"deviceType":"camera","modelNumber":2,"registered":false}"""))
        // takeRequest returns the oldest recorded request, the one made by the first lookup.
        val request = server.takeRequest()
        assertEquals("/v1/device/information", request.path)
        assertEquals("SN-1", JSONObject(request.body.readUtf8()).getString("serialNumber"))
        // A registered device maps to AlreadyInitialized whatever its type.
        assertEquals(CommissionType.AlreadyInitialized, lookup(200, """{"deviceType":"vayuSensor","modelNumber":1000,"registered":true}"""))
        assertEquals(CommissionType.NotInstallableOnMobile, lookup(200, """{"deviceType":"Access Control","modelNumber":7,"registered":false}"""))
        // For error codes the status alone decides: 403 reads as already initialized, while 404,
        // and any other failure such as a 502 with a non-JSON body, reads as an invalid QR.
        assertEquals(CommissionType.AlreadyInitialized, lookup(403, """{"id":"6f18","data":""}"""))
        assertEquals(CommissionType.InvalidQR, lookup(404, """{"id":"9583","data":""}"""))
        assertEquals(CommissionType.InvalidQR, lookup(502, "gateway down"))
    }

    @Test
    fun anOrdersNewDevicesAreNamedForTheSiteWithCountersAndFollowANewSiteAndLocation() {
        // Four devices: two unregistered cameras whose SKUs begin with CD41, one registered camera
        // and one access-control unit.
        server.enqueue(MockResponse().setBody("""{"devices":[
            {"deviceType":"camera","serialNumber":"A1","registered":false,"sku":"CD41-X"},
            {"deviceType":"camera","serialNumber":"A2","registered":false,"sku":"CD41"},
            {"deviceType":"camera","serialNumber":"A3","registered":true,"sku":"CB51"},
            {"deviceType":"Access Control","serialNumber":"A4","registered":false,"sku":"AC41"}],
            "licenseKey":"LK","licenseKeyItems":[],"isClaimed":false}"""))
        val app = InstallTestApp()
        val viewModel = ProductViewModel(app.appDataUseCase, app.sensorRepository, app.sensorManager)
        viewModel.setSite(CameraGroup(id = "g1", name = "Lobby"), false)

        viewModel.addProducts("V12-3456-7890")
        waitFor { viewModel.getProductsLiveData().value?.status == Status.SUCCESS }
        assertEquals("/order/details?orderCode=V12-3456-7890", server.takeRequest().path)
        // Only installable, unregistered devices are named: the site name plus the SKU's model,
        // with a counter from (1) for repeats. CD41-X and CD41 both read as CD41, while the
        // registered and access-control devices stay null.
        assertEquals(listOf("Lobby CD41", "Lobby CD41 (1)", null, null), viewModel.products.map { it.name })
        // Two devices can be activated, matching the two named ones.
        assertEquals(2, viewModel.getActivatableDeviceCount())

        // With the flag true, a new site renames the named devices and a new location is applied
        // to them; the unnamed ones stay null.
        viewModel.setSite(CameraGroup(id = "g2", name = "Yard"), true)
        viewModel.setLocation(Location("Gate"), true)
        assertEquals(listOf("Yard CD41", "Yard CD41 (1)", null, null), viewModel.products.map { it.name })
        assertEquals(listOf("Gate", "Gate", null, null), viewModel.products.map { it.location?.label })
    }

    @Test
    fun anOrdersLicenceTypeFollowsItsHardwareAndLicenceCounts() {
        // Builds an order of unregistered cameras with serials S0, S1 and so on from the given
        // SKUs and licence items, and returns its classification.
        fun licenceType(skus: List<String>, licences: Map<String, Int>, claimed: Boolean = false) = OrderInformation(
            skus.mapIndexed { i, sku -> Device("camera", "S$i", false, sku) }, "LK",
            licences.map { LicenseKeyItem(it.key, it.value) }, claimed
        ).getLicenseType()

        // Licences with no hardware count as a licence extension.
        assertEquals(LicenseType.Extend, licenceType(emptyList(), mapOf("LIC-1Y" to 2)))
        // One camera with a 3-year camera licence and one sensor with a sensor licence give
        // Expand.
        assertEquals(LicenseType.Expand, licenceType(listOf("CD41", "SV11"), mapOf("LIC-3Y" to 1, "LIC-SV-1Y" to 1)))
        // Two cameras against one licence give HardwareOnly; a claimed order gives it too, even
        // when the counts match.
        assertEquals(LicenseType.HardwareOnly, licenceType(listOf("CD41", "CD51"), mapOf("LIC-1Y" to 1)))
        assertEquals(LicenseType.HardwareOnly, licenceType(listOf("CD41"), mapOf("LIC-1Y" to 1), claimed = true))
    }

    @Test
    fun licenceItemsFallUnderTheirProductListAndRunForTheirTerm() {
        // The part after LIC picks the list: SV for sensors, AC for access control, VX for viewing
        // stations, CLD for cloud licences, and plain LIC for cameras; a hardware SKU has no list.
        assertEquals(
            listOf(ProductListType.Cameras, ProductListType.Sensors, ProductListType.AccessControl,
                ProductListType.ViewingStation, ProductListType.CloudLicense, null),
            listOf("LIC-5Y", "LIC-SV-3Y", "LIC-AC-1Y", "LIC-VX-10Y", "LIC-CLD-90-1Y", "CD41").map { LicenseKeyItem(it, 1).productListType }
        )
        val now = ZonedDateTime.now(ZoneOffset.UTC)
        // The term comes from the SKU. CLD-90 runs 90 days even with its trailing 1Y, and 3Y runs
        // 3 × 365 = 1095 days, so years are counted as 365 days each.
        assertEquals(90, ChronoUnit.DAYS.between(now, LicenseKeyItem("LIC-CLD-90-1Y", 1).getExpirationDate(ZoneOffset.UTC)))
        assertEquals(3 * 365, ChronoUnit.DAYS.between(now, LicenseKeyItem("LIC-3Y", 1).getExpirationDate(ZoneOffset.UTC)))
    }

    @Test
    fun aBatchEditSendsOnlyWhatChangedAndFailuresComeBackPerCamera() {
        // c1 already sits at Dock, so only its site differs from the target; c2 is already in g2,
        // so only its location differs.
        val dock = Location("Dock", 1.0, 2.0)
        val viewModel = DeviceEditViewModel(InstallTestApp().appDataUseCase)
        viewModel.productsLiveData.value = BatchEditCameras(listOf(
            Camera(id = "c1", name = "Gate", cameraGroupId = "g1", _location = dock),
            Camera(id = "c2", name = "Pier", cameraGroupId = "g2")
        ))
        viewModel.siteLiveData.value = CameraGroup(id = "g2", name = "Yard")
        viewModel.locationLiveData.value = dock
        // A 500 fails the whole batch, but the request body is still recorded for the checks
        // below.
        server.enqueue(MockResponse().setResponseCode(500).setBody("""{"id":"500","data":""}"""))

        viewModel.updateDevices()
        waitFor { viewModel.batchEditLiveData.value?.status == Status.ERROR }
        val request = server.takeRequest()
        assertEquals("/camera/edit/batch", request.path)
        val (gate, pier) = JSONObject(request.body.readUtf8()).getJSONArray("cameras").let { it.getJSONObject(0) to it.getJSONObject(1) }
        // A site change carries both the group to add and the group to remove.
        assertEquals("g2", gate.getJSONObject("site").getString("add"))
        assertEquals("g1", gate.getJSONObject("site").getString("remove"))
        assertFalse(gate.has("location"))
        assertFalse(pier.has("site"))
        assertEquals("Dock", pier.getJSONObject("location").getString("label"))

        // A 200 with per-camera failures: the error strings map to BatchEditErrorType, and one
        // with no match, zoom here, maps to None.
        server.enqueue(MockResponse().setBody("""{"failed":[{"cameraId":"c1","errorType":["site","name","zoom"]}]}"""))
        // Calls the use case directly, without the view model, to check only how the response is
        // parsed.
        val result = runBlocking { BatchEditUseCase().run(BatchEditUseCase.Params(BatchEditDevices(listOf(EditCamera("c1", "Gate"))))) }
        assertEquals(listOf(BatchEditErrorType.Site, BatchEditErrorType.Name, BatchEditErrorType.None), result.data!!.failed.single().errors)
    }
}
