/*
 * Tests the vehicle filter sheet and the VehicleDataSource that pages search results. The sheet
 * tests show the sheet in a host activity, click one body-type chip, apply, and check the state
 * the listener receives. That state is copied into the shared VehicleRequestManager, and the data
 * source sends its body to a local mock server. setUp starts the server and signs in; tearDown
 * stops it. Responses must be enqueued before loadInitial, because loadInitial blocks until the
 * paging callback fires. The loaded list puts day headers between vehicle items. Same-coloured
 * sightings seconds apart are merged into one item that lists several locations.
 */
package com.meltelin.android.camera

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.paging.PageKeyedDataSource
import com.google.android.material.chip.Chip
import com.jakewharton.threetenabp.AndroidThreeTen
import com.meltelin.android.R
import com.meltelin.android.camera.vehicle.view.BaseVehicleItem
import com.meltelin.android.camera.vehicle.view.filter.FilterableVehicleFilter
import com.meltelin.android.camera.vehicle.view.filter.LIST_OF_VEHICLE_COLOR
import com.meltelin.android.camera.vehicle.view.filter.VehicleBodyType
import com.meltelin.android.camera.vehicle.view.filter.VehicleFilterBottomSheet
import com.meltelin.android.camera.vehicle.view.filter.VehicleFilterState
import com.meltelin.android.camera.vehicle.viewmodel.VehicleDataSource
import com.meltelin.core_infra.LocalApis
import com.meltelin.core_infra.vehicle.api.VehicleApi
import com.meltelin.core_infra.vehicle.repository.VehicleRepository
import com.meltelin.core_infra.vehicle.repository.VehicleRequestManager
import java.net.InetAddress
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId

/** C4: the vehicle filter sheet's choices in the vehicle_attributes request, and the pages it brings. */
@RunWith(RobolectricTestRunner::class)
class VehicleSearchTest {
    /**
     * Stores whatever the sheet's apply button delivers.
     */
    class HostActivity : AppCompatActivity(), VehicleFilterBottomSheet.VehicleFilterListener {
        var applied: VehicleFilterState? = null
        override fun onApplyChanges(vehicleFilterState: VehicleFilterState) {
            applied = vehicleFilterState
        }
    }

    private val server = MockWebServer()
    /**
     * A new instance per test, since JUnit creates the class again for each test. copyStateTo
     * writes into it, and the data source reads it.
     */
    private val requestManager = VehicleRequestManager()
    // Noon today, so that sightings a few seconds apart fall on one day.
    private val now by lazy { LocalDate.now().atTime(12, 0).atZone(ZoneId.systemDefault()).toEpochSecond() }

    /**
     * Runs before the lazy now is first read, so ThreeTen is already initialised when it needs
     * zone data.
     */
    @Before
    fun setUp() {
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        AndroidThreeTen.init(RuntimeEnvironment.getApplication())
        LocalApis.signIn()
    }

    @After
    fun tearDown() = server.shutdown()

    /** Shows the sheet over [state], clicks the chip [bodyChip] and applies. */
    private fun applyInSheet(state: VehicleFilterState, bodyChip: Int): Pair<VehicleFilterState?, View> {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        // The sheet is given the starting state. The state it reports on apply is checked
        // separately from the one passed in.
        FilterableVehicleFilter().showBottomSheet(activity.supportFragmentManager, state)
        shadowOf(Looper.getMainLooper()).idle()
        val view = activity.supportFragmentManager.findFragmentByTag("vehicle-filter")!!.requireView()
        // One click on a body chip. In the bus case this also clears the colour.
        view.findViewById<Chip>(bodyChip).performClick()
        view.findViewById<View>(R.id.apply_button).performClick()
        return activity.applied to view
    }

    /**
     * Each sighting uses its location as its id, so all of them are distinct. vehicleType is
     * always truck here, whatever the filter says.
     */
    private fun vehicle(timeSec: Long, location: String, color: String = "black") =
        """{"cameraId":"cam1","color":"$color","colorConfidence":0.9,"location":"$location","timeMsVehicleId":"$location","timeSec":$timeSec,"vehicleType":"truck"}"""

    /**
     * A null token is written out as the literal null, so the JSON nextToken is null and the data
     * source gets no next key.
     */
    private fun page(token: Long?, vararg vehicles: String) =
        MockResponse().setBody("""{"detectedObjects":[${vehicles.joinToString(",")}],"nextToken":$token}""")

    /**
     * Loads up to 100 items without placeholders and returns the list and the next key that the
     * callback received.
     */
    private fun loadInitial(): Pair<List<BaseVehicleItem>, Long?> {
        var result: Pair<List<BaseVehicleItem>, Long?>? = null
        runBlocking {
            VehicleDataSource(this, VehicleRepository(LocalApis(server).create(VehicleApi::class.java)),
                requestManager, "Today", "Yesterday", false).loadInitial(
                PageKeyedDataSource.LoadInitialParams(100, false),
                object : PageKeyedDataSource.LoadInitialCallback<Long, BaseVehicleItem>() {
                    override fun onResult(data: List<BaseVehicleItem>, position: Int, totalCount: Int, previousPageKey: Long?, nextPageKey: Long?) {
                        result = data to nextPageKey
                    }
                    override fun onResult(data: List<BaseVehicleItem>, previousPageKey: Long?, nextPageKey: Long?) {
                        result = data to nextPageKey
                    }
                })
        }
        // Throws if neither callback overload was called before runBlocking returned.
        return result!!
    }

    @Test
    fun theChosenBodyAndColourAreSearchedAndSightingsAreGroupedUnderDays() {
        val black = LIST_OF_VEHICLE_COLOR.first()
        val given = VehicleFilterState(color = black)
        // The start state has black and no body type. Clicking truck adds the body type and keeps
        // the colour.
        val (applied, _) = applyInSheet(given, R.id.truck)
        assertEquals(VehicleFilterState(VehicleBodyType.TRUCK, black), applied)
        // The sheet works on a copy.
        assertNull(given.bodyType)

        applied!!.copyStateTo(requestManager)
        // Camera ids are set separately from the copied filter state.
        requestManager.cameraIds = listOf("cam1")
        // Two sightings 3 s apart of one truck, one of another colour, and one a day earlier.
        server.enqueue(page(42, vehicle(now, "/a"), vehicle(now - 3, "/b"), vehicle(now - 3, "/c", "white"),
            vehicle(now - 86400, "/d")))
        val (items, nextKey) = loadInitial()

        val request = server.takeRequest()
        assertEquals("/vehicle_attributes/org/org1", request.path)
        val body = JSONObject(request.body.readUtf8())
        assertEquals("truck", body.getJSONObject("bodyFilter").getString("value"))
        assertEquals("black", body.getJSONObject("colorFilter").getString("value"))
        assertEquals("""["cam1"]""", body.getJSONArray("cameraIds").toString())
        // /a and /b (black, 3 s apart) become one item shown as /b. /c is white and stays
        // separate. /d falls a day earlier, under Yesterday.
        assertEquals(listOf("Today", "/b", "/c", "Yesterday", "/d"), items.map {
            (it as? BaseVehicleItem.HeaderItem)?.text ?: (it as BaseVehicleItem.VehicleItem).vehicle.location })
        // The merged item lists the older sighting /b (now − 3) before /a (now).
        assertEquals(listOf("/b", "/a"), (items[1] as BaseVehicleItem.VehicleItem).locations)
        assertEquals(42L, nextKey)
    }

    @Test
    fun aBusDropsTheColourAndCoversTheColourPicker() {
        // A bus is chosen while black is set. The result has no colour, and the overlay over the
        // colour picker is shown.
        val (applied, view) = applyInSheet(VehicleFilterState(color = LIST_OF_VEHICLE_COLOR.first()), R.id.bus)
        assertEquals(VehicleFilterState(VehicleBodyType.BUS, null), applied)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.disable_view).visibility)

        applied!!.copyStateTo(requestManager)
        // With no colour in the state, the body has no colour filter, only the bus body filter.
        assertNull(requestManager.getVehicleRequestBody().colorFilter)
        assertEquals("bus", requestManager.getVehicleRequestBody().bodyFilter!!.value)
    }

    /**
     * Guards against the loader asking forever if the repeat request never gets an answer.
     */
    @Test(timeout = 30_000)
    fun anEmptyPageWithATokenIsAskedAgainWithTheToken() {
        server.enqueue(page(7))
        server.enqueue(page(null, vehicle(now, "/a")))

        val (items, nextKey) = loadInitial()

        // The first ask carries no token, and the repeat carries the empty page's token 7.
        assertFalse(JSONObject(server.takeRequest().body.readUtf8()).has("nextToken"))
        assertEquals(7, JSONObject(server.takeRequest().body.readUtf8()).getLong("nextToken"))
        // One header plus the single vehicle. The second page's null token leaves no next key.
        assertEquals(2, items.size)
        assertNull(nextKey)
    }
}
