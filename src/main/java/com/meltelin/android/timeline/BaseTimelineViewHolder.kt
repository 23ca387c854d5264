package com.meltelin.android.timeline

import com.meltelin.core_ui.recycler.AdapterViewHolder

/**
 * The view holder type of [TimelineAdapter]: every timeline row holder binds a [BaseTimelineItem].
 */
typealias BaseTimelineViewHolder = AdapterViewHolder<BaseTimelineItem>
