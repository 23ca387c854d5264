/*
 * Draws a bar chart of motion levels across equal time slots on top of the layout's children, plus
 * a 1dp baseline along the bottom edge. calculatePath rebuilds both paths from the view's current
 * width and height and asks for a redraw. dispatchDraw then fills the paths with one cyan paint,
 * created lazily. Geometry is read only when calculatePath or clearPath runs, so the view must
 * already be laid out.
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
import com.meltelin.android.stats.models.MotionData
import com.meltelin.core_ui.extensions.integer.dpToPxFloat
import kotlin.math.roundToInt

class MotionStatsView constructor(context: Context, attrs: AttributeSet?, defStyle: Int) :
    RelativeLayout(context, attrs, defStyle) {

    private val oneDp = 1.dpToPxFloat
    private val paintLazy = lazy {
        Paint().apply {
            color = ContextCompat.getColor(context, R.color.accent_cyan_medium)
            isAntiAlias = true
            style = Paint.Style.FILL_AND_STROKE
        }
    }

    private val linePath = Path()
    private val motionPath = Path()

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context) : this(context, null, 0)

    /**
     * The paths are drawn after super, so they sit over any child views.
     */
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        canvas.drawPath(linePath, paint)
        canvas.drawPath(motionPath, paint)
    }

    fun clearPath(drawLine: Boolean) {
        linePath.reset()
        motionPath.reset()
        if (drawLine) {
            drawLine()
        }
    }

    private fun drawLine() {
        linePath.addRect(0f, height - oneDp, width.toFloat(), height.toFloat(), Path.Direction.CW)
    }

    fun calculatePath(list: List<MotionData>, stride: Long, strideCount: Int) {
        clearPath(true)
        generateActivityGraph(list, stride, strideCount)
        invalidate()
    }

    private fun generateActivityGraph(
        listOfData: List<MotionData>,
        stride: Long,
        strideCount: Int,
    ) {
        val widthOfRect: Float = width / strideCount.toFloat()
        listOfData.forEachIndexed { index, item ->
            val start = widthOfRect * index
            // Both edges of each bar come from the same float series rounded to whole pixels, so
            // neighbouring bars meet exactly. With width 100 and strideCount 3, slot 1 spans 33 to
            // 67 and slot 2 starts at 67. The top edge is height minus height times motion, so
            // motion 0.5 in a 100px view gives a bar from 50 to 100.
            motionPath.addRect(
                start.roundToInt()
                    .toFloat(),
                height - height * item.motion,
                (start + widthOfRect).roundToInt()
                    .toFloat(),
                height.toFloat(),
                Path.Direction.CW
            )
        }
    }

    private val paint: Paint
        get() = paintLazy.value
}
