/*
 * Pairs a begin value with an online value, both stored as Long.
 */
package com.meltelin.android.stats.models

data class OfflineStatsData(val begin: Long, val online: Long)
