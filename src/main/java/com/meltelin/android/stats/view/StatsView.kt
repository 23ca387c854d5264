/*
 * Draws a horizontally scrolling timeline of statistics as one custom layout, painting a stacked
 * activity bar chart, a camera online/offline strip, a smoothed bandwidth area curve, and hour
 * ticks with 12-hour labels. setData rebuilds the activity, camera and bandwidth paths from a list
 * where each item fills one cell of strideWidth pixels. adjustWidth sizes the view and builds the
 * underline and ticks. dispatchDraw paints the stored paths over the children. setData, clearData
 * and dispatchDraw share pathLock, so a rebuild and a draw never interleave. Because setData
 * clears the ticks too, adjustWidth must be called again after setData for ticks and labels to
 * reappear.
 */
package com.meltelin.android.stats.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.text.TextPaint
import android.util.AttributeSet
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.meltelin.android.R
import com.meltelin.android.stats.models.StatsViewData
import com.meltelin.core_infra.extensions.dimenFloat
import com.meltelin.core_infra.extensions.safeGet
import com.meltelin.core_infra.util.CurvedPathHelper
import com.meltelin.core_ui.extensions.integer.dpToPxFloat

import org.jetbrains.anko.backgroundColorResource

import kotlin.math.min
import kotlin.math.roundToInt

class StatsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : RelativeLayout(context, attrs, defStyle) {
    companion object {
        /**
         * Integer division truncates, so begin 0, end 86_400 and stride 900 give 96 strides, and a
         * partial stride at the end is dropped.
         */
        fun calculateNumStrides(begin: Long, end: Long, stride: Long) = ((end - begin) / stride).toInt()

        /**
         * Rounds to the nearest pixel, for example 96 strides of 10.5f give 1008.
         */
        fun calculateWidth(numStride: Int, strideWidth: Float) = (numStride * strideWidth).roundToInt()

        private const val ACTIVITY_GRAPH_PADDING = 1
        /**
         * Bandwidth samples are clamped to this value before being turned into a 0..1 height
         * fraction, so anything at or above it draws at full graph height.
         */
        private const val maxBitsPerSecond = 1_024_000.0
    }

    init {
        clipChildren = true
        backgroundColorResource = R.color.grey_level_6
    }

    private val tickWidth = 1.dpToPxFloat
    private val tickShortHeight = 2.dpToPxFloat
    private val tickHeight = 8.dpToPxFloat
    private val tickDoubleShift = 8.dpToPxFloat
    private val tickShift = 4.dpToPxFloat

    //Activity Graph
    private val activityGraphHeight = context.dimenFloat(R.dimen.activity_graph_height)
    private val oneDp = 1.dpToPxFloat
    /**
     * The activity graph is split into three equal bands, one each for motion, vehicle and person,
     * so a full value in a band is one third of the graph height.
     */
    private val activityGraphSectionMax = activityGraphHeight / 3
    private val activityGraphFromTop = context.dimenFloat(R.dimen.activity_graph_from_top)

    //Camera Status
    private val cameraStatusGraphHeight = context.dimenFloat(R.dimen.camera_status_graph_height)
    private val cameraStatusGraphFromTop = context.dimenFloat(R.dimen.camera_status_graph_from_top)

    //Bandwidth
    private val bandwidthGraphHeight = context.dimenFloat(R.dimen.bandwidth_graph_height)
    private val bandwidthGraphFromTop = context.dimenFloat(R.dimen.bandwidth_graph_from_top)


    /**
     * Cell width in pixels shared by every graph and the ticks. It must be set before setData or
     * adjustWidth, because with the initial -1 every x coordinate runs backward.
     */
    var strideWidth = -1f
    var maxWidth = -1f
    var position = -1

    private val timePaint: TextPaint by lazy {
        val paint = TextPaint()
        paint.color = ContextCompat.getColor(context, R.color.accent_cyan_light)
        paint.isAntiAlias = true
        paint.textSize = resources.getDimension(R.dimen.timeline_tick_text_size)
        paint
    }

    private val tickPaint: Paint by lazy {
        val paint = Paint()
        paint.color = ContextCompat.getColor(context, R.color.accent_cyan_light)
        paint
    }

    private val bluePaint: Paint by lazy {
        val paint = Paint()
        paint.color = ContextCompat.getColor(context, R.color.accent_cyan_medium)
        paint
    }

    private val mediumBluePaint: Paint by lazy {
        val paint = Paint()
        paint.color = ContextCompat.getColor(context, R.color.graph_medium_blue)
        paint
    }

    private val lightBluePaint: Paint by lazy {
        val paint = Paint()
        paint.color = ContextCompat.getColor(context, R.color.graph_light_blue)
        paint
    }

    private val redPaint: Paint by lazy {
        val paint = Paint()
        paint.color = ContextCompat.getColor(context, R.color.accent_red_on_dark)
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL_AND_STROKE
        paint
    }

    private val bandwidthPaint: Paint by lazy {
        val paint = Paint()
        paint.color = ContextCompat.getColor(context, R.color.accent_cyan_medium)
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = oneDp
        paint
    }

    private val bandwidthFillPaint: Paint by lazy {
        val paint = Paint()
        paint.color = ContextCompat.getColor(context, R.color.graph_medium_blue)
        paint.alpha = 127
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        paint
    }

    /**
     * Guards every Path and timeTextList against a rebuild in setData or clearData running at the
     * same time as a draw.
     */
    private val pathLock = Any()

    private val timeTickPath: Path by lazy { Path() }
    private val timeTextList: MutableList<PointF> = ArrayList()

    private val barGraphUnderline: Path by lazy { Path() }
    private val barGraphMotionPath: Path by lazy { Path() }
    private val barGraphVehiclePath: Path by lazy { Path() }
    private val barGraphPersonPath: Path by lazy { Path() }

    private val cameraOnlinePath: Path by lazy { Path() }
    private val cameraOfflinePath: Path by lazy { Path() }

    private val bandwidthPath: Path by lazy { Path() }

    /**
     * clearData takes the same lock again inside this block, which is allowed because JVM monitors
     * are reentrant.
     */
    fun setData(listOfData: List<StatsViewData>, stride: Long) {
        synchronized(pathLock) {
            // Reset Path
            clearData()

            // Activity Graph
            generateActivityGraph(listOfData)

            // Camera Status Graph
            generateCameraStatusGraph(listOfData, stride)

            // Bandwidth Graph
            generateBandwidthGraph(listOfData)
        }
    }

    private fun generateActivityGraph(listOfData: List<StatsViewData>) {
        // Bars are stacked upward: motion sits on the graph bottom, vehicle starts just above the
        // motion top, and person just above the vehicle top. Each bar is inset by
        // ACTIVITY_GRAPH_PADDING on both sides and shortened by it at the top, which leaves a
        // pixel gap between neighbouring bars and between stacked bars.
        listOfData.forEachIndexed { index, data ->
            val graphBottom = activityGraphFromTop + (3 * activityGraphSectionMax)

            // Motion Indicator
            val motionTop: Float = graphBottom - activityGraphSectionMax * data.motion + ACTIVITY_GRAPH_PADDING
            barGraphMotionPath.addRect(index * strideWidth + ACTIVITY_GRAPH_PADDING,
                    motionTop,
                    index * strideWidth + strideWidth - ACTIVITY_GRAPH_PADDING,
                    graphBottom,
                    Path.Direction.CW)

            // Vehicle Indicator
            val vehicleBottom: Float = motionTop - ACTIVITY_GRAPH_PADDING
            // The height is activityGraphSectionMax times the vehicle value, measured from the top
            // of the motion bar, so the bar's position depends on the motion value below it.
            val vehicleTop: Float = vehicleBottom - (activityGraphSectionMax * data.vehicle) + ACTIVITY_GRAPH_PADDING
            barGraphVehiclePath.addRect(index * strideWidth + ACTIVITY_GRAPH_PADDING,
                    vehicleTop,
                    index * strideWidth + strideWidth - ACTIVITY_GRAPH_PADDING,
                    vehicleBottom,
                    Path.Direction.CW)

            // Person Indicator
            val personBottom: Float = vehicleTop - ACTIVITY_GRAPH_PADDING
            val personTop: Float = personBottom - (activityGraphSectionMax * data.person) + ACTIVITY_GRAPH_PADDING
            barGraphPersonPath.addRect(index * strideWidth + ACTIVITY_GRAPH_PADDING,
                    personTop,
                    index * strideWidth + strideWidth - ACTIVITY_GRAPH_PADDING,
                    personBottom,
                    Path.Direction.CW)
        }
    }

    private fun generateCameraStatusGraph(listOfData: List<StatsViewData>, stride: Long) {
        // This is the vertical centre of the status strip. The online line is drawn 1dp thick
        // around it.
        val statusMiddleY = (cameraStatusGraphFromTop + (cameraStatusGraphFromTop + cameraStatusGraphHeight)) / 2
        val onlineTop: Float = statusMiddleY - (oneDp / 2)
        val onlineBottom: Float = statusMiddleY + (oneDp / 2)

        listOfData.forEachIndexed { index, data ->
            val currentLeft = index * strideWidth
            val currentRight = index * strideWidth + strideWidth

            // A neighbour counts as online only when its online value equals the full stride,
            // which is the same test used for the current cell.
            val leftOnline: Boolean = listOfData.safeGet(index - 1)?.online == stride
            val rightOnline: Boolean = listOfData.safeGet(index + 1)?.online == stride

            if (data.online == stride) {
                // Leaves a 1dp gap where an online segment meets an offline cell. The gap is not
                // added at either end of the list, so the line runs to the view's edges there.
                val extraLeft: Float = if (leftOnline || index == 0) 0f else oneDp
                val extraRight: Float = if (rightOnline || index == listOfData.size - 1) 0f else oneDp

                cameraOnlinePath.addRect(currentLeft + extraLeft,
                        onlineTop,
                        currentRight - extraRight,
                        onlineBottom,
                        Path.Direction.CW)
            } else if (leftOnline && rightOnline) {
                // Pill
                cameraOfflinePath.addArc(currentLeft,
                        cameraStatusGraphFromTop,
                        currentRight,
                        cameraStatusGraphFromTop + cameraStatusGraphHeight,
                        0f,
                        360f)
            } else if (leftOnline) {
                // Canvas angles run clockwise from 3 o'clock, so starting at 90 (bottom) and
                // sweeping 180 passes through the left side. This rounds the side that faces the
                // online neighbour, and the rectangle squares off the right half so it joins the
                // next offline cell.
                cameraOfflinePath.addArc(currentLeft,
                        cameraStatusGraphFromTop,
                        currentRight,
                        cameraStatusGraphFromTop + cameraStatusGraphHeight,
                        90f,
                        180f)
                cameraOfflinePath.addRect(currentLeft + (strideWidth/2),
                        cameraStatusGraphFromTop,
                        currentRight,
                        cameraStatusGraphFromTop + cameraStatusGraphHeight,
                        Path.Direction.CW)
            } else if (rightOnline) {
                // The negative sweep goes from the bottom through the right side, which rounds the
                // right end. The rectangle covers the left half.
                cameraOfflinePath.addArc(currentLeft,
                        cameraStatusGraphFromTop,
                        currentRight,
                        cameraStatusGraphFromTop + cameraStatusGraphHeight,
                        90f,
                        -180f)
                cameraOfflinePath.addRect(currentLeft,
                        cameraStatusGraphFromTop,
                        currentRight - (strideWidth/2),
                        cameraStatusGraphFromTop + cameraStatusGraphHeight,
                        Path.Direction.CW)
            } else {
                // Blob
                cameraOfflinePath.addRect(currentLeft,
                        cameraStatusGraphFromTop,
                        currentRight,
                        cameraStatusGraphFromTop + cameraStatusGraphHeight,
                        Path.Direction.CW)
            }
        }
    }

    private fun generateBandwidthGraph(listOfData: List<StatsViewData>) {
        var controlPoint1: PointF? = null
        var point1 = PointF()
        val top = bandwidthGraphFromTop
        val bottom = top + bandwidthGraphHeight

        // The curve starts two cells left of the view at the bottom edge, so the filled area's
        // left side lies outside the visible region.
        bandwidthPath.moveTo((0 - (strideWidth * 2)), bottom)

        listOfData.forEachIndexed { index: Int, data: StatsViewData ->
            val bitsPerSecond = min(data.bitsPerSecond, maxBitsPerSecond)
            val bitsFraction = bitsPerSecond / maxBitsPerSecond
            val left = index * strideWidth
            val right = index * strideWidth + strideWidth
            // The first sample is only recorded here. It then serves as the first control point of
            // the curve that runs from the off-screen start to the second sample's point.
            if (index == 0) {
                // Points sit at the cell centre, for example x = 25 for index 2 with strideWidth
                // 10.
                point1 = calculateBandwidthPoint(top, bandwidthGraphHeight, (left + right) / 2, bitsFraction)
            } else {
                val point2 = calculateBandwidthPoint(top, bandwidthGraphHeight, (left + right) / 2, bitsFraction)
                // Looks one sample ahead so CurvedPathHelper can shape the curve toward the next
                // point. The last sample has no look-ahead, so null is passed.
                val controlPoint2 = if (index + 1 < listOfData.size) {
                    val nextBitsPerSecond = min(listOfData[index + 1].bitsPerSecond, maxBitsPerSecond)
                    val nextBitsFraction = nextBitsPerSecond / maxBitsPerSecond
                    val nextX = ((index + 1) * strideWidth + ((index + 1) * strideWidth + strideWidth)) / 2
                    calculateBandwidthPoint(top, bandwidthGraphHeight, nextX, nextBitsFraction)
                } else {
                    null
                }

                val hiddenControlPoint = CurvedPathHelper.controlPointForPoints(point1, point2, controlPoint2)

                if (controlPoint1 == null) {
                    controlPoint1 = point1
                }

                // When the helper returns no control point, the segment's end point is used as its
                // own second control point.
                val controlPoint2InList = hiddenControlPoint ?: point2
                bandwidthPath.cubicTo(controlPoint1!!.x, controlPoint1!!.y, controlPoint2InList.x, controlPoint2InList.y, point2.x, point2.y)
                // The value derived from this segment's control point becomes the first control
                // point of the next segment, which links consecutive curves.
                controlPoint1 = CurvedPathHelper.antipodalFor(hiddenControlPoint, point2)
                point1 = point2
            }
        }

        // For an empty list point1 is still PointF() at (0, 0). For a single item it is that
        // item's point. Either way the closing curve below has a control point.
        if (controlPoint1 == null) {
            controlPoint1 = point1
        }

        // The closing curve ends two cells past the view's right edge at the bottom, so the fill
        // closes off-screen. width is the laid-out width, so it is 0 before layout.
        val point2 = PointF(width + 2 * strideWidth, bottom)

        // Final summation point
        bandwidthPath.cubicTo(controlPoint1!!.x,
                controlPoint1!!.y,
                point2.x,
                point2.y,
                point2.x,
                point2.y)
    }

    /**
     * Also called from setData, so calling setData removes the ticks and labels as well as the
     * graphs.
     */
    fun clearData() {
        synchronized(pathLock) {
            timeTickPath.reset()
            timeTextList.clear()

            barGraphMotionPath.reset()
            barGraphVehiclePath.reset()
            barGraphPersonPath.reset()

            cameraOnlinePath.reset()
            cameraOfflinePath.reset()

            bandwidthPath.reset()
        }
    }

    private fun generateTicks(firstItemIsMidnight: Boolean, stride: Long) {
        // With firstItemIsMidnight the ticks start at x = 0. Otherwise the maxWidth span is
        // aligned to the view's right edge.
        val range = if (firstItemIsMidnight) {
            0f to maxWidth
        } else {
            (width - maxWidth) to (width - maxWidth + maxWidth)
        }

        var position = range.first
        var counter = 0

        // Each tick is one hour apart: 3600 / stride cells times strideWidth. With stride 900 and
        // strideWidth 10 that is 40 px.
        while (position <= range.second) {
            // Every third tick, counter 0, 3, 6 and so on, is a short tick that carries a text
            // label. The others are full height.
            val localHeight = when {
                counter % 3 == 0 -> tickShortHeight
                else -> tickHeight
            }
            timeTickPath.addRect(position, 0F, position + tickWidth, localHeight, Path.Direction.CW)

            if (counter % 3 == 0) {
                val y = 24.dpToPxFloat
                timeTextList += PointF(position, y)
            }

            counter++
            position += (3_600f / stride) * strideWidth
        }
    }

    private fun addLines(width: Int) {
        // Reset
        barGraphUnderline.reset()

        // Add underline for activity graph
        val sectionBottom = activityGraphFromTop + (3 * activityGraphSectionMax)
        // A 2 px band, in raw pixels rather than dp, along the bottom of the activity graph and
        // across the full given width.
        barGraphUnderline.addRect(0f,
                sectionBottom - 2f,
                width.toFloat(),
                sectionBottom,
                Path.Direction.CW)
    }

    private fun calculateBandwidthPoint(top: Float, height: Float, middle: Float, bitsFraction: Double): PointF {
        // The fraction is measured up from the graph bottom and then raised by 6dp. For example,
        // with top 100, height 60 and fraction 0.5 the point is at y = 130 - 6dp.
        val y = bitsFraction * height
        val yReversed = (height - y + top).toFloat()
        return PointF(middle, yReversed - (6 * oneDp))
    }

    fun adjustWidth(sectionCount: Int, firstItemIsMidnight: Boolean, stride: Long) {
        // layoutParams must already be assigned, for example by the parent, before this is called.
        val layoutParams = layoutParams

        // For example, 96 sections at strideWidth 10.5 give a width of 1008.
        layoutParams.width = (sectionCount * strideWidth).roundToInt()
        addLines(layoutParams.width)
        generateTicks(firstItemIsMidnight, stride)

        // Reassigning the params applies the new width through a new layout pass.
        this.layoutParams = layoutParams
    }

    /**
     * Paths are drawn after the children and in this order, so later paths cover earlier ones
     * where they overlap.
     */
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)

        synchronized(pathLock) {
            //Tick Path
            canvas.drawPath(timeTickPath, tickPaint)

            // Activity Background
            canvas.drawPath(barGraphUnderline, lightBluePaint)
            canvas.drawPath(barGraphMotionPath, lightBluePaint)
            canvas.drawPath(barGraphVehiclePath, mediumBluePaint)
            canvas.drawPath(barGraphPersonPath, bluePaint)

            // Camera Status
            canvas.drawPath(cameraOnlinePath, bluePaint)
            canvas.drawPath(cameraOfflinePath, redPaint)

            // Bandwidth Graph
            canvas.drawPath(bandwidthPath, bandwidthFillPaint)
            // The same path is filled at half alpha first and then stroked 1dp, so the curve has a
            // solid outline above its translucent area.
            canvas.drawPath(bandwidthPath, bandwidthPaint)

            timeTextList.forEachIndexed { index: Int, pointF: PointF ->
                // Labels step by 3 hours on a 12-hour clock, with 0 shown as 12
                var localNumber = index * 3 % 12
                // Labels cycle 12, 3, 6, 9, 12 for indices 0 to 4.
                localNumber = if (localNumber == 0) 12 else localNumber
                // Two-digit labels move left twice as far as single-digit ones, so the text sits
                // roughly centred on its tick.
                val x = if (localNumber >= 10) {
                    pointF.x - tickDoubleShift
                } else {
                    pointF.x - tickShift
                }
                canvas.drawText(localNumber.toString(), x, pointF.y, timePaint)
            }
        }
    }
}
