package com.meltelin.android.stats.adapter

/**
 * Defines the maximum value for all object bar graph
 */
data class ObjectDataMax (
    val motion: Long,
    val person: Int,
    val vehicle: Int
)
