/*
 * Maps each filter tag string resource to its FilterChip; JvmName fixes the generated class name
 * for Java callers.
 */
@file:JvmName("SearchChipHelperKt")

package com.meltelin.android.search.helper

import com.meltelin.android.R

/**
 * Keys repeat each entry's tag, so inflateChipByTag can look up by tag and copy it to chip.tag; no
 * chip here is checkable.
 */
val LIST_OF_FILTER_CHIP = mapOf(
    R.string.when_filter_tag to FilterChip(R.string.`when`, R.string.when_filter_tag, R.drawable.ic_card_menu_calendar, false),
    R.string.appearance_filter_tag to FilterChip(R.string.appearance,R.string.appearance_filter_tag, R.drawable.ic_card_menu_filters, false),
    R.string.camera_filter_tag to FilterChip(R.string.camera, R.string.camera_filter_tag, R.drawable.ic_camera_menu, false),
    R.string.cross_camera_filter_tag to FilterChip(R.string.all_cameras, R.string.cross_camera_filter_tag, R.drawable.ic_card_menu_cross_camera_active, false),
    R.string.grid_toggle_filter_tag to FilterChip(R.string.rows_of, R.string.grid_toggle_filter_tag, R.drawable.ic_grid_toggle_two_across, false)
)
