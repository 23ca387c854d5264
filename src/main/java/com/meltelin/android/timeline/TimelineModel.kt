/*
 * Groups a recycler view with its adapter and the mutable item list it shows.
 */
package com.meltelin.android.timeline

import androidx.recyclerview.widget.RecyclerView

data class TimelineModel(
    val recyclerView: RecyclerView,
    val adapter: TimelineAdapter,
    val list: MutableList<BaseTimelineItem>
)
