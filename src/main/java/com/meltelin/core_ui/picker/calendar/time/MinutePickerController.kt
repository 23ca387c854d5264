/*
 * Runs a horizontal strip of 60 minute ticks whose centered item is the selected minute.
 * Construction pads the list, attaches the layout manager, adapter and a center-gravity snap
 * helper, then fills the items with the start minute marked. Each snap reaches onSnap, which
 * reports to the listener and re-marks items only when the position changed; update scrolls
 * programmatically and returns through that same path.
 */
package com.meltelin.core_ui.picker.calendar.time

import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper

class MinutePickerController(
    context: Context,
    private val recyclerView: RecyclerView,
    private val updateListener: UpdateListener,
    startMinute: Int = 0
) : GravitySnapHelper.SnapListener {

    private val manager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    /**
     * The `this` passed in is the controller, so snapped positions arrive in onSnap; init forces
     * creation through attachToRecyclerView.
     */
    private val snapHelper: GravitySnapHelper by lazy {
        GravitySnapHelper(Gravity.CENTER, false, this).apply {
            setScrollMsPerInch(50F)
        }
    }
    private val minutePickerAdapter = MinutePickerAdapter()
    /**
     * Item index equals the minute (0..59), so a position is a minute; seeding with startMinute
     * keeps a first snap onto it from being reported.
     */
    private var currentPosition = startMinute

    init {
        // Pad by half the width so the first and last minutes can snap to the center
        if (ViewCompat.isLaidOut(recyclerView) && !recyclerView.isLayoutRequested) {
            val padding = recyclerView.measuredWidth / 2
            recyclerView.setPaddingRelative(padding, 0, padding, 0)
        } else {
            // Until the view is measured, measuredWidth would be 0, so padding waits for the first
            // layout pass.
            recyclerView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removing the listener first applies the padding once rather than on every
                    // later layout change.
                    v.removeOnLayoutChangeListener(this)
                    val padding = v.measuredWidth / 2
                    recyclerView.setPaddingRelative(padding, 0, padding, 0)
                }
            })
        }
        recyclerView.layoutManager = manager
        recyclerView.adapter = minutePickerAdapter
        snapHelper.attachToRecyclerView(recyclerView)
        fillAdapter(startMinute)
    }

    private fun fillAdapter(startPosition: Int) {
        val items = mutableListOf<MinuteItem>()
        for (minute in 0 until 60) {
            val selected = minute == startPosition
            // Minutes 0, 5, …, 55 become long ticks, giving 12 long and 48 short items.
            if (minute.rem(5) == 0) {
                items.add(LongMinuteItem(minute, selected))
            } else {
                items.add(ShortMinuteItem(minute, selected))
            }
        }
        minutePickerAdapter.updateItems(items)
    }

    private fun updateAdapter(selectedPosition: Int) {
        for (minute in 0 until minutePickerAdapter.itemCount) {
            minutePickerAdapter.get(minute)?.selected = minute == selectedPosition
        }
        // Items are mutated in place, so a full rebind is needed to redraw the colors.
        minutePickerAdapter.notifyDataSetChanged()
    }

    override fun onSnap(position: Int) {
        val updated = currentPosition != position
        currentPosition = position
        if (updated) {
            updateListener.onMinuteUpdate(position)
            updateAdapter(position)
        }
    }

    fun update(minute: Int) {
        // Posting runs the scroll after pending layout, including any deferred padding.
        recyclerView.post {
            snapHelper.smoothScrollToPosition(minute)
        }
    }

    interface UpdateListener {
        fun onMinuteUpdate(minute: Int)
    }
}
