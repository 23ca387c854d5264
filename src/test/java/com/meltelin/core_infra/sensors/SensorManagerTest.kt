/*
 * Builds SensorManager and SensorRepository over in-memory Room databases for app init, sensors
 * and readings, and exercises only their stored data. The sensor list test inserts two lists for
 * one org. It checks that the second list replaces the first in the manager, its favorites, the
 * app init table and the update flow, while status counts still resolve the earlier sensor. The
 * readings test stores a reading model under one key and then replaces it. The last test checks
 * that stored preferences survive reopening a file-backed database.
 */
package com.meltelin.core_infra.sensors

import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import com.meltelin.common.models.cameras.CameraGroup
import com.meltelin.common.models.sensors.VSensor
import com.meltelin.common.persist.AppInitRoomDatabase
import com.meltelin.core_infra.sensors.api.SensorReading
import com.meltelin.core_infra.sensors.model.SensorReadingModel
import com.meltelin.core_infra.sensors.model.VSensorUserPreferences
import com.meltelin.core_infra.sensors.repository.SensorDatabase
import com.meltelin.core_infra.sensors.repository.SensorManager
import com.meltelin.core_infra.sensors.repository.SensorNetworkHelper
import com.meltelin.core_infra.sensors.repository.SensorReadingDatabase
import com.meltelin.core_infra.sensors.repository.SensorRepository
import com.meltelin.core_infra.sensors.repository.SensorStatusInt
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SensorManagerTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Main-thread queries are allowed because runBlocking calls the DAOs on the test thread.
     */
    private val appInitDatabase =
        Room.inMemoryDatabaseBuilder(context, AppInitRoomDatabase::class.java).allowMainThreadQueries().build()
    private val sensorDatabase =
        Room.inMemoryDatabaseBuilder(context, SensorDatabase::class.java).allowMainThreadQueries().build()
    private val readingDatabase =
        Room.inMemoryDatabaseBuilder(context, SensorReadingDatabase::class.java).allowMainThreadQueries().build()
    // Only the stored data is exercised here; no call reaches the network.
    private val repository =
        SensorRepository(SensorNetworkHelper().api, sensorDatabase.sensorDao(), readingDatabase.sensorReadingDao())
    private val manager = SensorManager(repository, appInitDatabase.appInitDao())

    @After
    fun tearDown() {
        appInitDatabase.close()
        sensorDatabase.close()
        readingDatabase.close()
    }

    /**
     * Arguments are positional: the fifth is online and the last is favorite, so s1 is online and
     * a favorite, and s2 is neither.
     */
    private fun sensor(id: String, online: Boolean, favorite: Boolean) = VSensor(
        id, null, 1L, "SN-$id", online, null, null, null, "Sensor $id", "org1", "UTC", null, null, favorite
    )

    @Test
    fun sensorListIsKeptPerOrgWithFavoritesAndStatuses() = runBlocking {
        manager.insertSensorList("org1", listOf(sensor("s1", true, true), sensor("s2", false, false)))
        // Captured before the second insert, so it still holds both sensors.
        val firstUpdate = manager.getSensorListUpdateFlow().first()

        manager.insertSensorList("org1", listOf(sensor("s2", false, false)))

        assertEquals(listOf("s2"), manager.getSensorList("org1")?.map { it.deviceId })
        // s2 isn't a favorite and s1 is gone, so the favorite set is empty.
        assertEquals(LinkedHashSet<String>(), manager.getFavoriteSensors("org1"))
        assertEquals(listOf("s2"), appInitDatabase.appInitDao().getSensors("org1").map { it.deviceId })
        assertEquals(2, firstUpdate?.size)
        assertEquals(1, manager.getSensorListUpdateFlow().first()?.size)
        // The device lookup still knows s1 from the first list.
        val site = CameraGroup(id = "site1", sensorIds = listOf("s1", "s2", "unknown"))
        // Of s1, s2 and "unknown", one counts as online, one as offline, and the unknown id as
        // neither.
        assertEquals(SensorStatusInt(online = 1, offline = 1), manager.getSensorStatuses(site))
        // An org with no stored list counts zero sensors.
        assertEquals(0, manager.getNumberOfSensors("other-org"))
        assertNull(manager.getSensorById("unknown"))
    }

    @Test
    fun sensorReadingsAreKeptPerSensorAndReplaced() = runBlocking {
        fun reading(time: Long, temperature: Double) =
            SensorReading(time, null, 40.0, null, null, null, null, temperature, null, null)
        // The flow query below uses the same four key values; the second model differs only in its
        // readings.
        val first = SensorReadingModel("s1", 100L, 200L, 60L, listOf(reading(100L, 20.5), reading(160L, 21.0)))
        val second = first.copy(sensorReadings = listOf(reading(100L, 19.0)))

        repository.insertSensorReadingModel(first)
        val stored = repository.getSensorReadingModelFlow("s1", 100L, 200L, 60L).first()
        repository.insertSensorReadingModel(second)
        val replaced = repository.getSensorReadingModelFlow("s1", 100L, 200L, 60L).first()

        assertEquals(first, stored)
        // The second insert under the same key replaced both earlier readings with its single one.
        assertEquals(listOf(19.0), replaced.sensorReadings.map { it.temperatureCelsius() })
    }

    @Test
    fun preferencesSurviveReopeningAFileAtTheDeclaredVersion() = runBlocking {
        // A named file rather than an in-memory database, so the data outlives close; the
        // destructive fallback would wipe it on a version Room can't migrate.
        fun open() = Room.databaseBuilder(context, SensorDatabase::class.java, "sensor-file")
            .fallbackToDestructiveMigration().build()
        open().apply {
            sensorDao().insertSensorUserPreferences(listOf(VSensorUserPreferences("s1", "c1", listOf("tvoc"), "u1", null)))
        }.close()
        // Stamps user_version 3 directly on the file; reading the preference back afterwards shows
        // Room reopened the file without wiping it.
        SQLiteDatabase.openDatabase(context.getDatabasePath("sensor-file").path, null, SQLiteDatabase.OPEN_READWRITE)
            .apply { version = 3 }.close()

        val reopened = open()
        assertEquals(listOf("tvoc"), reopened.sensorDao().getSensorUserPreferencesFlow("u1", "s1").first()?.selectedReadings)
        reopened.close()
    }
}
