package com.meltelin.android.sensor.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat

import com.meltelin.android.R
import com.meltelin.android.sensor.adapter.SensorGraphMode
import com.meltelin.android.sensor.helper.SensorHelper
import com.meltelin.android.sensor.helper.SensorNullRange
import com.meltelin.android.sensor.helper.SensorRange
import com.meltelin.android.sensor.model.SensorGraphModel
import com.meltelin.android.sensor.model.SensorReadingType
import com.meltelin.core_infra.extensions.dimenFloat
import com.meltelin.core_infra.extensions.safeGet
import com.meltelin.core_infra.extensions.time.isToday
import com.meltelin.core_infra.extensions.time.isYesterday
import com.meltelin.core_infra.sensors.VSensorAlertConfig
import com.meltelin.core_infra.sensors.isThresholdEnabled
import com.meltelin.core_infra.sensors.api.SensorReading
import com.meltelin.core_infra.util.DateTimeUtil
import com.meltelin.core_ui.extensions.integer.dpToPxFloat

import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

import org.jetbrains.anko.backgroundResource
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

class SensorGraphView : FrameLayout {

    companion object {
        /**
         * Counts whole strides only; any remainder is dropped. Example: 0 to 86400 with stride
         * 1800 gives 48. A stride of 0 throws ArithmeticException.
         */
        fun getDataPointCount(begin: Long, end: Long, stride: Long) = ((end - begin) / stride).toInt()

        const val SECTION_COUNT = 4
        // Number of data points per stride
        const val DATA_COUNT_PER_STRIDE = 48
    }

    /**
     * Get a list of sensor reading types that this graph is supposed to draw.
     */
    var sensorReadingTypes: List<SensorReadingType>? = null

    /**
     * Alert configs of all sensor types, used to decide whether boolean readings
     * are drawn with the alert color.
     */
    var sensorAlertConfigs: Map<SensorReadingType, VSensorAlertConfig>? = null

    /**
     * The mode this graph is drawn in.
     */
    var mode: SensorGraphMode? = null

    /**
     * The scale of this graph, providing the stride and the time format.
     */
    var scale: SensorGraphScale? = null

    // Static base unit. All other view measurements are based on this unit
    private val oneDp = 1.dpToPxFloat
    /**
     * Ticks are rects this wide, centred on their x.
     */
    private val verticalLineWidth = oneDp

    private val sensorGraphHeight = context.dimenFloat(R.dimen.sensor_reading_graph_height)
    private val sensorGraphVerticalPadding = context.dimenFloat(R.dimen.sensor_reading_vertical_padding)
    private val timeTextSize = context.dimenFloat(R.dimen.sensor_reading_time_text_size)
    private val timeTextSizeSmall = context.dimenFloat(R.dimen.sensor_reading_time_text_size_small)
    private val missingDotRadius = context.dimenFloat(R.dimen.sensor_missing_data_point_dot_size)

    // Shared lock for all paths that depend on each other
    private val pathLock = Any()

    // Time tick path indicating time of stride
    private val timeTickPath: Path by lazy { Path() }
    /**
     * Holds one entry per tick, in tick order; drawTimeText matches times to entries by index.
     */
    private val timeTextList = mutableListOf<PointF>()

    // Path for boolean sensor reading boxes
    private val booleanFalsePath: Path by lazy { Path() }
    private val booleanTrueRedPath: Path by lazy { Path() }
    private val booleanTrueBluePath: Path by lazy { Path() }

    private val dateFormatter: DateTimeFormatter by lazy { SensorGraphScale.dateFormatter }

    // Maximum width of this view
    var maxWidth = -1f
    // Width of a single data point
    var perDataWidth = -1f
    // Start time of the stride
    var startTimeSec = -1L
    // Zone ID of the site
    var zoneId: ZoneId = ZoneId.systemDefault()

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
            : super(context, attrs, defStyle) {
        backgroundResource = R.color.transparent
    }

    private val timePaint: TextPaint by lazy {
        TextPaint().apply {
            color = ContextCompat.getColor(context, R.color.grey_level_4)
            isAntiAlias = true
            typeface = ResourcesCompat.getFont(context, R.font.roboto_regular)
            textSize = timeTextSize
        }
    }

    private val timeSmallPaint: TextPaint by lazy {
        TextPaint().apply {
            color = ContextCompat.getColor(context, R.color.accent_cyan_light)
            isAntiAlias = true
            typeface = ResourcesCompat.getFont(context, R.font.roboto_regular)
            textSize = timeTextSizeSmall
        }
    }

    private val verticalLinePaint: Paint by lazy {
        Paint().apply {
            color = ContextCompat.getColor(context, R.color.accent_cyan_light_30)
            isAntiAlias = true
            strokeWidth = 1.dpToPxFloat
        }
    }

    private val bluePaint: Paint by lazy {
        Paint().apply {
            color = ContextCompat.getColor(context, R.color.accent_cyan_light)
            strokeWidth = 1.dpToPxFloat
            style = Paint.Style.STROKE
            isAntiAlias = true
        }
    }

    private val redPaint: Paint by lazy {
        Paint().apply {
            color = ContextCompat.getColor(context, R.color.accent_red_on_light)
            isAntiAlias = true
            strokeWidth = 1.dpToPxFloat
            style = Paint.Style.STROKE
        }
    }

    /**
     * Uses the default FILL style, so false bars are filled rects 1 dp tall.
     */
    private val booleanFalseBluePaint: Paint by lazy {
        Paint().apply {
            color = ContextCompat.getColor(context, R.color.accent_cyan_light)
            isAntiAlias = true
            strokeWidth = 1.dpToPxFloat
        }
    }

    private val booleanTrueRedPaint: Paint by lazy {
        Paint().apply {
            color = ContextCompat.getColor(context, R.color.accent_red_on_light)
            isAntiAlias = true
            style = Paint.Style.FILL_AND_STROKE
        }
    }
    private val booleanTrueBluePaint: Paint by lazy {
        Paint().apply {
            color = ContextCompat.getColor(context, R.color.accent_cyan_light)
            isAntiAlias = true
            style = Paint.Style.FILL_AND_STROKE
        }
    }

    // Paint used to draw a missing data dot's end point before missing data
    private val missingPointEndBluePaint: Paint by lazy {
        // End dots are stroked rings, while start dots below are filled.
        Paint().apply {
            color = ContextCompat.getColor(context, R.color.accent_cyan_light)
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = 1.dpToPxFloat
        }
    }
    private val missingPointEndRedPaint: Paint by lazy {
        Paint().apply {
            color = ContextCompat.getColor(context, R.color.accent_red_on_light)
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = 1.dpToPxFloat
        }
    }

    // Paint used to draw a missing data dot's start point after missing data
    private val missingPointStartBluePaint: Paint by lazy {
        Paint().apply {
            color = ContextCompat.getColor(context, R.color.accent_cyan_light)
            isAntiAlias = true
            style = Paint.Style.FILL_AND_STROKE
        }
    }
    private val missingPointStartRedPaint: Paint by lazy {
        Paint().apply {
            color = ContextCompat.getColor(context, R.color.accent_red_on_light)
            isAntiAlias = true
            style = Paint.Style.FILL_AND_STROKE
        }
    }

    // Points path of points graphs mapped to their positions in terms of
    // their reading index
    private var pointsPath: MutableMap<Int, Path>? = null
    private var pointsPastThresholdPath: MutableMap<Int, Path>? = null
    private var startMissingPointsPath: MutableMap<Int, Path>? = null
    private var endMissingPointsPath: MutableMap<Int, Path>? = null
    private var startMissingPointsPathRed: MutableMap<Int, Path>? = null
    private var endMissingPointsPathRed: MutableMap<Int, Path>? = null

    /**
     * Set paths variable to new paths and initiate drawing using [generatePointsGraph]
     * and [generateBooleanGraph].
     */
    fun setData(
        sensorReadings: List<SensorReading>,
        sensorGraphModel: SensorGraphModel,
        mode: SensorGraphMode
    ) {
        synchronized(pathLock) {
            // Ticks are rebuilt from the current width on every call.
            generateStaticData(mode)

            // Returns without touching the data paths when no types are set, although the ticks
            // have already been rebuilt.
            val sensorReadingTypes = sensorReadingTypes ?: return
            var sensorGraphTop = SensorHelper.getGraphTop(context, mode)

            val pointsPath = mutableMapOf<Int, Path>()
            val pointsPastThresholdPath = mutableMapOf<Int, Path>()
            val startMissingPointsPath = mutableMapOf<Int, Path>()
            val startMissingPointsPathRed = mutableMapOf<Int, Path>()
            val endMissingPointsPath = mutableMapOf<Int, Path>()
            val endMissingPointsPathRed = mutableMapOf<Int, Path>()

            sensorReadingTypes.forEachIndexed { index, type ->
                val listOfValues: List<Double?> = sensorReadings.map { type.getSensorReading(it, context) }
                val alertConfig = sensorGraphModel.sensorAlertConfigs[type]
                val alertRange = type.getSensorAlertRange(context, alertConfig)
                val sensorRange = type.getSensorRange(context)

                // Every type gets an entry in every map, so boolean types leave empty line paths
                // and dispatchDraw can iterate all maps alike.
                val pointsPathOfCurrent = pointsPath.getOrPut(index) { Path() }
                val pointsPastThresholdPathOfCurrent = pointsPastThresholdPath.getOrPut(index) { Path() }
                val startMissingPointsPathOfCurrent = startMissingPointsPath.getOrPut(index) { Path() }
                val startMissingPointsPathRedOfCurrent = startMissingPointsPathRed.getOrPut(index) { Path() }
                val endMissingPointsPathOfCurrent = endMissingPointsPath.getOrPut(index) { Path() }
                val endMissingPointsPathRedOfCurrent = endMissingPointsPathRed.getOrPut(index) { Path() }

                if (type.dialMode == SensorReadingType.DialMode.NONE) {
                    val isAlertEnabled = sensorAlertConfigs?.get(type).isThresholdEnabled()
                    // The colour comes from the sensorAlertConfigs property, while alertConfig
                    // above comes from sensorGraphModel.
                    val isTruePath = if (isAlertEnabled) booleanTrueRedPath else booleanTrueBluePath
                    generateBooleanGraph(
                        listOfValues,
                        sensorGraphTop,
                        isAlertEnabled,
                        isTruePath,
                        endMissingPointsPathOfCurrent,
                        endMissingPointsPathRedOfCurrent,
                        startMissingPointsPathOfCurrent,
                        startMissingPointsPathRedOfCurrent
                    )
                } else {
                    generatePointsGraph(
                        listOfValues,
                        sensorRange,
                        alertRange,
                        sensorGraphTop,
                        pointsPathOfCurrent,
                        pointsPastThresholdPathOfCurrent,
                        endMissingPointsPathOfCurrent,
                        endMissingPointsPathRedOfCurrent,
                        startMissingPointsPathOfCurrent,
                        startMissingPointsPathRedOfCurrent
                    )
                }
                // Each type occupies its own row, below the previous one.
                sensorGraphTop += sensorGraphHeight
            }

            // The maps are built locally and swapped in whole, replacing the previous data.
            this.pointsPath = pointsPath
            this.pointsPastThresholdPath = pointsPastThresholdPath
            this.startMissingPointsPath = startMissingPointsPath
            this.startMissingPointsPathRed = startMissingPointsPathRed
            this.endMissingPointsPath = endMissingPointsPath
            this.endMissingPointsPathRed = endMissingPointsPathRed

            invalidate()
        }
    }

    /**
     * Create and draw a Path to represent the points sensor graph of all sensor reading points
     * given in the stride.
     *
     * @param listOfValues List of sensor values in the stride. null tells what regions
     * are missing data, drawing a point to let customer know there is a missing
     * data point in the reading.
     * @param sensorRange The range of possible sensor reading values.
     * @param alertRange The range of sensor reading values defined for alerts.
     * @param top The top of the sensor reading graph in pixels.
     * @param path Path variable that draws Points and Lines sensor readings.
     * @param overThresholdPath Path variable that draws Points and Lines sensor readings past threshold.
     * @param endMissingPointsPath Path variable that draws a point at the end of a line before missing data.
     * @param endMissingPointsPathRed Same as [endMissingPointsPath], for points past threshold.
     * @param startMissingPointsPath Path variable that draws a point at the start of a line after missing data.
     * @param startMissingPointsPathRed Same as [startMissingPointsPath], for points past threshold.
     */
    private fun generatePointsGraph(
        listOfValues: List<Double?>,
        sensorRange: SensorRange,
        alertRange: SensorNullRange,
        top: Float,
        path: Path,
        overThresholdPath: Path,
        endMissingPointsPath: Path,
        endMissingPointsPathRed: Path,
        startMissingPointsPath: Path,
        startMissingPointsPathRed: Path
    ) {
        val minAndMax = SensorHelper.getMinAndMaxForSensorReading(sensorRange, alertRange)
        val lowerBound = minAndMax.lowerBound
        val upperBound = minAndMax.upperBound

        // When an alert bound is not set, the sensor range bound stands in, so a value then counts
        // as past threshold only outside the sensor range.
        val alertLowerBound = alertRange.lowerBound ?: sensorRange.lowerBound
        val alertUpperBound = alertRange.upperBound ?: sensorRange.upperBound

        var x = 0f
        var isFirstValid = true
        var hasMissingData = false
        // The last value never starts a loop step; it is reached only as the far end of the
        // segment from the value before it. An empty or one-value list draws nothing, because the
        // range is then empty.
        for (i in 0 until listOfValues.size - 1) {
            val currentValueCandidate = listOfValues[i]
            // A missing value still takes up its slot. It flags the gap so the next valid value
            // starts a fresh subpath with a start dot.
            if (currentValueCandidate == null) {
                hasMissingData = true
                x += perDataWidth
                continue
            }

            val isPastThreshold = currentValueCandidate > alertUpperBound || currentValueCandidate < alertLowerBound

            // Only the side that is past threshold is clamped to the drawing bounds; the
            // percentage is clamped again below in every case.
            val currentValue = when {
                currentValueCandidate > alertUpperBound -> min(upperBound, currentValueCandidate)
                currentValueCandidate < alertLowerBound -> max(lowerBound, currentValueCandidate)
                else -> currentValueCandidate
            }
            val nextValue = listOfValues[i + 1]

            // Calculate Y position of current reading point
            val rawCurrentValuePercent = 1.0 - (currentValue - lowerBound) / (upperBound - lowerBound)
            val currentValuePercent = min(max(rawCurrentValuePercent, 0.0), 1.0)
            val currentTopBound = top + sensorGraphVerticalPadding
            val currentHeightBound = sensorGraphHeight - (sensorGraphVerticalPadding * 2)
            // Percent 0 is the top of the row. Example: bounds 0 to 100, value 75, row height 100
            // px, padding 10 px gives percent 0.25 and Y = top + 10 + 0.25 * 80 = top + 30.
            val currentY = (currentTopBound + (currentValuePercent * currentHeightBound)).toFloat()

            // If the next point is missing, mark the end of the current line
            if (nextValue == null) {
                // The end dot is centred one radius to the right of the point, so it sits just
                // after it. The slot is still consumed because no segment is drawn from here.
                val targetMissingPointsPath = if (isPastThreshold) endMissingPointsPathRed else endMissingPointsPath
                targetMissingPointsPath.addCircle(
                    x + missingDotRadius,
                    currentY,
                    missingDotRadius,
                    Path.Direction.CW
                )
                x += perDataWidth
            } else {
                // If this is the first valid value, move Path to current position
                if (isFirstValid || hasMissingData) {
                    // Both paths start a new subpath here, so nothing joins this value to the
                    // point before a gap.
                    path.moveTo(x, currentY)
                    overThresholdPath.moveTo(x, currentY)
                    if (hasMissingData) {
                        val targetMissingPointsPath = if (isPastThreshold) startMissingPointsPathRed else startMissingPointsPath
                        // The start dot is centred one radius to the left of the point, mirroring
                        // the end dot.
                        targetMissingPointsPath.addCircle(
                            x - missingDotRadius,
                            currentY,
                            missingDotRadius,
                            Path.Direction.CW
                        )
                    }
                    hasMissingData = false
                    isFirstValid = false
                }

                // Next x position
                val nextRawXPosition = x + perDataWidth

                // The raw candidate is clamped into the drawing bounds, so any threshold crossing
                // is found inside the drawn range.
                val currentPoint = min(max(lowerBound, currentValueCandidate), upperBound)
                val nextPoint = min(max(lowerBound, nextValue), upperBound)

                // The returned points hold x in pixels but y in reading units, which is why a
                // crossing point's y is mapped to a pixel row below before drawing.
                val (firstPointF, isCurrentPastThreshold, secondPointF, isNextPastThreshold) = calculateInBetweenPoints(
                    x, currentPoint, nextPoint, alertLowerBound, alertUpperBound
                )

                val nextTopBound = top + sensorGraphVerticalPadding
                val nextHeightBound = sensorGraphHeight - (sensorGraphVerticalPadding * 2)

                // The blue path always gets the full segment and the red path overlays only the
                // part past threshold. Here both ends are past threshold, so the whole segment
                // goes on the red path too.
                if (isCurrentPastThreshold && isNextPastThreshold) {
                    val rawNextValuePercent = 1.0 - (nextValue - lowerBound) / (upperBound - lowerBound)
                    val nextValuePercent = min(max(rawNextValuePercent, 0.0), 1.0)
                    val nextY = (nextTopBound + (nextHeightBound * nextValuePercent)).toFloat()
                    path.lineTo(nextRawXPosition, nextY)
                    overThresholdPath.lineTo(nextRawXPosition, nextY)
                } else if (isCurrentPastThreshold && !isNextPastThreshold) {
                    val rawNextValuePercent = 1.0 - (nextValue - lowerBound) / (upperBound - lowerBound)
                    val nextValuePercent = min(max(rawNextValuePercent, 0.0), 1.0)
                    val nextY = (nextTopBound + (nextValuePercent * nextHeightBound)).toFloat()
                    val rawRedValuePercent = 1.0 - (secondPointF.y - lowerBound) / (upperBound - lowerBound)
                    val redValuePercent = min(max(rawRedValuePercent, 0.0), 1.0)
                    val redY = (nextTopBound + (nextHeightBound * redValuePercent)).toFloat()
                    path.lineTo(nextRawXPosition, nextY)
                    overThresholdPath.lineTo(secondPointF.x, redY)
                    overThresholdPath.moveTo(nextRawXPosition, nextY)
                } else if (!isCurrentPastThreshold && isNextPastThreshold) {
                    val rawNextValuePercent = 1.0 - (nextValue - lowerBound) / (upperBound - lowerBound)
                    val nextValuePercent = min(max(rawNextValuePercent, 0.0), 1.0)
                    val nextY = (nextTopBound + (nextValuePercent * nextHeightBound)).toFloat()
                    val rawRedValuePercent = 1.0 - (firstPointF.y - lowerBound) / (upperBound - lowerBound)
                    val redValuePercent = min(max(rawRedValuePercent, 0.0), 1.0)
                    val redY = (nextTopBound + (nextHeightBound * redValuePercent)).toFloat()

                    path.lineTo(nextRawXPosition, nextY)
                    overThresholdPath.moveTo(firstPointF.x, redY)
                    overThresholdPath.lineTo(nextRawXPosition, nextY)
                } else {
                    val rawNextValuePercent = 1.0 - (nextValue - lowerBound) / (upperBound - lowerBound)
                    val nextValuePercent = min(max(rawNextValuePercent, 0.0), 1.0)
                    val nextY = (nextTopBound + (nextHeightBound * nextValuePercent)).toFloat()
                    path.lineTo(nextRawXPosition, nextY)
                    overThresholdPath.moveTo(nextRawXPosition, nextY)
                }
                x = nextRawXPosition
            }
        }
    }

    /**
     * A class to hold whether the given x and y values are past threshold,
     * and their corresponding [PointF]
     */
    data class PointsInBetween(
        val firstPointF: PointF,
        val firstPastThreshold: Boolean,
        val secondPointF: PointF,
        val secondPastThreshold: Boolean
    )

    /**
     * Finds where the segment between two readings crosses an alert bound and
     * whether each end of the resulting segment is past threshold.
     */
    private fun calculateInBetweenPoints(
        currentX: Float,
        currentRawValue: Double,
        nextRawValue: Double,
        alertLowerBound: Double,
        alertUpperBound: Double
    ): PointsInBetween {
        val isCurrentAboveUpper = currentRawValue > alertUpperBound
        val isNextAboveUpper = nextRawValue > alertUpperBound
        val isCurrentBelowLower = currentRawValue < alertLowerBound
        val isNextBelowLower = nextRawValue < alertLowerBound

        /**
         * Branches are tested in order and the first match wins, so the upper-bound cases take
         * precedence. A segment from above the upper bound to below the lower bound is treated as
         * crossing the upper bound only. Comparisons are strict: a value equal to a bound is not
         * past threshold.
         */
        val (firstPointF, isFirstPastThreshold, secondPointF, isSecondPastThreshold) = when {
            !isCurrentAboveUpper && isNextAboveUpper -> {
                val currentPointF = PointF(currentX, currentRawValue.toFloat())
                val nextPointF = PointF(currentX + perDataWidth, nextRawValue.toFloat())

                val thresholdPointF =
                    SensorHelper.calculateThresholdX(currentPointF, nextPointF, alertUpperBound.toFloat())
                PointsInBetween(
                    thresholdPointF,
                    isCurrentAboveUpper,
                    nextPointF,
                    isNextAboveUpper
                )
            }
            isCurrentAboveUpper && !isNextAboveUpper -> {
                val currentPointF = PointF(currentX, currentRawValue.toFloat())
                val nextPointF = PointF(currentX + perDataWidth, nextRawValue.toFloat())
                val thresholdPointF = SensorHelper.calculateThresholdX(
                    currentPointF,
                    nextPointF,
                    alertUpperBound.toFloat()
                )
                PointsInBetween(
                    currentPointF,
                    isCurrentAboveUpper,
                    thresholdPointF,
                    isNextAboveUpper
                )
            }
            !isCurrentBelowLower && isNextBelowLower -> {
                val currentPointF = PointF(currentX, currentRawValue.toFloat())
                val nextPointF = PointF(currentX + perDataWidth, nextRawValue.toFloat())

                val thresholdPointF = SensorHelper.calculateThresholdX(
                    currentPointF,
                    nextPointF,
                    alertLowerBound.toFloat()
                )
                PointsInBetween(
                    thresholdPointF,
                    isCurrentBelowLower,
                    nextPointF,
                    isNextBelowLower
                )
            }
            isCurrentBelowLower && !isNextBelowLower -> {
                val currentPointF = PointF(currentX, currentRawValue.toFloat())
                val nextPointF = PointF(currentX + perDataWidth, nextRawValue.toFloat())
                val thresholdPointF = SensorHelper.calculateThresholdX(
                    currentPointF,
                    nextPointF,
                    alertLowerBound.toFloat()
                )
                PointsInBetween(
                    currentPointF,
                    isCurrentBelowLower,
                    thresholdPointF,
                    isNextBelowLower
                )
            }
            else -> PointsInBetween(
                PointF(currentX, currentRawValue.toFloat()),
                isCurrentAboveUpper || isCurrentBelowLower,
                PointF(currentX + perDataWidth, nextRawValue.toFloat()),
                isNextAboveUpper || isNextBelowLower
            )
        }
        return PointsInBetween(firstPointF, isFirstPastThreshold, secondPointF, isSecondPastThreshold)
    }

    /**
     * Create and draw a Path to represent the boolean sensor graph of all sensor reading
     * points given in the stride. False readings are drawn as a thin line and true readings
     * as a filled block, red if the alert is enabled and blue otherwise.
     *
     * @param listOfData List of sensor values in the stride. null tells what regions
     * are missing data, drawing a point to let customer know there is a missing
     * data point in the reading.
     * @param top The top of the sensor reading graph in pixels.
     * @param isAlertEnabled Whether the alert threshold is enabled for this sensor.
     * @param booleanTruePath Path variable that draws true sensor readings.
     * @param endMissingPointsPath Path variable that draws a point before missing data.
     * @param endMissingPointsPathRed Same as [endMissingPointsPath], for alert values.
     * @param startMissingPointsPath Path variable that draws a point after missing data.
     * @param startMissingPointsPathRed Same as [startMissingPointsPath], for alert values.
     */
    private fun generateBooleanGraph(
        listOfData: List<Double?>,
        top: Float,
        isAlertEnabled: Boolean,
        booleanTruePath: Path,
        endMissingPointsPath: Path,
        endMissingPointsPathRed: Path,
        startMissingPointsPath: Path,
        startMissingPointsPathRed: Path
    ) {
        // The padding cancels out, so this is top + sensorGraphHeight / 2. Example: top 0 and
        // height 100 give 50.
        val sensorGraphMiddleY = (top + sensorGraphVerticalPadding +
                (top + sensorGraphHeight - sensorGraphVerticalPadding)) / 2f
        // Boxes are 2 * perDataWidth tall, the same as a reading's span, so the arcs below are
        // circles.
        val halfBoxHeight = perDataWidth
        val halfOneDp = oneDp / 2

        val boxTop = sensorGraphMiddleY - halfBoxHeight
        val boxBottom = sensorGraphMiddleY + halfBoxHeight

        val lineTop = sensorGraphMiddleY - halfOneDp
        val lineBottom = sensorGraphMiddleY + halfOneDp

        listOfData.forEachIndexed { idx, v ->
            val left = idx * perDataWidth - perDataWidth
            val right = idx * perDataWidth + perDataWidth
            val prevValue = listOfData.safeGet(idx - 1)
            val nextValue = listOfData.safeGet(idx + 1)
            // A neighbour counts here when it equals 0.0, the same value as a false reading. A
            // true reading with such a neighbour gets a rounded end on that side.
            val isPrevAlertValue = prevValue == 0.0
            val isNextAlertValue = nextValue == 0.0

            // Missing reading draws endCircle on previous
            if (prevValue != null && v == null) {
                // The dot is red only when the alert is enabled and the reading before the gap is
                // 0.0. left is the previous reading's centre, so the dot sits just after it.
                val targetMissingPointsPath =
                    if (isPrevAlertValue && isAlertEnabled) endMissingPointsPathRed
                    else endMissingPointsPath
                targetMissingPointsPath.addCircle(
                    left + missingDotRadius,
                    sensorGraphMiddleY - halfOneDp,
                    missingDotRadius,
                    Path.Direction.CW
                )
            }

            // Missing reading draws startCircle on next
            if (nextValue != null && v == null) {
                val targetMissingPointsPath =
                    if (isNextAlertValue && isAlertEnabled) startMissingPointsPathRed
                    else startMissingPointsPath
                // right is the next reading's centre, so the dot sits just before it.
                targetMissingPointsPath.addCircle(
                    right - missingDotRadius,
                    sensorGraphMiddleY - halfOneDp,
                    missingDotRadius,
                    Path.Direction.CW
                )
            }

            // Valid reading
            if (v != null) {
                if (v == 0.0) {
                    // False reading is simply a thin blue line
                    booleanFalsePath.addRect(left, lineTop, right, lineBottom, Path.Direction.CW)
                } else if (isPrevAlertValue && isNextAlertValue) {
                    // Both neighbours are 0.0, so the reading is drawn as a full oval.
                    booleanTruePath.addArc(left, boxTop, right, boxBottom, 0f, 360f)
                } else if (isPrevAlertValue) {
                    // Android arc angles run clockwise from 3 o'clock, so a 180° sweep from 90°
                    // rounds the left half. The rect fills from the centre to the right edge.
                    booleanTruePath.addArc(left, boxTop, right, boxBottom, 90f, 180f)
                    booleanTruePath.addRect(left + perDataWidth, boxTop, right, boxBottom, Path.Direction.CW)
                } else if (isNextAlertValue) {
                    // A -180° sweep from 90° rounds the right half, and the rect fills from the
                    // left edge to the centre.
                    booleanTruePath.addArc(left, boxTop, right, boxBottom, 90f, -180f)
                    booleanTruePath.addRect(left, boxTop, right - perDataWidth, boxBottom, Path.Direction.CW)
                } else {
                    booleanTruePath.addRect(left, boxTop, right, boxBottom, Path.Direction.CW)
                }
            }
        }
    }

    /**
     * Generate static data of a site, including time related things.
     */
    private fun generateStaticData(mode: SensorGraphMode) {
        // Cleared first so repeated calls do not stack ticks and labels.
        clearStaticData()
        var x = 0f
        val width = width.toFloat()
        val sensorGraphTop = SensorHelper.getGraphTop(context, mode)

        // perDataWidth must be positive here, because the loop ends only once x passes width; with
        // the default -1, x would keep shrinking. Before layout width is 0, which gives a single
        // tick at 0.
        while (x <= width) {
            // Ticks span every reading row, falling back to all available types when none are set.
            val viewBottom = (
                (sensorReadingTypes ?: SensorReadingType.availableReadings).size *
                    sensorGraphHeight + sensorGraphTop).roundToInt()
            timeTickPath.addRect(
                x - verticalLineWidth / 2,
                sensorGraphTop,
                x + verticalLineWidth / 2,
                viewBottom - sensorGraphVerticalPadding,
                Path.Direction.CW
            )

            if (mode == SensorGraphMode.SITE) {
                // SITE mode has one small time line; other modes leave room for a date line above
                // the time.
                timeTextList.add(PointF(x - verticalLineWidth / 2, timeTextSizeSmall + 8.dpToPxFloat))
            } else {
                timeTextList.add(PointF(x - verticalLineWidth / 2, timeTextSize * 2 + 8.dpToPxFloat))
            }

            // Ticks are DATA_COUNT_PER_STRIDE / SECTION_COUNT = 12 data points apart; for example,
            // perDataWidth 5 px gives 60 px. drawTimeText advances time by the same 12 strides per
            // tick, so the two must change together.
            x += perDataWidth * DATA_COUNT_PER_STRIDE / SECTION_COUNT
        }
    }

    /**
     * Adjust this view's measurements according to the desired data point count.
     * Static data is generated right away if the view is laid out, otherwise after its next layout.
     */
    fun adjustLayoutParams(
        dataCount: Int,
        mode: SensorGraphMode,
        sensorReadingTypes: List<SensorReadingType>
    ) {
        // The view must already have layout params; a null here fails the cast.
        val layoutParams = layoutParams as ViewGroup.LayoutParams
        // Width is capped at maxWidth. Example: 48 points of 5 px is 240, capped to 200 when
        // maxWidth is 200. With maxWidth still -1 the width becomes -1, which LayoutParams reads
        // as MATCH_PARENT.
        layoutParams.width = min(maxWidth, dataCount * perDataWidth).roundToInt()
        // Height is the graph top plus one row per type, with at most mode.maxReadingCount rows.
        layoutParams.height = (SensorHelper.getGraphTop(context, mode) +
                min(sensorReadingTypes.size, mode.maxReadingCount) * sensorGraphHeight).roundToInt()
        this.layoutParams = layoutParams

        // Static data needs the view's width, so it is built now only when the view already has a
        // layout; otherwise it waits for the next layout pass.
        if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
            // View is already laid out, call onLayout logic immediately
            generateStaticData(mode)
        } else {
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removed first so the listener runs only once.
                    view.removeOnLayoutChangeListener(this)
                    generateStaticData(mode)
                }
            })
        }
    }

    private fun drawTimeText(canvas: Canvas) {
        val zonedDateTime = DateTimeUtil.getZonedDateTimeWithSeconds(startTimeSec, zoneId)
        // Nothing is drawn until both the scale and mode properties are set. This is the mode
        // property, not the mode passed to setData.
        val scale = scale ?: return
        val mode = mode ?: return
        val textPaint = if (mode == SensorGraphMode.SITE) timeSmallPaint else timePaint
        val isDefaultMode = mode == SensorGraphMode.DEFAULT
        val timeFormatter = scale.timeFormatter

        var timeStringZDT = zonedDateTime

        // Measure and draw each time text
        timeTextList.forEachIndexed { idx, pointF ->
            if (isDefaultMode) {
                // In DEFAULT mode every fourth tick also gets a date line; at 12 data points per
                // tick that is one per 48 points.
                if (idx % 4 == 0 && isDefaultMode) {
                    val dateText = getTimeText(timeStringZDT)
                    val dateTextWidth = textPaint.measureText(dateText)

                    canvas.drawText(
                        dateText,
                        pointF.x - dateTextWidth / 2f,
                        timeTextSize + 4.dpToPxFloat,
                        textPaint
                    )
                }
                val text = timeStringZDT.format(timeFormatter)
                val textWidth = textPaint.measureText(text)
                // Draw the time
                canvas.drawText(text, pointF.x - textWidth / 2f, pointF.y, textPaint)
            } else {
                // Other modes label every second tick.
                if (idx % 2 == 0) {
                    val text = timeStringZDT.format(timeFormatter)
                    val textWidth = textPaint.measureText(text)
                    canvas.drawText(text, pointF.x - textWidth / 2f, pointF.y, textPaint)
                }
            }
            // Time advances for every tick, drawn or not, so labels stay aligned with their ticks.
            // Example: stride 300 s gives 3600 s per tick.
            timeStringZDT = timeStringZDT.plusSeconds(scale.stride * DATA_COUNT_PER_STRIDE / SECTION_COUNT)
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        // The order sets the layering: ticks at the back, then boolean bars, labels, blue lines,
        // red overlays, and gap dots on top. super draws children first, so all of this sits over
        // them.
        synchronized(pathLock) {
            // Draw static time ticks first
            canvas.drawPath(timeTickPath, verticalLinePaint)
            canvas.drawPath(booleanFalsePath, booleanFalseBluePaint)
            canvas.drawPath(booleanTrueRedPath, booleanTrueRedPaint)
            canvas.drawPath(booleanTrueBluePath, booleanTrueBluePaint)

            drawTimeText(canvas)

            pointsPath?.values?.forEach { canvas.drawPath(it, bluePaint) }
            pointsPastThresholdPath?.values?.forEach { canvas.drawPath(it, redPaint) }
            startMissingPointsPath?.values?.forEach { canvas.drawPath(it, missingPointStartBluePaint) }
            endMissingPointsPath?.values?.forEach { canvas.drawPath(it, missingPointEndBluePaint) }
            startMissingPointsPathRed?.values?.forEach { canvas.drawPath(it, missingPointStartRedPaint) }
            endMissingPointsPathRed?.values?.forEach { canvas.drawPath(it, missingPointEndRedPaint) }
        }
    }

    private fun getTimeText(zonedDateTime: ZonedDateTime) =
        if (zonedDateTime.isToday()) context.getString(R.string.today).capitalize()
        else if (zonedDateTime.isYesterday()) context.getString(R.string.yesterday).capitalize()
        else zonedDateTime.format(dateFormatter)

    fun clearStaticData() {
        timeTextList.clear()
        timeTickPath.reset()
    }

    /**
     * Null maps are skipped in dispatchDraw. No redraw is requested here.
     */
    fun clearData() {
        synchronized(pathLock) {
            pointsPath = null
            startMissingPointsPath = null
            endMissingPointsPath = null
            pointsPastThresholdPath = null
            booleanFalsePath.reset()
            booleanTrueBluePath.reset()
            booleanTrueRedPath.reset()
            startMissingPointsPathRed = null
            endMissingPointsPathRed = null
        }
    }
}
