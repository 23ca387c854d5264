/*
 * Drives one horizontally scrolling sensor graph carousel for a single reading type. It configures
 * the RecyclerView, hands data loading to a SensorGraphController that calls back through
 * SensorGraphCallback, and turns the scroll position into the date, time, reading labels and dots
 * shown over the graph. A running contentOffset counts the pixels scrolled, so timeline events can
 * be turned into a scroll distance, and reaching the right end switches into live mode, where a
 * coroutine collects live readings from SensorManager. Scroll positions and states are posted on
 * the default EventBus only while SensorTimelineScrollStateManager reports that the timeline is
 * not being dragged, which stops the two scrollers from echoing each other. The init block wires
 * everything and starts live mode; onDestroy cancels the live job and drops the listeners, after
 * which enableChangeOrder and onTimelineScrollEvent no longer act.
 */
package com.meltelin.android.sensor.alert.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import com.meltelin.android.R
import com.meltelin.android.databinding.ItemSensorGraphCarouselBinding
import com.meltelin.android.databinding.ItemSensorGraphLabelBinding
import com.meltelin.android.sensor.SensorTimelineScrollStateManager
import com.meltelin.android.sensor.adapter.SensorChangeOrderItem
import com.meltelin.android.sensor.adapter.SensorGraphItem
import com.meltelin.android.sensor.adapter.SensorGraphMode
import com.meltelin.android.sensor.controller.SensorChangeOrderController
import com.meltelin.android.sensor.controller.SensorGraphController
import com.meltelin.android.sensor.controller.getFirstTime
import com.meltelin.android.sensor.controller.getLastTime
import com.meltelin.android.sensor.controller.getTotalPixel
import com.meltelin.android.sensor.helper.SensorConstants
import com.meltelin.android.sensor.helper.SensorHelper
import com.meltelin.android.sensor.model.SensorReadingType
import com.meltelin.android.sensor.view.GraphDotsOverlay
import com.meltelin.android.sensor.view.SensorGraphScale
import com.meltelin.android.sensor.viewmodel.SensorAlertsViewModel
import com.meltelin.android.sensor.viewmodel.SensorGraphViewModel
import com.meltelin.android.skyline.comms.SensorScrollEvent
import com.meltelin.android.skyline.comms.SensorScrollStateEvent
import com.meltelin.android.skyline.comms.TimelineScrollEvent
import com.meltelin.common.extensions.primitive.isFalse
import com.meltelin.common.extensions.primitive.isTrue
import com.meltelin.common.models.sensors.VSensor
import com.meltelin.common.util.ViewLifecycleOwner
import com.meltelin.core_infra.extensions.dimenFloat
import com.meltelin.core_infra.helper.ViewScreenshotHelper
import com.meltelin.core_infra.sensors.VSensorAlertConfig
import com.meltelin.core_infra.sensors.api.SensorReading
import com.meltelin.core_infra.sensors.repository.SensorManager
import com.meltelin.core_infra.util.DateTimeUtil
import com.meltelin.core_ui.extensions.view.setDebouncingOnClickListener
import com.meltelin.core_ui.recycler.groupie.GroupAdapterContextProvider
import com.meltelin.core_ui.recycler.groupie.VGroupAdapter
import com.meltelin.core_ui.viewbinding.requireContext
import com.xwray.groupie.GroupieViewHolder
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

/**
 * When tapOnGraph is true, a single tap reports the reading type under the finger, otherwise null;
 * onControllerReady receives the SensorGraphController during init, before this class stores it.
 */
class SensorAlertCarouselController(
    context: Context,
    private val viewBinding: ItemSensorGraphCarouselBinding,
    private val sensorReadingType: SensorReadingType,
    private val screenWidth: Float,
    private val sensorManager: SensorManager,
    val sensor: VSensor,
    private val sensorAlertsViewModel: SensorAlertsViewModel,
    private val sensorGraphViewModel: SensorGraphViewModel,
    private val groupAdapterContextProvider: GroupAdapterContextProvider,
    private val mode: SensorGraphMode = SensorGraphMode.DEFAULT,
    private val tapOnGraph: Boolean = false,
    private val onItemTapListener: ((SensorReadingType?, VSensor) -> Unit)? = null,
    private val onControllerReady: ((SensorGraphController) -> Unit)? = null
) : SensorGraphController.SensorGraphCallback {
    companion object {

        /**
         * Arrow rotations for the collapsed state (0) and the expanded state (-180), applied in
         * updateRatio.
         */
        private const val HIDE_ROTATION: Float = 0f
        private const val SHOW_ROTATION: Float = -180f

        /**
         * Index of the first reading label in graphTextContainer; children before it, the first
         * one, are kept when labels are rebuilt.
         */
        private const val READING_TEXT_POS_START = 1

        private const val DIRECTION_LEFT = -1

        /**
         * Positive direction for canScrollHorizontally, so a false result means the list is at its
         * right, live end.
         */
        private const val DIRECTION_RIGHT = 1
    }

    /**
     * Set to null in onDestroy, which turns enableChangeOrder and the binding lookup in
     * onTimelineScrollEvent into no-ops.
     */
    private var currentBinding: ItemSensorGraphCarouselBinding? = null
    override var liveReading: SensorReading? = null
        private set
    /**
     * True from startLive until stopLive; onScrolled and onUserPreferenceChanged check it through
     * isLive to decide whether the labels follow the scroll position or the live feed.
     */
    private var inLive = false
    private var isExpanded = false

    private val graphWidthPercentage: Float = SensorConstants.SENSOR_GRAPH_SCREEN_USAGE_PERCENTAGE
    /**
     * Used as the recycler's left padding, so the first item can start at this x and the point
     * under the padding edge is the "current" time.
     */
    private val visibleRecyclerWidth: Float by lazy {
        screenWidth * graphWidthPercentage
    }

    /**
     * Same value as visibleRecyclerWidth; getVisibleWidthPercentage measures an item's on-screen
     * left edge against this x to find how far the current point lies into the item.
     */
    private val rightPadding: Float by lazy {
        screenWidth * graphWidthPercentage
    }

    private var sensorReadingTypes: List<SensorReadingType>? = null
    private var userPrefLoaded = false

    /**
     * Height of one reading-type row; onGraphItemClick divides by it to find the tapped row, and
     * it sets the collapsed graph height.
     */
    internal val graphHeight: Int by lazy {
        context.dimenFloat(R.dimen.sensor_reading_graph_height).roundToInt()
    }
    /**
     * Height of the header band above the first row; taps above it map to no reading type.
     */
    private val graphTopEnd: Float by lazy {
        SensorHelper.getGraphTop(context, mode)
    }

    /**
     * onDown returns true so the detector keeps receiving the gesture and can report
     * onSingleTapUp; each touch listener returns the detector's result.
     */
    @Suppress("detekt.MagicNumber")
    private val gestureListener = object : GestureDetector.SimpleOnGestureListener() {

        @Suppress("detekt.UnusedPrivateMember")
        override fun onDown(e: MotionEvent): Boolean {
            return true
        }

        // With tapOnGraph the tapped row decides the reported type (null above the rows or past
        // the last one); otherwise the tap always reports null with the sensor.
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            if (tapOnGraph) {
                val tappedGraphType = onGraphItemClick(e)
                onItemTapListener?.invoke(tappedGraphType, sensor)
            } else {
                onItemTapListener?.invoke(null, sensor)
            }
            return true
        }

        // Returning false reports scrolls as not handled by the detector.
        @Suppress(
            "detekt.EmptyFunctionBlock",
            "detekt.UnusedPrivateMember"
        )
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
            return false
        }
    }

    private val gestureDetector: GestureDetector = GestureDetector(context, gestureListener)

    private val eventBus: EventBus by lazy {
        EventBus.getDefault()
    }

    private val changeOrderController: SensorChangeOrderController by lazy {
        SensorChangeOrderController(groupAdapterContextProvider, sensorGraphViewModel, sensor)
    }

    /**
     * Reading value TextViews keyed by SensorReadingType.paramString; filled by
     * addReadingTextViews and read by both updateTexts overloads.
     */
    private var textMap = mutableMapOf<String, TextView>()
    private val alertConfigs = mutableListOf<VSensorAlertConfig>()
    /**
     * Rebuilt from the configs in each onUserPreferenceChanged call and shared with the dots
     * overlay.
     */
    var alertConfigMap: Map<SensorReadingType, VSensorAlertConfig>? = null
        private set

    private val carouselAdapter: VGroupAdapter<GroupieViewHolder> by lazy {
        VGroupAdapter<GroupieViewHolder>(groupAdapterContextProvider)
    }

    /**
     * At most one live collector runs: startLive cancels this job before launching a new one, and
     * stopLive cancels and clears it.
     */
    private var liveJob: Job? = null
    internal var recyclerView: RecyclerView? = null
    internal var layoutManager: LinearLayoutManager? = null

    private var sensorGraphController: SensorGraphController? = null

    /**
     * The order matters: the scroll listener and layout manager are in place before the graph
     * controller is built, and startLive runs last so the carousel opens in live mode.
     */
    init {
        val binding = viewBinding
        currentBinding = binding
        val recycler = binding.sensorGraphRecycler
        addScrollListener(binding.requireContext(), recycler, binding)
        recyclerView = binding.sensorGraphRecycler
        (recycler.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recycler.layoutManager = layoutManager
        recycler.adapter = carouselAdapter
        // Left padding equal to the visible graph width lets the last item scroll past the padding
        // edge, which is where goToLive places its right end.
        recycler.setPadding(visibleRecyclerWidth.roundToInt(), 0, 0, 0)

        val sensorGraphController = SensorGraphController(
            sensor = sensor,
            visibleRecyclerWidth = visibleRecyclerWidth,
            viewBinding = binding,
            sensorGraphViewModel = sensorGraphViewModel,
            sensorAlertsViewModel = sensorAlertsViewModel,
            horizontalAdapter = carouselAdapter,
            sensorGraphCallback = this,
            mode = mode,
            singleSensorReadingType = sensorReadingType
        )
        // The callback receives the controller before it is stored in sensorGraphController.
        if (onControllerReady != null) {
            onControllerReady?.invoke(sensorGraphController)
        }
        this.sensorGraphController = sensorGraphController
        updateNameText(binding)
        binding.arrowContainer.setOnClickListener {
            // Toggles between the expanded and collapsed height, animated.
            updateRatio(binding, !isExpanded, true)
        }
        onModeChange(mode, binding)
        startLive(binding.requireContext(), binding)
        changeOrderController.setUpChangeOrder(viewBinding)
    }

    /**
     * Cancels live collection and drops listeners, overlay paths, labels and configs;
     * userPrefLoaded is reset so the next preference callback rebuilds the labels.
     */
    fun onDestroy() {
        val binding = viewBinding
        sensorGraphController?.unbind()
        recyclerView?.clearOnScrollListeners()
        recyclerView = null
        binding.graphThresholdOverlay.clearPath()
        binding.graphDotsOverlay.clearPath()
        textMap.clear()
        carouselAdapter.setOnItemClickListener(null)
        stopLive(binding)
        userPrefLoaded = false
        currentBinding = null
        alertConfigs.clear()
        changeOrderController.unbind()
    }

    /**
     * The name is shown in the activated state when the sensor is offline, and getNameOrUnnamed is
     * told whether it is online.
     */
    private fun updateNameText(binding: ItemSensorGraphCarouselBinding) {
        val isOffline: Boolean = !sensor.isOnline
        binding.sensorPreviewName.also {
            it.text = sensor.getNameOrUnnamed(binding.requireContext(), !isOffline)
            it.isActivated = isOffline
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun onModeChange(mode: SensorGraphMode, viewBinding: ItemSensorGraphCarouselBinding) {
        val context = viewBinding.requireContext()
        when (mode) {
            SensorGraphMode.SITE -> {
                viewBinding.root.setOnTouchListener { _, event -> gestureDetector.onTouchEvent(event) }
                viewBinding.sensorGraphRecycler.setOnTouchListener { _, event ->
                    gestureDetector.onTouchEvent(event)
                }
                with(viewBinding.containerRoot) {
                    foreground = ContextCompat.getDrawable(context, R.drawable.ic_chart_bg)
                }
                updateRatio(viewBinding, isExpanded, false)
                with(viewBinding.bottomNameContainer) {
                    visibility = View.VISIBLE
                }

                with(viewBinding.baseTextContainer) {
                    visibility = View.INVISIBLE
                }

                viewBinding.baseTextContainer.updateLayoutParams<ViewGroup.LayoutParams> {
                    height = graphTopEnd.roundToInt()
                }

                with(viewBinding.shadowTop) {
                    visibility = View.GONE
                }
            }

            else -> {
                viewBinding.sensorGraphRecycler.setOnTouchListener { _, event -> gestureDetector.onTouchEvent(event) }
                viewBinding.baseTextContainer.setOnClickListener {
                    goToLive(viewBinding, true)
                }
                with(viewBinding.graphContainer) {
                    updateLayoutParams<ViewGroup.LayoutParams> {
                        height = graphHeight + graphTopEnd.roundToInt()
                    }
                }
            }
        }
    }

    fun initialize(scale: SensorGraphScale?, scrollToEnd: Boolean) {
        sensorGraphController?.initialize(scale, scrollToEnd)
    }

    /**
     * Does nothing once onDestroy has cleared the binding.
     */
    fun enableChangeOrder(enable: Boolean) {
        currentBinding?.let { binding ->
            if (enable) {
                // Saved types come first, then any current types not yet saved; for example saved
                // [A, B] and current [B, C, A] give [A, B, C].
                val newOrdering: MutableList<SensorReadingType> = mutableListOf()
                val savedOrdering: List<SensorReadingType>? = sensorGraphController?.sensorReadingTypes
                savedOrdering?.forEach { newOrdering.add(it) }

                changeOrderController.currentOrdering.forEach {
                    if (savedOrdering?.contains(it).isFalse()) {
                        newOrdering.add(it)
                    }
                }

                changeOrderController.setNewOrdering(newOrdering)
                // The graph is rebuilt in the new order first, and the callback then screenshots
                // the rebuilt container so each reorder item can show its own slice.
                sensorGraphController?.initialize(
                    null,
                    scrollToEnd = false,
                    sensorReadingTypeList = newOrdering
                ) {
                    val view = binding.graphContainer
                    val screenshot = ViewScreenshotHelper.getBitmapFrom(view)
                    val items = mutableListOf<SensorChangeOrderItem>()
                    // Each item's y offset is the header height plus one row per index: with
                    // graphTopEnd 40 and graphHeight 120, index 2 sits at 280. The boolean marks
                    // types that were already in the saved order.
                    newOrdering.forEachIndexed { index, sensorReadingType ->
                        items.add(
                            SensorChangeOrderItem(
                                sensorReadingType,
                                view,
                                screenshot,
                                (graphTopEnd + (graphHeight * index)).roundToInt(),
                                savedOrdering?.contains(sensorReadingType).isTrue(),
                                changeOrderController
                            )
                        )
                    }
                    changeOrderController.changeOrderAdapter.clear()
                    changeOrderController.changeOrderAdapter.update(items)
                }
            } else {
                // Changes are committed before re-initializing, so the graph is rebuilt in the new
                // order.
                changeOrderController.commitChanges()
                sensorGraphController?.initialize(
                    null,
                    scrollToEnd = false
                ) {
                    // After the rebuild the labels and dots are moved back to the current scroll
                    // position.
                    updateCurrentPosition(binding)
                }
                changeOrderController.unbind()
            }
            // The overlay is shown only while reordering is enabled.
            binding.changeOrderOverlay.visibility = if (enable) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    private fun addScrollListener(context: Context, recyclerView: RecyclerView, binding: ItemSensorGraphCarouselBinding) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dX: Int, dY: Int) {
                // contentOffset adds up every dX, so it tracks the total horizontal pixels
                // scrolled; a zero offset at the end, as right after layout, does not start live
                // mode.
                val isAtEnd = !recyclerView.canScrollHorizontally(DIRECTION_RIGHT)
                contentOffset += dX
                if (isAtEnd && contentOffset != 0) {
                    sendSensorScrollEvent(SensorScrollEvent.getScrolledToLiveEvent())
                    startLive(context, binding)
                } else if (isLive()) {
                    stopLive(binding)
                } else {
                    updateCurrentPosition(binding)
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // sensorDragging is always updated, but the state is posted only when the timeline
                // is not dragging, so a scroll driven by the timeline is not sent back to it.
                val isTimelineDragging = SensorTimelineScrollStateManager.timelineDragging
                SensorTimelineScrollStateManager.sensorDragging = newState != RecyclerView.SCROLL_STATE_IDLE
                if (isTimelineDragging.not()) {
                    eventBus.post(SensorScrollStateEvent(newState))
                }
            }
        })
    }

    /**
     * Finds the right-most visible item and the fraction of it that lies left of the padding edge,
     * then maps that fraction to the time labels and dots; nothing happens without a visible
     * SensorGraphItem.
     */
    private fun updateCurrentPosition(binding: ItemSensorGraphCarouselBinding, updateText: Boolean = true, moveDot: Boolean = true) {
        val position = layoutManager?.findLastVisibleItemPosition()
        if (position == null || position == RecyclerView.NO_POSITION) return

        val currentItem = getRightMostViewHolder() ?: return
        val itemView = currentItem.itemView ?: return
        // getVisibleWidthPercentage returns 0..100 for the usual case, so dividing by 100 gives a
        // fraction such as 0.5.
        val visiblePercentage = getVisibleWidthPercentage(itemView) / 100

        val item = currentItem.getItem()
        if (item is SensorGraphItem) {
            if (updateText) {
                updateTexts(binding.requireContext(), item, visiblePercentage, binding)
            }
            if (moveDot) {
                moveDots(item, visiblePercentage, binding.graphDotsOverlay)
            }
        }
    }

    private fun getRightMostViewHolder(): GroupieViewHolder? {
        val position = layoutManager?.findLastVisibleItemPosition() ?: RecyclerView.NO_POSITION
        if (position != RecyclerView.NO_POSITION) {
            @Suppress("UnsafeCast")
            return recyclerView?.findViewHolderForAdapterPosition(position) as? GroupieViewHolder
        }
        return null
    }

    /**
     * Example: rightPadding 700, item left edge at x 400 and width 600 give |400 - 700| / 600 *
     * 100 = 50.
     */
    private fun getVisibleWidthPercentage(view: View): Float {
        val coordinates = IntArray(2)
        view.getLocationOnScreen(coordinates)
        val itemWidth = view.measuredWidth
        val distanceFromRightPadding: Float = abs(coordinates[0].toFloat() - rightPadding)
        return (distanceFromRightPadding / itemWidth.toFloat()) * 100
    }

    /**
     * Maps a timeline time onto the graph by linear interpolation: with first 1000 s, last 2000 s,
     * 5000 total pixels and timeSec 1500, the target offset is 2500; with contentOffset 2000 the
     * recycler scrolls by 500. Times at or after the last time, or live events, jump to live
     * instead.
     */
    fun onTimelineScrollEvent(event: TimelineScrollEvent) {
        val timeSec = event.timeSec
        val live = event.isLive

        val graphFirstTimeSecs = sensorGraphController.getFirstTime()
        val graphLastTimeSecs = sensorGraphController.getLastTime()
        val totalGraphPixels = sensorGraphController.getTotalPixel()
        recyclerView?.run {
            if (timeSec < graphLastTimeSecs && !live) {
                val scrollDelta =
                    totalGraphPixels.toFloat() *
                        ((timeSec - graphFirstTimeSecs).toFloat() / (graphLastTimeSecs - graphFirstTimeSecs).toFloat())
                val move = scrollDelta.roundToInt() - contentOffset
                scrollBy(move, 0)
            } else {
                currentBinding?.let { goToLive(it, true) }
            }
        }
    }

    /**
     * When the other player starts dragging, any fling still running here is stopped so the two do
     * not fight.
     */
    fun setPlayerScrollState(newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            recyclerView?.stopScroll()
        }
    }

    /**
     * Not posted while the timeline is being dragged, so events from the timeline are not echoed
     * back to it.
     */
    fun sendSensorScrollEvent(scrollEvent: SensorScrollEvent) {
        val isTimelineDragging = SensorTimelineScrollStateManager.timelineDragging
        if (isTimelineDragging.not()) {
            eventBus.post(scrollEvent)
        }
    }

    @Suppress("detekt:LongParameterList")
    private fun updateTexts(
        context: Context,
        item: SensorGraphItem,
        fraction: Float,
        binding: ItemSensorGraphCarouselBinding
    ) {
        // Example: begin 0, end 60000 and fraction 0.25 give 15000 ms into the item.
        val millisSinceStart = ((item.end - item.begin) * fraction).roundToLong()
        val epochMillis: Long = item.begin + millisSinceStart
        val zonedDateTime = DateTimeUtil.getZonedDateTimeWithSeconds(epochMillis, sensor.zoneId)

        binding.dateText.text = zonedDateTime.format(SensorGraphScale.dateFormatter)
        binding.timeText.text = zonedDateTime.format(SensorGraphScale.timeFormatter)

        // Positions set while the recycler is idle are not posted as scroll events.
        if (recyclerView?.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
            sendSensorScrollEvent(SensorScrollEvent(epochMillis, false))
        }

        // With 11 readings and fraction 0.37 the index is (0.37 * 10).toInt() = 3; a single
        // reading gives -1, so getOrNull returns null and the placeholder is shown.
        val lastItemIndex = item.sensorReading.size - 1
        val position = if (lastItemIndex == 0) -1 else (fraction * lastItemIndex).toInt()
        sensorReadingTypes?.forEach { type ->
            val textView = textMap[type.paramString]
            if (textView != null) {
                updateText(type, context, textView, item.sensorReading.getOrNull(position))
            }
        }
    }

    /**
     * Live and offline path: every label gets the same reading, or placeholders when data is null.
     */
    internal fun updateTexts(context: Context, data: SensorReading?) {
        sensorReadingTypes?.forEach { type ->
            val textView = textMap[type.paramString]
            if (textView != null) {
                updateText(type, context, textView, data)
            }
        }
    }

    /**
     * Falls back to the placeholder plus the localized unit when there is no reading or the
     * reading yields a null or empty value; the activated state marks placeholder text.
     */
    private fun updateText(readingType: SensorReadingType, context: Context, textView: TextView, data: SensorReading?) {
        val placeholder = context.getString(R.string.sensor_graph_label_placeholder)
        val unit = readingType.getLocalizedUnitRes(context)?.let { context.getString(it) } ?: ""
        var text = "$placeholder $unit"
        var isPlaceholder = true
        if (data != null) {
            val value: String? = readingType.getReadingValue(context, data)
            if (!value.isNullOrEmpty()) {
                text = value
                isPlaceholder = false
            }
        }
        setReadingValue(textView, text, isPlaceholder)
    }

    /**
     * The dots get the reading before the current index and the one at it; at index 0 the first
     * element of the pair is null.
     */
    private fun moveDots(item: SensorGraphItem, fraction: Float, view: GraphDotsOverlay) {
        val sensorReadings = item.sensorReading
        val lastItemIndex = sensorReadings.size - 1
        val position = if (lastItemIndex == 0) -1 else (fraction * lastItemIndex).toInt()
        view.moveDots(Pair(sensorReadings.getOrNull(position - 1), sensorReadings.getOrNull(position)), mode)
    }

    /**
     * Pixels scrolled since the last goToLive or goToTime, where it is reset to the controller's
     * total pixel width; onScrolled adds each dX.
     */
    private var contentOffset = 0

    /**
     * Shows the live label, clears the date and cancels any earlier collector; an offline sensor
     * gets placeholder labels and no collector.
     */
    fun startLive(context: Context, binding: ItemSensorGraphCarouselBinding) {
        binding.timeText.isActivated = true
        binding.timeText.text = context.getText(R.string.live)
        binding.dateText.text = null
        inLive = true

        liveJob?.cancel()

        if (!sensor.isOnline) {
            updateTexts(context, null)
            return
        }

        liveJob = ViewLifecycleOwner(binding.root).lifecycleScope.launch {
            // The last adapter item's view holder is looked up for every reading and may be null
            // when it is not laid out, in which case only the labels change.
            sensorManager.getLiveSensorReadingFlow(sensor).collect { reading ->
                @Suppress("UnsafeCast")
                val lastItem = (
                    recyclerView?.findViewHolderForAdapterPosition(
                        carouselAdapter.itemCount - 1
                    ) as? GroupieViewHolder
                    )?.getItem()

                // Null readings are skipped; view updates run on the main dispatcher.
                reading?.let {
                    withContext(Dispatchers.Main) {
                        liveReading = reading
                        updateTexts(context, reading)
                        if (lastItem is SensorGraphItem) {
                            lastItem.updateLiveReading(reading)
                            binding.graphDotsOverlay.moveDots(Pair(null, reading), mode)
                        }
                    }
                }
            }
        }
    }

    /**
     * Leaves the time label's text as it is; the next position update replaces it.
     */
    fun stopLive(binding: ItemSensorGraphCarouselBinding) {
        binding.timeText.isActivated = false
        inLive = false
        liveJob?.cancel()
        liveJob = null
    }

    override fun updateTemperatureTopText() {
    }

    override fun scrollToTime(timestamp: Long) {
    }

    /**
     * Posted so it runs after pending layout: the last item is placed at a negative offset of its
     * own width, which puts its right end at the padded start, and contentOffset is set to match
     * the graph's full width. If the last view holder is not found, four visible widths are used
     * as the offset.
     */
    override fun goToLive(viewBinding: ItemSensorGraphCarouselBinding, forceStart: Boolean) {
        val recycler = viewBinding.sensorGraphRecycler
        recycler.post(
            object : Runnable {
                override fun run() {
                    recycler.stopScroll()
                    @Suppress("UnsafeCast")
                    val rightViewGroupieItem = recycler.findViewHolderForAdapterPosition(
                        carouselAdapter.itemCount - 1
                    ) as? GroupieViewHolder
                    val offset =
                        rightViewGroupieItem?.itemView?.width ?: (visibleRecyclerWidth * 4).roundToInt()
                    layoutManager?.scrollToPositionWithOffset(carouselAdapter.itemCount - 1, -offset)

                    contentOffset = sensorGraphController.getTotalPixel()

                    if (forceStart) {
                        startLive(viewBinding.requireContext(), viewBinding)
                    }
                }
            }
        )
    }

    /**
     * Same jump to the end as goToLive, followed by a second post that calls scrollToTime once
     * that scroll is laid out.
     */
    override fun goToTime(viewBinding: ItemSensorGraphCarouselBinding, currentTime: Long) {
        val recycler = viewBinding.sensorGraphRecycler
        recycler.post(
            object : Runnable {
                override fun run() {
                    recycler.stopScroll()
                    @Suppress("UnsafeCast")
                    val rightViewGroupieItem = recycler.findViewHolderForAdapterPosition(
                        carouselAdapter.itemCount - 1
                    ) as? GroupieViewHolder
                    val offset =
                        rightViewGroupieItem?.itemView?.width ?: (visibleRecyclerWidth * 4).roundToInt()
                    layoutManager?.scrollToPositionWithOffset(carouselAdapter.itemCount - 1, -offset)

                    contentOffset = sensorGraphController.getTotalPixel()

                    recycler.post(
                        object : Runnable {
                            override fun run() {
                                scrollToTime(currentTime)
                            }
                        }
                    )
                }
            }
        )
    }

    override fun isLive(): Boolean {
        return inLive
    }

    /**
     * Removes every label after the first child; with only the first child present the count is
     * zero and nothing is removed.
     */
    private fun clearReadingTextViews(binding: ItemSensorGraphCarouselBinding) {
        binding.graphTextContainer.apply {
            removeViews(READING_TEXT_POS_START, childCount - READING_TEXT_POS_START) // keep the first child
        }
    }

    /**
     * The transition is started on the root's parent, so the root must sit in a ViewGroup when
     * animate is true; the expanded state wraps content, the collapsed one is one row plus the
     * header.
     */
    private fun updateRatio(viewBinding: ItemSensorGraphCarouselBinding, isExpanded: Boolean, animate: Boolean) {
        if (animate) {
            TransitionManager.beginDelayedTransition(viewBinding.root.parent as ViewGroup, ChangeBounds())
        }
        val rotate = if (isExpanded) SHOW_ROTATION else HIDE_ROTATION
        viewBinding.arrow.animate().rotation(rotate).start()
        this@SensorAlertCarouselController.isExpanded = isExpanded

        val height = if (isExpanded) ViewGroup.LayoutParams.WRAP_CONTENT
        else (graphHeight + graphTopEnd).roundToInt()
        viewBinding.graphContainer.run {
            updateLayoutParams<ViewGroup.LayoutParams> {
                this.height = height
            }
        }
    }

    /**
     * Example: with graphTopEnd 40 and graphHeight 120, y 300 gives (260 / 120).toInt() = 2, the
     * third type; an index past the list returns null.
     */
    fun onGraphItemClick(motionEvent: MotionEvent?): SensorReadingType? {
        // check tapped y position
        if (motionEvent == null) return null
        if (motionEvent.y < graphTopEnd) {
            return null
        }
        val pos = ((motionEvent.y - graphTopEnd) / graphHeight).toInt()
        Log.d("GoToAlert", "pos=$pos ${sensorReadingTypes?.getOrNull(pos)?.name}")
        return sensorReadingTypes?.getOrNull(pos)
    }

    override fun onUserPreferenceChanged(
        viewBinding: ItemSensorGraphCarouselBinding,
        configs: List<VSensorAlertConfig>,
        preferenceReadingTypes: List<SensorReadingType>
    ) {
        // The list holds only the constructor's reading type, so showArrow is false here;
        // preferenceReadingTypes is not read.
        val readingTypes = listOf(sensorReadingType)
        val oldReadingTypes = sensorReadingTypes
        val showArrow = (mode == SensorGraphMode.SITE && readingTypes.size > 1)
        viewBinding.arrowContainer.visibility = if (showArrow) View.VISIBLE else View.GONE
        sensorReadingTypes = readingTypes
        // The stored flag is passed before it is set to true below, so the first call after
        // creation or onDestroy always rebuilds the labels.
        addReadingTextViews(viewBinding.requireContext(), viewBinding, oldReadingTypes, readingTypes, userPrefLoaded)
        alertConfigs.clear()
        alertConfigs.addAll(configs)
        alertConfigMap = SensorReadingType.getAlertConfigMap(configs)
        viewBinding.graphDotsOverlay.sensorReadingTypes = readingTypes
        viewBinding.graphDotsOverlay.sensorAlertConfigs = alertConfigMap
        viewBinding.graphThresholdOverlay.sensorReadingTypes = readingTypes
        viewBinding.graphThresholdOverlay.addLines(configs, mode)
        viewBinding.graphThresholdOverlay.invalidate()
        viewBinding.graphDotsOverlay.invalidate()
        // In live mode the labels stay on the live feed; otherwise they are refreshed for the
        // current scroll position.
        if (!isLive()) {
            updateCurrentPosition(viewBinding)
        }
        userPrefLoaded = true
    }

    private fun addReadingTextViews(
        context: Context,
        viewBinding: ItemSensorGraphCarouselBinding,
        oldReadingTypes: List<SensorReadingType>?,
        newReadingTypes: List<SensorReadingType>,
        userPrefLoaded: Boolean
    ) {
        val container = viewBinding.graphTextContainer
        // Labels are rebuilt only when the type list changed or preferences have not loaded yet;
        // textMap is cleared with them so it never points at removed views.
        if (oldReadingTypes != newReadingTypes || !userPrefLoaded) {
            clearReadingTextViews(viewBinding)
            textMap.clear()
            newReadingTypes.forEachIndexed { _, readingType ->
                val layoutInflater =
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                // Each label is inflated straight into the container in list order, starts as a
                // placeholder and reports its own type when tapped.
                val readingBinding = ItemSensorGraphLabelBinding.inflate(layoutInflater, container, true)
                readingBinding.topText.setText(readingType.getLocalizedTitleRes(context))
                readingBinding.root.setDebouncingOnClickListener {
                    onItemTapListener?.invoke(readingType, sensor)
                }
                setReadingValue(readingBinding.bottomText, context.getString(R.string.sensor_graph_label_placeholder), true)

                // Types sharing a paramString keep only the last label in the map.
                textMap[readingType.paramString] = readingBinding.bottomText
            }
        }
    }

    /**
     * The activated state is set to true for placeholder text and false for a real value.
     */
    private fun setReadingValue(valueTextView: TextView, valueText: String, isPlaceHolder: Boolean) {
        valueTextView.text = valueText
        valueTextView.isActivated = isPlaceHolder
    }
}
