package com.meltelin.android.search.helper

/**
 * A small data class for holding the information of our Filter Chips
 */
data class FilterChip(val stringId: Int, val tag: Any, val chipIconId: Int, val isCheckable: Boolean = false)
