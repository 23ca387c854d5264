/*
 * Bundles the views a timeline screen works with into one value. Four of them are required, and
 * the rest default to null or an empty list, so callers pass only what their layout actually has.
 */
package com.meltelin.android.timeline

import android.view.View
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.meltelin.cameras.views.CameraPlayerZoomView

data class TimelineViews(
    val container: ConstraintLayout,
    val cameraPlayerView: CameraPlayerZoomView,
    val recyclerView: RecyclerView,
    val centerLine: BlinkingView,
    val viewPool: RecyclerView.RecycledViewPool? = null,
    val otherViews: List<View> = emptyList(),
    val dayRecyclerView: RecyclerView? = null,
    val crossCamRecyclerView: RecyclerView? = null,
    val liveButton: Button? = null,
    val timelineTouchInterceptor: View? = null,
    val miniPlayerControlView: View? = null,
)
