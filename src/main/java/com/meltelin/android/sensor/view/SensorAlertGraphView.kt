/*
 * Draws one sensor alert as a graph across the view's measured size. setData runs each reading
 * through sensorReadingType and fills one of two sets of paths: a red polyline plotted relative to
 * the alert threshold with a dotted edge line, or filled red shapes for non-zero readings of a
 * boolean sensor. dispatchDraw then paints those paths and maxThresholdText at
 * textPointX/textPointY. sensorReadingType, maxHeightValue and minHeightValue must be set, and the
 * view measured, before setData, because the geometry comes from measuredWidth and measuredHeight.
 * setData and clearData hold pathLock; dispatchDraw does not.
 */
package com.meltelin.android.sensor.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.meltelin.android.R
import com.meltelin.android.sensor.helper.SensorHelper
import com.meltelin.android.sensor.model.SensorReadingType
import com.meltelin.core_infra.extensions.dimenFloat
import com.meltelin.core_infra.extensions.safeGet
import com.meltelin.core_infra.sensors.VSensorAlertConfig
import com.meltelin.core_infra.sensors.api.SensorAlertEvent
import com.meltelin.core_infra.sensors.api.SensorReading
import com.meltelin.core_ui.extensions.integer.dpToPxFloat
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.ranges.IntRange
import org.jetbrains.anko.backgroundResource
import org.threeten.bp.ZoneId

class SensorAlertGraphView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0
): FrameLayout(context, attrs, defStyle) {

  companion object {
    /**
     * Divisor of measuredWidth giving the width of one boolean sample segment, e.g. 480 px wide
     * gives 10 px.
     */
    const val DATA_COUNT_PER_STRIDE: Int = 48
    /**
     * Divisor of measuredWidth giving the shift added to later boolean shapes after each zero
     * sample, e.g. 480 px gives 20 px.
     */
    const val GRAPH_NUMBER_OF_STRIDES = 24
    const val SECTION_COUNT = 4
  }

  private val oneDp = 1.dpToPxFloat
  private val thresholdTextSize = context.dimenFloat(R.dimen.sensor_reading_time_text_size)
  /**
   * Text anchor, set only at the end of generatePointsGraph; clearData does not reset it, so it
   * keeps its last value otherwise.
   */
  private var textPointX: Float = -1f
  private var textPointY: Float = -1f

  private val sensorGraphVerticalPadding = oneDp
  private val pathLock = Any()
  /**
   * setData only stores key 0, after clearData has emptied the map; dispatchDraw strokes every
   * value in insertion order.
   */
  private val pointsPastThresholdPath by lazy { LinkedHashMap<Int, Path>() }
  private val booleanTrueRedPath by lazy { Path() }
  private val horizontalLinePath by lazy { Path() }

  private val redPaint by lazy {
    Paint().apply {
      color = ContextCompat.getColor(context, R.color.accent_red_on_light)
      isAntiAlias = true
      strokeWidth = 1.dpToPxFloat
      style = Paint.Style.STROKE
    }
  }

  private val textRedPaint by lazy {
    Paint().apply {
      color = ContextCompat.getColor(context, R.color.accent_red_on_light)
      isAntiAlias = true
      textSize = thresholdTextSize
    }
  }

  private val booleanTrueRedPaint by lazy {
    Paint().apply {
      color = ContextCompat.getColor(context, R.color.accent_red_on_light)
      isAntiAlias = true
      style = Paint.Style.FILL_AND_STROKE
    }
  }

  private val dotsPaint by lazy {
    Paint().apply {
      color = ContextCompat.getColor(context, R.color.grey_level_3)
      isAntiAlias = true
      style = Paint.Style.STROKE
      // Dashes 1dp long with 3dp gaps, for the reference line from addLines.
      pathEffect = DashPathEffect(floatArrayOf(1.dpToPxFloat, 3.dpToPxFloat), 0f)
    }
  }

  init {
    // Initialize background color
    backgroundResource = R.color.transparent
  }

  var maxThresholdText: String? = null
  var sensorReadingType: SensorReadingType? = null

  var startTimeSec: Long = -1L
  var zoneId: ZoneId = ZoneId.systemDefault()
  /**
   * generatePointsGraph returns before drawing if either bound is null; it uses the max bound when
   * the alert lies above the threshold and the min bound otherwise.
   */
  var maxHeightValue: Double? = null
  var minHeightValue: Double? = null

  /**
   * If sensorReadingType is null, this only clears the paths and invalidates.
   */
  fun setData(
    sensorReadings: List<SensorReading>,
    alertConfig: VSensorAlertConfig,
    alertEvent: SensorAlertEvent,
    duration: Long,
    maxDuration: Long,
  ) = synchronized(pathLock) {
    clearData()

    sensorReadingType?.let { type ->
      val list = sensorReadings.map { type.getSensorReading(it, context) }
      val minMaxForSensor = type.getMinMaxOrDefault(context, alertConfig)

      // The map was just cleared, so this always creates a new Path.
      val overThresholdPath = pointsPastThresholdPath.getOrPut(0) { Path() }
      // DialMode.NONE is drawn as the boolean graph; every other mode uses the threshold line
      // graph.
      if (type.dialMode != SensorReadingType.DialMode.NONE) {
        addLines(alertEvent, type.paramString)
        generatePointsGraph(
          list,
          alertEvent,
          type.paramString,
          minMaxForSensor,
          0f,
          overThresholdPath,
          duration, maxDuration
        )
      } else {
        generateBooleanGraph(list, 0f, booleanTrueRedPath, duration, maxDuration)
      }
    }

    invalidate()
  }

  /**
   * The line marks the edge the threshold maps to: the bottom edge when the most extreme value is
   * above the threshold, otherwise the top. Missing values become -1.0, so if both are missing the
   * top edge is used. The half-dp inset keeps the line inside the view.
   */
  private fun addLines(alertEvent: SensorAlertEvent, sensorReading: String) {
    horizontalLinePath.reset()
    val maxValue = alertEvent.getMostExtremeValueLocalized(context, sensorReading) ?: -1.0
    val threshold = alertEvent.getThresholdLocalized(context, sensorReading) ?: -1.0
    if (maxValue > threshold) {
      // bottom line
      val y = measuredHeight.toFloat() - oneDp / 2
      horizontalLinePath.moveTo(0f, y)
      horizontalLinePath.lineTo(measuredWidth.toFloat(), y)
    } else {
      // top line
      val y = 0f + oneDp / 2
      horizontalLinePath.moveTo(0f, y)
      horizontalLinePath.lineTo(measuredWidth.toFloat(), y)
    }
  }

  /**
   * Each adjacent pair of readings becomes one segment `stride` pixels wide. A null reading leaves
   * a gap, and the next drawn point starts a new subpath with moveTo. The text anchor follows the
   * point farthest from the threshold.
   */
  private fun generatePointsGraph(
    listOfValues: List<Double?>,
    alertEvent: SensorAlertEvent,
    sensorReading: String,
    range: IntRange,
    top: Float,
    overThresholdPath: Path,
    duration: Long,
    maxDuration: Long,
    retry: Boolean = true,
  ) {
    val width = measuredWidth
    val maxValue = alertEvent.getMostExtremeValueLocalized(context, sensorReading) ?: -1.0
    val tempThreshold = alertEvent.getThresholdLocalized(context, sensorReading) ?: -1.0
    // True when the alert went above the threshold; this picks the bound, the y mapping and where
    // the text goes.
    val inverse = maxValue > tempThreshold

    val maxHeight = maxHeightValue ?: return
    val minHeight = minHeightValue ?: return
    val maxThresholdValue = if (inverse) {
      maxHeight
    } else {
      minHeight
    }

    // Scale by actual percentage of period covered by this Path
    val stride = (width * min(1.0, (duration.toDouble() / maxDuration))).roundToInt() / 25
    val halfHeight = (measuredHeight / 2).toFloat()
    var bestCompareX = 0f
    var bestCompareY = halfHeight
    // Most extreme y reached so far, used to place the threshold text
    var bestCompareValue = if (inverse) Float.MAX_VALUE else 0f

    var needMoveTo = true
    var afterGap = false
    var currentX = 0f
    // A list of n readings gives n - 1 segments; empty or one-element lists draw nothing and leave
    // the text at (0, halfHeight).
    for (index in 0 until listOfValues.size - 1) {
      val pointValue1 = listOfValues[index]
      if (pointValue1 == null) {
        currentX += stride
        afterGap = true
        continue
      }

      // This step still takes up one stride of width; the null's own step is counted when it
      // becomes pointValue1 on the next step.
      val pointValue2 = listOfValues[index + 1]
      if (pointValue2 == null) {
        currentX += stride
        continue
      }
      val isP1OverThreshold = pointValue1 > tempThreshold
      val isP2OverThreshold = pointValue2 > tempThreshold
      val isP1UnderThreshold = pointValue1 < tempThreshold
      val isP2UnderThreshold = pointValue2 < tempThreshold
      val thresholdValue = tempThreshold.toFloat()

      // Determine if we are crossing above or below threshold
      val (topAdjusted, bottomAdjusted) = when {
        !isP1OverThreshold && isP2OverThreshold -> {
          // crossing up above threshold
          val topTemp = PointF(currentX, pointValue1.toFloat())
          val bottomTemp = PointF(stride + currentX, pointValue2.toFloat())
          val bottom = SensorHelper.calculateThresholdX(topTemp, bottomTemp, thresholdValue)
          bottom to bottomTemp
        }
        isP1OverThreshold && !isP2OverThreshold -> {
          // crossing down below threshold
          val topTemp = PointF(currentX, pointValue1.toFloat())
          val bottomTemp = PointF(stride + currentX, pointValue2.toFloat())
          val top = SensorHelper.calculateThresholdX(topTemp, bottomTemp, thresholdValue)
          topTemp to top
        }
        !isP1UnderThreshold && isP2UnderThreshold -> {
          // dropping below threshold
          val topTemp = PointF(currentX, pointValue1.toFloat())
          val bottomTemp = PointF(stride + currentX, pointValue2.toFloat())
          val bottom = SensorHelper.calculateThresholdX(topTemp, bottomTemp, thresholdValue)
          bottom to bottomTemp
        }
        isP1UnderThreshold && !isP2UnderThreshold -> {
          // rising from below threshold
          val topTemp = PointF(currentX, pointValue1.toFloat())
          val bottomTemp = PointF(stride + currentX, pointValue2.toFloat())
          val top = SensorHelper.calculateThresholdX(topTemp, bottomTemp, thresholdValue)
          topTemp to top
        }
        else -> {
          // both points on same side of threshold!
          PointF(currentX, pointValue1.toFloat()) to
              PointF(stride + currentX, pointValue2.toFloat())
        }
      }

      val baseY = if (inverse) {
        halfHeight
      } else {
        top + sensorGraphVerticalPadding
      }
      val drawablePixelRange = halfHeight - sensorGraphVerticalPadding * 2
      // Maps a value by its distance from the threshold relative to the bound's distance. Inverse,
      // with 1 px per dp, height 200, threshold 30 and max 50: value 40 gives 98 * 0.5 + 100 =
      // 149, value 50 gives 100, and value 30 gives 198.
      val topAdjustedY = topAdjusted.y - thresholdValue
      val maxAdjustedY = maxThresholdValue.toFloat() - thresholdValue
      val y: Float = drawablePixelRange * (1f - (topAdjustedY / maxAdjustedY)) + baseY

      // Non-inverse example, with threshold 10 and min 0: value 5 gives y 50, so 100 - 50 = 50.
      // The threshold maps near the top (1) and min maps to 99.
      val adjustedY = if (inverse) {
        y
      } else {
        halfHeight - abs(y)
      }

      // Set up positions for text above / bottom the lines, depending on case
      if (inverse && adjustedY < bestCompareValue) {
        bestCompareX = currentX - stride / 2
        bestCompareY = adjustedY - oneDp * 8
        bestCompareValue = adjustedY
      } else if (!inverse && adjustedY > bestCompareValue) {
        bestCompareX = currentX - stride / 2
        bestCompareY = oneDp * 12 + adjustedY
        bestCompareValue = adjustedY
      }

      // A new subpath starts at the first drawn point and after any null reading.
      if (needMoveTo || afterGap) {
        overThresholdPath.moveTo(currentX, adjustedY)
        needMoveTo = false
        afterGap = false
      }
      // Advanced before lineTo; bottomAdjusted.x already holds the absolute x of the segment end.
      currentX += stride

      val bottomAdjustedY = bottomAdjusted.y - thresholdValue
      val adjustedY1 = baseY + drawablePixelRange * (1f - (bottomAdjustedY / maxAdjustedY))

      val adjustedY2 = if (inverse) {
        adjustedY1
      } else {
        halfHeight - abs(adjustedY1)
      }

      overThresholdPath.lineTo(bottomAdjusted.x, adjustedY2)
    }

    textPointX = bestCompareX
    textPointY = bestCompareY
  }

  /**
   * Skips a sample when it, or the value safeGet returns for either neighbour, is null. Each
   * non-zero sample spans two segment widths centred at index * segmentWidth plus the padding so
   * far. A lone true becomes a circle, a run start gets a left half-circle plus a rect, a run end
   * gets a right half-circle plus a rect, and inner samples are rects. Example with segmentWidth
   * 10 and no padding: index 3 spans 20..40.
   */
  private fun generateBooleanGraph(
    listOfData: List<Double?>,
    top: Float,
    booleanTruePath: Path,
    duration: Long,
    maxDuration: Long,
  ) {
    val height = measuredHeight
    val strideWidth = measuredWidth.toFloat() / GRAPH_NUMBER_OF_STRIDES
    val segmentWidth = measuredWidth.toFloat() / DATA_COUNT_PER_STRIDE

    // The padding cancels out, so this is top + height / 2; shapes are 2 * segmentWidth tall
    // around it.
    val middle = (top + sensorGraphVerticalPadding + (top + height - sensorGraphVerticalPadding)) / 2
    val circleTop = middle - segmentWidth
    val circleBottom = middle + segmentWidth

    var leftPadding = 0f
    var needsToLoop = false

    listOfData.forEachIndexed { index, value ->
      val left = index * segmentWidth - segmentWidth + leftPadding
      val right = index * segmentWidth + segmentWidth + leftPadding
      val before = listOfData.safeGet(index - 1)
      val after = listOfData.safeGet(index + 1)

      if (value == null || before == null || after == null) return@forEachIndexed

      val isFalseBefore = before == 0.0
      val isFalseAfter = after == 0.0

      if (value != 0.0) {
        when {
          isFalseBefore && isFalseAfter ->
            booleanTruePath.addArc(left, circleTop, right, circleBottom, 0f, 360f)

          isFalseBefore -> {
            booleanTruePath.addArc(left, circleTop, right, circleBottom, 90f, 180f)
            booleanTruePath.addRect(left + segmentWidth, circleTop, right, circleBottom, Path.Direction.CW)
          }

          isFalseAfter -> {
            booleanTruePath.addArc(left, circleTop, right, circleBottom, 90f, -180f)
            booleanTruePath.addRect(left, circleTop, right - segmentWidth, circleBottom, Path.Direction.CW)
          }

          else -> booleanTruePath.addRect(left, circleTop, right, circleBottom, Path.Direction.CW)
        }
        if (needsToLoop.not()) {
          needsToLoop = true
        }
      } else {
        // Each zero sample shifts every later shape right by one strideWidth.
        leftPadding += strideWidth
      }
    }

    // There was no graph to draw!! Let's display a circle at 0
    if (!needsToLoop) {
      // A circle 2 * segmentWidth across at the left edge.
      booleanTruePath.addArc(0f, circleTop, segmentWidth + segmentWidth, circleBottom, 0f, 360f)
    }
  }

  /**
   * Drawn over the children in a fixed order: dotted line, filled boolean shapes, stroked
   * threshold paths, then the text.
   */
  override fun dispatchDraw(canvas: Canvas) {
    super.dispatchDraw(canvas)
    canvas.drawPath(horizontalLinePath, dotsPaint)
    canvas.drawPath(booleanTrueRedPath, booleanTrueRedPaint)
    pointsPastThresholdPath.values.forEach {
      canvas.drawPath(it, redPaint)
    }
    maxThresholdText?.let {
      canvas.drawText(it, textPointX, textPointY, textRedPaint)
    }
  }

  /**
   * Also called at the start of setData. maxThresholdText and the text anchor stay as they are.
   */
  fun clearData() = synchronized(pathLock) {
    horizontalLinePath.reset()
    pointsPastThresholdPath.clear()
    booleanTrueRedPath.reset()
  }
}
