/*
 * A RecyclerView adapter that draws one fixed-height row for each element of data and shows a
 * "previous" marker inside one row, placed by a fractional position. Assigning positionPercent
 * works out which row gets the marker and its vertical offset, then rebinds every row. Once the
 * caller sets firstVisible and lastVisible, binding a row outside that range triggers a vibration.
 * The first and last rows show the max and min labels.
 */
package com.meltelin.core_ui.walkway.adapter

import android.content.Context
import android.os.Vibrator
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.meltelin.core_ui.R
import com.meltelin.core_ui.extensions.integer.pxToDp
import com.meltelin.core_ui.extensions.vibrator.performHapticFeedback
import com.meltelin.core_ui.extensions.view.setVisibleIf
import com.meltelin.core_ui.walkway.views.SkylineWalkwayFragment

class WalkwayAdapter(
    private val data: Array<Int>,
    context: Context,
    private val walkwayMinText: String = "",
    private val walkwayMaxText: String = ""
) : RecyclerView.Adapter<WalkwayAdapter.WalkwayViewHolder>() {

    /**
     * The setter runs setOriginalPosition, so every assignment moves the marker and refreshes all
     * rows. Until the first assignment, index stays -1 and no row shows the marker.
     */
    var positionPercent = -1F
        set(value) {
            field = value
            setOriginalPosition()
        }

    var firstVisible = -1
    var lastVisible = -1

    private var index = -1
    private var drawAt = -1F

    private val vibratorService = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

    /**
     * Ten rows span positionPercent 0..1. For example, 0.37 gives position 3.7, so index is 3 and
     * top is 0.7 * oneWalkHeight. An offset below MARGIN snaps to 0; a larger one is capped at
     * HEIGHT minus 4.pxToDp.
     */
    private fun setOriginalPosition() {
        val position = positionPercent * 10
        index = position.toInt()
        val top = (position - index) * SkylineWalkwayFragment.oneWalkHeight
        drawAt = if (top < SkylineWalkwayFragment.MARGIN) 0F
        else Math.min(top, SkylineWalkwayFragment.HEIGHT.toFloat() - 4.pxToDp)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WalkwayViewHolder {
        val li = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = li.inflate(R.layout.holder_walkway, parent, false)
        view.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, SkylineWalkwayFragment.HEIGHT)
        return WalkwayViewHolder(view)
    }

    override fun onBindViewHolder(holder: WalkwayViewHolder, position: Int) {
        val view = holder.view
        val layoutParams = view.layoutParams as RecyclerView.LayoutParams
        // Rows are spaced by MARGIN on both sides, except above the first row and below the last.
        layoutParams.topMargin = if (position != 0) SkylineWalkwayFragment.MARGIN else 0
        layoutParams.bottomMargin = if (position != itemCount - 1) SkylineWalkwayFragment.MARGIN else 0

        // Haptic feedback on exit or enter of visible view bounds
        if (firstVisible >= 0 && lastVisible >= 0) {
            if (firstVisible > position) {
                view.post { vibratorService.performHapticFeedback() }
            } else if (lastVisible < position) {
                view.post { vibratorService.performHapticFeedback() }
            }
        }

        val previous: View = view.findViewById(R.id.previous)!!
        val textView: TextView = view.findViewById(R.id.text_view)!!
        previous.setVisibleIf(position == index)

        // The text is cleared for middle rows because recycled holders may still carry an end
        // label. With a single row, position 0 matches first, so only the max text shows.
        var text = ""
        when (position) {
            0 -> {
                textView.gravity = Gravity.TOP
                text = walkwayMaxText
            }
            itemCount - 1 -> {
                textView.gravity = Gravity.BOTTOM
                text = walkwayMinText
            }
        }
        textView.text = text

        val previousLayoutParams = previous.layoutParams as ConstraintLayout.LayoutParams
        // Moves the marker down inside its row by the offset computed in setOriginalPosition.
        previousLayoutParams.topMargin = drawAt.toInt()
    }

    override fun getItemCount(): Int {
        return data.size
    }

    class WalkwayViewHolder(val view: View) : RecyclerView.ViewHolder(view)

}
