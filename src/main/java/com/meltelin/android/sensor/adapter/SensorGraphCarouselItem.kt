/*
 * Binds one sensor's graph carousel as a list item: a horizontal RecyclerView of graph segments, a
 * row of value labels with one label per reading type, a dots overlay and a threshold overlay.
 * bind wires the recycler and creates a SensorGraphController, which fills carouselAdapter and
 * calls back through SensorGraphCallback methods such as onUserPreferenceChanged, goToLive and
 * goToTime. Scrolling is tracked as a running contentOffset, and the segment under the cursor line
 * gives the time that drives the date and time text, the labels, the dots and the outgoing
 * SensorScrollEvents. Reaching the right end switches to live mode, which feeds SensorManager's
 * live readings into the labels until a scroll leaves the end. bind registers on the default
 * EventBus and starts live mode, so every bind must be followed by unbind before the next bind.
 */
package com.meltelin.android.sensor.adapter

import android.content.Context
import android.os.Vibrator
import android.util.Log
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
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
import com.meltelin.android.sensor.controller.SensorChangeOrderController
import com.meltelin.android.sensor.controller.SensorGraphController
import com.meltelin.android.sensor.controller.getFirstTime
import com.meltelin.android.sensor.controller.getLastTime
import com.meltelin.android.sensor.controller.getTotalPixel
import com.meltelin.android.sensor.event.SitesSensorScaleEvent
import com.meltelin.android.sensor.helper.SensorConstants
import com.meltelin.android.sensor.helper.SensorHelper
import com.meltelin.android.sensor.model.SensorReadingType
import com.meltelin.android.sensor.perferences.SensorPreferences
import com.meltelin.android.sensor.view.GraphDotsOverlay
import com.meltelin.android.sensor.view.SensorGraphScale
import com.meltelin.android.sensor.viewmodel.SensorAlertsViewModel
import com.meltelin.android.sensor.viewmodel.SensorGraphViewModel
import com.meltelin.android.skyline.comms.SensorScrollEvent
import com.meltelin.android.skyline.comms.SensorScrollStateEvent
import com.meltelin.android.skyline.comms.TimelineScrollEvent
import com.meltelin.common.models.sensors.VSensor
import com.meltelin.common.util.ViewLifecycleOwner
import com.meltelin.core_infra.preferences.UserPreferences
import com.meltelin.core_infra.sensors.VSensorAlertConfig
import com.meltelin.core_infra.sensors.api.SensorReading
import com.meltelin.core_infra.sensors.repository.SensorManager
import com.meltelin.core_infra.util.DateTimeUtil
import com.meltelin.core_ui.extensions.vibrator.performHapticFeedback
import com.meltelin.core_ui.extensions.view.setDebouncingOnClickListener
import com.meltelin.core_ui.recycler.groupie.GroupAdapterContextProvider
import com.meltelin.core_ui.recycler.groupie.VGroupAdapter
import com.meltelin.core_ui.viewbinding.requireContext
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.threeten.bp.ZonedDateTime

import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.math.roundToLong

/**
 * screenWidth is in pixels and sizes both the recycler's left padding and the cursor line;
 * tapOnGraph decides whether a single tap resolves a reading type from the tap's y position;
 * onControllerReady is called once per bind with that bind's new controller.
 */
class SensorGraphCarouselItem(
    context: Context,
    private val screenWidth: Float,
    internal val sensorManager: SensorManager,
    val sensor: VSensor,
    private val sensorAlertsViewModel: SensorAlertsViewModel,
    private val sensorGraphViewModel: SensorGraphViewModel,
    private val groupAdapterContextProvider: GroupAdapterContextProvider,
    private val sensorPreferences: SensorPreferences,
    internal val mode: SensorGraphMode = SensorGraphMode.DEFAULT,
    private val tapOnGraph: Boolean = false,
    val onItemTapListener: ((SensorReadingType?, VSensor) -> Unit)? = null,
    private val onControllerReady: ((SensorGraphController) -> Unit)? = null
) : BindableItem<ItemSensorGraphCarouselBinding>(),
    SensorGraphController.SensorGraphCallback {
    /**
     * Rebuilt from the configs on every onUserPreferenceChanged call, and null until the first
     * such call.
     */
    var alertConfigMap: Map<SensorReadingType, VSensorAlertConfig>? = null
        private set
    /**
     * Running sum of horizontal scroll deltas, used as the absolute scroll position by
     * scrollToTime and onTimelineScrollEvent. goToTime sets it after its jumps, and clearGraph
     * resets it, so it must be cleared whenever the graph content is rebuilt.
     */
    internal var contentOffset = 0
    /**
     * Set in bind and cleared in unbind; enableChangeOrder does nothing while it is null, and the
     * scroll-to-time paths skip their goToLive step.
     */
    private var currentBinding: ItemSensorGraphCarouselBinding? = null
    /**
     * True from startLive until stopLive; onScrolled uses it so that the first scroll away from
     * the right end only leaves live mode.
     */
    private var inLive = false
    private var isExpanded = false
    internal var layoutManager: LinearLayoutManager? = null
    /**
     * At most one live collection runs, because startLive cancels this job before launching a new
     * one.
     */
    private var liveJob: Job? = null
    /**
     * Holds the latest value from the live flow; stopLive leaves it in place.
     */
    override var liveReading: SensorReading? = null
    /**
     * The time of the last haptic tick; the first call after it is null only stores a value.
     */
    private var previousTimestamp: ZonedDateTime? = null
    internal var recyclerView: RecyclerView? = null
    /**
     * At most one listener is attached, because addScrollListener removes the previous one first.
     */
    private var scrollListener: SensorScrollListener? = null
    internal var sensorGraphController: SensorGraphController? = null
    /**
     * Reading types in label and row order, as last passed to onUserPreferenceChanged; tap rows
     * and label updates index into it.
     */
    private var sensorReadingTypes: List<SensorReadingType>? = null
    /**
     * Top label of the temperature row from the last label rebuild, kept so
     * updateTemperatureTopText can reset its title.
     */
    private var temperatureTopText: TextView? = null
    /**
     * False from unbind until the next onUserPreferenceChanged; while false, the labels are
     * rebuilt even if the reading types are unchanged.
     */
    private var userPrefLoaded = false
    private inner class SensorScrollListener(
        private val binding: ItemSensorGraphCarouselBinding
    ) : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(
            recyclerView: RecyclerView,
            newState: Int
        ) {
            super.onScrollStateChanged(recyclerView, newState)
            // Read before this listener updates the shared scroll state, so the check below sees
            // the timeline's own drag flag.
            val timelineDragging = SensorTimelineScrollStateManager.timelineDragging
            SensorTimelineScrollStateManager.sensorGraphScale = sensorGraphController?.scale
            // Any drag or settle counts as the sensor graph dragging.
            SensorTimelineScrollStateManager.sensorDragging = newState != RecyclerView.SCROLL_STATE_IDLE
            // Uses the same filter as sendSensorScrollEvent: nothing is posted while the timeline
            // is dragging or in site mode.
            if (!timelineDragging && !isSiteMode) {
                eventBus.post(SensorScrollStateEvent(newState))
            }
        }
        override fun onScrolled(
            recyclerView: RecyclerView,
            dx: Int,
            dy: Int
        ) {
            // A value of false means the content is at its right end.
            val canScrollHorizontally = recyclerView.canScrollHorizontally(
                DIRECTION_RIGHT
            )
            // dx is positive when scrolling toward later times, so contentOffset tracks pixels
            // from the start of the content.
            contentOffset += dx
            // The nonzero check means a callback with nothing scrolled yet, such as the zero-delta
            // call after a layout, does not start live.
            if (!canScrollHorizontally && contentOffset != 0) {
                sendSensorScrollEvent(SensorScrollEvent.getScrolledToLiveEvent())
                startLive(binding.requireContext(), binding)
                return
            }
            // A scroll that does not reach the end leaves live mode. When not live, it recomputes
            // the cursor time, the labels and the dots.
            if (isLive()) {
                stopLive(binding)
            } else {
                updateCurrentPosition(binding = binding)
            }
        }
    }

    /**
     * The default-mode touch listener returns the detector's result, so onScroll returning false
     * leaves drags to the RecyclerView. onDown returning true keeps the gesture alive so a tap can
     * be seen.
     */
    private val gestureListener = object :
        GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(
            e1: MotionEvent?,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ) = false
        override fun onDown(e: MotionEvent) = true
        // A tap above the graph rows, or below the last row, resolves to a null reading type, the
        // same as taps when tapOnGraph is off.
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            this@SensorGraphCarouselItem.apply {
                if (tapOnGraph) {
                    val readingType = onGraphItemClick(e)
                    onItemTapListener?.invoke(readingType, sensor)
                } else {
                    onItemTapListener?.invoke(null, sensor)
                }
            }
            return true
        }
    }

    /**
     * Built at construction from the constructor context, so every bind shares the same detector.
     */
    private val gestureDetector = GestureDetector(context, this.gestureListener)

    private val vibratorService: Vibrator by lazy {
        context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }
    private val preferences: UserPreferences by lazy { UserPreferences.with(context) }

    private val graphWidthPercentage = SensorConstants.SENSOR_GRAPH_SCREEN_USAGE_PERCENTAGE
    /**
     * This is the recycler's left padding in default mode.
     */
    private val visibleRecyclerWidth: Float by lazy { screenWidth * graphWidthPercentage }
    private val paddingSites: Float by lazy { context.resources.getDimension(R.dimen.margin_ml) }
    private val visibleRecyclerWidthSites: Float by lazy {
        // In site mode the site margin is removed from both sides of the visible width.
        visibleRecyclerWidth - 2 * paddingSites
    }
    /**
     * Has the same value as visibleRecyclerWidth, but is used as the screen x of the cursor line
     * in getVisibleWidthPercentage; the site margin is never subtracted from it.
     */
    private val rightPadding: Float by lazy { screenWidth * graphWidthPercentage }
    /**
     * Height of one reading-type row. It sets the collapsed container height and maps a tap's y
     * position to a row.
     */
    internal val graphHeight: Int by lazy {
        context.resources.getDimensionPixelSize(R.dimen.sensor_graph_item_height)
    }
    /**
     * Y position where the graph rows begin, below the text area; taps above it select no row.
     */
    internal val graphTopEnd: Float by lazy { SensorHelper.getGraphTop(context, mode) }
    private val eventBus: EventBus by lazy { EventBus.getDefault() }
    internal val changeOrderController by lazy {
        SensorChangeOrderController(
            groupAdapterContextProvider = groupAdapterContextProvider,
            sensorGraphViewModel = sensorGraphViewModel,
            sensor = sensor
        )
    }

    /**
     * Maps each reading type's paramString to the bottom value TextView of that type's label. It
     * is refilled whenever the labels are rebuilt.
     */
    private val textMap: MutableMap<String, TextView> = mutableMapOf()
    /**
     * A copy of the last configs, so enableChangeOrder can replay onUserPreferenceChanged after a
     * reload.
     */
    private val alertConfigs: MutableList<VSensorAlertConfig> = mutableListOf()

    /**
     * Created once and kept across binds; each bind's controller fills it with the segments.
     */
    internal val carouselAdapter by lazy {
        VGroupAdapter<GroupieViewHolder>(groupAdapterContextProvider)
    }

    val isSiteMode: Boolean get() = mode == SensorGraphMode.SITE

    internal fun getRecyclerWidth(): Float =
        if (isSiteMode) visibleRecyclerWidthSites else visibleRecyclerWidth

    /**
     * The steps run in order: register on the bus, attach the scroll listener, set up the layout
     * manager and adapter, create the controller, then apply mode-specific setup and start live
     * mode.
     */
    override fun bind(
        viewBinding: ItemSensorGraphCarouselBinding,
        position: Int,
    ) {
        currentBinding = viewBinding
        eventBus.register(this)
        viewBinding.sensorGraphRecycler.addScrollListener(viewBinding)
        recyclerView = viewBinding.sensorGraphRecycler

        val recyclerWidth: Float = getRecyclerWidth()

        viewBinding.sensorGraphRecycler.apply {
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false).also {
                this@SensorGraphCarouselItem.layoutManager = it
            }
            adapter = carouselAdapter
            // The start padding of one visible width leaves that much empty space to the left of
            // the earliest segment at the leftmost scroll position.
            setPadding(recyclerWidth.roundToInt(), 0, 0, 0)
        }

        // A new controller is created on every bind. Only site mode initializes it here, at the
        // stored detail scale and scrolled to the end; other modes wait for initialize() to be
        // called.
        sensorGraphController = SensorGraphController(
            sensor,
            recyclerWidth,
            viewBinding,
            sensorGraphViewModel,
            sensorAlertsViewModel,
            carouselAdapter,
            this@SensorGraphCarouselItem,
            mode,
        ).also { controller ->
            if (isSiteMode) {
                controller.initialize(
                    scale = SensorGraphScale.getScaleByTimeSec(sensorPreferences.sensorDetailScale),
                    scrollToEnd = true
                )
            }
            // This runs after the site-mode initialize, so in site mode the callback receives an
            // initialized controller.
            onControllerReady?.invoke(controller)
        }

        // Update Name Text
        updateNameText(viewBinding)

        viewBinding.arrowContainer.setOnClickListener {
            // updateRatio also saves the new expanded state for this deviceId.
            updateRatio(viewBinding, !isExpanded, true)
        }

        onModeChange(mode, viewBinding)

        // Every bind starts in live mode; a scroll away from the end or a goToTime call ends it.
        viewBinding.startLive()
        changeOrderController.setUpChangeOrder(viewBinding)
    }

    private fun updateNameText(
        viewBinding: ItemSensorGraphCarouselBinding
    ) {
        val isOffline = !sensor.isOnline

        viewBinding.sensorPreviewName.apply {
            text = sensor.getNameOrUnnamed(context, !isOffline)
            // The name view is activated exactly when the sensor is offline.
            isActivated = isOffline
        }
    }

    private fun onModeChange(
        mode: SensorGraphMode,
        viewBinding: ItemSensorGraphCarouselBinding,
    ) {
        val context = viewBinding.requireContext()

        when (mode) {
            SensorGraphMode.SITE -> {
                // Site mode: the listener consumes every touch, so the graph cannot be dragged by
                // hand, and only the detector's taps act on it.
                viewBinding.sensorGraphRecycler.setOnTouchListener { _, event ->
                    gestureDetector.onTouchEvent(event)
                    true
                }
                viewBinding.containerRoot.foreground =
                    ContextCompat.getDrawable(context, R.drawable.ic_chart_bg)
                // Restores this device's saved expanded state without animation.
                updateRatio(
                    viewBinding = viewBinding,
                    isExpanded = preferences.getSensorExpandedPreference(sensor.deviceId),
                    animate = false
                )
                viewBinding.bottomNameContainer.visibility = View.VISIBLE
                // INVISIBLE keeps the view's space, and its height is set to graphTopEnd, so it
                // still reserves the area above the rows.
                viewBinding.baseTextContainer.visibility = View.INVISIBLE
                viewBinding.baseTextContainer.updateLayoutParams {
                    height = graphTopEnd.roundToInt()
                }
                viewBinding.shadowTop.visibility = View.GONE
                viewBinding.siteClickView.run {
                    setDebouncingOnClickListener {
                        onItemTapListener?.invoke(null, sensor)
                    }
                    visibility = View.VISIBLE
                }
            }

            else -> {
                viewBinding.siteClickView.visibility = View.GONE
                // Default mode returns the detector's result, so the recycler still scrolls, and
                // tapping the text area jumps to live with a smooth scroll.
                viewBinding.sensorGraphRecycler.setOnTouchListener { _, event ->
                    gestureDetector.onTouchEvent(event)
                }
                viewBinding.baseTextContainer.setOnClickListener {
                    goToLive(viewBinding, forceStart = true)
                }
            }
        }
    }

    /**
     * Does nothing before bind and after unbind, because the controller is null then.
     */
    fun initialize(
        scale: SensorGraphScale?,
        scrollToEnd: Boolean,
        currentTime: Long?,
    ) {
        sensorGraphController?.initialize(scale, scrollToEnd, currentTime = currentTime)
    }

    fun clearGraph() {
        // Resets the offset together with the graph so the running offset matches the empty
        // content.
        contentOffset = 0
        sensorGraphController?.clearGraph()
    }

    /**
     * Delivered on the default bus only while bound. In site mode it rebuilds the graph at the new
     * scale and scrolls to the end.
     */
    @Subscribe
    fun onSitesSensorScaleEvent(event: SitesSensorScaleEvent) {
        if (!isSiteMode) return

        clearGraph()
        initialize(
            scale = event.scale,
            scrollToEnd = true,
            currentTime = null
        )
    }

    /**
     * Interpolates the time at the cursor line inside the rightmost visible segment. Example:
     * begin 1000, end 1600 and 40% of the view left of the line give 1000 + 240 = 1240. Returns
     * null if there is no visible SensorGraphItem.
     */
    fun getCurrentTime(): Long? {
        val lastVisibleViewHolder = getRightMostViewHolder()
        val view = lastVisibleViewHolder?.itemView

        if (view != null && lastVisibleViewHolder != null) {
            val percentageInDecimal = getVisibleWidthPercentage(view) / 100
            val item = lastVisibleViewHolder.item

            if (item is SensorGraphItem) {
                val percentage = ((item.end - item.begin) * percentageInDecimal).roundToLong()
                return item.begin + percentage
            }
        }

        return null
    }

    /**
     * Showing the overlay builds the new order from the graph's current types, followed by any
     * types in currentOrdering that the graph lacks. Example: graph [TEMP, HUM] and
     * currentOrdering [HUM, CO2, TEMP] give [TEMP, HUM, CO2]. If the controller has no type list,
     * the new order stays empty.
     */
    fun enableChangeOrder(visible: Boolean) {
        val currentBinding = currentBinding ?: return

        if (visible) {
            val newOrdering = mutableListOf<SensorReadingType>()
            val sensorReadingTypes = sensorGraphController?.sensorReadingTypes
            sensorReadingTypes?.forEach { readingType ->
                newOrdering.add(readingType)
            }

            val currentOrdering = changeOrderController.currentOrdering
            currentOrdering.forEach { expectedReadingType ->
                if (!(sensorReadingTypes?.contains(expectedReadingType) ?: true)) {
                    newOrdering.add(expectedReadingType)
                }
            }

            changeOrderController.setNewOrdering(newOrdering)
            // The labels and the graph are rebuilt for the new ordering while the overlay is shown.
            sensorGraphController?.initialize(
                scale = null,
                scrollToEnd = false,
                sensorReadingTypeList = newOrdering,
                asyncLoadFinished = {
                    onUserPreferenceChanged(
                        viewBinding = currentBinding,
                        configs = alertConfigs.toList(),
                        readingTypes = newOrdering
                    )
                }
            )
        } else {
            changeOrderController.commitChanges()
            // Hiding the overlay commits the order and reloads with no explicit type list. The
            // callback reads the item's sensorReadingTypes field, refreshes the text without
            // moving the dots, and returns to live without forcing a smooth scroll.
            sensorGraphController?.initialize(
                scale = null,
                scrollToEnd = false,
                asyncLoadFinished = {
                    onUserPreferenceChanged(
                        viewBinding = currentBinding,
                        configs = alertConfigs.toList(),
                        readingTypes = sensorReadingTypes ?: emptyList()
                    )
                    updateCurrentPosition(currentBinding, updateText = true, moveDot = false)
                    goToLive(currentBinding, forceStart = false)
                }
            )
            // Called right after initialize is requested, so it runs before an asynchronous load's
            // callback.
            changeOrderController.unbind()
        }

        currentBinding.changeOrderOverlay.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun commitOrderChanges() {
        changeOrderController.commitChanges()
    }

    /**
     * Clears the field as well, so a later add starts clean.
     */
    private fun RecyclerView.removeScrollListener() {
        scrollListener?.let {
            removeOnScrollListener(it)
        }
        scrollListener = null
    }

    /**
     * Removes any earlier listener first, so repeated binds and goToTime calls never stack
     * listeners.
     */
    internal fun RecyclerView.addScrollListener(
        binding: ItemSensorGraphCarouselBinding,
    ) {
        removeScrollListener()
        scrollListener = SensorScrollListener(binding)
        addOnScrollListener(scrollListener!!)
    }

    /**
     * Returns early when nothing is visible. updateText and moveDot let callers refresh only the
     * labels or only the dots, using the same visible fraction of the rightmost segment.
     */
    internal fun updateCurrentPosition(
        binding: ItemSensorGraphCarouselBinding,
        updateText: Boolean = true,
        moveDot: Boolean = true
    ) {
        val lastVisibleIndex = layoutManager?.findLastVisibleItemPosition()
        if (lastVisibleIndex == null || lastVisibleIndex == RecyclerView.NO_POSITION) {
            return
        }
        val rightMostViewHolder = getRightMostViewHolder()
        val view = rightMostViewHolder?.itemView

        if (view != null && rightMostViewHolder != null) {
            val percentageInDecimal = getVisibleWidthPercentage(view) / 100
            val item = rightMostViewHolder.item
            if (item is SensorGraphItem) {
                if (updateText) {
                    updateTexts(
                        context = binding.requireContext(),
                        item = item,
                        percentageInDecimal = percentageInDecimal,
                        binding = binding
                    )
                }

                if (moveDot) {
                    moveDots(
                        item = item,
                        percentageInDecimal = percentageInDecimal,
                        view = binding.graphDotsOverlay
                    )
                }
            }
        }
    }

    /**
     * Uses the layout manager's last visible position, and returns null when there is none or when
     * the holder at that position is not a GroupieViewHolder.
     */
    private fun getRightMostViewHolder(): GroupieViewHolder? {
        val lastVisibleIndex = layoutManager?.findLastVisibleItemPosition()

        if (lastVisibleIndex == null || lastVisibleIndex == RecyclerView.NO_POSITION) {
            return null
        }

        val rightMostViewHolder = recyclerView?.findViewHolderForAdapterPosition(lastVisibleIndex)

        if (rightMostViewHolder !is GroupieViewHolder) {
            return null
        }

        return rightMostViewHolder
    }

    // Distance from the view's left edge to the right padding line, as a percentage of the view's width
    private fun getVisibleWidthPercentage(includedView: View): Float {
        val location = IntArray(2)
        includedView.getLocationOnScreen(location)
        val screenStart = location[0]
        val viewWidth = includedView.measuredWidth
        return abs(screenStart - rightPadding) / viewWidth * 100
    }

    /**
     * Does nothing when no temperature row has been built.
     */
    override fun updateTemperatureTopText() {
        temperatureTopText?.apply {
            val reading = SensorReadingType.TEMPERATURE
            val context = this.context
            setText(reading.getLocalizedTitleRes(context))
        }
    }

    /**
     * Maps the timestamp linearly across totalPixel over the first-to-last time range, then
     * scrolls by the difference from contentOffset. Example: range 0 to 1000, totalPixel 5000 and
     * timestamp 400 give 2000; with contentOffset 1500 it scrolls by 500. Timestamps at or after
     * the last time go to live instead.
     */
    override fun scrollToTime(timestamp: Long) {
        val startTime = sensorGraphController.getFirstTime()
        val endTime = sensorGraphController.getLastTime()
        val totalPixel = sensorGraphController.getTotalPixel()
        recyclerView?.apply {
            if (timestamp >= endTime) {
                currentBinding?.let {
                    goToLive(it, true)
                }
            } else {
                val position =
                    totalPixel * ((timestamp - startTime).toFloat() / (endTime - startTime))

                scrollBy(position.roundToInt() - contentOffset, 0)
            }
        }
    }

    /**
     * Rebuilds only when the type list changed or the preferences have not loaded since bind. It
     * removes the old labels and textMap entries, then inflates one attached label per type, with
     * its title, a tap callback and a placeholder value.
     */
    private fun addReadingTextViews(
        context: Context,
        viewBinding: ItemSensorGraphCarouselBinding,
        oldReadingTypes: List<SensorReadingType>?,
        newReadingTypes: List<SensorReadingType>,
        userPrefLoaded: Boolean,
    ) {
        val graphTextContainer = viewBinding.graphTextContainer
        if (oldReadingTypes != newReadingTypes || !userPrefLoaded) {
            graphTextContainer.clearReadingTextViews()
            textMap.clear()

            newReadingTypes.forEachIndexed { _, reading ->
                val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val textViewBinding =
                    ItemSensorGraphLabelBinding.inflate(inflater, graphTextContainer, true)

                val title = reading.getLocalizedTitleRes(context)
                textViewBinding.topText.setText(title)
                if (reading == SensorReadingType.TEMPERATURE) {
                    temperatureTopText = textViewBinding.topText
                }
                textViewBinding.root.setDebouncingOnClickListener {
                    onItemTapListener?.invoke(reading, sensor)
                }

                context.getString(R.string.sensor_graph_label_placeholder).let { value ->
                    textViewBinding.bottomText.setReadingValue(
                        valueText = value,
                        isPlaceHolder = true
                    )
                    textMap[reading.paramString] = textViewBinding.bottomText
                }
            }
        }
    }

    /**
     * The activated state marks placeholder text, so placeholder values can be styled differently
     * from real ones.
     */
    private fun TextView.setReadingValue(valueText: String, isPlaceHolder: Boolean) {
        text = valueText
        isActivated = isPlaceHolder
    }

    fun onTimelineScrollEvent(event: TimelineScrollEvent) {
        val timeSec = event.timeSec
        val live = event.isLive

        val startTime = sensorGraphController.getFirstTime()
        val endTime = sensorGraphController.getLastTime()
        val totalPixel = sensorGraphController.getTotalPixel()

        recyclerView?.apply {
            if (timeSec >= endTime || live) {
                currentBinding?.let {
                    goToLive(it, true)
                }
            } else {
                val percentageInDecimal =
                    (timeSec - startTime).toFloat() / (endTime - startTime)
                val position = totalPixel * percentageInDecimal

                scrollBy(position.roundToInt() - contentOffset, 0)
            }
        }
    }

    /**
     * When another scroller starts a drag, this stops any fling still running on the graph.
     */
    fun setPlayerScrollState(newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            recyclerView?.stopScroll()
        }
    }

    protected fun sendSensorScrollEvent(scrollEvent: SensorScrollEvent) {
        if (!SensorTimelineScrollStateManager.timelineDragging && !isSiteMode) {
            eventBus.post(scrollEvent)
        }
    }

    /**
     * The cursor time is begin + fraction * (end - begin), formatted in the sensor's zone. While
     * the recycler is not idle, that time is also posted and may trigger a haptic tick.
     */
    private fun updateTexts(
        context: Context,
        item: SensorGraphItem,
        percentageInDecimal: Float,
        binding: ItemSensorGraphCarouselBinding,
    ) {
        val percentage = ((item.end - item.begin) * percentageInDecimal).roundToLong()
        val date = item.begin + percentage
        val dateTime = DateTimeUtil.getZonedDateTimeWithSeconds(date, sensor.zoneId)

        binding.dateText.text = dateTime.format(SensorGraphScale.dateFormatter)
        binding.timeText.text = dateTime.format(SensorGraphScale.timeFormatter)

        if (recyclerView?.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
            sendSensorScrollEvent(SensorScrollEvent(date, false))
            performHapticFeedback(dateTime)
        }

        // The reading index is lastIndex times the fraction, truncated. Example: 5 readings and a
        // fraction of 0.6 give index 2. A single reading gives -1, which makes getOrNull return
        // null, so every label shows the placeholder.
        val readingIndex = item.sensorReading.lastIndex.let {
            if (it == 0) -1 else (it * percentageInDecimal).toInt()
        }
        sensorReadingTypes?.forEach { reading ->
            textMap[reading.paramString]?.let {
                updateText(reading, context, it, item.sensorReading.getOrNull(readingIndex))
            }
        }
    }

    /**
     * Synchronized on the item. It vibrates when the day of year (on scales flagged for daily
     * ticks) or the hour differs from the last tick, then moves the tick. Example: last tick
     * 10:59, now 11:00, gives one vibration and a tick of 11:00.
     */
    @Synchronized
    private fun performHapticFeedback(currentTime: ZonedDateTime) {
        val previousTimestamp = previousTimestamp
        if (previousTimestamp == null) {
            this.previousTimestamp = currentTime
            return
        }

        val hapticFeedbackDay = sensorGraphController?.scale?.hapticFeedbackDay == true
        val feedbackPerformed = if (hapticFeedbackDay) {
            currentTime.dayOfYear != previousTimestamp.dayOfYear
        } else {
            currentTime.hour != previousTimestamp.hour
        }

        if (feedbackPerformed) {
            vibratorService.performHapticFeedback()
            this.previousTimestamp = currentTime
        }
    }

    /**
     * Fills every label from one reading; null data puts the placeholder in all of them. Live mode
     * uses it for each emitted value.
     */
    internal fun updateTexts(
        context: Context,
        data: SensorReading?
    ) {
        sensorReadingTypes?.forEach { reading ->
            textMap[reading.paramString]?.let {
                updateText(reading, context, it, data)
            }
        }
    }

    private fun updateText(
        readingType: SensorReadingType,
        context: Context,
        textView: TextView,
        data: SensorReading?,
    ) {
        val placeholder = context.getString(R.string.sensor_graph_label_placeholder)
        // A null reading, or a null or empty formatted value, both fall back to the activated
        // placeholder.
        if (data != null) {
            val readingValue = readingType.getReadingValue(context, data)
            val value = readingValue.let {
                if (it.isNullOrEmpty()) {
                    placeholder to true
                } else {
                    (it ?: "") to false
                }
            }
            textView.setReadingValue(valueText = value.first, isPlaceHolder = value.second)
        } else {
            textView.setReadingValue(valueText = placeholder, isPlaceHolder = true)
        }
    }

    /**
     * Uses the same index rule as updateTexts and passes the readings at index-1 and index as a
     * pair. Index -1 gives (null, null), and index 0 gives (null, first).
     */
    private fun moveDots(
        item: SensorGraphItem,
        percentageInDecimal: Float,
        view: GraphDotsOverlay,
    ) {
        val readings = item.sensorReading
        val index = readings.lastIndex.let {
            if (it == 0) -1 else (it * percentageInDecimal).toInt()
        }
        view.moveDots(
            lastSensorReadings = readings.getOrNull(index - 1) to readings.getOrNull(index),
            mode = mode
        )
    }

    /**
     * Sets the live label, clears the date and marks the item live before checking the sensor. An
     * offline sensor stays marked live but shows placeholders and starts no collection.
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
        // Launched in the lifecycle scope of a ViewLifecycleOwner built on the binding root. catch
        // logs an error, and the flow then completes, so live updates stop until startLive is
        // called again.
        liveJob = ViewLifecycleOwner(binding.root).lifecycleScope.launch {
            sensorManager.getLiveSensorReadingFlow(sensor)
                .catch {
                    Log.e("startLive", "subscribeLiveReadings.catch", it)
                }
                .collect { data ->
                    liveReading = data
                    updateTexts(context, data)
                }
        }
    }

    /**
     * Only un-activates the time text; the "live" text stays until the next cursor update rewrites
     * it.
     */
    fun stopLive(binding: ItemSensorGraphCarouselBinding) {
        binding.timeText.isActivated = false
        inLive = false
        liveJob?.cancel()
        liveJob = null
    }

    private fun ItemSensorGraphCarouselBinding.startLive() {
        startLive(this.requireContext(), this)
    }

    /**
     * Posting waits for pending layout. The code first jumps to the last segment, then after 200
     * ms either smooth-scrolls there, so onScrolled reaches the end, or only refreshes the cursor.
     * startLive runs right away in the posted block, before the delay.
     */
    override fun goToLive(
        viewBinding: ItemSensorGraphCarouselBinding,
        forceStart: Boolean
    ) {
        viewBinding.sensorGraphRecycler
            .post {
                val mLayoutManager = viewBinding.sensorGraphRecycler.layoutManager
                if (mLayoutManager != null) {
                    recyclerView?.apply {
                        val lastPosition = carouselAdapter.itemCount - 1

                        scrollToPosition(lastPosition)

                        postDelayed({
                            if (forceStart) {
                                smoothScrollToPosition(lastPosition)
                            } else {
                                updateCurrentPosition(viewBinding)
                            }
                        }, 200)
                    }

                    viewBinding.startLive()
                }
            }
    }

    /**
     * The scroll listener is detached so these jumps neither move contentOffset nor change live
     * state. stopLive runs at once; the first delay looks for the first segment whose range
     * strictly contains currentTime, so a time equal to a segment boundary matches no segment.
     */
    override fun goToTime(
        viewBinding: ItemSensorGraphCarouselBinding,
        currentTime: Long
    ) {
        recyclerView?.apply {
            removeScrollListener()
            viewBinding.sensorGraphRecycler.post {
                val lastPosition = carouselAdapter.itemCount - 1

                scrollToPosition(lastPosition)
                contentOffset = sensorGraphController.getTotalPixel()

                postDelayed({
                    for (i in 0 until carouselAdapter.itemCount) {
                        val graphItem = carouselAdapter.getItem(i) as? SensorGraphItem ?: continue
                        if (graphItem.end > currentTime && graphItem.begin < currentTime) {
                            scrollToPosition(i + 1)
                            postDelayed({
                                val lastViewHolder =
                                    recyclerView?.findViewHolderForAdapterPosition(i)
                                        ?: return@postDelayed
                                val recyclerWidth = getRecyclerWidth()
                                // The time's x position is the segment's right edge moved back by
                                // its share of the segment's pixels, plus the recycler width.
                                // Example: right 800, 400 px for times 0 to 1000, time 750 and
                                // width 540 give 1240; with screenWidth 1080 this scrolls by 160.
                                val position =
                                    recyclerWidth + (
                                        lastViewHolder.itemView.right
                                            + graphItem
                                            .getTotalPixel()
                                            * ((currentTime - graphItem.end).toFloat() /
                                            (graphItem.end - graphItem.begin))
                                        ).roundToInt()
                                scrollBy(
                                    (-(screenWidth - position)).roundToInt(),
                                    0
                                )
                                // The listener is re-attached before this inner delay runs, so the
                                // scrollBy above passes through it; contentOffset is then
                                // overwritten with the linear time-to-pixel position.
                                contentOffset = (sensorGraphController.getTotalPixel() *
                                    ((currentTime - sensorGraphController.getFirstTime()).toFloat() /
                                        (sensorGraphController.getLastTime() - sensorGraphController.getFirstTime()))).roundToInt()
                                updateCurrentPosition(viewBinding)
                            }, 200)
                            break
                        }
                    }
                    addScrollListener(viewBinding)
                }, 200)
                stopLive(viewBinding)
            }
        }
    }

    override fun isLive() = inLive

    /**
     * Undoes bind: unregisters from the bus, clears the graph and offset, drops the controller and
     * recycler references, clears the overlays and labels, stops live, and resets userPrefLoaded
     * so the next preference update rebuilds the labels.
     */
    override fun unbind(viewHolder: com.xwray.groupie.viewbinding.GroupieViewHolder<ItemSensorGraphCarouselBinding>) {
        super.unbind(viewHolder)
        eventBus.unregister(this)
        clearGraph()
        sensorGraphController = null
        recyclerView?.clearOnScrollListeners()
        recyclerView = null
        viewHolder.binding.graphThresholdOverlay.clearPath()
        viewHolder.binding.graphDotsOverlay.clearPath()
        textMap.clear()
        carouselAdapter.setOnItemClickListener(null)
        stopLive(viewHolder.binding)
        userPrefLoaded = false
        currentBinding = null
        alertConfigs.clear()
        changeOrderController.unbind()
    }

    /**
     * Keeps the first READING_TEXT_POS_START children and removes the rest. Example: with 4
     * children, 3 are removed starting at index 1.
     */
    private fun ViewGroup.clearReadingTextViews() {
        removeViews(READING_TEXT_POS_START, childCount.minus(READING_TEXT_POS_START))
    }

    /**
     * The optional ChangeBounds animates the parent of the root. The state is saved per deviceId.
     * Expanded wraps all rows; collapsed is tall enough for the top area plus one row's
     * graphHeight.
     */
    private fun updateRatio(
        viewBinding: ItemSensorGraphCarouselBinding,
        isExpanded: Boolean,
        animate: Boolean
    ) {
        if (animate) {
            val root = viewBinding.root
            val constraintLayout = root.parent as ViewGroup
            val changeBounds = ChangeBounds()
            changeBounds.interpolator = DecelerateInterpolator()
            TransitionManager.beginDelayedTransition(constraintLayout, changeBounds)
        }
        viewBinding.arrow.animate()
            .rotation(if (isExpanded) SHOW_ROTATION else HIDE_ROTATION)
            .start()
        this.isExpanded = isExpanded
        preferences.setSensorExpandedPreference(sensor.deviceId, isExpanded)
        val height = if (isExpanded) {
            ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            graphTopEnd.roundToInt() + graphHeight
        }
        viewBinding.graphContainer.updateLayoutParams { this.height = height }
    }

    /**
     * The row is (y - graphTopEnd) / graphHeight, truncated. Example: top 100, height 200 and y
     * 550 give 2.25, so row 2, the third type. Out-of-range rows return null.
     */
    fun onGraphItemClick(motionEvent: MotionEvent?): SensorReadingType? {
        motionEvent ?: return null
        // get position of y coordinate in graph
        if (motionEvent.y < graphTopEnd) {
            return null
        } else {
            val y = motionEvent.y

            val selectedGraph = ((y - graphTopEnd) / graphHeight).toInt()
            Log.d("GoToAlert", "pos=$selectedGraph ${sensorReadingTypes?.getOrNull(selectedGraph)?.name}")
            return sensorReadingTypes?.getOrNull(selectedGraph)
        }
    }

    override fun initializeViewBinding(view: View): ItemSensorGraphCarouselBinding {
        return ItemSensorGraphCarouselBinding.bind(view)
    }

    /**
     * Identity is the deviceId, while content also compares mode and the sensor. A mode change
     * therefore rebinds the same item instead of replacing it.
     */
    override fun isSameAs(other: Item<*>): Boolean {
        return other is SensorGraphCarouselItem &&
            sensor.deviceId == other.sensor.deviceId
    }

    override fun hasSameContentAs(other: Item<*>): Boolean {
        return other is SensorGraphCarouselItem &&
            mode == other.mode &&
            sensor == other.sensor
    }

    override fun getLayout() = R.layout.item_sensor_graph_carousel

    /**
     * Called by the controller and replayed by enableChangeOrder. The expand arrow appears only in
     * site mode with more than one type. The old types are captured before the overwrite so the
     * label rebuild can compare them.
     */
    override fun onUserPreferenceChanged(
        viewBinding: ItemSensorGraphCarouselBinding,
        configs: List<VSensorAlertConfig>,
        readingTypes: List<SensorReadingType>,
    ) {
        val oldReadingTypes = sensorReadingTypes
        val isExpandable = isSiteMode && readingTypes.size > 1

        viewBinding.arrowContainer.visibility = if (isExpandable) View.VISIBLE else View.GONE

        sensorReadingTypes = readingTypes

        addReadingTextViews(
            viewBinding.requireContext(),
            viewBinding,
            oldReadingTypes,
            readingTypes,
            userPrefLoaded,
        )

        alertConfigs.clear()
        alertConfigs.addAll(configs)
        alertConfigMap = SensorReadingType.getAlertConfigMap(configs)

        viewBinding.graphDotsOverlay.sensorReadingTypes = readingTypes
        viewBinding.graphDotsOverlay.sensorAlertConfigs = this.alertConfigMap

        viewBinding.graphThresholdOverlay.sensorReadingTypes = readingTypes
        viewBinding.graphThresholdOverlay.addLines(configs, mode)

        viewBinding.graphThresholdOverlay.invalidate()
        viewBinding.graphDotsOverlay.invalidate()

        // While live, the labels come from the live flow, so the cursor is refreshed only when not
        // live.
        if (!isLive()) {
            updateCurrentPosition(viewBinding)
        }

        // Set last, so the first call after bind always rebuilds the labels.
        userPrefLoaded = true
    }

    companion object {
        /**
         * READING_TEXT_POS_START is the number of fixed children kept before the labels; the two
         * rotations are the arrow angles for expanded and collapsed; DIRECTION_RIGHT is passed to
         * canScrollHorizontally.
         */
        private const val READING_TEXT_POS_START = 1
        private const val HIDE_ROTATION = 0f
        private const val SHOW_ROTATION = -180f
        private const val DIRECTION_LEFT = -1
        private const val DIRECTION_RIGHT = 1
    }
}
