/*
 * Draws camera availability across equal time slots over the layout's children. A slot online for
 * at least a full stride becomes a thin grey segment along the vertical middle, and any other slot
 * becomes a red shape filling the full height. A red run is rounded on each end that faces an
 * online slot or the end of the list, so a lone offline slot is an oval and a longer run is a
 * capsule. calculatePath clears both paths without adding the grey baseline, rebuilds them from
 * the current size and invalidates. dispatchDraw paints grey first, then red on top.
 */
package com.meltelin.android.stats.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.meltelin.android.R
import com.meltelin.android.stats.models.OfflineStatsData
import com.meltelin.core_infra.extensions.safeGet
import com.meltelin.core_ui.extensions.integer.dpToPxFloat

class OfflineStatsView constructor(context: Context, attrs: AttributeSet?, defStyle: Int) :
    RelativeLayout(context, attrs, defStyle) {

    private val oneDp = 1.dpToPxFloat
    private val greyPaintLazy = lazy {
        Paint().apply {
            color = ContextCompat.getColor(context, R.color.grey_level_1)
        }
    }
    private val redPaintLazy = lazy {
        Paint().apply {
            color = ContextCompat.getColor(context, R.color.accent_red_on_dark)
            isAntiAlias = true
            style = Paint.Style.FILL_AND_STROKE
        }
    }

    private val cameraOnlinePath = Path()
    private val cameraOfflinePath = Path()


    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context) : this(context, null, 0)

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        canvas.drawPath(cameraOnlinePath, greyPaint)
        canvas.drawPath(cameraOfflinePath, redPaint)
    }

    fun clearPath(drawLine: Boolean) {
        cameraOnlinePath.reset()
        cameraOfflinePath.reset()
        if (drawLine) {
            drawLine()
        }
    }

    /**
     * This is a 1dp grey band, centred vertically and spanning the whole width. It is only added
     * when a caller passes true to clearPath.
     */
    private fun drawLine() {
        cameraOnlinePath.addRect(
            0f,
            (height + 0f) / 2 - oneDp / 2,
            width.toFloat(),
            (height + 0f) / 2 + oneDp / 2,
            Path.Direction.CW
        )
    }

    fun calculatePath(list: List<OfflineStatsData>, stride: Long, strideCount: Int) {
        clearPath(false)
        generateCameraStatusGraph(list, stride, strideCount)
        invalidate()
    }

    private fun generateCameraStatusGraph(
        listOfData: List<OfflineStatsData>,
        stride: Long,
        strideCount: Int,
    ) {
        // The width is divided as integers before conversion, so width 100 with strideCount 3
        // gives 33px slots.
        val widthOfRect: Float = (width / strideCount).toFloat()
        val middleLine = (height + 0f) / 2
        val startMiddle = middleLine - oneDp / 2
        val endMiddle = middleLine + oneDp / 2
        listOfData.forEachIndexed { index, item ->
            val start = widthOfRect * index
            val end = start + widthOfRect
            // A neighbour is "partial" when it exists and was not online for the whole stride
            val prevOnline = listOfData.safeGet(index - 1)?.online ?: 0L
            val prevPartial = prevOnline < stride && index != 0
            val nextOnline = listOfData.safeGet(index + 1)?.online ?: 0L
            val nextPartial = nextOnline < stride && index != listOfData.size - 1
            // An online slot is shortened by 1dp on each side that meets an offline slot, leaving
            // a gap before the red shape.
            if (item.online >= stride) {
                val startInset = if (prevPartial && index != 0) {
                    oneDp
                } else {
                    0f
                }
                val endInset = if (nextPartial && index != listOfData.size - 1) {
                    oneDp
                } else {
                    0f
                }
                cameraOnlinePath.addRect(
                    start + startInset,
                    startMiddle,
                    end - endInset,
                    endMiddle,
                    Path.Direction.CW
                )
            } else {
                // Offline slots get rounded ends where they border online slots
                if (!prevPartial && !nextPartial) {
                    // The arc bounds are the whole slot, so the full sweep is an oval as wide as
                    // the slot and as tall as the view.
                    cameraOfflinePath.addArc(start, 0f, end, height.toFloat(), 0f, 360f)
                } else if (!prevPartial) {
                    // Starting at 90 degrees (the bottom) and sweeping 180 clockwise through the
                    // left side gives the left half of the oval. The rectangle fills the right
                    // half, so the shape joins the next offline slot with a flat edge.
                    cameraOfflinePath.addArc(start, 0f, end, height.toFloat(), 90f, 180f)
                    cameraOfflinePath.addRect(
                        widthOfRect / 2 + start,
                        0f,
                        end,
                        height.toFloat(),
                        Path.Direction.CW
                    )
                } else if (!nextPartial) {
                    // A sweep of -180 from the bottom runs through the right side, giving the
                    // right half of the oval. The rectangle covers the left half, toward the
                    // previous offline slot.
                    cameraOfflinePath.addArc(start, 0f, end, height.toFloat(), 90f, -180f)
                    cameraOfflinePath.addRect(
                        start,
                        0f,
                        end - widthOfRect / 2,
                        height.toFloat(),
                        Path.Direction.CW
                    )
                } else {
                    // Both neighbours are offline, so a plain full-height rectangle keeps the red
                    // run continuous.
                    cameraOfflinePath.addRect(
                        start,
                        0f,
                        end,
                        height.toFloat(),
                        Path.Direction.CW
                    )
                }
            }
        }
    }

    private val greyPaint: Paint
        get() = greyPaintLazy.value

    private val redPaint: Paint
        get() = redPaintLazy.value
}
