/*
 * A view that marks an archive's time span inside its own visible time window. The window starts
 * at startTimestamp and lasts duration, and it maps to the view's full width. The archive bounds
 * come from archiveViewModel. On each draw, the part of the archive that falls inside the window
 * becomes a translucent rectangle. A bracket drawable is also drawn at the archive start or end
 * whenever that edge is close to the window. Setting padding, isFirst or isLast triggers a redraw.
 */
package com.meltelin.android.timeline

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.meltelin.android.R
import com.meltelin.android.archive.data.ArchiveCreateModel
import com.meltelin.core_ui.extensions.integer.getDpToPx

import kotlin.math.max
import kotlin.math.min

class ArchiveRangeOverlay @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(context, attrs, defStyle) {

  /**
   * Together with duration, this defines the visible window; a time t maps to x = (t -
   * startTimestamp) / duration * width.
   */
  var startTimestamp: Long = -1
  var duration: Long = -1
  var archiveViewModel: ArchiveCreateModel = ArchiveCreateModel()

  /**
   * Insets the highlight rectangle from the top and bottom only; the brackets always span the full
   * height.
   */
  var padding: Int = 0
    set(value) {
      field = value
      invalidate()
    }
  /**
   * When true, the right bracket is clamped so it cannot pass the view's right edge.
   */
  var isLast: Boolean = false
    set(value) {
      field = value
      invalidate()
    }

  /**
   * When true, the left bracket is clamped so it cannot pass the view's left edge.
   */
  var isFirst: Boolean = false
    set(value) {
      field = value
      invalidate()
    }
  private val paint: Paint by lazy {
    // range style - 30% opacity
    Paint().apply {
      color = ContextCompat.getColor(context, R.color.accent_cyan_light)
      // setAlpha doesn't accept float
      alpha = (255 * 0.3f).toInt()
      xfermode = PorterDuffXfermode(PorterDuff.Mode.SCREEN)
    }
  }
  /**
   * horizontal offset applied to the bracket drawables
   */
  private val drawablePadding = getDpToPx(1)

  /**
   * Reused on every draw so that no new Rect is allocated.
   */
  private val rect = Rect()

  private val archiveEndTime : Long
    get() = archiveViewModel.endTime

  private val archiveStartTime : Long
    get() = archiveViewModel.startTime

  override fun dispatchDraw(canvas: Canvas) {
    super.dispatchDraw(canvas)
    val width = width
    val height = height
    // A value of -1 for either archive bound means there is no archive to draw.
    if (archiveEndTime == -1L || archiveStartTime == -1L) {
      return
    }
    val archiveDuration = archiveEndTime - archiveStartTime
    // Example: window 100..300 (duration 200), width 400, archive 50..150. The crop start is 100
    // and the crop duration is min(100, 50) = 50, so rangeStartX = 0 and rangeEndX = 100.
    val archiveCropStartTime = max(archiveStartTime, startTimestamp)
    val archiveCropDuration =
        min(archiveDuration, archiveEndTime - archiveCropStartTime)
    val rangeStartX = (((archiveCropStartTime - startTimestamp).toFloat()
        / duration.toFloat()) * width).toInt()
    val rangeEndX = max(0, ((archiveCropDuration.toFloat()
        / duration.toFloat()) * width + rangeStartX).toInt())
    val rangeEndTime = startTimestamp + duration
    // An archive that ends before the window yields a negative end, which is clamped to 0 and
    // skips drawing.
    if(rangeEndX == 0) {
      return
    }
    rect.set(min(rangeStartX, width),
             0 + padding,
             min(rangeEndX, width),
             height - padding)

    //draw left bracket when the archive start is near the visible range
    if(startTimestamp - BRACKET_DRAW_THRESHOLD <= archiveStartTime &&
       rangeEndTime + BRACKET_DRAW_THRESHOLD > archiveStartTime) {
      ResourcesCompat.getDrawable(resources, R.drawable.ic_time_bracket_left, null)?.let {
        // Scales the drawable to the view height and keeps its aspect ratio; a 12x24 drawable at
        // height 48 becomes 24 wide.
        val drawableWidth = height * it.intrinsicWidth / it.intrinsicHeight
        // left side of the range in the player
        val leftBound = max(((archiveStartTime - startTimestamp).toFloat() / duration.toFloat() * width).toInt(), 0.takeIf { isFirst }?:Int.MIN_VALUE)
        // The bound is clamped at 0 only when isFirst is true. Int.MIN_VALUE leaves it unclamped,
        // so the bracket can sit past the left edge.
        it.setBounds(leftBound - drawablePadding,
                     0,
                     leftBound + drawableWidth - drawablePadding,
                     height)
        it.draw(canvas)
      }
    }

    //draw right bracket when the archive end is near the visible range
    if(startTimestamp - BRACKET_DRAW_THRESHOLD <= archiveEndTime &&
       rangeEndTime + BRACKET_DRAW_THRESHOLD > archiveEndTime) {
      ResourcesCompat.getDrawable(resources, R.drawable.ic_time_bracket_right, null)?.let {
        val drawableWidth = height * it.intrinsicWidth / it.intrinsicHeight
        // right side of the range in the player
        val rightBound = min((rangeStartX + archiveCropDuration.toFloat() / duration.toFloat() * width).toInt(), width.takeIf { isLast }?:Int.MAX_VALUE)
        // The bracket is drawn leftward from rightBound, which is clamped to width only when
        // isLast is true.
        it.setBounds(rightBound - drawableWidth + drawablePadding,
                     0,
                     rightBound + drawablePadding,
                     height)
        it.draw(canvas)
      }
    }
    // Drawn last, so the SCREEN-blended highlight lies over the brackets.
    canvas.drawRect(rect, paint)
  }

  /**
   * BRACKET_DRAW_THRESHOLD is in timestamp units. It allows a bracket to be drawn when the archive
   * edge lies slightly outside the window.
   */
  companion object {
    /** threshold for drawing the brackets outside the archive range area */
    private const val BRACKET_DRAW_THRESHOLD = 30
  }
}
