package com.meltelin.common.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import com.meltelin.common.R

/**
 * A circular graph whose arc length can be set.
 */
class CircularMarkerView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0
) : View(context, attrs, defStyle) {
  data class Portion(val color: Int, val percent: Float) : Parcelable {
    /**
     * The companion is named CREATOR because Parcelable lookups need a static field of exactly
     * that name.
     */
    companion object CREATOR : Parcelable.Creator<Portion> {
      override fun createFromParcel(parcel: Parcel): Portion {
        return Portion(parcel.readInt(), parcel.readFloat())
      }

      override fun newArray(size: Int): Array<Portion?> {
        return arrayOfNulls(size)
      }
    }

    override fun describeContents(): Int {
      return 0
    }

    /**
     * Write order must match the read order in createFromParcel: color first, then percent.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeInt(color)
      parcel.writeFloat(percent)
    }
  }

  /**
   * Bounds represent the bounding rectangle of the square that is inscribed in the width and height
   * of the given view.
   */
  private val borderRect = RectF()

  // Attributes
  private val portionList = mutableListOf<Portion>()

  private var radius = 0f

  private var portionColor = DEFAULT_COLOR
  private var portionSpacing = DEFAULT_PORTION_SPACING
  private var portionWidth = DEFAULT_PORTION_WIDTH

  private fun createPaint(): Paint {
    val paint = Paint()
    paint.color = portionColor
    paint.style = Paint.Style.STROKE
    paint.setAntiAlias(true)
    paint.setStrokeWidth(portionWidth)
    paint.setStrokeCap(Paint.Cap.ROUND)
    return paint
  }

  init {
    val typedArray: TypedArray? = context.obtainStyledAttributes(attrs, R.styleable.CircularMarkerView, defStyle, 0)
    if (typedArray != null) {
      portionColor =
        typedArray.getColor(R.styleable.CircularMarkerView_cmv_portion_color, DEFAULT_COLOR)
      portionSpacing =
        typedArray.getDimensionPixelSize(
          R.styleable.CircularMarkerView_cmv_portion_spacing,
          DEFAULT_PORTION_SPACING
        )
      portionWidth = typedArray.getDimensionPixelSize(
        R.styleable.CircularMarkerView_cmv_portion_width,
        DEFAULT_PORTION_WIDTH.toInt()
      ).toFloat()
      typedArray.recycle()
    }
  }

  // Paint object for actually drawing the portions; created after the attributes are read.
  private val paint = createPaint()

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    borderRect.set(calculateBounds())
    // The stroke is centred on the arc path, so half the width lies outside the radius. For a
    // 100px square and 10px width, the radius is 45 and the stroke reaches 50.
    radius = Math.min(
      (borderRect.height() - portionWidth) / 2,
      (borderRect.width() - portionWidth) / 2
    )
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    val oval = getOval(radius, borderRect.centerX(), borderRect.centerY())
    // Spacing in absolute degrees.
    val portionSpacing: Int = spacing

    // Begin drawing arcs from the start degree (top of the circle).
    var currentStartAngle = START_DEGREE
    for ((color, percent) in portionList) {
      paint.color = color
      val weightedSweepAngle = getProgressAngle(percent)
      // Each arc starts half the spacing late and ends half early, so neighbours are one spacing
      // apart. The halving is integer division, so a spacing of 5 starts a 25% portion at -88 and
      // sweeps 85.
      canvas.drawArc(
        oval,
        currentStartAngle + portionSpacing / 2,
        weightedSweepAngle - portionSpacing,
        false,
        paint
      )
      // Advance by the full sweep, not the shortened one, so percents summing to 100 close the
      // circle.
      currentStartAngle += weightedSweepAngle
    }
  }

  private fun getOval(radius: Float, centerX: Float, centerY: Float): RectF {
    val oval = RectF()
    oval.set(
      centerX - radius,
      centerY - radius,
      centerX + radius,
      centerY + radius
    )
    return oval
  }

  /**
   * A single portion gets no gap, so a 100% portion draws as a full ring.
   */
  private val spacing: Int
    /**
     * Portion spacing is pointless if there are less than two portions.
     */
    get() = if (portionList.size <= 1) 0 else portionSpacing

  private fun calculateBounds(): RectF {
    // Width should equal to Height, find the min value to steer the square.
    val availableWidth = width - paddingLeft - paddingRight
    val availableHeight = height - paddingTop - paddingBottom
    // The smaller side sets the square. With 300x200 and no padding, the square is 200 wide and
    // starts at x = 50.
    val sideLength = Math.min(availableWidth, availableHeight)

    // The center of the circle will be the center of the rectangle that defines the outer bounds
    // of that circle.
    // The view can be wider than taller or taller than wider, the width and height will equal
    // to each other. Whichever is bigger will overflow the view.
    // The centerX and centerY will be half the height/width difference above the left/top, as the
    // given views are always the new x/y 0, 0. It's its own personal cartesian plane.
    return RectF(
      ((availableWidth - sideLength) / 2f + paddingLeft),
      ((availableHeight - sideLength) / 2f + paddingTop),
      ((availableWidth - sideLength) / 2f + paddingLeft + sideLength),
      ((availableHeight - sideLength) / 2f + paddingTop + sideLength)
    )
  }

  /**
   * Sets the spacing between portions on the graph.
   *
   * @param spacing in pixels
   */
  fun setPortionSpacing(spacing: Int) {
    portionSpacing = spacing
  }

  /**
   * Sets the width of each portion on the graph.
   *
   * @param portionWidth of each chart portion
   */
  fun setPortionWidth(portionWidth: Float) {
    this.portionWidth = portionWidth
    paint.strokeWidth = portionWidth
    radius = Math.min(
      (borderRect.height() - portionWidth) / 2,
      (borderRect.width() - portionWidth) / 2
    )
    invalidate()
  }

  /**
   * Sets the list of the current portions of the chart.
   *
   * @param portions the list of portions (order is maintained) this view will display
   */
  fun setCurrentPortions(portions: List<Portion>) {
    portionList.clear()
    portionList.addAll(portions)

    invalidate()
  }

  private fun getProgressAngle(percent: Float) = percent / 100 * 360

  companion object {
    /**
     * Canvas angles run clockwise from three o'clock, so -90 is the top.
     */
    private const val START_DEGREE = -90f
    private val DEFAULT_COLOR = Color.RED
    private const val DEFAULT_PORTION_SPACING = 5
    private const val DEFAULT_PORTION_WIDTH = 10f
  }
}
