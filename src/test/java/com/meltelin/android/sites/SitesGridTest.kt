/*
 * A Robolectric test that builds a SitesGroupieAdapter from one site header and two camera items.
 * The adapter gets its sensor view models from a SensorRepository and SensorManager backed by
 * in-memory Room databases. A SitesLayoutManager is created over the adapter with 3 columns, and
 * its spanSizeLookup is read for every position. It is read again after both columns and spanCount
 * are changed to 2.
 */
package com.meltelin.android.sites

import android.content.Context
import androidx.room.Room
import com.meltelin.android.sensor.viewmodel.SensorAlertsViewModel
import com.meltelin.android.sensor.viewmodel.SensorGraphViewModel
import com.meltelin.android.settings.helper.StreamQualityManager
import com.meltelin.android.sites.filter.SitesFilterState
import com.meltelin.android.sites.filter.SitesPreferences.DeviceStatus
import com.meltelin.android.sites.filter.SitesPreferences.DeviceType
import com.meltelin.android.sites.legacy.PreviewCameraViewHolder
import com.meltelin.android.sites.view.adapter.SitesGroupieAdapter
import com.meltelin.android.sites.view.adapter.SitesLayoutManager
import com.meltelin.android.sites.view.items.CameraSitesItem
import com.meltelin.android.sites.view.items.HeaderSitesItem
import com.meltelin.common.models.cameras.Camera
import com.meltelin.common.models.cameras.CameraGroup
import com.meltelin.common.persist.AppInitRoomDatabase
import com.meltelin.core_infra.admin.repository.AdminNetworkHelper
import com.meltelin.core_infra.admin.repository.AdminRepository
import com.meltelin.core_infra.sensors.repository.SensorDatabase
import com.meltelin.core_infra.sensors.repository.SensorManager
import com.meltelin.core_infra.sensors.repository.SensorNetworkHelper
import com.meltelin.core_infra.sensors.repository.SensorReadingDatabase
import com.meltelin.core_infra.sensors.repository.SensorRepository
import com.meltelin.core_infra.sensors.repository.SensorStatusInt
import com.meltelin.core_ui.recycler.groupie.GroupAdapterContextProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The Home tab's sites grid: a site header fills its row at every grid density, camera tiles take one cell. */
@RunWith(RobolectricTestRunner::class)
class SitesGridTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun siteHeadersSpanTheWholeRowWhenTheGridDensityChanges() {
        // Each call creates a separate in-memory database, so no data persists past the test.
        fun <T : androidx.room.RoomDatabase> db(type: Class<T>) = Room.inMemoryDatabaseBuilder(context, type).build()
        val sensorRepository = SensorRepository(SensorNetworkHelper().api, db(SensorDatabase::class.java).sensorDao(),
            db(SensorReadingDatabase::class.java).sensorReadingDao())
        // The same sensorRepository instance is handed to the manager and to both view models
        // below.
        val sensorManager = SensorManager(sensorRepository, db(AppInitRoomDatabase::class.java).appInitDao())
        val adapter = SitesGroupieAdapter(
            object : GroupAdapterContextProvider { override val providerContext: Context = context }, 1080,
            object : PreviewCameraViewHolder.SitesItemCallback {
                // The callback reports no last selection and no stream quality manager.
                override val lastSelected: String? = null
                override val streamQualityController: StreamQualityManager? = null
            },
            SensorAlertsViewModel(sensorManager, sensorRepository), SensorGraphViewModel(sensorRepository, sensorManager))
        val dock = CameraGroup(id = "A", name = "Dock", oldCameraIds = listOf("a1", "a2"))
        val admin = AdminRepository(AdminNetworkHelper().api)
        // The trailing lambda answers false for every call; the adapter is also passed into each
        // camera item.
        fun camera(id: String) = CameraSitesItem(Camera(id = id, cameraGroupId = dock.id), admin, null, adapter) { _, _, _ -> false }
        // The header comes first, followed by its two cameras, using the default filter state (all
        // devices, show all).
        adapter.update(listOf(
            HeaderSitesItem("Dock", SitesFragment.CameraStatusInt(2, 0), SensorStatusInt(0, 0),
                SitesFilterState(DeviceType.ALL_DEVICES, DeviceStatus.SHOW_ALL), dock,
                editModeInterface = adapter, headerMenuClick = null),
            camera("a1"), camera("a2")))

        // Three columns to start with.
        val grid = SitesLayoutManager(context, adapter, 3)
        // The header spans all 3 columns, and each camera takes a single cell.
        assertEquals(listOf(3, 1, 1), (0 until adapter.itemCount).map { grid.spanSizeLookup.getSpanSize(it) })
        // What the sites screen does on a new grid density.
        grid.columns = 2
        // Both values change together; the lookup is expected to follow them.
        grid.spanCount = 2
        // The header now spans 2 cells while the cameras still take 1 each.
        assertEquals(listOf(2, 1, 1), (0 until adapter.itemCount).map { grid.spanSizeLookup.getSpanSize(it) })
    }
}
