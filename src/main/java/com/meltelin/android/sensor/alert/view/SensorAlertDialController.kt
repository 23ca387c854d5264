/*
 * Drives a sensor alert dial: a vertical RecyclerView of value ticks, a column of colored bands
 * per alert level, and one or two draggable chips that pick the alert threshold(s). Dragging a
 * chip scrolls the list, and every scroll runs through the single bound scroll listener into
 * scrollWithPercentage, which turns the scroll position into a value, stores it as threshold or
 * minThreshold, and updates the chip text and position. The initialized flag separates
 * programmatic positioning from user edits: while it is false, scrolls move chips but leave the
 * stored thresholds alone. Thresholds are held in display units and converted back for callers
 * through getNormalThreshold and getNormalMinThreshold.
 */
package com.meltelin.android.sensor.alert.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meltelin.android.R
import com.meltelin.android.databinding.ViewSensorAlertDialBinding
import com.meltelin.android.sensor.helper.SensorHelper
import com.meltelin.android.sensor.model.SensorReadingType
import com.meltelin.android.sensor.model.SensorReadingType.DialMode
import com.meltelin.common.extensions.primitive.isTrue
import com.meltelin.common.util.CrashLogger
import com.meltelin.core_infra.extensions.safeGet
import com.meltelin.core_infra.sensors.VSensorAlertConfig
import com.meltelin.core_infra.sensors.util.TemperatureUtil
import com.meltelin.core_ui.databinding.ViewVChipBinding
import com.meltelin.core_ui.extensions.integer.decimalFormat
import com.meltelin.core_ui.recycler.groupie.GroupAdapterContextProvider
import com.meltelin.core_ui.recycler.groupie.VGroupAdapter
import com.xwray.groupie.Group
import com.xwray.groupie.GroupieViewHolder
import kotlin.math.min
import kotlin.math.roundToInt
import org.jetbrains.anko.backgroundColorResource

/**
 * Create it, call initialize() once the binding is attached, then use enableDraggable to switch
 * chips on or off and the getNormal getters to read the results.
 */
class SensorAlertDialController(
    private val binding: ViewSensorAlertDialBinding,
    private val sensorReadingType: SensorReadingType,
    vSensorAlertConfig: VSensorAlertConfig?,
    private val groupAdapterContextProvider: GroupAdapterContextProvider,
    private val context: Context,
) {

    companion object {
        private const val LOG_TAG = "SensorDialController"
    }

    /**
     * False while chips are placed from stored values, so scroll callbacks do not overwrite
     * thresholds with values re-derived from pixel positions; it also lets the scroll listener
     * move the chip during that phase.
     */
    private var initialized = false

    private val alertGraphViewAdapter: VGroupAdapter<GroupieViewHolder> by lazy {
        VGroupAdapter(groupAdapterContextProvider)
    }

    private val layoutManager by lazy {
        LinearLayoutManager(
            context,
            LinearLayoutManager.VERTICAL,
            false
        )
    }

    /**
     * Height of one dial row in pixels; it sets the centering padding and, times the item count,
     * the drag-to-scroll distance.
     */
    private val verticalDialItemSize: Float

    /**
     * Chip height subtracted from the container height, so a chip dragged to the bottom still fits
     * inside the container.
     */
    private val draggableSize: Float

    /**
     * Must stay declared above minThreshold and threshold, whose initializers read it; a lazy
     * delegate declared below them would not exist yet when they run.
     */
    private val useFahrenheit: Boolean by lazy {
        TemperatureUtil.useFahrenheit(context)
    }

    private val info = SensorReadingType.getAlertInfo(context, sensorReadingType)

    /**
     * Indexed by scrollWithPercentage to turn a scroll fraction into a dial value.
     */
    private val rangeList = info.range.toList()

    /**
     * Held in display units: Fahrenheit for temperature when the user prefers it, otherwise
     * unchanged.
     */
    private var minThreshold = convertToLocalizedThreshold(vSensorAlertConfig?.minThreshold)

    private var threshold = convertToLocalizedThreshold(vSensorAlertConfig?.threshold)

    init {
        verticalDialItemSize = context.resources.getDimension(R.dimen.vertical_dial_item_height)
        draggableSize = context.resources.getDimension(R.dimen.skyline_chip_min_height)
    }

    /**
     * Converts back from display units, so temperature callers always get Celsius.
     */
    fun getNormalMinThreshold(): Double? {
        return convertToNormalizedThreshold(minThreshold)
    }

    fun getNormalThreshold(): Double? {
        return convertToNormalizedThreshold(threshold)
    }

    /**
     * Order matters: chips and listener are bound first, band heights and list padding are applied
     * after layout, and the adapter is filled before scrollInit, which needs real scroll ranges.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun initialize() {
        val isMotionOrTamper = sensorReadingType == SensorReadingType.MOTION
                || sensorReadingType == SensorReadingType.TAMPER
        // A dial shows only when the mode has chips and at least one threshold exists.
        binding.container.isVisible = sensorReadingType.dialMode != DialMode.NONE
                && (threshold != null || minThreshold != null)
        if (isMotionOrTamper) {
            // motion and tamper have no dial to show.
            binding.container.isVisible = false
        }
        binding.recycler.let {
            it.layoutManager = layoutManager
            it.adapter = alertGraphViewAdapter
        }


        when (sensorReadingType.dialMode) {
            DialMode.SINGLE -> {
                setSelected(binding.standaloneDraggable, true)
                bindDraggableTo(binding.standaloneDraggableChip, binding.standaloneDraggable)
                bindRecyclerTo(binding.standaloneDraggableChip, binding.standaloneDraggable)
                binding.container.isVisible = threshold != null || minThreshold != null
            }

            DialMode.DUAL -> {
                val rootContext = binding.root.context
                binding.dualDraggableHighChip.chipIconStart.setImageDrawable(
                    ContextCompat.getDrawable(rootContext, R.drawable.timeline_arrow_up_down)
                )
                binding.dualDraggableLowChip.chipIconStart.setImageDrawable(
                    ContextCompat.getDrawable(rootContext, R.drawable.timeline_arrow_down_up)
                )
                setSelected(binding.dualDraggableHigh, true)
                bindDraggableTo(binding.dualDraggableHighChip, binding.dualDraggableHigh)
                bindRecyclerTo(binding.dualDraggableHighChip, binding.dualDraggableHigh)
                bindDraggableTo(binding.dualDraggableLowChip, binding.dualDraggableLow)
            }

            else -> {
                // do nothing.
            }
        }

        // size and color one band per alert level
        binding.rainbowContainer.clipToOutline = true
        // Each band gets a height proportional to its level's span; e.g. range 0..100, level
        // 20..50 and a 300 px container give 90 px. Child i of the container is assumed to exist
        // for each level i.
        val applyRainbow: (View) -> Unit = {
            val rainbowContainer = it as LinearLayout
            val containerHeight = rainbowContainer.measuredHeight
            val levels = SensorReadingType.getAlertLevels(rainbowContainer.context, sensorReadingType)
            val alertRangeHeight = info.range.let { range ->
                range.last - range.first
            }

            levels.forEachIndexed { i, level ->
                val positionHeight =
                    ((level.rangeHigh - level.rangeLow) / alertRangeHeight * containerHeight).roundToInt()
                rainbowContainer.getChildAt(i).also { child ->
                    child.backgroundColorResource = level.colorRes
                    child.updateLayoutParams {
                        height = positionHeight
                    }
                    child.isVisible = true
                }
            }
        }
        // measuredHeight is only valid after layout, so the bands are sized now or once layout
        // happens.
        if (ViewCompat.isLaidOut(binding.rainbowContainer)) {
            applyRainbow(binding.rainbowContainer)
        } else {
            binding.rainbowContainer.doOnLayout(applyRainbow)
        }
        binding.recycler.doOnLayout {
            // Pads top and bottom by half the list height minus half a row, so the first and last
            // rows can reach the center; e.g. height 400 and row 40 give 180.
            val dialDraggingPadding = it.height / 2 - (verticalDialItemSize / 2).roundToInt()
            binding.recycler.setPaddingRelative(0, dialDraggingPadding, 0, dialDraggingPadding)
        }

        updateAdapter()
        // Thresholds can only be scrolled to once the recycler has real extents.
        if (ViewCompat.isLaidOut(binding.recycler)) {
            scrollInit()
            initialized = true
        } else {
            binding.recycler.doOnLayout {
                scrollInit()
                initialized = true
            }
        }
    }

    /**
     * Connects the recycler's scroll to one chip, so that chip's value and text follow the list.
     */
    private fun bindRecyclerTo(draggable: ViewVChipBinding, viewParent: ViewGroup) {
        binding.recycler.apply {
            // Only one chip may follow the list; a second listener would write the same scroll
            // into the other chip's threshold.
            this.clearOnScrollListeners()


            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // True from the moment the user drags the list until it is idle again; SETTLING
                // leaves it unchanged, so a fling keeps moving the chip.
                var userScroll = false
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    when (newState) {
                        RecyclerView.SCROLL_STATE_IDLE -> {
                            userScroll = false
                        }

                        RecyclerView.SCROLL_STATE_DRAGGING -> {
                            userScroll = true
                        }
                    }

                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val scrollY = recyclerView.computeVerticalScrollOffset()
                    val extent = recyclerView.computeVerticalScrollExtent()
                    val rangeY = recyclerView.computeVerticalScrollRange()
                    // Scroll position as a fraction of the scrollable distance, 0 at the first
                    // (lowest) value, 1 at the last.
                    val percentage = 100.0 * scrollY / (rangeY - extent).toFloat()

                    // The chip is moved here only when the user scrolls the list while it is
                    // selected, or during initial placement; during a chip drag the touch handler
                    // moves it instead.
                    scrollWithPercentage(
                        draggable,
                        viewParent,
                        (percentage / 100).toFloat(),
                        userScroll && draggable.chipView.isSelected || !initialized
                    )
                }
            })
        }
    }

    /**
     * Makes a chip draggable by touch; dragging converts the chip's y into a recycler scroll, and
     * the scroll listener then updates the value.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun bindDraggableTo(draggable: ViewVChipBinding, viewParent: ViewGroup) {
        viewParent.isVisible = true
        draggable.root.apply {
            setOnTouchListener(object : View.OnTouchListener {
                var dY = 0f

                @SuppressLint("ClickableViewAccessibility")
                override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                    if (view == null) {
                        return false
                    }
                    if (event == null) {
                        return false
                    }
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            // Offset between the chip's top and the finger, so the chip keeps its
                            // grab point instead of jumping to the touch.
                            dY = viewParent.y - event.rawY
                            setSelected(viewParent, true)
                            // In dual mode only the touched chip stays selected, and it takes over
                            // the scroll listener below.
                            if (draggable == binding.dualDraggableHighChip) {
                                setSelected(binding.dualDraggableLow, false)
                            } else if (draggable == binding.dualDraggableLowChip) {
                                setSelected(binding.dualDraggableHigh, false)
                            }
                            bindRecyclerTo(draggable, viewParent)
                        }

                        MotionEvent.ACTION_MOVE -> {
                            // Moves are ignored unless this chip's parent is the selected one.
                            if (viewParent.isSelected) {
                                val nextY = event.rawY + dY
                                val y = getBoundedY(nextY, draggable, false)
                                y.let {
                                    // Maps y to a scroll offset with the top meaning the end of
                                    // the list; e.g. lower bound 500, y 100, range 2000 give
                                    // target 1600, and with offset 1500 the list scrolls by 100.
                                    val percentage = it / getLowerBound()
                                    val range = getVerticalRange()
                                    val currentOffset = binding.recycler.computeVerticalScrollOffset()

                                    val scrollDy = (range - percentage * range).roundToInt() - currentOffset
                                    scrollDialBy(scrollDy)
                                }
                                // Set after the scroll, and unrounded, because the listener does
                                // not move the chip while the list itself is not being dragged.
                                viewParent.y = y
                            }
                        }

                        else -> return false
                    }
                    // Only DOWN and MOVE are consumed; other events return false.
                    return true
                }
            })
        }
    }

    /**
     * Clamps a chip's y: in dual mode the high chip cannot pass below the low chip and the low
     * chip cannot rise above the high one, each only while the other's threshold exists.
     */
    private fun getBoundedY(
        initialY: Float,
        draggable: ViewVChipBinding? = null,
        ignoreDualBound: Boolean = false
    ): Float {
        var y = initialY

        if (!ignoreDualBound && sensorReadingType.dialMode == DialMode.DUAL) {
            if (draggable == binding.dualDraggableHighChip) {
                minThreshold?.let {
                    if (y >= binding.dualDraggableLow.y) {
                        y = binding.dualDraggableLow.y
                    }
                }
            } else if (draggable == binding.dualDraggableLowChip) {
                threshold?.let {
                    if (y <= binding.dualDraggableHigh.y) {
                        y = binding.dualDraggableHigh.y
                    }
                }
            }
        }

        // Keeps the chip between the container top and getLowerBound(); e.g. with bound 552, 600
        // becomes 552 and -10 becomes 0.
        if (y > getLowerBound()) {
            y = getLowerBound().toFloat()
        } else if (y < 0) {
            y = 0f
        }
        // Passed through decimalFormat and parsed back, so positions follow the same formatting as
        // displayed values.
        y = y.toDouble().decimalFormat().toFloat()

        return y
    }

    private fun scrollDialBy(dY: Int) {
        binding.recycler.scrollBy(0, dY)
    }

    /**
     * Turns a scroll fraction into a dial value, stores it when initialized, sets the chip text
     * and optionally moves the chip to match.
     */
    private fun scrollWithPercentage(
        draggable: ViewVChipBinding,
        viewParent: ViewGroup,
        percentage: Float,
        moveDraggable: Boolean = true
    ) {
        // Screen position is inverted: fraction 1 (highest value) puts the chip at the top.
        val yRel = 1.0 - percentage
        val realValue: Double


        // E.g. with 11 values in range and fraction 0.37, currValue is 3.7, index 3 and realValue
        // rangeList[3] + 0.7; the min keeps fraction 1 within the list.
        val currValue = percentage.toDouble() * (info.range.count() - 1)
        val intPosition = min(currValue.toInt(), rangeList.size - 1)
        val decimalPosition = currValue % 1
        val currIntValue = rangeList[intPosition]
        realValue = currIntValue + decimalPosition

        val formatRealValue = realValue.decimalFormat()
        val parsedValue =
            if (sensorReadingType.decimalValue) formatRealValue.toDouble() else realValue.toInt()
                .toDouble()

        // Dual chips cannot cross in value: the low value is capped at threshold and the high
        // value floored at minThreshold.
        if (initialized) {
            if (viewParent == binding.dualDraggableLow) {
                val high = threshold
                minThreshold = if (high != null) minOf(parsedValue, high) else parsedValue
            } else {
                val low = minThreshold
                threshold = if (viewParent == binding.dualDraggableHigh && low != null) {
                    maxOf(parsedValue, low)
                } else {
                    parsedValue
                }
            }
        }

        // Dual bounds are ignored before initialization, when the other chip may not be placed
        // yet.
        val y = getBoundedY((yRel * getLowerBound()).toFloat(), draggable, !initialized)

        // A value held at the other chip's threshold shows as it was stored.
        val storedValue = if (viewParent == binding.dualDraggableLow) minThreshold else threshold
        // When the clamp above changed the stored value, the chip shows the stored value instead
        // of the scroll value.
        val shownValue =
            if (initialized && storedValue != null && storedValue != parsedValue) storedValue.decimalFormat() else formatRealValue
        // Non-decimal types show whole numbers, dropping any fraction.
        val normalizedRealValueStr = if (!sensorReadingType.decimalValue) {
            shownValue.toFloat().toInt().toString()
        } else {
            shownValue
        }

        val displayText = groupAdapterContextProvider.providerContext?.let {
            sensorReadingType.getDisplayText(it, normalizedRealValueStr)
        }

        // Text is set on the next frame via post.
        draggable.chipView.run {
            post {
                text = displayText
            }
        }
        if (moveDraggable) {
            viewParent.y = y
        }
    }

    /**
     * Positions a chip for a given value; null does nothing. When moveDraggable is true the
     * recycler is scrolled and the listener does the rest; otherwise the chip is placed directly
     * without scrolling.
     */
    private fun scrollWithValue(
        value: Double?,
        draggable: ViewVChipBinding,
        viewParent: ViewGroup,
        moveDraggable: Boolean = false,
    ) {
        value ?: return
        val start = info.range.first
        val end = info.range.last

        // E.g. range 0..50 and value 20 give 0.4; with range 3000 and extent 400 the target offset
        // is 1040.
        val percentage = (value - start) / (end - start)

        val visibleHeight = binding.recycler.computeVerticalScrollExtent()
        val totalHeight = binding.recycler.computeVerticalScrollRange()
        val scrollY = (totalHeight - visibleHeight) * percentage
        val currentY = binding.recycler.computeVerticalScrollOffset()
        Log.d(
            LOG_TAG,
            "scrollWithValue value=$value percentage=$percentage scrollY=$scrollY range=$totalHeight"
        )

        if (moveDraggable) {
            scrollDialBy(scrollY.roundToInt() - currentY)
        } else {
            scrollWithPercentage(draggable, viewParent, percentage.toFloat())
        }
    }

    /**
     * Largest chip y; e.g. container 600 and chip 48 give 552.
     */
    private fun getLowerBound() = binding.container.height - draggableSize.roundToInt()

    /**
     * Total scroll distance assumed by chip drags: every adapter row times the row height.
     */
    private fun getVerticalRange() = verticalDialItemSize * alertGraphViewAdapter.itemCount

    /**
     * Builds the rows: one text row per value from range.first to range.last in steps of interval,
     * with short, long, short ticks between values. E.g. 0..2 by 1 gives 9 rows.
     */
    private fun updateAdapter() {
        val list = arrayListOf<Group>()
        val levels = SensorReadingType.getAlertLevels(context, sensorReadingType)
        // Levels are walked from the last index backward as values rise, matching the bands where
        // child 0 at the top takes levels[0].
        var backgroundIndex = levels.lastIndex
        var value = info.range.first
        while (value <= info.range.last) {
            val currentLevel = levels.safeGet(backgroundIndex)
            if (currentLevel != null) {
                val currentValue = value.toDouble()
                // The index moves back by at most one per value, once the value leaves the current
                // level's range.
                if (currentValue < currentLevel.rangeLow || currentValue > currentLevel.rangeHigh) {
                    backgroundIndex--
                }
            }
            // Values past every level fall back to grey.
            val backgroundColor =
                levels.safeGet(backgroundIndex)?.colorRes ?: R.color.grey_level_6
            list.add(TextVerticalDialItem(value.toString(), backgroundColor))
            if (value != info.range.last) {
                list.add(ShortVerticalDialItem(backgroundColor))
                list.add(LongVerticalDialItem(backgroundColor))
                list.add(ShortVerticalDialItem(backgroundColor))
            }
            value += info.interval
        }
        alertGraphViewAdapter.update(list)
    }

    /**
     * Places chips at stored thresholds while initialized is false. In dual mode the list follows
     * the high chip, and the low chip is placed without scrolling.
     */
    private fun scrollInit() {
        when (sensorReadingType.dialMode) {
            DialMode.SINGLE -> {
                scrollWithValue(
                    threshold,
                    binding.standaloneDraggableChip,
                    binding.standaloneDraggable,
                    true
                )
            }

            DialMode.DUAL -> {
                scrollWithValue(
                    threshold,
                    binding.dualDraggableHighChip,
                    binding.dualDraggableHigh,
                    true
                )
                // Called with false so the list stays at the high threshold.
                scrollWithValue(
                    minThreshold,
                    binding.dualDraggableLowChip,
                    binding.dualDraggableLow,
                    false
                )
            }

            else -> {
                // do nothing.
            }
        }

        initialized = true
    }

    /**
     * Switches the primary (threshold) and secondary (minThreshold) chips on or off; null leaves a
     * chip unchanged. Disabling clears its threshold; enabling restores the stored value or a
     * default.
     */
    fun enableDraggable(enable: Boolean?, enableSecondary: Boolean?) {
        CrashLogger.log("SensorDialController - enableDraggable enable=$enable enableSecondary=$enableSecondary sensorReadingType.dialMode=${sensorReadingType.dialMode}")
        when (sensorReadingType.dialMode) {
            DialMode.NONE -> {
                enable?.let {
                    // With no dial, the threshold just records the enabled state as 1.0 or 0.0.
                    threshold = if (it) 1.0 else 0.0
                }
            }

            else -> {
                // Shown early so the recycler can be laid out; visibility is settled at the end.
                if (enable.isTrue() || enableSecondary.isTrue()) {
                    binding.container.visibility = View.VISIBLE
                }
            }
        }

        // Runs only after the recycler is laid out, since scrollWithValue needs its scroll
        // extents.
        fun applyDraggableState() {
            CrashLogger.log("SensorDialController - enableDraggable recycler doOnLaidOut enableDraggable enable=$enable enableSecondary=$enableSecondary sensorReadingType.dialMode=${sensorReadingType.dialMode}")
            // Stays false unless an argument reports false through isTrue(), so scrolls that place
            // a newly enabled chip do not rewrite thresholds; it is set true at the end.
            initialized = enable?.isTrue() == false || enableSecondary?.isTrue() == false

            when (sensorReadingType.dialMode) {
                DialMode.SINGLE -> {
                    binding.standaloneDraggable.run {
                        enable?.let {
                            binding.standaloneDraggable.isVisible = it
                            setSelected(this, it)
                            if (it) {
                                bindRecyclerTo(
                                    binding.standaloneDraggableChip,
                                    binding.standaloneDraggable
                                )
                                // A missing threshold takes the second value of the default pair,
                                // fetched using useFahrenheit, and is stored.
                                val thresholdValue = threshold ?: run {
                                    SensorHelper.getDefaultValueByType(
                                        useFahrenheit,
                                        sensorReadingType
                                    ).second.toDouble().also { defaultValue ->
                                        threshold = defaultValue
                                    }
                                }
                                scrollWithValue(
                                    thresholdValue,
                                    binding.standaloneDraggableChip,
                                    binding.standaloneDraggable,
                                    true
                                )
                            } else {
                                threshold = null
                            }
                        }
                    }
                }

                DialMode.DUAL -> {
                    // Low is handled before high, so when both are enabled the high chip ends
                    // selected and owns the scroll listener.
                    binding.dualDraggableLow.run {
                        enableSecondary?.let {
                            binding.dualDraggableLow.isVisible = it
                            setSelected(this, it)
                            if (it) {
                                setSelected(binding.dualDraggableHigh, false)

                                bindRecyclerTo(binding.dualDraggableLowChip, binding.dualDraggableLow)
                                // A missing minThreshold takes the first value of the default
                                // pair, which may be null.
                                minThreshold = minThreshold ?: run {
                                    SensorHelper.getDefaultValueByType(
                                        useFahrenheit,
                                        sensorReadingType
                                    ).first?.toDouble()
                                }

                                scrollWithValue(
                                    minThreshold,
                                    binding.dualDraggableLowChip,
                                    binding.dualDraggableLow,
                                    true
                                )
                            } else {
                                minThreshold = null
                            }
                        }
                    }

                    binding.dualDraggableHigh.run {
                        enable?.let {
                            binding.dualDraggableHigh.isVisible = it
                            setSelected(this, it)
                            if (it) {
                                setSelected(binding.dualDraggableLow, false)

                                bindRecyclerTo(
                                    binding.dualDraggableHighChip,
                                    binding.dualDraggableHigh
                                )
                                val thresholdValue = threshold ?: run {
                                    SensorHelper.getDefaultValueByType(
                                        useFahrenheit,
                                        sensorReadingType
                                    ).second.toDouble().also { defaultValue ->
                                        threshold = defaultValue
                                    }
                                }

                                scrollWithValue(
                                    thresholdValue,
                                    binding.dualDraggableHighChip,
                                    binding.dualDraggableHigh,
                                    true
                                )
                            } else {
                                threshold = null
                            }
                        }
                    }
                }

                else -> {
                    // do nothing.
                }
            }
            CrashLogger.log("SensorDialController - enableDraggable - threshold=${this@SensorAlertDialController.threshold.toString()} minThreshold=${minThreshold.toString()}")
            // Hidden again when no threshold remains after disabling.
            binding.container.isVisible = sensorReadingType.dialMode != DialMode.NONE
                    && (this@SensorAlertDialController.threshold != null || minThreshold != null)
            initialized = true
        }

        // Runs now if already laid out, otherwise after the next layout.
        if (ViewCompat.isLaidOut(binding.recycler)) {
            applyDraggableState()
        } else {
            binding.recycler.doOnLayout {
                applyDraggableState()
            }
        }
    }

    /**
     * Only temperature is converted, and only when the user prefers Fahrenheit.
     */
    private fun convertToLocalizedThreshold(value: Double?): Double? {
        value ?: return null
        return if (sensorReadingType == SensorReadingType.TEMPERATURE && useFahrenheit) {
            TemperatureUtil.celsiusToFahrenheit(value)
        } else {
            value
        }
    }

    /**
     * Inverse of convertToLocalizedThreshold, used before thresholds leave this class.
     */
    private fun convertToNormalizedThreshold(value: Double?): Double? {
        value ?: return null
        return if (sensorReadingType == SensorReadingType.TEMPERATURE && useFahrenheit) {
            TemperatureUtil.fahrenheitToCelsius(value)
        } else {
            value
        }
    }

    /**
     * Unselected chips are half transparent, and bringToFront draws the last changed chip above an
     * overlapping one.
     */
    private fun setSelected(view: View, selected: Boolean) {
        view.isSelected = selected
        view.alpha = if (selected) 1f else 0.5f
        view.bringToFront()
    }
}
