/*
 * Builds the objects the install view models need, backed by Room in-memory databases, and
 * provides waitFor for polling asynchronous results under Robolectric. The sensor manager and the
 * app-data use case's account manager share one appInitDao, so both work on the same stored app
 * data. waitFor has to drive Robolectric's main looper itself, because LiveData updates and
 * delayed refreshes are posted there and do not run while the test thread waits.
 */
package com.meltelin.android.install

import android.os.Looper
import androidx.room.Room
import com.meltelin.common.persist.AppInitRoomDatabase
import com.meltelin.core_infra.appinit.domain.AppDataUseCase
import com.meltelin.core_infra.appinit.repository.AppInitNetworkHelper
import com.meltelin.core_infra.appinit.repository.AppInitRepository
import com.meltelin.core_infra.login.repository.LinkedAccountManager
import com.meltelin.core_infra.login.repository.LoginNetworkHelper
import com.meltelin.core_infra.login.repository.LoginRepository
import com.meltelin.core_infra.sensors.repository.SensorDatabase
import com.meltelin.core_infra.sensors.repository.SensorManager
import com.meltelin.core_infra.sensors.repository.SensorNetworkHelper
import com.meltelin.core_infra.sensors.repository.SensorReadingDatabase
import com.meltelin.core_infra.sensors.repository.SensorRepository
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.TimeUnit

/** The app-data objects the install view models take, wired as the app's modules wire them (in-memory databases). */
class InstallTestApp {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * allowMainThreadQueries lets this DAO be used from the test thread, which under Robolectric
     * is the main thread.
     */
    private val appInitDao = Room.inMemoryDatabaseBuilder(context, AppInitRoomDatabase::class.java)
        .allowMainThreadQueries().build().appInitDao()
    val sensorRepository = SensorRepository(
        SensorNetworkHelper().api,
        Room.inMemoryDatabaseBuilder(context, SensorDatabase::class.java).build().sensorDao(),
        Room.inMemoryDatabaseBuilder(context, SensorReadingDatabase::class.java).build().sensorReadingDao()
    )
    val sensorManager = SensorManager(sensorRepository, appInitDao)
    val appDataUseCase = AppDataUseCase(AppInitRepository(
        AppInitNetworkHelper().api, sensorManager, LinkedAccountManager(LoginRepository(LoginNetworkHelper().api), appInitDao)
    ))
}

/** Runs the main looper (its clock too, for delayed refreshes) until [condition] holds, 10 s at most. */
fun waitFor(condition: () -> Boolean) {
    // Ten seconds in all; each round advances the looper's clock by 100 ms and then sleeps 20 ms
    // so background threads can deliver their results.
    val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10)
    while (!condition() && System.nanoTime() < deadline) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }
    // Checked once more at the end, so a timeout fails with an assertion instead of returning
    // quietly.
    assertTrue(condition())
}
