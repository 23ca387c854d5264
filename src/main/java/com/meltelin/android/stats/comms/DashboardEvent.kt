/*
 * Pairs a camera with a showDetails flag that defaults to false.
 */
package com.meltelin.android.stats.comms

import com.meltelin.common.models.cameras.Camera

data class DashboardEvent(
        val camera: Camera,
        val showDetails: Boolean = false
)
