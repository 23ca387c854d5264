/*
 * Robolectric tests for two parts of the sites screen: narrowing the camera picker's header and
 * camera rows with a text search, and keeping the user's device type and status choice in
 * SharedPreferences. The first test builds a CameraFilterAdapter over in-memory Room databases
 * while signed in through LocalApis. It runs each search through the adapter's Filter and drains
 * the main looper before reading rows back as strings. The second test writes a SitesFilterState
 * through one SitesPreferences and reads it back through another. It then overwrites the stored
 * strings with values that match no choice.
 */
package com.meltelin.android.sites

import android.content.Context
import android.os.Looper
import androidx.room.Room
import com.meltelin.android.search.adapter.CameraFilterAdapter
import com.meltelin.android.sites.filter.CameraFilterProvider
import com.meltelin.android.sites.filter.SitesFilterState
import com.meltelin.android.sites.filter.SitesPreferences
import com.meltelin.android.sites.filter.SitesPreferences.DeviceStatus
import com.meltelin.android.sites.filter.SitesPreferences.DeviceType
import com.meltelin.android.sites.legacy.CameraSitesItem
import com.meltelin.android.sites.legacy.HeaderSitesItem
import com.meltelin.common.models.cameras.Camera
import com.meltelin.common.models.cameras.CameraGroup
import com.meltelin.common.persist.AppInitRoomDatabase
import com.meltelin.core_infra.LocalApis
import com.meltelin.core_infra.admin.repository.AdminNetworkHelper
import com.meltelin.core_infra.admin.repository.AdminRepository
import com.meltelin.core_infra.sensors.repository.SensorDatabase
import com.meltelin.core_infra.sensors.repository.SensorManager
import com.meltelin.core_infra.sensors.repository.SensorNetworkHelper
import com.meltelin.core_infra.sensors.repository.SensorReadingDatabase
import com.meltelin.core_infra.sensors.repository.SensorRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The camera picker's sites list, narrowed by a search, and the sites filter the user keeps. */
@RunWith(RobolectricTestRunner::class)
class SitesFilterTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Every call creates new in-memory databases, so nothing stored here outlasts the test or
     * leaks into another one.
     */
    private fun sensorManager(): SensorManager {
        // Generic local helper: each call builds a separate in-memory Room database of the given
        // class.
        fun <T : androidx.room.RoomDatabase> db(type: Class<T>) = Room.inMemoryDatabaseBuilder(context, type).build()
        return SensorManager(
            SensorRepository(SensorNetworkHelper().api, db(SensorDatabase::class.java).sensorDao(),
                db(SensorReadingDatabase::class.java).sensorReadingDao()),
            db(AppInitRoomDatabase::class.java).appInitDao()
        )
    }

    @Test
    fun searchKeepsMatchingCamerasUnderTheirSitesInOrder() {
        // Signs in before the AdminRepository is built; the matching signOut is the last step of
        // this test.
        LocalApis.signIn()
        val admin = AdminRepository(AdminNetworkHelper().api)
        val dock = CameraGroup(id = "A", name = "Dock", oldCameraIds = listOf("a1", "a2"))
        val office = CameraGroup(id = "B", name = "Office", oldCameraIds = listOf("b1", "b2"))
        fun camera(id: String, name: String, site: CameraGroup) =
            CameraSitesItem(Camera(id = id, name = name, cameraGroupId = site.id), admin)
        // A flat list in display order: each site header comes directly before its own cameras.
        val items = listOf(
            HeaderSitesItem("Dock", 2, 0, dock), camera("a1", "Front door", dock), camera("a2", "Loading bay", dock),
            HeaderSitesItem("Office", 2, 0, office), camera("b1", "Lobby", office), camera("b2", "Garage", office),
        )
        // The provider only supplies the context; notifySelectedChanged does nothing because the
        // test reads selection state straight from the adapter.
        val adapter = CameraFilterAdapter(sensorManager(), object : CameraFilterProvider {
            override fun getProviderContext(): Context = context
            override fun notifySelectedChanged() {}
        })
        // This full six-row list is what the search narrows, and the empty search at the end
        // brings all of it back.
        adapter.updateItems(items, forceRefresh = true, storeResult = true)
        // Turns each visible position into its toString text, so the checks compare site names for
        // headers and camera names for cameras.
        fun shown() = (0 until adapter.itemCount).map { adapter[it].toString() }
        fun search(text: String) {
            adapter.filter.filter(text)
            // Filtering is asynchronous, so this loop idles the main looper 100 times with 10 ms
            // sleeps (about a second) to let results be published before anything is asserted.
            repeat(100) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        }

        // "LOBBY" still matches the camera "Lobby", so the match ignores case.
        search("LOBBY")
        // A site with no matching camera loses its header too.
        assertEquals(listOf("Office", "Lobby"), shown())
        // Cameras hidden by the search don't keep their site from counting as selected.
        adapter.selectCamera(Camera(id = "b1"))
        assertTrue(adapter.isCameraGroupSelected(office))

        // An empty search restores every row in its original order.
        search("")
        assertEquals(listOf("Dock", "Front door", "Loading bay", "Office", "Lobby", "Garage"), shown())
        // Garage is visible again and not selected, so Office is no longer counted as selected
        // even though b1 still is.
        assertFalse(adapter.isCameraGroupSelected(office))
        LocalApis.signOut()
    }

    @Test
    fun chosenDeviceTypeAndStatusAreKeptAndUnknownValuesShowEverything() {
        // Mode 0 is Context.MODE_PRIVATE.
        val preferences = context.getSharedPreferences("sites-test", 0)
        SitesPreferences(preferences).updatePreferences(SitesFilterState(DeviceType.SENSORS_ONLY, DeviceStatus.HIDE_OFFLINE_DEVICES))

        // A new instance over the same preferences proves the values were stored, not just kept in
        // the first object.
        val reread = SitesPreferences(preferences)
        assertEquals(DeviceType.SENSORS_ONLY, reread.deviceType)
        assertEquals(DeviceStatus.HIDE_OFFLINE_DEVICES, reread.deviceStatus)

        // commit writes synchronously, so the next reads see these unrecognised strings; reread
        // picks them up without being rebuilt.
        preferences.edit().putString(SitesPreferences.DEVICE_TYPE, "DRONES").putString(SitesPreferences.CAMERA_STATUS, "x").commit()
        // A stored value that matches no choice falls back to ALL_DEVICES here and SHOW_ALL for
        // the status.
        assertEquals(DeviceType.ALL_DEVICES, reread.deviceType)
        assertEquals(DeviceStatus.SHOW_ALL, reread.deviceStatus)
    }
}
