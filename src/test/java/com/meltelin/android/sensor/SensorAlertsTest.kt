/*
 * Tests sensor helpers and the alert-history pager under Robolectric. The first two tests call
 * SensorReadingType and SensorHelper directly: dial modes, default and alert ranges, unit
 * conversion to Fahrenheit and chart bounds. The third wires a SensorRepository to a MockWebServer
 * and in-memory Room databases, then drives AlertEventListDataSource. It checks the request it
 * sends, the header and event items it builds, and the height and time scales it leaves on the
 * request manager.
 */
package com.meltelin.android.sensor

import androidx.paging.PageKeyedDataSource
import androidx.room.Room
import com.jakewharton.threetenabp.AndroidThreeTen
import com.meltelin.android.sensor.adapter.SensorAlertEventItem
import com.meltelin.android.sensor.adapter.SensorAlertHeaderItem
import com.meltelin.android.sensor.helper.SensorHelper
import com.meltelin.android.sensor.helper.SensorNullRange
import com.meltelin.android.sensor.helper.SensorRange
import com.meltelin.android.sensor.model.SensorReadingType
import com.meltelin.android.sensor.model.SensorReadingType.DialMode
import com.meltelin.android.sensor.repository.AlertEventListDataSource
import com.meltelin.android.sensor.repository.AlertEventListRequestManager
import com.meltelin.android.sensor.viewmodel.SensorGraphViewModel
import com.meltelin.common.persist.AppInitRoomDatabase
import com.meltelin.core_infra.LocalApis
import com.meltelin.core_infra.sensors.VSensorAlertConfig
import com.meltelin.core_infra.sensors.api.SensorAlertEvent
import com.meltelin.core_infra.sensors.api.SensorApi
import com.meltelin.core_infra.sensors.api.SensorReading
import com.meltelin.core_infra.sensors.repository.SensorDatabase
import com.meltelin.core_infra.sensors.repository.SensorManager
import com.meltelin.core_infra.sensors.repository.SensorReadingDatabase
import com.meltelin.core_infra.sensors.repository.SensorRepository
import com.meltelin.core_infra.sensors.util.TemperatureUtil
import com.xwray.groupie.viewbinding.BindableItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

/** H2, H3: alert history pages, alert thresholds in the user's unit, and the dial mode of each reading. */
@RunWith(RobolectricTestRunner::class)
class SensorAlertsTest {
    /**
     * The Fahrenheit choice is stored through this context, so it outlives a single call and has
     * to be reset after each test.
     */
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Alert config with a 10 °C low bound and a 30 °C high bound, which the second test turns into
     * 50 °F and 86 °F.
     */
    private val config = VSensorAlertConfig("s1", "org1", "ac1", "c1", 10.0, 30.0, "calibrated_temperature", null)

    /**
     * Puts the unit back to Celsius after each test, since the first two tests switch it to
     * Fahrenheit.
     */
    @After
    fun celsius() = TemperatureUtil.setUseFahrenheit(context, false)

    @Test
    fun eachReadingHasItsDialModeAndTheDialStartsAtItsDefaults() {
        // groupBy keeps the order of availableReadings inside each group, so the list comparisons
        // check order as well as membership.
        val byMode = SensorReadingType.availableReadings.groupBy { it.dialMode }
        assertEquals(listOf(SensorReadingType.TEMPERATURE, SensorReadingType.HUMIDITY), byMode[DialMode.DUAL])
        assertEquals(listOf(SensorReadingType.MOTION, SensorReadingType.TAMPER), byMode[DialMode.NONE])
        assertEquals(5, byMode[DialMode.SINGLE]!!.size)
        // Dual readings get a low and a high default, single ones only a high one.
        assertEquals(Pair(54, 87), SensorHelper.getDefaultValueByType(true, SensorReadingType.TEMPERATURE))
        assertEquals(Pair(12, 30), SensorHelper.getDefaultValueByType(false, SensorReadingType.TEMPERATURE))
        assertEquals(Pair(null, 3500), SensorHelper.getDefaultValueByType(false, SensorReadingType.TVOC))
        // On/off readings have no dial: their threshold is only a flag, not a bound.
        val motionConfig = config.copy(reading = "motion", minThreshold = null, threshold = 1.0)
        assertEquals(SensorNullRange(null, null), SensorReadingType.MOTION.getSensorAlertRange(context, motionConfig))
        assertEquals(SensorRange(0.0, 1.0), SensorReadingType.MOTION.getSensorRange(context))
        // The dial spans the alert levels, in the user's unit.
        assertEquals(-40..100, SensorReadingType.getAlertInfo(context, SensorReadingType.TEMPERATURE).range)
        TemperatureUtil.setUseFahrenheit(context, true)
        // The same scale in Fahrenheit: −40 maps to −40, and the top moves from 100 to 194.
        assertEquals(-40..194, SensorReadingType.getAlertInfo(context, SensorReadingType.TEMPERATURE).range)
    }

    @Test
    fun thresholdsAndReadingsAreShownInTheUsersUnitAndBoundTheChart() {
        TemperatureUtil.setUseFahrenheit(context, true)
        val range = SensorReadingType.TEMPERATURE.getSensorAlertRange(context, config)
        assertEquals(SensorNullRange(50.0, 86.0), range)
        // The chart spans the alert bounds plus 2% of the sensor span (234 °F) on each side.
        val chart = SensorHelper.getMinAndMaxForSensorReading(SensorReadingType.TEMPERATURE.getSensorRange(context), range)
        // The span is 194 − (−40) = 234, and 2% of it is 4.68, so the bounds are 50 − 4.68 = 45.32
        // and 86 + 4.68 = 90.68.
        assertEquals(45.32, chart.lowerBound, 1e-9)
        assertEquals(90.68, chart.upperBound, 1e-9)

        val reading = SensorReading(60, null, null, 1, null, null, null, 25.0, null, null)
        // The 25.0 in the reading is 25 °C, and 25 × 9/5 + 32 gives 77 °F.
        assertEquals(77.0, SensorReadingType.TEMPERATURE.getSensorReading(reading, context)!!, 1e-9)
        assertEquals("77.0 °F", SensorReadingType.TEMPERATURE.getReadingValue(context, reading))
        assertEquals("Detected", SensorReadingType.MOTION.getReadingValue(context, reading))

        val unknown = config.copy(alertConfigId = "ac2", reading = "co2")
        // The config whose reading is "co2" gets no entry, so only the temperature config ends up
        // in the map, keyed by TEMPERATURE.
        assertEquals(mapOf(SensorReadingType.TEMPERATURE to config), SensorReadingType.getAlertConfigMap(listOf(config, unknown)))
    }

    @Test
    fun alertHistoryKeepsThisAlertsEventsUnderOneHeaderPerDay() = runBlocking {
        AndroidThreeTen.init(context)
        // Port 0 lets the OS pick a free port on the loopback address.
        val server = MockWebServer().apply { start(java.net.InetAddress.getByName("127.0.0.1"), 0) }
        LocalApis.signIn()
        // allowMainThreadQueries lets DAO calls made from the runBlocking test thread succeed. All
        // three databases are closed at the end.
        val sensorDb = Room.inMemoryDatabaseBuilder(context, SensorDatabase::class.java).allowMainThreadQueries().build()
        val readingDb = Room.inMemoryDatabaseBuilder(context, SensorReadingDatabase::class.java).allowMainThreadQueries().build()
        val appInitDb = Room.inMemoryDatabaseBuilder(context, AppInitRoomDatabase::class.java).allowMainThreadQueries().build()
        val repository = SensorRepository(LocalApis(server).create(SensorApi::class.java), sensorDb.sensorDao(), readingDb.sensorReadingDao())
        val zone = ZoneId.of("Europe/Paris")
        // day0 is 22:00 the day before day1's 10:00 in the Paris zone. It is only 12 hours earlier
        // but falls on a different calendar day, while day1 − 3600 is 09:00 on day1's day.
        val day1 = ZonedDateTime.of(2024, 3, 5, 10, 0, 0, 0, zone).toEpochSecond()
        val day0 = ZonedDateTime.of(2024, 3, 4, 22, 0, 0, 0, zone).toEpochSecond()
        // Every event lasts 600 s, which is the time scale the page leaves on the manager.
        fun event(id: String, start: Long, max: Double) =
            """{"alertConfigId":"$id","endNotificationSent":true,"endTime":${start + 600},"maxValue":$max,"startTime":$start}"""
        // Four events come back, one of them for another alert config (ac2, 99 °C), and the page
        // must leave that one out.
        server.enqueue(MockResponse().setBody("""{"alertEvent":[${event("ac1", day1, 30.0)},${event("ac2", day1, 99.0)},
            ${event("ac1", day1 - 3600, 20.0)},${event("ac1", day0, 25.0)}]}"""))
        // The window runs from 0 to one hour after day1, with a limit of 4. These values reappear
        // in the query string checked below.
        val manager = AlertEventListRequestManager(
            "s1", "ac1", SensorGraphViewModel(repository, SensorManager(repository, appInitDb.appInitDao())),
            SensorReadingType.TEMPERATURE, config, true, "Today", "Yesterday", "org1", zone, 0, day1 + 3600, limit = 4
        )
        // The getters read the manager's scales on every access, so items built earlier see the
        // scales that later pages update.
        val callback = object : SensorAlertEventItem.DataCallback {
            override val currentMaxHeight get() = manager.currentHeightScale
            override val currentMinHeight get() = manager.currentMinHeightScale
            override val currentMaxWidth get() = manager.currentTimeScale
        }
        var page: List<BindableItem<*>> = emptyList()
        var nextKey: Int? = null
        val source = AlertEventListDataSource(CoroutineScope(Dispatchers.IO), repository, manager, callback)
        source.shouldLoadInitial(
            PageKeyedDataSource.LoadInitialParams(4, false),
            object : PageKeyedDataSource.LoadInitialCallback<Int, BindableItem<*>>() {
                override fun onResult(data: List<BindableItem<*>>, position: Int, totalCount: Int, previousPageKey: Int?, nextPageKey: Int?) {
                    page = data
                    nextKey = nextPageKey
                }
                override fun onResult(data: List<BindableItem<*>>, previousPageKey: Int?, nextPageKey: Int?) = Unit
            }
        )

        // takeRequest blocks until the pager's request reaches the server, so the query string is
        // checked only after it has been sent.
        assertEquals("/devices/s1/alert_events?start=0&end=${day1 + 3600}&limit=4&offset=0", server.takeRequest().path)
        // The three ac1 events in order: day1 and day1 − 3600 share one header, and day0 gets its
        // own.
        assertEquals(listOf("H", "E", "E", "H", "E"), page.map { if (it is SensorAlertHeaderItem) "H" else "E" })
        assertEquals(listOf(day1, day1 - 3600, day0), page.filterIsInstance<SensorAlertEventItem>().map { it.startTime() })
        // The next key is offset 0 plus the 4 events the page fetched, counting the dropped ac2
        // event.
        assertEquals(4, nextKey)
        // The graphs share the scale of the page: values in °F, the longest event.
        assertEquals(86.0, manager.currentHeightScale, 1e-9)
        assertEquals(68.0, manager.currentMinHeightScale, 1e-9)
        assertEquals(600L, manager.currentTimeScale)
        // Later pages of a freezer's alerts: -25 °C and -20 °C (-13 °F, -4 °F), then 5 °C (41 °F).
        // The graphs keep the lowest of them all.
        fun below(start: Long, max: Double) = SensorAlertEvent("ac1", true, start + 600, null, max, null, start, null)
        source.transformPage(listOf(below(day0 - 3600, -25.0), below(day0 - 7200, -20.0)))
        // −25 °C is −13 °F and −20 °C is −4 °F, so the minimum scale drops from 68 to −13.
        assertEquals(-13.0, manager.currentMinHeightScale, 1e-9)
        source.transformPage(listOf(below(day0 - 10800, 5.0)))
        // 5 °C is 41 °F, above −13, so the minimum is not raised by a later, warmer page.
        assertEquals(-13.0, manager.currentMinHeightScale, 1e-9)
        server.shutdown()
        listOf(sensorDb, readingDb, appInitDb).forEach { it.close() }
    }
}
