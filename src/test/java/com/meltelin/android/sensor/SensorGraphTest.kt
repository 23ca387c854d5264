/*
 * Checks the sensor graph's data path against a MockWebServer and in-memory Room databases. The
 * view model asks the repository for a window of readings, which sends one aggregated query,
 * stores the answer and emits a model with one reading per stride slot. The tests also check the
 * scale table's strides, point counts and local-time alignment, and that a favorite toggle sends
 * the stored reading selection and stores the server's reply. JUnit builds a new instance for each
 * test method, so each test gets fresh databases, and setUp must run first so that the repository
 * and view model exist.
 */
package com.meltelin.android.sensor

import androidx.room.Room
import com.jakewharton.threetenabp.AndroidThreeTen
import com.meltelin.android.sensor.view.SensorGraphScale
import com.meltelin.android.sensor.view.SensorGraphView
import com.meltelin.android.sensor.viewmodel.SensorGraphViewModel
import com.meltelin.common.persist.AppInitRoomDatabase
import com.meltelin.core_infra.LocalApis
import com.meltelin.core_infra.sensors.api.SensorApi
import com.meltelin.core_infra.sensors.model.VSensorUserPreferences
import com.meltelin.core_infra.sensors.repository.SensorDatabase
import com.meltelin.core_infra.sensors.repository.SensorManager
import com.meltelin.core_infra.sensors.repository.SensorReadingDatabase
import com.meltelin.core_infra.sensors.repository.SensorRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

/** H1: sensor readings become graph points, one per stride of the chosen scale; graph preferences. */
@RunWith(RobolectricTestRunner::class)
class SensorGraphTest {
    private val context = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    /**
     * Main-thread queries are allowed so that DAO calls made from the test thread are accepted.
     */
    private val sensorDb = Room.inMemoryDatabaseBuilder(context, SensorDatabase::class.java).allowMainThreadQueries().build()
    private val readingDb = Room.inMemoryDatabaseBuilder(context, SensorReadingDatabase::class.java).allowMainThreadQueries().build()
    private val appInitDb = Room.inMemoryDatabaseBuilder(context, AppInitRoomDatabase::class.java).allowMainThreadQueries().build()
    private lateinit var repository: SensorRepository
    private lateinit var viewModel: SensorGraphViewModel

    @Before
    fun setUp() {
        // Port 0 picks any free loopback port; the server is started before it is passed to
        // LocalApis below.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        LocalApis.signIn()
        repository = SensorRepository(LocalApis(server).create(SensorApi::class.java), sensorDb.sensorDao(), readingDb.sensorReadingDao())
        // The view model and SensorManager are given the same repository instance.
        viewModel = SensorGraphViewModel(repository, SensorManager(repository, appInitDb.appInitDao()))
    }

    @After
    fun tearDown() {
        // The server and all three databases are released after each test; the next test builds
        // new ones.
        server.shutdown()
        listOf(sensorDb, readingDb, appInitDb).forEach { it.close() }
    }

    @Test
    fun readingsFillOneSlotPerStrideAndAStoredWindowIsNotFetchedAgain() = runBlocking {
        // Only one response is queued, because the test expects exactly one request for this
        // window.
        server.enqueue(MockResponse().setBody(
            """[{"_time":3600,"calibrated_temperature":21.5},{"_time":3760,"calibrated_temperature":22.0},
               {"_time":3899,"motion":1},{"_time":3900,"calibrated_temperature":30.0}]"""))
        val scope = CoroutineScope(Dispatchers.IO)

        // filterNotNull skips emissions made before the fetched model exists, and the timeout
        // turns a flow that never yields into a failure rather than a hang.
        val model = withTimeout(5000) {
            viewModel.getSensorGraphFlow("org1", "s1", 75, listOf("calibrated_temperature", "motion"), 3600, 3900, scope)
                .filterNotNull().first()
        }

        val body = JSONObject(server.takeRequest().body.readUtf8())
        // The stride of 75 goes out as the aggregate interval in seconds, and the window bounds
        // are sent unchanged.
        assertEquals("75s", body.getString("aggregateInterval"))
        assertEquals(3600L, body.getLong("start"))
        assertEquals(3900L, body.getLong("end"))
        // 300 s in 75 s slots: readings land in their slot, the empty slot gets an empty reading and
        // the reading at the window's end is left out.
        assertEquals(SensorGraphView.getDataPointCount(3600, 3900, 75), model.sensorReadings.size)
        // The slots start at 3600, 3675, 3750 and 3825. 3760 falls in the third slot and 3899 in
        // the fourth, and each filled slot keeps its reading's own time. The empty second slot is
        // stamped with its start, 3675.
        assertEquals(listOf(3600L, 3675L, 3760L, 3899L), model.sensorReadings.map { it.timeSec })
        assertEquals(listOf(21.5, null, 22.0, null), model.sensorReadings.map { it.temperature })
        // The fourth slot's reading carries only motion, which is why its temperature above is
        // null.
        assertEquals(1, model.sensorReadings[3].motion)

        // The same window is requested with forceRefresh = false and a shorter reading list. The
        // stored readings answer it, so the request count must stay at one.
        withTimeout(5000) {
            viewModel.getSensorGraphFlow("org1", "s1", 75, listOf("calibrated_temperature"), 3600, 3900, scope, forceRefresh = false)
                .filterNotNull().first()
        }
        assertEquals(1, server.requestCount)
    }

    @Test
    fun scalesSplitTheirSpanIntoFortyEightPointsAndStartAtTheSitesLocalBoundaries() {
        // ThreeTenABP must be initialised to load its time zone rules before ZoneId.of is called.
        AndroidThreeTen.init(context)
        // A span holds 48 points, so each stride is the span divided by 48: 75 s for an hour and
        // 1800 s for a day.
        assertEquals(75L, SensorGraphScale.ONE_HOUR.stride)
        assertEquals(1800L, SensorGraphScale.ONE_DAY.stride)
        // A cell shows four spans: 4 x 48 points.
        assertEquals(192, SensorGraphView.getDataPointCount(0, SensorGraphScale.ONE_HOUR.scaleInTimeSec * 4, 75))

        val zone = ZoneId.of("America/New_York")
        val time = ZonedDateTime.of(2024, 3, 5, 14, 37, 12, 0, zone).toEpochSecond()
        val at = { h: Int -> ZonedDateTime.of(2024, 3, 5, h, 0, 0, 0, zone).toEpochSecond() }
        // Alignment rounds down in the site's zone. The one-hour scale goes to the top of the
        // hour, six hours goes to the 12:00 boundary (a multiple of six hours from midnight), and
        // a week goes to that day's midnight.
        assertEquals(at(14), SensorGraphScale.ONE_HOUR.getAdjustedTime(time, zone))
        assertEquals(at(12), SensorGraphScale.SIX_HOURS.getAdjustedTime(time, zone))
        assertEquals(at(0), SensorGraphScale.ONE_WEEK.getAdjustedTime(time, zone))

        // A span that matches a scale returns that scale; an unmatched 999 s falls back to
        // DEFAULT_SCALE.
        assertEquals(SensorGraphScale.SIX_HOURS, SensorGraphScale.getScaleByTimeSec(21600))
        assertEquals(SensorGraphScale.DEFAULT_SCALE, SensorGraphScale.getScaleByTimeSec(999))
    }

    @Test
    fun aFavoriteIsSavedWithTheStoredReadingsAndTheAnswerIsStored() = runBlocking {
        // The stored row holds the reading selection that the favorite request must carry;
        // favoritedAt starts out null.
        repository.insertSensorUserPreferences(listOf(VSensorUserPreferences("s1", "c1", listOf("tvoc", "motion"), "u1", null)))
        server.enqueue(MockResponse().setBody(
            """{"userSensorPreferences":[{"deviceId":"s1","cacheId":"c1","selectedReadings":["tvoc","motion"],"userId":"u1","favoritedAt":99}]}"""))

        // Only the device id and the flag are passed in; the selected readings in the request body
        // come from the stored row.
        viewModel.setSensorUserPreference("s1", isFavorite = true)

        val request = server.takeRequest()
        assertEquals("/devices/s1/set_user_preferences", request.path)
        val body = JSONObject(request.body.readUtf8())
        assertEquals("[\"tvoc\",\"motion\"]", body.getJSONArray("selectedReadings").toString())
        assertEquals(true, body.getBoolean("isFavorite"))
        // The flow can first emit the old row with a null favoritedAt, so the wait lasts until the
        // server's reply has been stored.
        val stored = withTimeout(5000) {
            viewModel.getSensorUserPreferencesFlow("u1", "s1", null).first { it?.favoritedAt != null }
        }
        assertEquals(99L, stored!!.favoritedAt)
        // Preferences are keyed by user as well as device, so another user id on the same device
        // gets null.
        assertNull(viewModel.getSensorUserPreferencesFlow("u2", "s1", null).first())
    }
}
