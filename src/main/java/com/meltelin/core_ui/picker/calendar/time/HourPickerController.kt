/*
 * Drives a horizontal RecyclerView of 24 hour rows that snaps to the center, and reports which
 * hour of the day the user lands on. Construction sets the padding, layout manager, adapter and
 * snap helper, then fills the rows with the start hour marked. Each snap calls onSnap, which, when
 * the position has changed, notifies the UpdateListener with the 0–23 position and re-marks both
 * the selected row and the AM/PM label. The update method scrolls programmatically, and the snap
 * that results flows back through onSnap.
 */
package com.meltelin.core_ui.picker.calendar.time

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import com.meltelin.core_ui.R
import org.jetbrains.anko.setTextResource

class HourPickerController(
        context: Context,
        private val recyclerView: RecyclerView,
        private val textAmPm: TextView,
        private val updateListener: UpdateListener,
        startHour: Int = 0) : GravitySnapHelper.SnapListener {

    interface UpdateListener {
        fun onHourUpdate(hour: Int)
    }

    private val manager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

    private val snapHelper: GravitySnapHelper by lazy {
        GravitySnapHelper(Gravity.CENTER, false, this).apply {
            // Smooth-scroll speed used by the snap helper; smaller values scroll faster.
            scrollMsPerInch = 25f
        }
    }

    private val hourPickerAdapter = HourPickerAdapter()

    /**
     * Last reported position, so a snap back onto the same row fires no update.
     */
    private var currentPosition = startHour

    init {
        with(recyclerView) {
            // Half-width padding on both sides lets the first and last hours snap to the center
            if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                val padding = measuredWidth.div(2)
                setPaddingRelative(padding, 0, padding, 0)
            } else {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(view: View,
                                                left: Int,
                                                top: Int,
                                                right: Int,
                                                bottom: Int,
                                                oldLeft: Int,
                                                oldTop: Int,
                                                oldRight: Int,
                                                oldBottom: Int) {
                        // Removed at once so the padding is set only on the first layout.
                        view.removeOnLayoutChangeListener(this)
                        val padding = view.measuredWidth.div(2)
                        recyclerView.setPaddingRelative(padding, 0, padding, 0)
                    }
                })
            }

            layoutManager = manager
            adapter = hourPickerAdapter
            snapHelper.attachToRecyclerView(this)
        }

        fillAdapter(startHour)
    }

    private fun setAmPm(position: Int) {
        textAmPm.setTextResource(when {
            position < 12 -> R.string.hour_am
            else -> R.string.hour_pm
        })
    }

    private fun fillAdapter(startPosition: Int) {
        val hours = mutableListOf<HourItem>()
        for (index in 0..23) {
            // Maps the 0–23 index to a 12-hour label: index 0 gives 12, index 13 gives 1 and index
            // 12 gives 12.
            val hour = (index.rem(12)).takeIf { it != 0 } ?: 12
            hours.add(HourItem(
                    hour = hour,
                    selected = index == startPosition))
        }
        hourPickerAdapter.updateItems(hours)
        setAmPm(startPosition)
    }

    private fun updateAdapter(selectedPosition: Int) {
        for (position in 0 until hourPickerAdapter.itemCount) {
            // Items are changed in place, so the notifyDataSetChanged call below is what makes the
            // rows rebind with their new colors.
            hourPickerAdapter.get(position)?.selected = position == selectedPosition
        }
        hourPickerAdapter.notifyDataSetChanged()
        setAmPm(selectedPosition)
    }

    override fun onSnap(position: Int) {
        val isChange = currentPosition != position
        currentPosition = position
        if (isChange) {
            // Reports the position, 0–23, not the 12-hour label; for example, snapping onto the
            // second 3 sends 15.
            updateListener.onHourUpdate(position)
            updateAdapter(position)
        }
    }

    fun update(hour: Int) {
        // Posted so the scroll runs after pending layout; the listener fires later from onSnap,
        // not here.
        recyclerView.post {
            snapHelper.smoothScrollToPosition(hour)
        }
    }
}
