package com.meltelin.android.stats

/**
 * DEFAULT_STRIDE is 300 * 2 = 600. Each stride is drawn 20dp wide.
 */
object StatsConstants {
    /**
     * Default stride used for stats.
     */
    const val DEFAULT_STRIDE = 300L * 2

    /**
     * Width of one stride in dp.
     */
    const val STRIDE_WIDTH_DP = 20
}
