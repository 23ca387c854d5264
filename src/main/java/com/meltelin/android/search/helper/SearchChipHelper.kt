/*
 * Builds and updates the filter chips on the search screen. inflateChipByTag fills text, icon and
 * checkability from LIST_OF_FILTER_CHIP and falls back to getChip for unknown tags; both inflate a
 * chip detached and attach it only when a ChipGroup is passed. updateGrid switches the grid's
 * column count and syncs the toggle chip, and getWhenFilterText builds the time filter label.
 */
package com.meltelin.android.search.helper

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.meltelin.android.R
import com.meltelin.android.util.FastGridLayoutManager
import com.meltelin.common.extensions.time.isToday
import com.meltelin.core_infra.util.DateTimeUtil
import com.meltelin.core_ui.util.ScreenUtil
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle

/**
 * Class for Helper methods for Search Chips
 */
object SearchChipHelper {

    /**
     * Full month name and day with no year, e.g. "March 4".
     */
    private val whenChipDateTimeFormatter = DateTimeFormatter.ofPattern("MMMM d")

    /**
     * Inflate a chip with the given tag
     */
    fun getChip(context: Activity, tag: Int, imageResource: Int? = null, parent: ChipGroup? = null, inflateFrom: Int? = null, shouldConstraintWidth: Boolean = false ): Chip {
        // Inflated with a null root, so the chip has no parent until addView below; inflateFrom
        // swaps in another chip layout.
        val chip = View.inflate(context, inflateFrom?: R.layout.chip_visual_search, null) as Chip
        chip.tag = tag

        if (shouldConstraintWidth) {
            // Caps the chip at the first value from calculateScreenSize divided by 1.5, e.g. 1080
            // gives a maxWidth of 720.
            chip.maxWidth = (ScreenUtil.calculateScreenSize(context, context.resources).first.toDouble() / 1.5).toInt()
        }

        // Set icon
        imageResource?.let {
            chip.setChipIconResource(it)
        }

        // Only add to the parent if it is passed in
        parent?.addView(chip)

        return chip
    }

    fun inflateChipByTag(context: Activity, tag: Int, parent: ChipGroup? = null, shouldConstraintWidth: Boolean = false): Chip {
        // The return inside run exits the function, so the elvis fallback runs only for tags
        // missing from the map; getChip then sets just the tag, with no text or icon.
        return LIST_OF_FILTER_CHIP[tag]?.run {
            val chip = View.inflate(context, R.layout.chip_visual_search, null) as Chip
            chip.text = context.getString(stringId)
            chip.chipIcon = ContextCompat.getDrawable(context, chipIconId)
            chip.tag = this.tag
            chip.isCheckable = isCheckable
            // Camera filter chips are always width-constrained, other chips only when requested
            if (shouldConstraintWidth || this.tag == R.string.camera_filter_tag || this.tag == R.string.cross_camera_filter_tag) {
                chip.maxWidth = (ScreenUtil.calculateScreenSize(context, context.resources).first.toDouble() / 1.5).toInt()
            }
            parent?.addView(chip)
            return chip
        } ?: getChip(context, tag, null, parent, null, false)
    }

    /**
     * Adjust the Num Across and Notify the Adapter of the changes
     * Also updates the Grid Toggle Chip if it is passed in
     */
    fun updateGrid(context: Context, across: Int,
                   adapter: RecyclerView.Adapter<*>,
                   gridLayoutManager: FastGridLayoutManager,
                   chip: Chip? = null,
                   recyclerView: RecyclerView? = null) {
        gridLayoutManager.spanCount = across
        gridLayoutManager.columns = across
        chip?.text = context.getString(R.string.rows_of, across)
        // Only exactly 3 gets the three-across icon; 2, 4 or any other count shows the two-across
        // icon, while the text always shows the number.
        chip?.chipIcon = ContextCompat.getDrawable(context, if (across == 3) R.drawable.ic_grid_toggle_three_across_large else R.drawable.ic_grid_toggle_two_across)
        adapter.notifyDataSetChanged()
        if (recyclerView != null) {
            val transition = TransitionSet().apply {
                ordering = TransitionSet.ORDERING_SEQUENTIAL
                addTransition(ChangeBounds())
                    .addTransition(Fade(Fade.IN))
            }
            // Begun before the next layout pass applies the new span count, so the bounds change
            // animates first and the fade-in follows.
            TransitionManager.beginDelayedTransition(recyclerView, transition)
        }
    }

    fun getWhenFilterText(context: Context, startTimeSec: Long, endTimeSec: Long, getDefault: Boolean): String {
        val start = DateTimeUtil.getZonedDateTimeSec(startTimeSec)
        val end = DateTimeUtil.getZonedDateTimeSec(endTimeSec)
        // With getDefault the plain "when" label is returned and the times are ignored; otherwise
        // both ends must fall today for short localized times such as "9:00 AM - 5:00 PM", and any
        // other range shows month and day.
        return if (getDefault) {
            context.getString(R.string.`when`)
        } else if (start.isToday() && end.isToday()) {
            "${start.format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT))} - ${end.format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT))}"
        } else {
            "${start.format(whenChipDateTimeFormatter)} - ${end.format(whenChipDateTimeFormatter)}"
        }
    }
}
