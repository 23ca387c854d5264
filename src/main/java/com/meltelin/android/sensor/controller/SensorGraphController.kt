/*
 * Builds and refreshes the scrolling history graph for one sensor by splitting its retained
 * history into fixed-span cells in the adapter. initialize cancels earlier work, then starts a
 * collection that combines alert configs with user reading preferences. It also starts a loop that
 * refreshes retention and re-fetches both sources once per scale stride. Each emission picks the
 * reading types to draw, reports them through SensorGraphCallback on the main thread, then
 * rebuilds every cell under adapterLock.
 */
package com.meltelin.android.sensor.controller

import androidx.lifecycle.lifecycleScope
import com.meltelin.android.databinding.ItemSensorGraphCarouselBinding
import com.meltelin.android.sensor.adapter.SensorGraphItem
import com.meltelin.android.sensor.adapter.SensorGraphMode
import com.meltelin.android.sensor.model.SensorGraphModel
import com.meltelin.android.sensor.model.SensorReadingType
import com.meltelin.android.sensor.view.SensorGraphScale
import com.meltelin.android.sensor.view.SensorGraphView
import com.meltelin.android.sensor.viewmodel.SensorAlertsViewModel
import com.meltelin.android.sensor.viewmodel.SensorGraphViewModel
import com.meltelin.common.AppState
import com.meltelin.common.userIdOrEmpty
import com.meltelin.common.models.sensors.VSensor
import com.meltelin.common.util.ViewLifecycleOwner
import com.meltelin.core_infra.sensors.VSensorAlertConfig
import com.meltelin.core_infra.sensors.api.SensorReading
import com.meltelin.core_infra.sensors.model.VSensorUserPreferences
import com.meltelin.core_infra.util.rounded
import com.meltelin.core_infra.util.toTimeMillis
import com.meltelin.core_infra.util.toTimeSec
import com.meltelin.core_ui.recycler.groupie.VGroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.OnAsyncUpdateListener
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * These getters fall back to 0 when the controller is null, so callers need no null check.
 */
fun SensorGraphController?.getTotalPixel() = this?.totalWidthPx ?: 0

fun SensorGraphController?.getLastTime() = this?.lastEndTime ?: 0L

fun SensorGraphController?.getFirstTime() = this?.lastFirstTime ?: 0L

class SensorGraphController(
    internal val sensor: VSensor,
    private val visibleRecyclerWidth: Float,
    internal val viewBinding: ItemSensorGraphCarouselBinding,
    internal val sensorGraphViewModel: SensorGraphViewModel,
    internal val sensorAlertsViewModel: SensorAlertsViewModel,
    internal val horizontalAdapter: VGroupAdapter<GroupieViewHolder>,
    // dependencies to view / view model
    internal val sensorGraphCallback: SensorGraphCallback,
    internal val mode: SensorGraphMode,
    internal val singleSensorReadingType: SensorReadingType? = null, // Null indicates get all
    private val logTag: String = LOG_TAG,
) {

    companion object {
        private const val LOG_TAG = "SensorGraphController"

        /**
         * In site modes, the item in the horizontally scrolling recycler view shows only 2 cells,
         * so once the recycler view is scrolled to a certain point, it should consistently show
         * the last 2 cells instead of first cell with empty space after it.
         */
        private const val SITES_MAX_CELL_COUNT = 2
    }

    private val userId: String by lazy {
        AppState.userIdOrEmpty
    }
    private val orgId: String by lazy { sensor.organizationId }
    private val sensorId: String by lazy { sensor.deviceId }

    /**
     * Coroutines launched here are tied to the lifecycle of the root view's owner. The scope is
     * created lazily, on the first initialize.
     */
    private val scope by lazy {
        ViewLifecycleOwner(viewBinding.root).lifecycleScope
    }
    var job: Job? = null
    var collectJob: Job? = null

    /**
     * These scopes are created per collection so unbind can cancel the IO work behind each flow.
     */
    private var alertsScope: CoroutineScope? = null

    private var userPrefScope: CoroutineScope? = null

    /**
     * Serialises updateHorizontalAdapter, so data built by overlapping emissions is submitted one
     * batch at a time.
     */
    private val adapterLock = Mutex()

    interface SensorGraphCallback {
        val liveReading: SensorReading?

        fun isLive(): Boolean

        fun onUserPreferenceChanged(
            viewBinding: ItemSensorGraphCarouselBinding,
            configs: List<VSensorAlertConfig>,
            readingTypes: List<SensorReadingType>,
        )

        fun goToTime(viewBinding: ItemSensorGraphCarouselBinding, currentTime: Long)

        fun scrollToTime(timestamp: Long)

        fun goToLive(viewBinding: ItemSensorGraphCarouselBinding, forceStart: Boolean = false)

        fun updateTemperatureTopText()
    }

    var scale: SensorGraphScale = SensorGraphScale.DEFAULT_SCALE
    private var scrollToEnd = false
    /**
     * Updated by updateHorizontalAdapter to the clamped end of the last cell, in seconds.
     */
    var lastEndTime = System.currentTimeMillis().toTimeSec()
    var lastFirstTime = sensor.claimedAt
    var totalWidthPx = 0

    /**
     * Set inside initialize's job before initSensorFlow runs. The collector reads it on each
     * emission, so it sees the loop's latest refresh.
     */
    private lateinit var historyRetention: LongRange

    /**
     * One cell spans four visible widths of pixels, matching the four scale units of time each
     * cell covers.
     */
    private val cellSize = visibleRecyclerWidth * 4

    val sensorReadingTypes = mutableListOf<SensorReadingType>()

    fun clearGraph() {
        unbind()
        horizontalAdapter.clear()
    }

    /**
     * Cancels the refresh loop, the flow collection and both IO scopes.
     */
    fun unbind() {
        job?.cancel()
        job = null
        collectJob?.cancel()
        collectJob = null
        userPrefScope?.cancel()
        userPrefScope = null
        alertsScope?.cancel()
    }

    /**
     * Must be declared after cellSize, because property initializers run in order. With cellSize
     * 4320 px this gives 22.5 px per data point.
     */
    private val perDataWidth = cellSize / 192 // 192 items per cell

    // When blocked, the adapter is updated synchronously instead of diffing asynchronously
    fun initialize(
        scale: SensorGraphScale?,
        scrollToEnd: Boolean = false,
        blocked: Boolean = false,
        currentTime: Long? = null,
        sensorReadingTypeList: List<SensorReadingType>? = null,
        asyncLoadFinished: (() -> Unit)? = null,
    ) {
        // Stops the previous loop and collection before new ones start. A null scale keeps the
        // current one.
        unbind()
        scale?.also {
            this.scale = it
        }
        scope.launch {
            job = launch {
                this@SensorGraphController.scrollToEnd = scrollToEnd
                val currentScale = this@SensorGraphController.scale
                val capturedJob = job
                historyRetention = LongRange(sensor.claimedAt, System.currentTimeMillis().toTimeSec())

                // This only launches collectJob and returns at once, so the refresh loop below
                // starts immediately.
                initSensorFlow(currentScale, capturedJob, blocked, scrollToEnd, currentTime, sensorReadingTypeList, asyncLoadFinished)

                // Periodically refresh alert configs and user preferences while the job is active
                while (capturedJob?.isActive == true) {
                    historyRetention = LongRange(sensor.claimedAt, System.currentTimeMillis().toTimeSec())
                    // Both fetches run at the same time and their results are discarded. The loop
                    // only waits for both before clearing scrollToEnd and sleeping one stride of
                    // the scale captured at start.
                    val alertConfigs = async { sensorAlertsViewModel.getSensorAlertConfigsSync(sensorId, orgId) }
                    val userPreference = async { sensorGraphViewModel.getSensorUserPreferenceSync(sensorId) }
                    alertConfigs.await()
                    userPreference.await()
                    this@SensorGraphController.scrollToEnd = false
                    delay(currentScale.stride.toTimeMillis())
                }
            }
        }
    }

    private suspend fun initSensorFlow(
        scale: SensorGraphScale,
        job: Job?,
        blocked: Boolean,
        scrollToEnd: Boolean,
        currentTime: Long?,
        sensorReadingTypeList: List<SensorReadingType>?,
        diffUtilFinished: (() -> Unit)?,
    ) {
        var currentScrollToEnd = scrollToEnd
        var realCurrentTime = currentTime
        // combine emits a pair once both flows have emitted, then again whenever either one emits.
        collectJob = scope.launch {
            val flow = sensorAlertsViewModel.getSensorAlertConfigsFlow(
                orgId,
                sensorId,
                true,
                CoroutineScope(Dispatchers.IO).also { alertsScope = it }
            ).combine(
                sensorGraphViewModel.getSensorUserPreferencesFlow(
                    userId,
                    sensorId,
                    CoroutineScope(Dispatchers.IO).also { userPrefScope = it }
                )
            ) { configs: List<VSensorAlertConfig>, preferences: VSensorUserPreferences? ->
                configs to preferences
            }.cancellable()

            flow.collect { (configs, preferences) ->
                val readings = preferences?.selectedReadings?.mapNotNull { param ->
                    SensorReadingType.paramStringToType(param)
                }
                // Priority: a single fixed type, then the caller's list, then the user's saved
                // readings when any map to known types, otherwise every available type.
                val modelList = when {
                    singleSensorReadingType != null -> listOf(singleSensorReadingType)
                    sensorReadingTypeList != null -> sensorReadingTypeList
                    readings.isNullOrEmpty() -> SensorReadingType.availableReadings
                    else -> readings
                }

                // The shared sensorReadingTypes list is replaced only when the caller supplied no
                // explicit list.
                if (sensorReadingTypeList == null) {
                    sensorReadingTypes.clear()
                    sensorReadingTypes.addAll(modelList)
                }
                withContext(Dispatchers.Main) {
                    sensorGraphCallback.updateTemperatureTopText()
                    // The callback gets the list trimmed to the mode's limit, while the adapter
                    // below still receives the full modelList.
                    sensorGraphCallback.onUserPreferenceChanged(
                        viewBinding,
                        configs,
                        sensorReadingTypeList ?: trimReadingTypes(modelList, mode)
                    )
                }
                updateHorizontalAdapter(
                    historyRetention,
                    currentScrollToEnd,
                    blocked,
                    realCurrentTime,
                    diffUtilFinished,
                    modelList,
                    configs
                )
                // In DEFAULT mode only the first emission scrolls. Later emissions keep the user's
                // position. Other modes repeat the scroll target on every emission.
                if (mode == SensorGraphMode.DEFAULT) {
                    currentScrollToEnd = false
                    realCurrentTime = null
                }
            }
        }
    }

    private suspend fun updateHorizontalAdapter(
        historyRetention: LongRange,
        scrollToEnd: Boolean,
        blocked: Boolean,
        currentTime: Long?,
        diffUtilFinished: (() -> Unit)?,
        userSensorReadingPref: List<SensorReadingType>,
        configs: List<VSensorAlertConfig>,
    ) {
        adapterLock.withLock {
            val orgId = sensor.organizationId
            // Nothing is rebuilt until both ends of the retention range are positive.
            if (historyRetention.first > 0 && historyRetention.last > 0) {
                // Reads the scale property as it is now, not the one captured in initialize.
                val historyStart = historyRetention.first.rounded(scale.stride)
                val historyEnd = historyRetention.last.rounded(scale.stride)
                val adjustStart = scale.getAdjustedTime(historyRetention.first, sensor.zoneId)
                val adjustEnd = scale.getAdjustedTime(historyRetention.last, sensor.zoneId)
                val data = mutableListOf<SensorGraphItem>()
                val startQueryRange = when (mode) {
                    SensorGraphMode.SITE -> {
                        // Example: scaleInTimeSec 3600 gives cells of 14400 s. With adjustStart 0
                        // and adjustEnd 72000 there are 5 cells, more than 2, so the query starts
                        // at 43200 and cells begin at 43200, 57600 and 72000.
                        val numOfCells = (adjustEnd - adjustStart) / (scale.scaleInTimeSec * 4)
                        if (numOfCells <= SITES_MAX_CELL_COUNT)
                            adjustStart
                        else
                            adjustEnd - scale.scaleInTimeSec * 4 * SITES_MAX_CELL_COUNT
                    }

                    else -> adjustStart
                }

                // The first drawable time is the later of the adjusted and the rounded retention
                // start.
                lastFirstTime = max(adjustStart, historyStart)

                var totalWidth = 0
                val scaleThreshold = scale.scaleInTimeSec * 4
                val sensorGraphModelChart = SensorGraphModel(userSensorReadingPref, SensorReadingType.getAlertConfigMap(configs))

                for (startTime in startQueryRange..adjustEnd step scaleThreshold) {
                    // Each cell is clamped to the rounded retention bounds. The cell that runs
                    // past adjustEnd is the last one, so its clamped end becomes lastEndTime and
                    // only it gets the callback.
                    val realStartTime = max(startTime, historyStart)
                    val realEndTime = min(startTime + scaleThreshold, historyEnd)
                    val isLastItem = startTime + scaleThreshold > adjustEnd
                    if (isLastItem) {
                        lastEndTime = realEndTime
                    }
                    val dataPoints = SensorGraphView.getDataPointCount(realStartTime, realEndTime, scale.stride)
                    // Width grows with the data points, capped at one cell. With cellSize 4320, 96
                    // points add 2160 px, while 192 or more add the full 4320.
                    totalWidth += min(cellSize, perDataWidth * dataPoints).roundToInt()

                    data.add(
                        SensorGraphItem(
                            orgId,
                            sensor.deviceId,
                            sensor.zoneId,
                            realStartTime,
                            realEndTime,
                            scale,
                            cellSize,
                            sensorGraphModelChart,
                            sensorGraphViewModel,
                            mode,
                            if (isLastItem) sensorGraphCallback else null
                        )
                    )
                }
                withContext(Dispatchers.Main) {
                    val live = sensorGraphCallback.isLive()
                    // Both paths report in the same order: the finish callback, an optional jump
                    // to live, the stored width, then an optional jump to currentTime.
                    if (blocked) {
                        horizontalAdapter.update(data)
                        diffUtilFinished?.invoke()
                        if (scrollToEnd || (currentTime == null && live)) {
                            sensorGraphCallback.goToLive(viewBinding, true)
                        }
                        totalWidthPx = totalWidth
                        if (!scrollToEnd && currentTime != null) {
                            sensorGraphCallback.goToTime(viewBinding, currentTime)
                        }
                    } else {
                        horizontalAdapter.updateAsync(data, object : OnAsyncUpdateListener {
                            override fun onUpdateComplete() {
                                // A listener that finishes after the job was cancelled changes no
                                // state and scrolls nothing.
                                if (job?.isActive == true) {
                                    diffUtilFinished?.invoke()
                                    if (scrollToEnd || (currentTime == null && live)) {
                                        sensorGraphCallback.goToLive(viewBinding, true)
                                    }
                                    totalWidthPx = totalWidth
                                    if (!scrollToEnd && currentTime != null) {
                                        sensorGraphCallback.goToTime(viewBinding, currentTime)
                                    }
                                }
                            }
                        })
                    }
                }
            }
        }
    }

    /**
     * A mode may allow fewer reading types than are available, so this method returns the
     * reading types sublist that is within the mode's maximum limit.
     */
    private fun trimReadingTypes(readingTypes: List<SensorReadingType>, mode: SensorGraphMode): List<SensorReadingType> {
        // Example: with maxReadingCount 2, four types become the first two. subList returns a view
        // backed by the input list, not a copy.
        return if (readingTypes.size > mode.maxReadingCount) {
            readingTypes.subList(0, mode.maxReadingCount)
        } else {
            readingTypes
        }
    }

}
