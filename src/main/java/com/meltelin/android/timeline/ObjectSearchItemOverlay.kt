/*
 * Draws object-search results as translucent cyan bars along the bottom edge of a timeline that
 * spans duration from startTimestamp. Assigning a different results list invalidates the view.
 * dispatchDraw sorts the results by start time, clips each one against the end of the previous bar
 * and maps it to pixels. It scales each bar's height by object count relative to the largest count
 * in the same local hour, then draws all bars as one path.
 */
package com.meltelin.android.timeline

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.meltelin.android.R
import com.meltelin.cameras.viewmodels.ObjectSearchResult
import com.meltelin.common.helpers.DateTimeHelper
import com.meltelin.core_ui.extensions.integer.getDpToPx
import org.threeten.bp.ZoneId
import kotlin.math.max
import kotlin.math.min

class ObjectSearchItemOverlay @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyle: Int = 0
) :
	View(context, attrs, defStyle) {
	private val motionBarMinWidth: Int = getDpToPx(TIMELINE_MOTION_BAR_MIN_WIDTH_DP)
	/**
	 * Setting this or duration does not invalidate, so a change shows only on a redraw triggered
	 * some other way.
	 */
	var startTimestamp = -1L
	var duration = -1L
	var objectSearchResults: List<ObjectSearchResult> = emptyList()
		set(value) {
			// Assigning an equal list skips the redraw.
			if (value==field) return
			field = value
			invalidate()
		}

	private val cyanPaint by lazy{
		Paint().also {
			it.color = ContextCompat.getColor(context, R.color.accent_cyan_medium)
			it.alpha = (0.5f * 255).toInt()
			it.isAntiAlias = true
		}
	}

	private val cornerRadius = resources.getDimension(R.dimen.timeline_view_item_corner_radius)
	/**
	 * Radii pairs run top-left, top-right, bottom-right, bottom-left, so only the top corners are
	 * rounded and bars sit flat on the bottom edge.
	 */
	private val corners = floatArrayOf(
		cornerRadius, cornerRadius,
		cornerRadius, cornerRadius,
		0f, 0f,
		0f, 0f
	)
	var padding = 0
		set(value) {
			field = value
			invalidate()
		}


	override fun dispatchDraw(canvas: Canvas) {
		val width = width
		val height = height
		val timelineObjectBarMaxheight = resources.getDimension(R.dimen.timeline_object_bar_max_height).toInt()

		// Marks where the last placed bar ended, so overlapping results are not drawn twice.
		var cursor = startTimestamp
		var currentHour = -1
		var maxObjectCount = 1
		val objectsActualSort = objectSearchResults.sortedBy { it.startTimestamp }
		val rect = Path()
		for (index in objectsActualSort.indices) {
			val res = objectsActualSort[index]
			// Example: the previous bar ended at 100 and this result starts at 90 with duration
			// 30, giving start 100 and length 20. A result lying wholly inside the earlier bar
			// gets length 0.
			val start = max(res.startTimestamp, cursor)
			val actualDuration: Long =
				max(0L, min(res.duration, (res.startTimestamp + res.duration - start)))
			// Left pixel edge: with startTimestamp 0, duration 3600, width 720 and start 1800,
			// this gives 360.
			val center = ((start - startTimestamp) / duration.toFloat() * width).toInt()
			val endActual = (center + actualDuration / duration.toFloat() * width).toInt()
			val hour = DateTimeHelper.getStartOfHour(
				DateTimeHelper.getZonedDateTimeWithSeconds(res.startTimestamp, ZoneId.systemDefault())
			).hour
			// Bar heights are scaled against the largest object count within the same hour
			if (currentHour != hour) {
				maxObjectCount = 1
				// The list is sorted, so scanning forward while the hour matches covers this
				// hour's contiguous run.
				var count = index

				while (count < objectsActualSort.size && DateTimeHelper.getStartOfHour(
						DateTimeHelper.getZonedDateTimeWithSeconds(objectsActualSort[count].startTimestamp, ZoneId.systemDefault())
					).hour == hour
				) {
					maxObjectCount = max(maxObjectCount, objectsActualSort[count].objectCount)
					count += 1
				}
				currentHour = hour
			}
			// Example: a max count of 8, an object count of 2 and a max height of 40 give a
			// 10-pixel bar.
			val barHeight =
				if (res.objectCount >= maxObjectCount) timelineObjectBarMaxheight else (timelineObjectBarMaxheight * (res.objectCount.toFloat() / maxObjectCount)).toInt()
			// Bars at or below the minimum pixel width are skipped, but the cursor still advances
			// past them.
			if (endActual - center > motionBarMinWidth) {
				val path = RectF(center.toFloat(), (height - barHeight).toFloat(), endActual.toFloat(), height.toFloat())
				rect.addRoundRect(path, corners, Path.Direction.CW)
			}
			cursor = start + actualDuration
		}
		canvas.drawPath(rect, cyanPaint)
		// Children are drawn after the bars, so they appear on top.
		super.dispatchDraw(canvas)
	}

	companion object{
		private const val TIMELINE_MOTION_BAR_MIN_WIDTH_DP = 1
	}
}
